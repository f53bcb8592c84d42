#!/usr/bin/env bash
# Build step run by maven-antrun at generate-sources: puts each AAR's classes on the class path,
# compiles the resources with Debian's aapt into R.java and target/resources.ap_, and tells
# Robolectric where they are.  Args: <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/exploded" "$target/generated-sources/r" "$target/generated-sources/apklib" "$target/test-classes/com/android/tools"
res_args=(); asset_args=(); packages=(com.dalbenia.dis com.mukesh noman.weekcalendar com.folioreader com.dm.eurekacontainerservice)
for aar in "$target"/aars/*.aar "$target"/aars/*.apklib; do
  [ -e "$aar" ] || continue
  dir="$target/exploded/$(basename "$aar")"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    [ -d "$dir/src" ] && cp -r "$dir/src/." "$target/generated-sources/apklib/"
  fi
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# The app uses CirclePageIndicator alone; these three apklib sources don't compile against SDK 35's LinearLayout.
rm -f "$target"/generated-sources/apklib/com/viewpagerindicator/{IcsLinearLayout,IconPageIndicator,TabPageIndicator}.java
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets "${asset_args[@]}" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.dalbenia.dis.activity
PROPS

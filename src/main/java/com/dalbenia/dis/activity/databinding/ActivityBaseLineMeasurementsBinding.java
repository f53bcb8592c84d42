package com.dalbenia.dis.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.SchoolStoreStudentShoeMeasurementsModel;
import com.dalbenia.dis.model.SchoolStoreStudentUniFormMeasurementsModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Binds the student's base-line uniform and shoe measurements to the measurements screen. Each
 * set is shown in one text view as "Name: value" lines, one per measurement the model carries;
 * without a set the view shows "No measurements available".
 */
public class ActivityBaseLineMeasurementsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private static final String NO_MEASUREMENTS = "No measurements available";
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private SchoolStoreStudentShoeMeasurementsModel mShoeMeasurements;
    @Nullable
    private SchoolStoreStudentUniFormMeasurementsModel mUniformMeasurements;
    @NonNull
    public final TextView txvShoeMeasurements;
    @NonNull
    public final TextView txvUniformMeasurements;

    public ActivityBaseLineMeasurementsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set, so the screen counts as pending until the first pass runs.
        this.mDirtyFlags = -1;
        // Both text views carry expressions, so they take the slots of their binding tags
        // (binding_1 uniform, binding_2 shoe) and no id lookup is needed.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the layout tag means a later bind() on this same view fails the tag check.
        this.mboundView0.setTag(null);
        this.txvUniformMeasurements = (TextView) bindings[1];
        this.txvUniformMeasurements.setTag(null);
        this.txvShoeMeasurements = (TextView) bindings[2];
        this.txvShoeMeasurements.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 requests a full refresh. Bit 1 is raised by setUniformMeasurements and bit 2 by
            // setShoeMeasurements.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Ids follow BR: 2 is shoeMeasurements and 3 is uniformMeasurements. Other ids are not
        // used by this layout and return false.
        if (3 == variableId) {
            setUniformMeasurements((SchoolStoreStudentUniFormMeasurementsModel) variable);
        } else if (2 == variableId) {
            setShoeMeasurements((SchoolStoreStudentShoeMeasurementsModel) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setUniformMeasurements(@Nullable SchoolStoreStudentUniFormMeasurementsModel UniformMeasurements) {
        this.mUniformMeasurements = UniformMeasurements;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public SchoolStoreStudentUniFormMeasurementsModel getUniformMeasurements() {
        return this.mUniformMeasurements;
    }

    public void setShoeMeasurements(@Nullable SchoolStoreStudentShoeMeasurementsModel ShoeMeasurements) {
        this.mShoeMeasurements = ShoeMeasurements;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public SchoolStoreStudentShoeMeasurementsModel getShoeMeasurements() {
        return this.mShoeMeasurements;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared under the lock; a change made during the pass raises a
            // new flag and leads to another pass.
            this.mDirtyFlags = 0;
        }
        // Mask 5 is the uniform set or a full refresh, mask 6 the shoe set or a full refresh.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.txvUniformMeasurements, describe(this.mUniformMeasurements));
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.txvShoeMeasurements, describe(this.mShoeMeasurements));
        }
    }

    /**
     * One "Name: value" line per measurement of the model, in the model's field order, using
     * the reply's (JSON) names split into words: "ShirtSize" becomes "Shirt Size". Empty values
     * are left out. A null model, or one without values, gives "No measurements available".
     */
    private static String describe(@Nullable Object measurements) {
        if (measurements == null) {
            return NO_MEASUREMENTS;
        }
        JsonElement tree = new Gson().toJsonTree(measurements);
        if (!tree.isJsonObject()) {
            return NO_MEASUREMENTS;
        }
        JsonObject object = tree.getAsJsonObject();
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull() || value.isJsonArray() || value.isJsonObject()) {
                continue;
            }
            String shown = value.getAsString().trim();
            if (shown.length() == 0 || shown.equalsIgnoreCase("null")) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(label(entry.getKey())).append(": ").append(shown);
        }
        return text.length() > 0 ? text.toString() : NO_MEASUREMENTS;
    }

    /** "ShirtSize", "shirtSize" or "shirt_size" become "Shirt Size". */
    private static String label(String key) {
        String spaced = key.replace('_', ' ')
                .replaceAll("([a-z0-9])([A-Z])", "$1 $2")
                .replaceAll("([A-Z]+)([A-Z][a-z])", "$1 $2")
                .trim();
        if (spaced.length() == 0) {
            return key;
        }
        return Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBaseLineMeasurementsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_base_line_measurements, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return bind(inflater.inflate(R.layout.activity_base_line_measurements, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_base_line_measurements_0".equals(view.getTag())) {
            return new ActivityBaseLineMeasurementsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

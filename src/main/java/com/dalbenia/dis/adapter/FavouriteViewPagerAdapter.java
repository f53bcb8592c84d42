/*
 * Lays out favourite menus as swipeable pages, with up to four icon-and-label cells per page, and
 * routes a tap on a cell to the matching screen. getCount rounds the item count up to whole pages.
 * instantiateItem takes the slice that starts at position*4, inflates one equally weighted cell
 * per item and tags each cell with its MenuModelClass. The click handler checks these in order: a
 * web view URL opens WebViewActivity; a redirect URL opens a browser chooser with stored values
 * added as query parameters; the menu names feedetails and schoolstore open their own screens.
 * Anything else opens NavigationActivity and finishes the host activity.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.dis.activity.FeeActivity;
import com.dalbenia.dis.activity.NavigationActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SchoolStoreHomeActivity;
import com.dalbenia.dis.activity.WebViewActivity;
import com.dalbenia.dis.model.MenuModelClass;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

public class FavouriteViewPagerAdapter extends PagerAdapter {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<MenuModelClass> favouriteMenus = new ArrayList<>();
    private SharedPreferences mSharedPref;

    public FavouriteViewPagerAdapter(Context context, Activity activity, ArrayList<MenuModelClass> favouriteMenus) {
        this.context = context;
        this.activity = activity;
        this.favouriteMenus = favouriteMenus;
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // Page count is size divided by four, rounded up: 9 items give 9/4 = 2 with remainder 1,
        // so 3 pages; 8 items give exactly 2; an empty list gives 0 pages.
        int count = favouriteMenus.size() / 4;
        if (favouriteMenus.size() % 4 > 0)
            count++;
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's key object is the root view returned by instantiateItem, so that root must be
        // a LinearLayout or this cast throws.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.item_favourite_menu, container, false);

        holder.mMainMenuLL = (LinearLayout) view.findViewById(R.id.ll_main_menu);

        // Page n covers indices n*4 to n*4+3, and the loop stops early at the list end; with 10
        // items, page 2 holds only indices 8 and 9.
        int startIndex = position * 4;
        for (int i = startIndex, k = 0; k < 4 && i < favouriteMenus.size(); k++, i++) {
            LinearLayout parentLL = (LinearLayout) inflater.inflate(R.layout.grid_item_favourite_menu, container, false);
            // Zero width with weight 1 shares the row's width evenly among the cells added to it,
            // so a short last page has fewer, wider cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            parentLL.setLayoutParams(params);

            ImageView imgview = (ImageView) parentLL.findViewById(R.id.grid_item_image);
            TextView txv = (TextView) parentLL.findViewById(R.id.grid_item_label);

            LinearLayout ll = (LinearLayout) parentLL.findViewById(R.id.ll_main);
            // Each cell carries its own menu item as a tag, so the click handler needs no loop
            // index.
            ll.setTag(favouriteMenus.get(i));

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuModelClass menuItem = (MenuModelClass) view.getTag();
                    String webViewURL = menuItem.getWebViewURL();
                    String redirectURL = menuItem.getRedirectURL();

                    // A URL counts as present only if it is non-null, non-empty and not the text
                    // "null" in any letter case. The redirect URL and icon URL use the same test,
                    // and a web view URL wins over a redirect URL.
                    if (webViewURL != null && webViewURL.length() > 0 && !webViewURL.equalsIgnoreCase("null")) {
                        String formedURL = Utility.formURL(context, webViewURL);
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("URL", formedURL);
                        intent.putExtra("Title", menuItem.getMenuTitle());
                        context.startActivity(intent);
                    } else if (redirectURL != null && redirectURL.length() > 0 && !redirectURL.equalsIgnoreCase("null")) {
                        String orgnizationCode = mSharedPref.getString("OrganisationNameKey", "");
                        String orgnizationId = mSharedPref.getString("orgnizationIdKey", "");
                        String username = mSharedPref.getString("usernamekey", "");
                        String password = mSharedPref.getString("passwordkey", "");
                        String schoolServiceURL = mSharedPref.getString("schoolServiceURLKey", "");
                        // Uri.encode percent-escapes each value so characters such as & or spaces
                        // cannot break the query string; for example "A&B" becomes "A%26B".
                        String webLoginURL = redirectURL + "?OrgName=" + Uri.encode(orgnizationCode)
                                + "&OrgId=" + Uri.encode(orgnizationId)
                                + "&Username=" + Uri.encode(username)
                                + "&Password=" + Uri.encode(password)
                                + "&ServiceURL=" + Uri.encode(schoolServiceURL);

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse(webLoginURL));
                        // The chooser lets the user pick the app that opens the link; it also gets
                        // NEW_TASK because the context need not be an Activity.
                        Intent in = Intent.createChooser(i, "Choose");
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                    }
                    else if (menuItem.getMenuName() != null && menuItem.getMenuName().equalsIgnoreCase("feedetails")) {
                        Intent detailIntent = new Intent(context, FeeActivity.class);
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detailIntent);
                    }
                    else if (menuItem.getMenuName() != null && menuItem.getMenuName().equalsIgnoreCase("schoolstore")) {
                        Intent detailIntent = new Intent(context, SchoolStoreHomeActivity.class);
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detailIntent);
                    }
                    else {
                        // Fallback for any menu without a usable URL and without one of the two
                        // special names; the menu name travels as the "ToActivity" extra.
                        Intent intent = new Intent(context, NavigationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ToActivity", menuItem.getMenuName());
                        intent.putExtra("MenuTitle", menuItem.getMenuTitle());
                        context.startActivity(intent);
                        // As MenuHomeFragment.moveToMenu does: the new screen replaces this one.
                        activity.finish();
                    }
                }
            });

            txv.setText(favouriteMenus.get(i).getMenuTitle());

            String url = favouriteMenus.get(i).getIconURL();
            if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
                // Glide loads the icon asynchronously into the cell; items with no usable icon URL
                // show the noimage drawable.
                Glide.with(context).load(url).into(imgview);
            } else {
                imgview.setImageResource(R.drawable.noimage);
            }
            holder.mMainMenuLL.addView(parentLL);
        }

        ((ViewPager) container).addView(view);
        // This view is the object later passed to isViewFromObject and destroyItem.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * Holds only the page's row container; a new one is made for every page and never recycled.
     */
    public static class ViewHolder {
        LinearLayout mMainMenuLL;

    }
}

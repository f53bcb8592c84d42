/*
 * Fills a grid of menu tiles from MenuModelClass entries, each showing a title, an icon and an
 * optional unread-count badge, and forwards taps to a MoveToMenu callback. The constructor
 * prepares the inflater, the typeface and a SharedPreferences handle that showCount reads badge
 * counts from. getView inflates the custom_grid layout only for new cells and attaches one click
 * listener per cell. On every bind it refreshes the cell's tag, badge, title and image for the
 * current position.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.interfaces.MoveToMenu;
import com.dalbenia.dis.model.MenuModelClass;

import java.util.ArrayList;

public class MenuGridAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    private Context context;
    private Activity activity;
    private ArrayList<MenuModelClass> menus;
    /**
     * Receives the MenuModelClass of whichever tile is tapped; every cell's listener calls this
     * same callback.
     */
    private MoveToMenu moveToMenu;
    private Typeface fontMuseo;
   /**
    * Private preferences store holding the badge counts; counts are read on each bind, so a value
    * written elsewhere appears the next time the cell is rebound.
    */
   SharedPreferences mSharedPref;
    int primaryColor;

    public MenuGridAdapter(Context context, Activity activity, ArrayList<MenuModelClass> menus, MoveToMenu moveToMenu) {
        this.context = context;
        this.activity = activity;
        this.menus = menus;
        this.moveToMenu = moveToMenu;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_grid, null);
            holder.title = (TextView) convertView.findViewById(R.id.grid_item_label);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.mMainLL = (RelativeLayout) convertView.findViewById(R.id.main_ll);

            holder.notificationBadgeCountTv = (TextView) convertView.findViewById(R.id.badge_notification_tv);

            holder.title.setTypeface(fontMuseo);
            
            // The listener is attached once per inflated cell and reads the menu from the view tag
            // instead of capturing the position, because a recycled cell is later bound to other
            // items.
            holder.mMainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuModelClass menu = (MenuModelClass) view.getTag();
                    moveToMenu.moveToMenu(menu);
                }
            });
            
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Must run on every bind, recycled cells included, or a tap would deliver the menu the
        // cell showed before.
        holder.mMainLL.setTag(menus.get(position));
        showCount(holder.notificationBadgeCountTv, menus.get(position).getMenuName());
        holder.title.setText(menus.get(position).getMenuTitle());

        String imageUrl = menus.get(position).getIconURL();

        // A missing, empty or literal "null" URL shows the bundled noimage drawable, which also
        // replaces any icon a recycled cell still shows; otherwise Glide loads the URL into the
        // ImageView asynchronously.
        if (imageUrl != null && imageUrl.length() > 0 && !imageUrl.equalsIgnoreCase("null")) {
            Glide.with(context).load(imageUrl).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.noimage);
        }
        return convertView;
    }

    /**
     * Decides badge visibility from the lowercased menu name. The badge is hidden first so a
     * recycled cell never keeps a stale count. The first matching branch then picks a preferences
     * key and shows the count only when it is above zero. For example "ClassDiary" lowercases to
     * "classdiary" and reads key "Diary": a stored 3 shows "3", while 0 or a missing key leaves
     * the badge hidden. Names matching no branch stay hidden.
     */
    private void showCount(TextView notificationBadgeCountTv, String menuName) {
        String menu = menuName.toLowerCase();
        notificationBadgeCountTv.setVisibility(View.GONE);
        // Branch order matters when a name contains several keywords, since only the first match
        // is used; a key that was never stored reads as 0.
        if (menu.contains("announcements")) {
            int badgeCount = mSharedPref.getInt("Announcement", 0);
            if (badgeCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText(badgeCount + "");
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menu.contains("classdiary")) {
            int badgeCount = mSharedPref.getInt("Diary", 0);
            if (badgeCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText(badgeCount + "");
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menu.equalsIgnoreCase("gallery")) {
            int badgeCount = mSharedPref.getInt("Event", 0);
            if (badgeCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText(badgeCount + "");
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menu.contains("messages")) {
            int badgeCount = mSharedPref.getInt("Message", 0);
            if (badgeCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText(badgeCount + "");
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menu.contains("assignment")) {
            int badgeCount = mSharedPref.getInt("Assignments", 0);
            if (badgeCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText(badgeCount + "");
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menu.contains("transport")) {
            int badgeCount = mSharedPref.getInt("Transport", 0);
            if (badgeCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText(badgeCount + "");
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        }
    }

    public static class ViewHolder {
        TextView title;
        ImageView imageView;
        RelativeLayout mMainLL;
        TextView notificationBadgeCountTv;
    }

}

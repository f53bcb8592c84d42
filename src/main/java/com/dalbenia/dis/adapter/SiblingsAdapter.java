/*
 * Binds each sibling to a reused row whose views are cached in a ViewHolder, with one button label
 * shared by all rows. The button's click listener is attached once, when a row is inflated, and
 * reads the sibling from the button's tag. getView rewrites that tag on every bind, so a recycled
 * row always reports the sibling it currently shows to the caller's OnSiblingActionListener.
 * Photos load through Picasso only for http paths; anything else shows a placeholder.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.UserModelClass;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A child's siblings (photo, name, class with section), each with one action button: "Remove" for
 * the siblings already linked, "Add" for those that can be linked. Used by AddSiblingsActivity.
 */
public class SiblingsAdapter extends BaseAdapter {

    /** Called when a row's button is tapped. */
    public interface OnSiblingActionListener {
        void onSiblingAction(UserModelClass sibling);
    }

    Context context;
    ArrayList<UserModelClass> siblings;
    /**
     * The same text appears on every row's button; it is set by the caller.
     */
    String actionText;
    OnSiblingActionListener listener;
    LayoutInflater inflater;
    Typeface font;

    public SiblingsAdapter(Context context, ArrayList<UserModelClass> siblings, String actionText,
                           OnSiblingActionListener listener) {
        this.context = context;
        this.siblings = siblings;
        this.actionText = actionText;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is read from assets once per adapter and shared by all rows.
        font = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        return siblings.size();
    }

    @Override
    public UserModelClass getItem(int position) {
        return siblings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_siblings, parent, false);
            holder = new ViewHolder();
            holder.imgIcon = (ImageView) view.findViewById(R.id.img_sibling_photo);
            holder.txtName = (TextView) view.findViewById(R.id.txv_sibling_name);
            holder.txtClass = (TextView) view.findViewById(R.id.txv_sibling_class);
            holder.txtAction = (TextView) view.findViewById(R.id.txv_sibling_action);
            holder.txtName.setTypeface(font, Typeface.BOLD);
            holder.txtClass.setTypeface(font);
            holder.txtAction.setTypeface(font, Typeface.BOLD);
            // Set once per inflated view; the sibling comes from the tag rather than from
            // position, so it stays correct after the view is recycled.
            holder.txtAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the button does nothing.
                    if (listener != null) {
                        listener.onSiblingAction((UserModelClass) v.getTag());
                    }
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        UserModelClass sibling = siblings.get(position);
        holder.txtName.setText(sibling.getName());
        holder.txtClass.setText(sibling.getClassName());
        holder.txtAction.setText(actionText);
        // Must be redone on each bind, because this is what the click listener reads.
        holder.txtAction.setTag(sibling);
        String path = sibling.getProfilePicPath();
        // Only paths starting with "http" (which includes "https") go to Picasso, resized to 100
        // by 100 pixels and centre-cropped; null or other paths fall back to the nopicture
        // drawable.
        if (path != null && path.startsWith("http")) {
            Picasso.get().load(path).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(holder.imgIcon);
        } else {
            holder.imgIcon.setImageResource(R.drawable.nopicture);
        }
        return view;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView imgIcon;
        TextView txtName, txtClass, txtAction;
    }
}

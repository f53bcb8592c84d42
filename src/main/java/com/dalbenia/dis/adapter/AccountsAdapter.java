/*
 * Supplies one row per stored account: a bold name, the class text and a round photo. It reuses
 * recycled row views through a ViewHolder kept in the view tag. Each row is filled from the
 * UserModelClass at that position.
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
 * The stored accounts (one per child profile kept on this device): photo, name, and class with
 * section. NavDrawerListAdapter shows it in its "manage accounts" dialog.
 */
public class AccountsAdapter extends BaseAdapter {

    Context context;
    ArrayList<UserModelClass> accounts;
    LayoutInflater inflater;
    Typeface font;

    public AccountsAdapter(Context context, ArrayList<UserModelClass> accounts) {
        this.context = context;
        this.accounts = accounts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded once per adapter and reused for every row, rather than read from
        // assets in getView.
        font = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public UserModelClass getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Views and fonts are set up only when a row is first inflated. Recycled rows reuse the
        // holder stored in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_accounts, parent, false);
            holder = new ViewHolder();
            holder.imgIcon = (ImageView) view.findViewById(R.id.img_account_photo);
            holder.txtName = (TextView) view.findViewById(R.id.txv_account_name);
            holder.txtClass = (TextView) view.findViewById(R.id.txv_account_class);
            holder.txtName.setTypeface(font, Typeface.BOLD);
            holder.txtClass.setTypeface(font);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        UserModelClass account = accounts.get(position);
        holder.txtName.setText(account.getName());
        holder.txtClass.setText(account.getClassName());
        String path = account.getProfilePicPath();
        // Only paths starting with "http" are fetched. They are cropped to 100 by 100 and rounded
        // with RoundedTransformation(100, 2).
        if (path != null && path.startsWith("http")) {
            Picasso.get().load(path).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(holder.imgIcon);
        } else {
            // Cancelling matters for recycled rows: a download started for an earlier account
            // could otherwise finish later and replace this row's placeholder.
            Picasso.get().cancelRequest(holder.imgIcon);
            holder.imgIcon.setImageResource(R.drawable.nopicture);
        }
        return view;
    }

    static class ViewHolder {
        ImageView imgIcon;
        TextView txtName, txtClass;
    }
}

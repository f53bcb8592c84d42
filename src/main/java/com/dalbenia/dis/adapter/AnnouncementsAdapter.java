/*
 * Binds announcement records to reusable ListView rows. It turns the HTML heading, description and
 * duration into styled text and adds links for web URLs and @-handles in the description. getView
 * inflates a row only when no recycled view is passed in, and caches the row's TextViews in a
 * ViewHolder stored as the view's tag. The file-status view carries its row position as a tag,
 * which its click listener reads back to open the detail screen with all of that record's fields.
 * Each bound record is also handed the row view through setView.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.DetailAnnouncementActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.MessagesModelClass;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnnouncementsAdapter extends BaseAdapter {

    View view;
    public LayoutInflater inflater;
    public Activity mContext;
    ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    Typeface fontMuseo;
    ActionMode mActionMode;

    int longClickedPos = 0;

    public AnnouncementsAdapter(Activity context, ArrayList<MessagesModelClass> messagesList, ActionMode actionMode) {
        mContext = context;
        mActionMode =actionMode;
        mMessagesList = messagesList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both branches load the same asset font, so the typeface does not depend on the API
        // level.
        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        }else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        }
    }

    @Override
    public int getCount() {
        return mMessagesList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows read their record directly from mMessagesList by position, so getItem returns null
        // and getItemId returns 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View converView, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // A new row and holder are built only when there is no view to recycle. A reused row keeps
        // its holder and its single click listener, which is why the listener looks up the
        // position at click time instead of capturing i.
        if (converView == null) {
            vh = new ViewHolder();
            converView = inflater.inflate(R.layout.list_item_announcements, null);
            vh.heading = (TextView) converView.findViewById(R.id.heading_messages);
            vh.description = (TextView) converView.findViewById(R.id.description_messages);
            vh.duration = (TextView) converView.findViewById(R.id.time_duration);
            vh.mFileStatusImage = (TextView) converView.findViewById(R.id.filestatus_image);
            vh.description.setTypeface(fontMuseo);
            vh.mFileStatusImage.setTypeface(fontMuseo);
            vh.mFileStatusImage.setOnClickListener(new View.OnClickListener() {
              @Override
                public void onClick(View view) {
                  // The tag is the Integer position set in getView on every bind, so toString and
                  // parseInt recover the row's current position even after the view has been
                  // recycled for another record.
                  int clickedPosition=Integer.parseInt(view.getTag().toString().trim());
                  final MessagesModelClass mmc = mMessagesList.get(clickedPosition);
                  String id = mmc.getIds();
                  String date = mmc.getDuration();
                  String heading = mmc.getHeading();
                  String description = mmc.getDescription();
                  String filePath = mmc.getFilePath();
                  String fileName = mmc.getFileName();
                  String announcefrom = mmc.getAnnounceFrom();
                  String fileStatus = mmc.getFileStatus();
                  Intent detailIntet = new Intent(mContext, DetailAnnouncementActivity.class);
                  detailIntet.putExtra("AnnouncementId", id);
                  detailIntet.putExtra("Heading", heading);
                  detailIntet.putExtra("Date", date);
                  detailIntet.putExtra("description", description);
                  detailIntet.putExtra("filepath", filePath);
                  detailIntet.putExtra("filename", fileName);
                  detailIntet.putExtra("announcefrom", announcefrom);
                  detailIntet.putExtra("filestatus", fileStatus);
                  detailIntet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  mContext.startActivity(detailIntet);

              }
            });
            converView.setTag(vh);

        } else {
            vh = (ViewHolder) converView.getTag();
        }
        view = converView;

        // The description TextView's tag points back to its whole row view.
        vh.description.setTag(view);

        // The heading is only parsed when it is non-null. A null heading clears the text the
        // reused row last showed.
        if (mMessagesList.get(i).getHeading() != null)
            vh.heading.setText(Html.fromHtml(mMessagesList.get(i).getHeading()));
        else
            vh.heading.setText("");

        // Unlike the heading, the description, duration and file status are not null-checked, so
        // each record must supply all three. The contains and equals calls below would throw on
        // null.
        Spanned sp = Html.fromHtml(mMessagesList.get(i).getDescription());

        vh.description.setText(sp);
        vh.duration.setText(Html.fromHtml(mMessagesList.get(i).getDuration()));

        // Builds each handle link's URL from capture group 1 of the pattern below. For the match
        // "@john_doe" this returns "john_doe", which Linkify then combines with the "http" scheme
        // passed in.
        Linkify.TransformFilter mTransform = new Linkify.TransformFilter() {
            @Override
            public final String transformUrl(final Matcher match, String url) {
                return match.group(1);
            }
        };


        // An @ followed by one or more letters, digits, underscores or hyphens. In "hi @a-b_1."
        // the match is "@a-b_1" and group 1 is "a-b_1", because the dot ends it.
        String goodRegEx = "@([A-Za-z0-9_-]+)";

        Pattern pattern = Pattern.compile(goodRegEx);

        // The test runs on the raw description string, so "http" anywhere in the HTML source,
        // including inside a tag attribute, turns on the web-URL pass.
        if (mMessagesList.get(i).getDescription().contains("http")) {
            Linkify.addLinks(vh.description, Linkify.WEB_URLS);
        }

        // Runs after the web-URL pass because the mask form of Linkify.addLinks clears existing
        // URL spans first. Reversing the order would drop the handle links.
        Linkify.addLinks(vh.description, pattern, "http", null, mTransform);

        // Only the exact, case-sensitive value "Yes" shows the attachment view; "yes" or any other
        // value hides it.
        if (mMessagesList.get(i).getFileStatus().equals("Yes")) {
            vh.mFileStatusImage.setVisibility(View.VISIBLE);
        } else {
            vh.mFileStatusImage.setVisibility(View.GONE);
        }

        // Re-tagged on every bind so a recycled row's click listener opens the record now shown,
        // not the one it was first inflated for.
        vh.mFileStatusImage.setTag(i);
        mMessagesList.get(i).setView(view);


        return converView;
    }

    public static class ViewHolder {
        TextView heading;
        TextView description;
        TextView duration;
        TextView mFileStatusImage;
    }

}

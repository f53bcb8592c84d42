/*
 * Binds assignment records to ListView rows. Each row shows the heading, the start text and a
 * subject colored by keywords in its name, plus a WebView that renders the description HTML. Rows
 * reuse an inflated view and its ViewHolder, and the file-status view is tagged with its position
 * so its click listener can open the detail screen with every field of that record. The WebView
 * keeps local asset links and hands any other link to an outside app.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.DetailAssignmentActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.AssignmentModelClass;

import java.util.ArrayList;

public class AssignmentsAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context mContext;
    ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<AssignmentModelClass>();
    Typeface fontMuseo;

    public AssignmentsAdapter(Context context, ArrayList<AssignmentModelClass> assignmentList) {

        mContext = context;
        mAssignmentList = assignmentList;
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
        return mAssignmentList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows read their record from mAssignmentList by position; getItem and getItemId give null
        // and 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (converView == null) {
            vh = new ViewHolder();
            converView = inflater.inflate(R.layout.list_item_assignments, null);
            vh.heading = (TextView) converView.findViewById(R.id.heading_assignments);
            vh.description = (TextView) converView.findViewById(R.id.description_assignments);
            vh.subject = (TextView) converView.findViewById(R.id.subject_assignments);
            vh.assignment_Due = (TextView) converView.findViewById(R.id.assignment_due);
            vh.mFileStatusImage = (TextView) converView.findViewById(R.id.filestatus_image);
            vh.webView = (WebView) converView.findViewById(R.id.webview);
            WebSettings webSetting = vh.webView.getSettings();
            // The description HTML is shown with JavaScript disabled and a default font size of
            // 16.
            webSetting.setJavaScriptEnabled(false);
            webSetting.setDefaultFontSize(16);
            vh.heading.setTypeface(fontMuseo);
            vh.description.setTypeface(fontMuseo);
            vh.mFileStatusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads back the Integer position set on this view during the latest bind. The
                    // one listener therefore follows whichever record the recycled row now shows.
                    int clickedPosition = Integer.parseInt(view.getTag().toString().trim());
                    final AssignmentModelClass amc = mAssignmentList.get(clickedPosition);
                    String id = amc.getIds();
                    String date = amc.getDue();
                    String heading = amc.getHeading();
                    String description = amc.getDescription();
                    String subject = amc.getSubject();
                    String assgnmentStart = amc.getAssgnmentStart();
                    String assgnmentStatus = amc.getAssgnmentStatus();
                    String maxMarks = amc.getMaxMarks();
                    String assgnmentCategory = amc.getAssgnmentCategory();
                    String fileStatus = amc.getFileStatus();
                    Intent assignmentDetailIntent = new Intent(mContext, DetailAssignmentActivity.class);
                    assignmentDetailIntent.putExtra("id", id);
                    assignmentDetailIntent.putExtra("heading", heading);
                    assignmentDetailIntent.putExtra("due", date);
                    assignmentDetailIntent.putExtra("description", description);
                    assignmentDetailIntent.putExtra("subject", subject);
                    assignmentDetailIntent.putExtra("start", assgnmentStart);
                    assignmentDetailIntent.putExtra("status", assgnmentStatus);
                    assignmentDetailIntent.putExtra("maxmarks", maxMarks);
                    assignmentDetailIntent.putExtra("category", assgnmentCategory);
                    assignmentDetailIntent.putExtra("filestatus", fileStatus);
                    assignmentDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(assignmentDetailIntent);

                }
            });

            converView.setTag(vh);
        } else {
            vh = (ViewHolder) converView.getTag();
        }

        // Heading, start, subject and file status are parsed or compared without null checks, so
        // each record must supply them.
        vh.heading.setText(Html.fromHtml(mAssignmentList.get(i).getHeading()));
        // The assignment_Due view is filled from getAssgnmentStart; getDue is only passed on as
        // the "due" extra.
        Spanned sp = Html.fromHtml(mAssignmentList.get(i).getAssgnmentStart());
        vh.assignment_Due.setText(sp);
        String subjectofassignment = mAssignmentList.get(i).getSubject();
        vh.subject.setText(Html.fromHtml(mAssignmentList.get(i).getSubject()));
        String assignmentDescription = mAssignmentList.get(i).getDescription();

        // The description is rendered as raw HTML in the WebView rather than through
        // Html.fromHtml, so tags and styles in it are laid out by the WebView.
        vh.webView.loadDataWithBaseURL(null, assignmentDescription, "text/html", "UTF-8", null);

        // A new client replaces the previous one on each bind of this row.
        vh.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing "android_asset" anywhere stays in the WebView. Returning true
                // for the rest stops the WebView from loading them, even when no app can open
                // them.
                if (url.contains("android_asset")) {
                    // Local asset URLs stay in the WebView
                    return false;
                } else {
                    // Other URLs are opened by an external app
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    // Verify that the intent will resolve to an activity
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                    }
                    return true;
                }
            }
        });

        // The order of tests decides the color. "Environmental Science / SST" contains "science",
        // so it is excluded here to reach the magenta branch. "Computer Science" matches this test
        // first and turns blue, never reaching the "computer" branch.
        if (subjectofassignment.toLowerCase().contains("science")
                && !subjectofassignment.equalsIgnoreCase("Environmental Science / SST")) {
            vh.subject.setTextColor(Color.BLUE);
        } else if (subjectofassignment.toLowerCase().contains("maths")) {
            vh.subject.setTextColor(Color.RED);
        } else if (subjectofassignment.toLowerCase().contains("g.k")) {
            vh.subject.setTextColor(Color.DKGRAY);
        } else if (subjectofassignment.equalsIgnoreCase("Environmental Science / SST")) {
            vh.subject.setTextColor(Color.MAGENTA);
        } else if (subjectofassignment.toLowerCase().contains("english")) {

            vh.subject.setTextColor(Color.parseColor("#1A9D08"));
        } else if (subjectofassignment.toLowerCase().contains("hindi")) {

            vh.subject.setTextColor(Color.parseColor("#E9BA13"));
        } else if (subjectofassignment.toLowerCase().contains("computer")) {

            // A "computer" subject and any subject that matches no keyword get the same color.
            vh.subject.setTextColor(Color.parseColor("#8107A3"));
        } else {
            vh.subject.setTextColor(Color.parseColor("#8107A3"));
        }


        // Only the exact, case-sensitive "Yes" shows the attachment view.
        if (mAssignmentList.get(i).getFileStatus().equals("Yes")) {
            vh.mFileStatusImage.setVisibility(View.VISIBLE);
        } else {
            vh.mFileStatusImage.setVisibility(View.GONE);
        }

        // Set on every bind so the file-status click opens the record shown now.
        vh.mFileStatusImage.setTag(i);
        // The record is handed the row view it was just bound to.
        mAssignmentList.get(i).setView(converView);

        return converView;
    }

    public static class ViewHolder {
        WebView webView;
        TextView heading;
        TextView description;
        TextView subject;
        TextView assignment_Due;
        TextView mFileStatusImage;

    }

}

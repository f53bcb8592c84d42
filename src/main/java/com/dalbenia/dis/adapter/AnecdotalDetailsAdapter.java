/*
 * Lists anecdotes in a recycled-row list with a ViewHolder kept in the view tag. Remarks, student
 * and applied-by are rendered through Html.fromHtml, so bold labels and markup in remarks are
 * shown formatted. A row's link line is visible only when the model has a usable URL. Tapping it
 * sends an ACTION_VIEW intent through the passed activity.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.AnecdotalDetailModelClass;

import java.util.ArrayList;

/**
 * One anecdote per row: name, date, remarks, the student it is about, who applied it and its link.
 * Tapping the link opens it in a browser.
 */
public class AnecdotalDetailsAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Links are started from this activity rather than from mContext.
     */
    Activity mActivity;
    LayoutInflater inflater;
    Typeface fontMuseo;
    ArrayList<AnecdotalDetailModelClass> mAnecdotalList;

    public AnecdotalDetailsAdapter(Context context, Activity activity, ArrayList<AnecdotalDetailModelClass> anecdotalList) {
        this.mContext = context;
        this.mActivity = activity;
        this.mAnecdotalList = anecdotalList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        return mAnecdotalList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAnecdotalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each call sets every field and the link's visibility and listener in both branches. A
     * recycled row therefore never keeps state from the anecdote it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_anecdotal_details, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.txv_anecdote_name);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_anecdote_date);
            holder.mRemarks = (TextView) convertView.findViewById(R.id.txv_anecdote_remarks);
            holder.mStudent = (TextView) convertView.findViewById(R.id.txv_anecdote_student);
            holder.mAppliedBy = (TextView) convertView.findViewById(R.id.txv_anecdote_applied_by);
            holder.mLink = (TextView) convertView.findViewById(R.id.txv_anecdote_link);
            holder.mName.setTypeface(fontMuseo);
            holder.mDate.setTypeface(fontMuseo);
            holder.mRemarks.setTypeface(fontMuseo);
            holder.mStudent.setTypeface(fontMuseo);
            holder.mAppliedBy.setTypeface(fontMuseo);
            holder.mLink.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AnecdotalDetailModelClass admc = mAnecdotalList.get(position);
        holder.mName.setText(admc.getAnecdotesName());
        holder.mDate.setText(admc.getDate());
        // A null remark becomes "" because fromHtml is given the string directly.
        holder.mRemarks.setText(Html.fromHtml(admc.getRemaks() == null ? "" : admc.getRemaks()));
        holder.mStudent.setText(Html.fromHtml("<b>Student: </b>" + admc.getStudentName()));
        holder.mAppliedBy.setText(Html.fromHtml("<b>Applied by: </b>" + admc.getAppliedBy()));

        final String url = admc.getImageURL();
        // Blank or whitespace-only URLs and the text "null" hide the link line.
        if (url != null && url.trim().length() > 0 && !url.equalsIgnoreCase("null")) {
            holder.mLink.setText(url);
            holder.mLink.setVisibility(View.VISIBLE);
            holder.mLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = url.trim();
                    if (!link.startsWith("http://") && !link.startsWith("https://")) {
                        link = "http://" + link;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    // NEW_TASK lets the browser start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can open the link, startActivity throws, and it is caught here so
                    // the tap does nothing instead of crashing.
                    try {
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.mLink.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row without a link from opening the previous
            // anecdote's URL.
            holder.mLink.setOnClickListener(null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mName, mDate, mRemarks, mStudent, mAppliedBy, mLink;
    }
}

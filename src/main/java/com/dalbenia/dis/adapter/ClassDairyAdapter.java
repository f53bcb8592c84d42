/*
 * Backs a ListView of diary entries, one row per DiaryModelClass in the list given to the
 * constructor. getView inflates a row only when no recycled view is passed, caches its views in a
 * ViewHolder stored as the row's tag, and attaches the five section click listeners at that time.
 * On every bind it writes the row index into the section containers' tags and shows or hides each
 * section depending on whether its text is present. Tapping a section reads the index back from
 * the tag, copies that entry's fields into extras and opens DetailDairyActivity, with a "From"
 * extra naming the tapped section.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.dis.activity.DetailDairyActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.DiaryModelClass;

import java.util.ArrayList;

public class ClassDairyAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * The constructor replaces this empty default with the caller's list reference, so getCount
     * and getView read whatever that list holds at the time they run.
     */
    ArrayList<DiaryModelClass> mMessagesList = new ArrayList<DiaryModelClass>();
    public LayoutInflater inflater;
    /**
     * Created once in the constructor from the "myriadpro.ttf" asset and shared by every row; it
     * is applied to the text views only when a row is first inflated.
     */
    private Typeface mLatoFont;
    /**
     * Set at the start of each getView call and read only within that call; the click listeners
     * declare their own local pos and take it from the view tag instead.
     */
    private int pos;


    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    ViewHolder holder;

    public ClassDairyAdapter(Context context, ArrayList<DiaryModelClass> messagesList) {
        mContext = context;
        this.mMessagesList = messagesList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }

    public int getCount() {
        // An empty list gives zero rows, and getView is then never called.
        return mMessagesList.size();
    }

    public Object getItem(int position) {
        // Row data is read from mMessagesList by index in getView and in the click handlers, not
        // through this method.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        this.pos = position;
        // A null convertView means there is no recycled row, so views are looked up, styled and
        // given listeners here once; recycled rows skip all of that work.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_classdairy, null);
            holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject);
            holder.mClassWorkHeading = (TextView) convertView.findViewById(R.id.txv_class_work_heading);
            holder.mClassWork = (TextView) convertView.findViewById(R.id.txv_class_work);
            holder.mHomeWorkHeading = (TextView) convertView.findViewById(R.id.txv_home_work_heading);
            holder.mHomeWork = (TextView) convertView.findViewById(R.id.txv_home_work);
            holder.mProjectWorkHeading = (TextView) convertView.findViewById(R.id.txv_project_work_heading);
            holder.mProjectWork = (TextView) convertView.findViewById(R.id.txv_project_work);
            holder.mAssignmentHeading = (TextView) convertView.findViewById(R.id.txv_assignment_work_heading);
            holder.mAssignment = (TextView) convertView.findViewById(R.id.txv_assignment_work);
            holder.mRemarksHeading = (TextView) convertView.findViewById(R.id.txv_general_work_heading);
            holder.mRemarks = (TextView) convertView.findViewById(R.id.txv_general_work);
            holder.mDesc = (TextView) convertView.findViewById(R.id.txv_desc);
            holder.mClassWorkLL = (LinearLayout) convertView.findViewById(R.id.ll_class_work);
            holder.mHomeWorkLL = (LinearLayout) convertView.findViewById(R.id.ll_home_work);
            holder.mProjectWorkLL = (LinearLayout) convertView.findViewById(R.id.ll_project_work);
            holder.mAssignmentLL = (LinearLayout) convertView.findViewById(R.id.ll_assignment_work);
            holder.mRemarksLL = (LinearLayout) convertView.findViewById(R.id.ll_general_work);

            // Subject uses the bold style of the shared font; the other text views use its regular
            // style.
            holder.mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            holder.mClassWorkHeading.setTypeface(mLatoFont);
            holder.mClassWork.setTypeface(mLatoFont);
            holder.mHomeWorkHeading.setTypeface(mLatoFont);
            holder.mHomeWork.setTypeface(mLatoFont);
            holder.mProjectWorkHeading.setTypeface(mLatoFont);
            holder.mProjectWork.setTypeface(mLatoFont);
            holder.mAssignmentHeading.setTypeface(mLatoFont);
            holder.mAssignment.setTypeface(mLatoFont);
            holder.mRemarksHeading.setTypeface(mLatoFont);
            holder.mRemarks.setTypeface(mLatoFont);

            // The listener is created once per inflated view and outlives rebinding, so it cannot
            // capture a position; it reads the index that the bind step stores in the tag.
            holder.mClassWorkLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds an Integer boxed from pos, so toString and parseInt recover
                    // it, e.g. tag 3 becomes "3" and then 3, which selects the entry to open.
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    DiaryModelClass diaryModelClass = mMessagesList.get(pos);
                    Intent intent = new Intent(mContext, DetailDairyActivity.class);
                    intent.putExtra("Assignment", diaryModelClass.getAssignment());
                    intent.putExtra("ClassWork", diaryModelClass.getClassWork());
                    intent.putExtra("HomeWork", diaryModelClass.getHomeWork());
                    intent.putExtra("ProjectWork", diaryModelClass.getProjectWork());
                    intent.putExtra("SubjectName", diaryModelClass.getSubjectName());
                    intent.putExtra("Title", diaryModelClass.getTitle());
                    intent.putExtra("Description", diaryModelClass.getDescription());
                    intent.putExtra("CreatedDate", diaryModelClass.getCreatedDate());
                    intent.putExtra("DairyId", diaryModelClass.getDairyId());
                    // Lets startActivity succeed when mContext is not an Activity, such as an
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // "From" is the only extra that differs between the five listeners and tells
                    // the detail screen which section was tapped.
                    intent.putExtra("From", "ClassWork");
                    mContext.startActivity(intent);
                }
            });

            // Same extras as the class work listener, with "From" set to "HomeWork".
            holder.mHomeWorkLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    DiaryModelClass diaryModelClass = mMessagesList.get(pos);
                    Intent intent = new Intent(mContext, DetailDairyActivity.class);
                    intent.putExtra("Assignment", diaryModelClass.getAssignment());
                    intent.putExtra("ClassWork", diaryModelClass.getClassWork());
                    intent.putExtra("HomeWork", diaryModelClass.getHomeWork());
                    intent.putExtra("ProjectWork", diaryModelClass.getProjectWork());
                    intent.putExtra("SubjectName", diaryModelClass.getSubjectName());
                    intent.putExtra("Title", diaryModelClass.getTitle());
                    intent.putExtra("Description", diaryModelClass.getDescription());
                    intent.putExtra("CreatedDate", diaryModelClass.getCreatedDate());
                    intent.putExtra("DairyId", diaryModelClass.getDairyId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("From", "HomeWork");
                    mContext.startActivity(intent);
                }
            });

            // Same extras as the class work listener, with "From" set to "ProjectWork".
            holder.mProjectWorkLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    DiaryModelClass diaryModelClass = mMessagesList.get(pos);
                    Intent intent = new Intent(mContext, DetailDairyActivity.class);
                    intent.putExtra("Assignment", diaryModelClass.getAssignment());
                    intent.putExtra("ClassWork", diaryModelClass.getClassWork());
                    intent.putExtra("HomeWork", diaryModelClass.getHomeWork());
                    intent.putExtra("ProjectWork", diaryModelClass.getProjectWork());
                    intent.putExtra("SubjectName", diaryModelClass.getSubjectName());
                    intent.putExtra("Title", diaryModelClass.getTitle());
                    intent.putExtra("Description", diaryModelClass.getDescription());
                    intent.putExtra("CreatedDate", diaryModelClass.getCreatedDate());
                    intent.putExtra("DairyId", diaryModelClass.getDairyId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("From", "ProjectWork");
                    mContext.startActivity(intent);
                }
            });

            // Same extras as the class work listener, with "From" set to "Assignment".
            holder.mAssignmentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    DiaryModelClass diaryModelClass = mMessagesList.get(pos);
                    Intent intent = new Intent(mContext, DetailDairyActivity.class);
                    intent.putExtra("Assignment", diaryModelClass.getAssignment());
                    intent.putExtra("ClassWork", diaryModelClass.getClassWork());
                    intent.putExtra("HomeWork", diaryModelClass.getHomeWork());
                    intent.putExtra("ProjectWork", diaryModelClass.getProjectWork());
                    intent.putExtra("SubjectName", diaryModelClass.getSubjectName());
                    intent.putExtra("Title", diaryModelClass.getTitle());
                    intent.putExtra("Description", diaryModelClass.getDescription());
                    intent.putExtra("CreatedDate", diaryModelClass.getCreatedDate());
                    intent.putExtra("DairyId", diaryModelClass.getDairyId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("From", "Assignment");
                    mContext.startActivity(intent);
                }
            });

            // The remarks section opens the detail screen with "From" set to "General".
            holder.mRemarksLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    DiaryModelClass diaryModelClass = mMessagesList.get(pos);
                    Intent intent = new Intent(mContext, DetailDairyActivity.class);
                    intent.putExtra("Assignment", diaryModelClass.getAssignment());
                    intent.putExtra("ClassWork", diaryModelClass.getClassWork());
                    intent.putExtra("HomeWork", diaryModelClass.getHomeWork());
                    intent.putExtra("ProjectWork", diaryModelClass.getProjectWork());
                    intent.putExtra("SubjectName", diaryModelClass.getSubjectName());
                    intent.putExtra("Title", diaryModelClass.getTitle());
                    intent.putExtra("Description", diaryModelClass.getDescription());
                    intent.putExtra("CreatedDate", diaryModelClass.getCreatedDate());
                    intent.putExtra("DairyId", diaryModelClass.getDairyId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("From", "General");
                    mContext.startActivity(intent);
                }
            });


            // Keeping the holder as the tag lets later calls with this recycled view skip every
            // findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Tags must be rewritten on every bind because a recycled view may now show a different
        // position; a view first bound at 0 and reused for row 7 then opens entry 7 when tapped.
        holder.mClassWorkLL.setTag(this.pos);
        holder.mHomeWorkLL.setTag(this.pos);
        holder.mProjectWorkLL.setTag(this.pos);
        holder.mAssignmentLL.setTag(this.pos);
        holder.mRemarksLL.setTag(this.pos);

        DiaryModelClass diaryModelClass = mMessagesList.get(this.pos);
        holder.mSubject.setText(Html.fromHtml(diaryModelClass.getSubjectName()));
        String classWork = diaryModelClass.getClassWork();
        String homeWork = diaryModelClass.getHomeWork();
        String projectWork = diaryModelClass.getProjectWork();
        String assignment = diaryModelClass.getAssignment();
        // The remarks section shows the entry's title, not its description.
        String remarks = diaryModelClass.getTitle();

        // Both branches are needed because a recycled row keeps its previous visibility; null or
        // empty text hides the whole section, so an entry with only homework shows one section and
        // hides the other four.
        if (classWork != null && classWork.length() > 0) {
            holder.mClassWorkLL.setVisibility(View.VISIBLE);
            holder.mClassWork.setText(Html.fromHtml(classWork));
        } else {
            holder.mClassWorkLL.setVisibility(View.GONE);
        }

        if (homeWork != null && homeWork.length() > 0) {
            holder.mHomeWorkLL.setVisibility(View.VISIBLE);
            holder.mHomeWork.setText(Html.fromHtml(homeWork));
        } else {
            holder.mHomeWorkLL.setVisibility(View.GONE);
        }

        if (projectWork != null && projectWork.length() > 0) {
            holder.mProjectWorkLL.setVisibility(View.VISIBLE);
            holder.mProjectWork.setText(Html.fromHtml(projectWork));
        } else {
            holder.mProjectWorkLL.setVisibility(View.GONE);
        }

        if (assignment != null && assignment.length() > 0) {
            holder.mAssignmentLL.setVisibility(View.VISIBLE);
            holder.mAssignment.setText(Html.fromHtml(assignment));
        } else {
            holder.mAssignmentLL.setVisibility(View.GONE);
        }

        if (remarks != null && remarks.length() > 0) {
            holder.mRemarksLL.setVisibility(View.VISIBLE);
            holder.mRemarks.setText(Html.fromHtml(remarks));
        } else {
            holder.mRemarksLL.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holds the view references found at inflation so binding does no lookups; it lives in the row
     * view's tag for the life of that view.
     */
    public static class ViewHolder {
        TextView mSubject;
        TextView mClassWorkHeading, mClassWork, mHomeWorkHeading, mHomeWork, mProjectWorkHeading, mProjectWork,
                mAssignmentHeading, mAssignment, mRemarksHeading, mRemarks, mDesc;
        LinearLayout mClassWorkLL, mHomeWorkLL, mProjectWorkLL, mAssignmentLL, mRemarksLL;
    }
}

/*
 * Renders a list of class diary entries as cards, one per DiaryModelClass. Each card shows the
 * subject, an attachment icon and up to six HTML sections in WebViews, each section shown only
 * when it has content, plus two nested lists built by DetailAdapter for the entry's files and its
 * videos or images. Every section WebView sends link taps to displayWebview, which opens non-asset
 * URLs in an external app. The font is loaded once in the adapter's constructor and applied by
 * each DiaryViewHolder as it is created.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.DiaryModelClass;
import com.dalbenia.dis.utils.ExpandedListViewCustom;

import java.util.ArrayList;

public class ClassDiaryRecyclerAdapter extends RecyclerView.Adapter<ClassDiaryRecyclerAdapter.DiaryViewHolder> {

    Typeface mLatoFont;
    Context mContext;
    Activity activity;
    /**
     * The empty list is replaced in the constructor by the caller's list, so the adapter holds
     * that same list object rather than a copy.
     */
    ArrayList<DiaryModelClass> diaryList = new ArrayList<>();

    public ClassDiaryRecyclerAdapter(Context c, Activity a, ArrayList<DiaryModelClass> list) {
        mContext = c;
        activity = a;
        diaryList = list;
        // Loads myriadpro.ttf from assets once, and every holder shares it. DiaryViewHolder reads
        // this field in its own constructor, so it must be set before RecyclerView asks for any
        // holder, which the constructor guarantees.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_classdairy, parent, false);
        DiaryViewHolder vh = new DiaryViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, final int position) {

        final DiaryModelClass dmc = diaryList.get(position);
        // The subject is parsed as HTML so any tags render as styled text instead of showing as
        // literal markup.
        holder.mSubject.setText(Html.fromHtml(dmc.getSubjectName()));
        // A file status of exactly 1 shows the attachment icon, and any other value hides it. Both
        // branches set the visibility because holders are recycled, and a card reused from an
        // entry with attachments would otherwise keep the icon.
        if (dmc.getFileStatus() == 1) {
            holder.mAttachmentAvailable.setVisibility(View.VISIBLE);
        } else {
            holder.mAttachmentAvailable.setVisibility(View.GONE);
        }
        String classWork = dmc.getClassWork();
        String homeWork = dmc.getHomeWork();
        String projectWork = dmc.getProjectWork();
        String assignment = dmc.getAssignment();
        String title = dmc.getTitle();
        String description = dmc.getDescription();

        // A section is shown only for a non-null string of length at least 1. Null or "" hides its
        // whole container. The else branch matters for recycled holders, which may still show the
        // previous entry's section.
        if (classWork != null && classWork.length() > 0) {
            holder.mClassWorkLL.setVisibility(View.VISIBLE);
            // The same loadDataWithBaseURL call and default font size of 12 are used for all six
            // section WebViews in the card.
            holder.classworkWv.loadDataWithBaseURL(null, classWork, "text/html", "UTF-8", null);
            holder.classworkWv.getSettings().setDefaultFontSize(12);
        } else {
            holder.mClassWorkLL.setVisibility(View.GONE);
        }

        if (homeWork != null && homeWork.length() > 0) {
            holder.mHomeWorkLL.setVisibility(View.VISIBLE);
            holder.homeworkWv.loadDataWithBaseURL(null, homeWork, "text/html", "UTF-8", null);
            holder.homeworkWv.getSettings().setDefaultFontSize(12);
        } else {
            holder.mHomeWorkLL.setVisibility(View.GONE);
        }

        if (projectWork != null && projectWork.length() > 0) {
            holder.mProjectWorkLL.setVisibility(View.VISIBLE);
            holder.projectworkWv.loadDataWithBaseURL(null, projectWork, "text/html", "UTF-8", null);
            holder.projectworkWv.getSettings().setDefaultFontSize(12);
        } else {
            holder.mProjectWorkLL.setVisibility(View.GONE);
        }

        if (assignment != null && assignment.length() > 0) {
            holder.mAssignmentLL.setVisibility(View.VISIBLE);
            holder.assignmentWv.loadDataWithBaseURL(null, assignment, "text/html", "UTF-8", null);
            holder.assignmentWv.getSettings().setDefaultFontSize(12);
        } else {
            holder.mAssignmentLL.setVisibility(View.GONE);
        }

        // The title is shown in the card's general/remarks container and its generalWv WebView.
        if (title != null && title.length() > 0) {
            holder.mRemarksLL.setVisibility(View.VISIBLE);
            holder.generalWv.loadDataWithBaseURL(null, title, "text/html", "UTF-8", null);
            holder.generalWv.getSettings().setDefaultFontSize(12);
        } else {
            holder.mRemarksLL.setVisibility(View.GONE);
        }

        // Three cases. With a description, the heading reads "Description" and the HTML is loaded.
        // With no description but at least one file or video/image, the block stays visible under
        // the heading "Attachments". With neither, it is hidden. Both lists are expected to be
        // non-null here, because size() is called on them.
        if (description != null && description.length() > 0) {
            holder.mDescLL.setVisibility(View.VISIBLE);
            holder.mDescHeading.setText("Description");
            holder.descriptionWv.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
            holder.descriptionWv.getSettings().setDefaultFontSize(12);
        } else if (dmc.getFileList().size() > 0 || dmc.getVideoOrImgList().size() > 0) {
            holder.mDesc.setText("");
            // Loads an empty page so a recycled WebView does not keep showing the previous entry's
            // description under the "Attachments" heading.
            holder.descriptionWv.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            holder.mDescHeading.setText("Attachments");
            holder.mDescLL.setVisibility(View.VISIBLE);
        } else {
            holder.mDescLL.setVisibility(View.GONE);
        }

        // The six clients are attached again on every bind and all behave the same. Returning true
        // from shouldOverrideUrlLoading stops the WebView from loading the URL itself, and
        // returning false lets it load.
        holder.classworkWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return displayWebview(url);
            }
        });
        holder.homeworkWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return displayWebview(url);
            }
        });
        holder.projectworkWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return displayWebview(url);
            }
        });
        holder.assignmentWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return displayWebview(url);
            }
        });
        holder.generalWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return displayWebview(url);
            }
        });
        holder.descriptionWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return displayWebview(url);
            }
        });

        // Fresh adapters are created on each bind so a recycled card lists this entry's files and
        // media, not those of the entry it showed before.
        DetailAdapter adapter = new DetailAdapter(mContext, activity, dmc.getFileList(), "ClassDiary");
        holder.mListViewFilePath.setAdapter(adapter);

        DetailAdapter adapter1 = new DetailAdapter(mContext, activity, dmc.getVideoOrImgList(), "ClassDiary");
        holder.mVideoOrImgListView.setAdapter(adapter1);
    }

    @Override
    public int getItemCount() {
        return diaryList.size();
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's mLatoFont directly.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {

        CardView mCV;
        TextView mSubject, mClassWorkHeading, mClassWork, mHomeWorkHeading, mHomeWork;
        TextView mProjectWorkHeading, mProjectWork, mAssignmentHeading, mAssignment, mRemarksHeading, mRemarks, mDescHeading, mDesc;
        ImageView mAttachmentAvailable;
        RelativeLayout mClassWorkLL, mHomeWorkLL, mProjectWorkLL, mAssignmentLL, mRemarksLL, mDescLL;

        ExpandedListViewCustom mListViewFilePath;
        ExpandedListViewCustom mVideoOrImgListView;
        WebView classworkWv, homeworkWv, projectworkWv, assignmentWv, generalWv, descriptionWv;

        /**
         * Looks up every child view once per holder, so onBindViewHolder only has to set content
         * and visibility.
         */
        public DiaryViewHolder(View itemView) {
            super(itemView);
            mCV = (CardView) itemView.findViewById(R.id.cv);
            mAttachmentAvailable = (ImageView) itemView.findViewById(R.id.img_attachment_available);
            mSubject = (TextView) itemView.findViewById(R.id.txv_subject);
            mClassWorkHeading = (TextView) itemView.findViewById(R.id.txv_class_work_heading);
            mClassWork = (TextView) itemView.findViewById(R.id.txv_class_work);
            mHomeWorkHeading = (TextView) itemView.findViewById(R.id.txv_home_work_heading);
            mHomeWork = (TextView) itemView.findViewById(R.id.txv_home_work);
            mProjectWorkHeading = (TextView) itemView.findViewById(R.id.txv_project_work_heading);
            mProjectWork = (TextView) itemView.findViewById(R.id.txv_project_work);
            mAssignmentHeading = (TextView) itemView.findViewById(R.id.txv_assignment_work_heading);
            mAssignment = (TextView) itemView.findViewById(R.id.txv_assignment_work);
            mRemarksHeading = (TextView) itemView.findViewById(R.id.txv_general_work_heading);
            mRemarks = (TextView) itemView.findViewById(R.id.txv_general_work);
            mDescHeading = (TextView) itemView.findViewById(R.id.txv_desc_heading);
            mDesc = (TextView) itemView.findViewById(R.id.txv_desc);

            mClassWorkLL = (RelativeLayout) itemView.findViewById(R.id.ll_class_work);
            mHomeWorkLL = (RelativeLayout) itemView.findViewById(R.id.ll_home_work);
            mProjectWorkLL = (RelativeLayout) itemView.findViewById(R.id.ll_project_work);
            mAssignmentLL = (RelativeLayout) itemView.findViewById(R.id.ll_assignment_work);
            mRemarksLL = (RelativeLayout) itemView.findViewById(R.id.ll_general_work);
            mDescLL = (RelativeLayout) itemView.findViewById(R.id.ll_desc);

            mListViewFilePath = (ExpandedListViewCustom) itemView.findViewById(R.id.lst_dairy_attachments);
            mVideoOrImgListView = (ExpandedListViewCustom) itemView.findViewById(R.id.lst_dairy_video_attachments);

            classworkWv = (WebView) itemView.findViewById(R.id.classwork_wv);
            homeworkWv = (WebView) itemView.findViewById(R.id.homework_wv);
            projectworkWv = (WebView) itemView.findViewById(R.id.projectwork_wv);
            assignmentWv = (WebView) itemView.findViewById(R.id.assignment_wv);
            generalWv = (WebView) itemView.findViewById(R.id.general_wv);
            descriptionWv = (WebView) itemView.findViewById(R.id.description_wv);


            // Only the subject uses the bold style. Every other text view gets the same font in
            // its regular style.
            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mClassWorkHeading.setTypeface(mLatoFont);
            mClassWork.setTypeface(mLatoFont);
            mHomeWorkHeading.setTypeface(mLatoFont);
            mHomeWork.setTypeface(mLatoFont);
            mProjectWorkHeading.setTypeface(mLatoFont);
            mProjectWork.setTypeface(mLatoFont);
            mAssignmentHeading.setTypeface(mLatoFont);
            mAssignment.setTypeface(mLatoFont);
            mRemarksHeading.setTypeface(mLatoFont);
            mRemarks.setTypeface(mLatoFont);
            mDescHeading.setTypeface(mLatoFont);
            mDesc.setTypeface(mLatoFont);

        }
    }

    // Opens external links in another app; local asset URLs stay in the WebView.
    public boolean displayWebview(String string) {
        if (string.contains("android_asset"))
            return false;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(string));
            // resolveActivity returns null when no installed app handles the URI. Then nothing is
            // started, but true is still returned, so the WebView does not navigate either.
            if (i.resolveActivity(mContext.getPackageManager()) != null) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        } catch (Exception e) {
            // A failure during parsing or launching is only printed, and execution falls through
            // to return true.
            e.printStackTrace();
        }

        // True means the tap is handled here, so the WebView never loads a non-asset URL itself.
        return true;
    }

}

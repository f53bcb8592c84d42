/*
 * Feeds a RecyclerView with one card per online exam, showing its name and date and an action
 * chosen by the exam's validity code. Cards slide in with a staggered animation during the first
 * layout only. The start, results and syllabus buttons open the matching activity with the exam
 * id, name and reformatted date, while the arrow toggles a nested list of subjects. Expanded state
 * is kept in each model object, together with the arrow and subject views of the holder it was
 * last bound to, so a rebind restores the open or closed state.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.dis.activity.OnlineExamQuestionsActivity;
import com.dalbenia.dis.activity.OnlineExamResultActivity;
import com.dalbenia.dis.activity.OnlineExamSyllabusActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.OnlineExamModelClass;
import com.dalbenia.dis.utils.ExpandedListViewCustom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OnlineExamListAdapter extends RecyclerView.Adapter<OnlineExamListAdapter.StudentListViewHolder> {
    Context mContext;
    /**
     * The empty list is replaced by the constructor argument.
     */
    ArrayList<OnlineExamModelClass> examList = new ArrayList<>();
    Typeface fontMuseo;
    /** Set once the rows of the first layout are bound; rows bound after it start at once. */
    boolean firstRowsBound;

    public OnlineExamListAdapter(Context context, ArrayList<OnlineExamModelClass> examlist) {
        mContext = context;
        this.examList = examlist;
        // Loaded once; every holder's constructor applies it to its text views.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }

    @Override
    public StudentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_online_exam, parent, false);
        return new StudentListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final StudentListViewHolder holder, int position) {

        // A new animation is loaded for each bind so that each row keeps its own start offset.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.materialdesignlistview);
        // Each row of the first layout starts 300 ms after the one before: row 0 at once, row 3
        // after 900 ms. Rows bound later, while scrolling, start at once.
        animation.setStartOffset(firstRowsBound ? 0 : position * 300);
        holder.mExamCV.startAnimation(animation);
        // Runs after the layout that binds this row.
        if (!firstRowsBound) {
            holder.mExamCV.post(new Runnable() {
                public void run() {
                    // Once set, it stays true for the adapter's lifetime, so rows bound after
                    // later data changes also start with no delay.
                    firstRowsBound = true;
                }
            });
        }
        final OnlineExamModelClass oemc = examList.get(position);

        // The input pattern is month/day/year with 12-hour time and an AM/PM marker, and the
        // output is day, short month name and year; Locale.US keeps the month and AM/PM text in
        // English whatever the device locale.
        final SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        final SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        holder.mExamName.setText(oemc.getExamName());
        // On a parse failure the trace is printed and the date view keeps whatever text it already
        // had, which may come from a recycled row.
        try {
            holder.mExamDate.setText(outputDateFormat.format(inputDateFormat.parse(oemc.getExamDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each bind stores the current position as a tag, so the click handlers look up the item
        // through getTag instead of capturing the position.
        holder.mExamCV.setTag(position);
        holder.mStartExam.setTag(position);
        holder.mViewResults.setTag(position);
        holder.mArrow.setTag(position);
        holder.mSyllabus.setTag(position);
        // The model keeps this holder's arrow and subject list; the arrow handler toggles through
        // these references.
        oemc.setArrowImg(holder.mArrow);
        oemc.setSubjectsView(holder.mSubjects);

        holder.mStartExam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                int pos = (int) arg0.getTag();
                OnlineExamModelClass oemc = examList.get(pos);
                Intent intent = new Intent(mContext, OnlineExamQuestionsActivity.class);
                // NEW_TASK lets startActivity succeed when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OnlineExaminationId", oemc.getOnlineExaminationId());
                intent.putExtra("ExamName", oemc.getExamName());
                try {
                    // If the date fails to parse, ExamDate is left out of the intent and the
                    // activity still starts.
                    intent.putExtra("ExamDate", outputDateFormat.format(inputDateFormat.parse(oemc.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(intent);
            }
        });

        holder.mViewResults.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                int pos = (int) arg0.getTag();
                OnlineExamModelClass oemc = examList.get(pos);
                Intent intent = new Intent(mContext, OnlineExamResultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OnlineExaminationId", oemc.getOnlineExaminationId());
                intent.putExtra("ExamName", oemc.getExamName());
                try {
                    intent.putExtra("ExamDate", outputDateFormat.format(inputDateFormat.parse(oemc.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(intent);
            }
        });

        holder.mArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                int pos = (int) arg0.getTag();
                OnlineExamModelClass oemc = examList.get(pos);

                // Collapsing only hides the list; expanding builds a new OnlineExamSubjectAdapter
                // from the exam's subjects each time.
                boolean expanded = oemc.isExpanded();
                if (expanded) {
                    oemc.getSubjectsView().setVisibility(View.GONE);
                    oemc.getArrowImg().setImageResource(R.drawable.right_arrow);
                } else {
                    OnlineExamSubjectAdapter subjectAdapter2 = new OnlineExamSubjectAdapter(mContext, oemc.getOnlineExamSubjects());
                    oemc.getSubjectsView().setAdapter(subjectAdapter2);
                    oemc.getSubjectsView().setVisibility(View.VISIBLE);
                    oemc.getArrowImg().setImageResource(R.drawable.down_arrow);
                }
                // Flipped after the views change; onBindViewHolder reads it to restore the state
                // when the row is rebound.
                oemc.setExpanded(!expanded);
            }
        });

        holder.mSyllabus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                int pos = (int) arg0.getTag();
                OnlineExamModelClass oemc = examList.get(pos);
                Intent intent = new Intent(mContext, OnlineExamSyllabusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OnlineExaminationId", oemc.getOnlineExaminationId());
                intent.putExtra("ExamName", oemc.getExamName());
                try {
                    intent.putExtra("ExamDate", outputDateFormat.format(inputDateFormat.parse(oemc.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(intent);
            }
        });

        // All three are reset to GONE first, so a recycled holder shows only the one chosen below.
        holder.mStartExam.setVisibility(View.GONE);
        holder.mViewResults.setVisibility(View.GONE);
        holder.mDueDateExpired.setVisibility(View.GONE);

        // Code 1 shows Start and -2 shows View Results. Code 0 shows the "Due Date Expired" label,
        // -1 "Exam Not Started" and -3 the published date. Any other code shows the label with the
        // text it already had.
        if (oemc.getIsValidExamDate() == 1) {
            holder.mStartExam.setVisibility(View.VISIBLE);
        } else if (oemc.getIsValidExamDate() == -2) {
            holder.mViewResults.setVisibility(View.VISIBLE);
        } else {
            holder.mDueDateExpired.setVisibility(View.VISIBLE);
            if (oemc.getIsValidExamDate() == 0) {
                holder.mDueDateExpired.setText("Due Date Expired");
            } else if (oemc.getIsValidExamDate() == -1) {
                holder.mDueDateExpired.setText("Exam Not Started");
            } else if (oemc.getIsValidExamDate() == -3) {
                holder.mDueDateExpired.setText("Result Published as on " + oemc.getPublishedDate());
            }
        }

        // Restores the stored expanded state, since the holder may last have shown another exam.
        if (oemc.isExpanded()) {
            OnlineExamSubjectAdapter subjectAdapter = new OnlineExamSubjectAdapter(mContext, oemc.getOnlineExamSubjects());
            holder.mSubjects.setAdapter(subjectAdapter);
            holder.mSubjects.setVisibility(View.VISIBLE);
            holder.mArrow.setImageResource(R.drawable.down_arrow);
        } else {
            holder.mSubjects.setVisibility(View.GONE);
            holder.mArrow.setImageResource(R.drawable.right_arrow);
        }
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    /**
     * Fonts are applied once per holder in its constructor, not on each bind.
     */
    class StudentListViewHolder extends RecyclerView.ViewHolder {

        TextView mExamName, mExamDate, mStartExam, mViewResults, mDueDateExpired, mSyllabus;
        ImageView mArrow;
        CardView mExamCV;
        ExpandedListViewCustom mSubjects;

        public StudentListViewHolder(View itemView) {
            super(itemView);
            mExamName = itemView.findViewById(R.id.txv_exam_name);
            mExamDate = itemView.findViewById(R.id.txv_date);
            mStartExam = itemView.findViewById(R.id.txv_start_exam);
            mViewResults = itemView.findViewById(R.id.txv_view_results);
            mDueDateExpired = itemView.findViewById(R.id.txv_due_date_expired);
            mSyllabus = itemView.findViewById(R.id.txv_syllabus);
            mArrow = itemView.findViewById(R.id.txv_arrow);
            mExamCV = itemView.findViewById(R.id.cv);
            mSubjects = itemView.findViewById(R.id.lst_subjects);

            mExamName.setTypeface(fontMuseo);
            mExamDate.setTypeface(fontMuseo);
            mStartExam.setTypeface(fontMuseo, Typeface.BOLD);
            mViewResults.setTypeface(fontMuseo, Typeface.BOLD);
            mDueDateExpired.setTypeface(fontMuseo, Typeface.BOLD);
            mSyllabus.setTypeface(fontMuseo, Typeface.BOLD);
        }
    }
}

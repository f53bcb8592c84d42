/*
 * Shows one card per exam (name, type and date from MonthObjectiveExamsModelClass items) and opens
 * a detail screen when a card is tapped. The constructor stores the list and the exam type id and
 * loads one typeface. getView inflates or recycles a row through ViewHolder and tags the card with
 * the row index. The card's click listener reads that tag to find the exam. The type id given at
 * construction picks the screen: 1 opens IPEDetailActivity, any other value opens
 * ObjectiveDetailActivity.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.IPEDetailActivity;
import com.dalbenia.dis.activity.ObjectiveDetailActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.MonthObjectiveExamsModelClass;

import java.util.ArrayList;

public class ExamsDetailsAdapter extends BaseAdapter {

    ArrayList<MonthObjectiveExamsModelClass> mExamsList = new ArrayList<>();
    /**
     * Index of the row most recently bound by getView; each call overwrites it and reads it right
     * away, so it never carries a value from one bind to the next.
     */
    int pos;
    public LayoutInflater inflater;
    public Context mContext;
    /**
     * Decides which detail activity a tap starts and is also passed on as the "TypeId" extra.
     */
    int typeId;
    Typeface fontMuseo;

    public ExamsDetailsAdapter(Context context, ArrayList<MonthObjectiveExamsModelClass> listExams, int typeExamId) {
        this.mContext = context;
        this.mExamsList = listExams;
        this.typeId = typeExamId;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // API level 16 and above uses the museo_sans asset, older levels use myriadpro; either way
        // the typeface is created once per adapter instead of once per row.
        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
        }
    }

    @Override
    public int getCount() {
        return mExamsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        pos = position;
        ViewHolder holder = null;
        // The click listener is attached only when a row is first inflated, so it cannot capture
        // the position; it relies on the card tag that is refreshed on every bind below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_exam_details, null);
            holder.mExamName = (TextView) convertView.findViewById(R.id.txv_exam_name);
            holder.mExamType = (TextView) convertView.findViewById(R.id.txv_exam_type);
            holder.mExamDate = (TextView) convertView.findViewById(R.id.txv_exam_date);
            holder.mExamName.setTypeface(fontMuseo);
            holder.mExamType.setTypeface(fontMuseo);
            holder.mExamDate.setTypeface(fontMuseo);
            holder.mCV = (CardView) convertView.findViewById(R.id.cv);
            holder.mCV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent detailIntent;
                    // The tag is the Integer set by holder.mCV.setTag(pos), so toString and parse
                    // give the index back; a tap on the third row reads 2 and looks up
                    // mExamsList.get(2).
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    MonthObjectiveExamsModelClass SelectedItem = (MonthObjectiveExamsModelClass) mExamsList.get(position);
                    int ExaminationId = SelectedItem.getExamId();
                    String ExaminationName = SelectedItem.getExamName();
                    String Date = SelectedItem.getExamDate();
                    // For example, typeId 1 opens IPEDetailActivity and typeId 2 opens
                    // ObjectiveDetailActivity.
                    if (typeId == 1) {
                        detailIntent = new Intent(mContext, IPEDetailActivity.class);
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        detailIntent = new Intent(mContext, ObjectiveDetailActivity.class);
                    }
                    // NEW_TASK lets startActivity succeed when mContext is not an Activity
                    // context.
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The extras carry the tapped exam's id, name and date plus the adapter's type
                    // id.
                    detailIntent.putExtra("ExaminationID", ExaminationId);
                    detailIntent.putExtra("ExamName", ExaminationName);
                    detailIntent.putExtra("Date", Date);
                    detailIntent.putExtra("TypeId", typeId);
                    mContext.startActivity(detailIntent);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view can show a different row each time, so the card is re-tagged on every
        // bind; otherwise a tap would open the exam the view first displayed.
        holder.mCV.setTag(pos);
        // All three fields go through Html.fromHtml, so HTML entities and tags in the data are
        // shown as formatted text, not literally.
        holder.mExamName.setText(Html.fromHtml(mExamsList.get(pos).getExamName()));
        holder.mExamType.setText(Html.fromHtml(mExamsList.get(pos).getExamType()));
        holder.mExamDate.setText(Html.fromHtml(mExamsList.get(pos).getExamDate()));
        return convertView;
    }

    /**
     * Caches the row's view lookups so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        TextView mExamName;
        TextView mExamType;
        TextView mExamDate;
        CardView mCV;
    }
}

/*
 * Pages through online exam questions in a ViewPager, one page per question, each showing its
 * subject, a number, the question as an image or HTML, and a grid of numbered radio options. The
 * question list is static: each new adapter replaces it, and getQuestionsList hands it to other
 * code. Checking an option writes that option's number back into the list. Pages are built in
 * instantiateItem and removed in destroyItem, and a rebuilt page re-checks the stored answer.
 */
package com.dalbenia.dis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.OnlineExamQuestionModelClass;
import com.dalbenia.dis.utils.ToggleButtonGroupTableLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnlineExamQuestionsAdapter extends PagerAdapter {

    Context context;
    LayoutInflater mLayoutInflater;
    /**
     * Static, so it is shared by all instances and replaced by each constructor call.
     */
    static ArrayList<OnlineExamQuestionModelClass> questionsList = new ArrayList<>();

    public OnlineExamQuestionsAdapter(Context context, ArrayList<OnlineExamQuestionModelClass> questionslist) {
        this.context = context;
        OnlineExamQuestionsAdapter.questionsList = questionslist;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return questionsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the page view that instantiateItem returns.
        return view == object;
    }

    @SuppressLint({"InflateParams", "SetJavaScriptEnabled"})
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached here; the view is added to the container explicitly at the end.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item_question, container, false);
        ImageView mQuestionImage = itemView.findViewById(R.id.img_question);
        TextView mQuestionNo = itemView.findViewById(R.id.txv_question_no);
        WebView mQuestionWebView = itemView.findViewById(R.id.txv_question);
        TextView mSubject = itemView.findViewById(R.id.txv_subject);
        mQuestionWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mQuestionWebView.setScrollbarFadingEnabled(false);
        mQuestionWebView.setVerticalScrollBarEnabled(true);
        mQuestionWebView.setHorizontalScrollBarEnabled(true);

        ToggleButtonGroupTableLayout tableLayout = itemView.findViewById(R.id.tl_options);

        // Both are hidden first; the branch below makes exactly one visible.
        mQuestionImage.setVisibility(View.GONE);
        mQuestionWebView.setVisibility(View.GONE);

        mSubject.setText(questionsList.get(position).getSubjectName());
        // The number is one-based: position 0 shows "1.".
        mQuestionNo.setText((position + 1) + ".");
        // An image is shown only for a value that is non-null, not the text "null" and non-empty,
        // loaded by Picasso. Otherwise the question text goes to the WebView as HTML.
        if (questionsList.get(position).getQuestionImage() != null) {
            if (!questionsList.get(position).getQuestionImage().equalsIgnoreCase("null")) {
                if (questionsList.get(position).getQuestionImage().length() > 0) {
                    mQuestionImage.setVisibility(View.VISIBLE);
                    Picasso.get().load(questionsList.get(position).getQuestionImage()).into(mQuestionImage);
                } else {
                    mQuestionWebView.loadDataWithBaseURL(null, questionsList.get(position).getQuestionText(), "text/html", "UTF-8", null);
                    mQuestionWebView.setVisibility(View.VISIBLE);
                }
            } else {
                mQuestionWebView.loadDataWithBaseURL(null, questionsList.get(position).getQuestionText(), "text/html", "UTF-8", null);
                mQuestionWebView.setVisibility(View.VISIBLE);
            }
        } else {
            mQuestionWebView.loadDataWithBaseURL(null, questionsList.get(position).getQuestionText(), "text/html", "UTF-8", null);
            mQuestionWebView.setVisibility(View.VISIBLE);
        }

        tableLayout.removeAllViews();
        final int options = questionsList.get(position).getNoOfOptions();
        int opCount = 1, rowCount = 1;
        // Up to four options fit in one row, so rowCount stays 1; zero or negative counts still
        // produce one row with option 1.
        if (options > 4) {
            // four options per row; one more row for any remainder
            rowCount = options / 4;
            rowCount = rowCount + (options % 4 > 0 ? 1 : 0);
        }
        // Example with 6 options: rowCount is 1 + 1 = 2. Row one adds options 1 to 4 and opCount
        // ends at 5. Row two adds 5 and 6, then stops because opCount is no longer below 6.
        for (int i = 0; i < rowCount; i++) {
            TableRow row = new TableRow(context);
            row.addView(getElementRadioButton(opCount, 1.0f, position));
            if (opCount < options) {
                opCount++;
                row.addView(getElementRadioButton(opCount, 1.0f, position));
            }
            if (opCount < options) {
                opCount++;
                row.addView(getElementRadioButton(opCount, 1.0f, position));
            }
            if (opCount < options) {
                opCount++;
                row.addView(getElementRadioButton(opCount, 1.0f, position));
            }
            tableLayout.addView(row);
            // Moves past the last option placed, so the next row starts with the next number.
            opCount++;
        }

        container.addView(itemView);
        return itemView;
    }

    /**
     * Exposes the shared list, including the answers written by the radio buttons.
     */
    public static ArrayList<OnlineExamQuestionModelClass> getQuestionsList() {
        return questionsList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @SuppressLint("InflateParams")
    RadioButton getElementRadioButton(int opNo, float weight, final int questionIndex) {
        // Inflated without a parent; the table-row layout params are set explicitly below.
        final RadioButton btn = (RadioButton) mLayoutInflater.inflate(R.layout.radio_button, null);
        // Zero width with a weight of 1.0 makes the buttons in a row share its width equally.
        TableRow.LayoutParams btnLayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, weight);
        btnLayoutParams.gravity = Gravity.CENTER;
        btn.setLayoutParams(btnLayoutParams);
        btn.setText(String.valueOf(opNo));
        // The tag has the form question index, underscore, option number; "2_3" is option 3 of the
        // third question, and the listener parses it back.
        btn.setTag(questionIndex + "_" + opNo);
        // Re-checks the stored answer when a page is rebuilt.
        if (questionsList.get(questionIndex).getSelectedAnswerNo() == opNo) {
            btn.setChecked(true);
        }
        btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checks are recorded; unchecking a button never clears the stored answer.
                if (isChecked) {
                    String tag = btn.getTag().toString().trim();
                    int qppos = Integer.parseInt(tag.substring(0, tag.indexOf("_")).trim());
                    int opPos = Integer.parseInt(tag.substring(tag.indexOf("_") + 1).trim());
                    questionsList.get(qppos).setSelectedAnswerNo(opPos);

                }
            }
        });

        return btn;
    }
}

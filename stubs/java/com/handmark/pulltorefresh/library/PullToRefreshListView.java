/*
 * Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh)
 * PullToRefreshListView: a real ListView (getRefreshableView) that can be pulled to refresh; see
 * PullToRefreshBase. As in the library, the list carries a refresh indicator as its first header
 * row, so the adapter's items start at list position 1 (onItemClick positions are shifted by one),
 * and a second indicator as its footer for pulls up.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    // Set by createRefreshableView, which runs inside the super constructor; these fields must
    // therefore have no initializers, which would run afterwards and overwrite them.
    private TextView mHeaderIndicator;
    private TextView mFooterIndicator;
    private CharSequence mLastUpdatedLabel;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list applies the layout's padding (see createRefreshableView); keeping it on the
        // wrapper as well would double it.
        setPadding(0, 0, 0, 0);
    }

    /**
     * The list is built from the layout's attributes, so list styling written on the
     * PullToRefreshListView element (divider, selector, scroll bars, padding) applies to it.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        // The wrapper keeps the id from the layout, so findViewById finds the wrapper; and it
        // alone follows the layout's visibility, which the app switches on the wrapper.
        list.setId(android.R.id.list);
        list.setVisibility(View.VISIBLE);
        mHeaderIndicator = newIndicator(context);
        mFooterIndicator = newIndicator(context);
        list.addHeaderView(frame(context, mHeaderIndicator), null, false);
        list.addFooterView(frame(context, mFooterIndicator), null, false);
        return list;
    }

    /** Sets the list's adapter; its items follow the header row. */
    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Sets the list's item click listener; positions count the header row as 0. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    @Override
    void onPullStateChanged(PullState state) {
        switch (state) {
            case PULLING_DOWN:
                show(mHeaderIndicator, "Pull to refresh");
                break;
            case RELEASE_TO_REFRESH_DOWN:
                show(mHeaderIndicator, "Release to refresh");
                break;
            case REFRESHING_DOWN:
                show(mHeaderIndicator, "Refreshing\u2026");
                break;
            case PULLING_UP:
                show(mFooterIndicator, "Pull to load more");
                break;
            case RELEASE_TO_REFRESH_UP:
                show(mFooterIndicator, "Release to load more");
                break;
            case REFRESHING_UP:
                show(mFooterIndicator, "Loading\u2026");
                break;
            default:
                mHeaderIndicator.setVisibility(View.GONE);
                mFooterIndicator.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    void onLastUpdatedLabelChanged(CharSequence label) {
        mLastUpdatedLabel = label;
    }

    private void show(TextView indicator, String text) {
        indicator.setText(mLastUpdatedLabel == null || mLastUpdatedLabel.length() == 0
                ? text : text + "\n" + mLastUpdatedLabel);
        indicator.setVisibility(View.VISIBLE);
    }

    private static TextView newIndicator(Context context) {
        TextView indicator = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(padding, padding, padding, padding);
        indicator.setGravity(Gravity.CENTER);
        indicator.setVisibility(View.GONE);
        return indicator;
    }

    /** Wraps an indicator so that its row keeps existing, with no height, while it is hidden. */
    private static FrameLayout frame(Context context, TextView indicator) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}

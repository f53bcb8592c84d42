/*
 * Builds a horizontal tab bar kept in step with a ViewPager. setViewPager clears the strip,
 * registers an InternalPageChangeListener on the pager, and creates one equally weighted,
 * clickable TextView per adapter page inside the inner TabStrip. As the pager scrolls, the
 * listener passes the page position and fractional offset to TabStrip, which redraws the indicator
 * between the current and next tab. The listener also scrolls the bar so the active tab stays in
 * view. The colorizer can be set before or after the pager, because TabStrip asks it for colours
 * on each draw.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs for a ViewPager, one tab per page titled with the adapter's page title. The
 * tabs share the width of the strip; the current tab is underlined with an indicator that follows
 * the pager while it scrolls. Tapping a tab shows its page. Call
 * {@link #setCustomTabColorizer(TabColorizer)} (optional) and then {@link #setViewPager(ViewPager)}.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Chooses the indicator colour for each tab position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * These sizes are in dip or sp and are converted to pixels against the current display metrics
     * when used.
     */
    private static final int INDICATOR_HEIGHT_DIP = 3;
    private static final int TAB_PADDING_DIP = 16;
    private static final int TAB_TEXT_SIZE_SP = 14;
    private static final int DEFAULT_INDICATOR_COLOR = Color.WHITE;

    private final TabStrip tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the scroll view's width, which lets the
        // weighted tabs share the full width instead of shrinking to their text.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Sets the colours of the selection indicator. */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setTabColorizer(tabColorizer);
    }

    /** Builds one tab per page of the pager's adapter and follows the pager's scrolling. */
    public void setViewPager(ViewPager pager) {
        // Clearing first means calling this again rebuilds the tabs instead of adding a second
        // set; passing null leaves the bar empty.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new InternalPageChangeListener());
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter, no tabs are created. The tab count is read only here, so the tabs do
        // not follow later adapter changes.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = createTabView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is a per-tab copy of the loop index, so each listener opens its own
                    // page.
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab the same share of the strip, whatever the
            // length of its title.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            tabStrip.addView(tab, params);
        }
        // Places the indicator under the pager's current page straight away, before any scroll
        // event arrives.
        tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }

    private TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        textView.setTextColor(Color.WHITE);
        int padding = dip(TAB_PADDING_DIP);
        textView.setPadding(padding, padding, padding, padding);
        TypedValue outValue = new TypedValue();
        // The resolved theme drawable gives the standard touch feedback; if the theme lacks the
        // attribute, the tab has no background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            textView.setBackgroundResource(outValue.resourceId);
        }
        return textView;
    }

    /**
     * The cast truncates toward zero: 16 dip at density 1.5 gives 24 px.
     */
    private int dip(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Out-of-range indexes are ignored, so a page event with no matching tab does nothing.
     */
    private void scrollToTab(int tabIndex, float positionOffset) {
        if (tabIndex < 0 || tabIndex >= tabStrip.getChildCount()) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        // The target moves with the page offset. A tab at left 300 px, 200 px wide and halfway to
        // the next page gives 300 + 100 = 400; subtracting 48 px for 24 dip at density 2 gives
        // 352. The max with 0 below keeps the first tabs from producing a negative scroll.
        int targetScrollX = selectedChild.getLeft() + (int) (positionOffset * selectedChild.getWidth());
        // Keeps a part of the previous tab visible to the left of the current one.
        targetScrollX -= dip(24);
        scrollTo(Math.max(0, targetScrollX), 0);
    }

    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already moves the indicator frame by frame,
            // and acting here would make it jump to the target early. A selection made while the
            // pager is idle is therefore the only one applied at once.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Recorded so that onPageSelected can tell whether a scroll is under way.
            scrollState = state;
        }
    }

    /**
     * The row of tabs; draws the indicator under the selected tab, sliding (and blending its
     * colour) towards the next tab while the pager scrolls.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private TabColorizer tabColorizer;
        private int selectedPosition;
        /**
         * Both fields are set together by onViewPagerPageChanged and read in onDraw: the page at
         * the pager's left edge, and how far (0 to 1) it has moved towards the next page.
         */
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw when it has no background unless this flag is cleared, and
            // the indicator is painted in onDraw.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    INDICATOR_HEIGHT_DIP, getResources().getDisplayMetrics());
        }

        void setTabColorizer(TabColorizer colorizer) {
            tabColorizer = colorizer;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        private int indicatorColor(int position) {
            return tabColorizer != null ? tabColorizer.getIndicatorColor(position) : DEFAULT_INDICATOR_COLOR;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int childCount = getChildCount();
            // A selected position beyond the existing tabs draws no indicator.
            if (childCount == 0 || selectedPosition >= childCount) {
                return;
            }
            View selectedTab = getChildAt(selectedPosition);
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            int color = indicatorColor(selectedPosition);

            // The last tab has no next tab to move towards, so the indicator stays on it whatever
            // the offset.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                int nextColor = indicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Blending is skipped when both tabs share a colour; otherwise an offset of 0
                    // keeps the current colour and 1 gives the next one.
                    color = blendColors(nextColor, color, selectionOffset);
                }
                View nextTab = getChildAt(selectedPosition + 1);
                // Linear interpolation between the two tabs' edges: with offset 0.25, a current
                // tab spanning 0 to 200 and a next tab spanning 200 to 400, the indicator spans 50
                // to 250.
                left = (int) (selectionOffset * nextTab.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTab.getRight() + (1f - selectionOffset) * right);
            }

            indicatorPaint.setColor(color);
            int height = getHeight();
            // The bar fills the bottom indicatorHeight pixels of the strip, inside the tabs' lower
            // padding.
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }

        /** Mixes two colours: ratio 1 gives color1, 0 gives color2. */
        private static int blendColors(int color1, int color2, float ratio) {
            // Alpha is not blended, and Color.rgb returns an opaque colour. For white and black at
            // ratio 0.25, each channel is 255 * 0.25 = 63.75, truncated to 63.
            float inverse = 1f - ratio;
            float r = Color.red(color1) * ratio + Color.red(color2) * inverse;
            float g = Color.green(color1) * ratio + Color.green(color2) * inverse;
            float b = Color.blue(color1) * ratio + Color.blue(color2) * inverse;
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }
}

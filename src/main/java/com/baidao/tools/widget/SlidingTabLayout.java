/*
 * Builds one TextView tab per adapter page when setViewPager is called, so the pager must already
 * have its adapter. As the pager scrolls, onPageScrolled stores the page and fraction, scrolls the
 * strip to centre that point and invalidates. onDraw then paints a 2dp line placed between the
 * current tab and the next. onPageSelected recolours the tabs.
 */
package com.baidao.tools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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
 * A scrollable strip with one tab per page of a ViewPager, titled by the adapter's page titles.
 * Tapping a tab selects its page; an indicator line follows the paging.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Page the indicator starts from, as last reported by onPageScrolled or reset by setViewPager;
     * onDraw reads it together with currentOffset.
     */
    private int currentTab;
    /**
     * Fraction, from 0 up to 1, of the way from currentTab to the next page.
     */
    private float currentOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the full width when the tabs are narrower than the view, so
        // their weights can share the spare space.
        setFillViewport(true);
        // Without this, onDraw is skipped and the indicator line is never painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFFE5342F);
    }

    /**
     * Converts dp to whole pixels, truncating; for example 12dp is 24px at density 2.0 and 18px at
     * density 1.5.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing before adding keeps a repeated setViewPager call from registering this listener
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(dp(12), 0, dp(12), 0);
            // Each tab's listener captures its own index, so tapping tab 3 selects page 3.
            final int position = i;
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            // With weight 1 and fillViewport, tabs that fit share the width equally; otherwise
            // they keep their text width and the strip scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // The indicator restarts at the pager's current page with no partial offset.
        currentTab = viewPager.getCurrentItem();
        currentOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        // Reads the pager's current item, not a passed position, so it also serves the initial
        // styling in setViewPager.
        int selected = viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? 0xFF333333 : 0xFF999999);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            int offset = (int) (positionOffset * tab.getWidth());
            // Centres the interpolated point in the view. Example: tab left 300, width 100, offset
            // 0.5, view width 400 gives scrollTo(300 + 50 - 150) = 200. HorizontalScrollView
            // clamps the value to its scroll range.
            scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Colours switch only when a page is settled as selected, not while dragging between
        // pages.
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        // getChildAt answers null when there are no tabs or the index is past the end, so nothing
        // is drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentOffset > 0) {
            // Moves both edges toward the next tab. Example: left 0, right 100, next tab 100 to
            // 250, offset 0.4 gives left 40 and right 160.
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        // Draws in the same coordinates as the tabs, so the line moves with the scrolled strip.
        canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), indicatorPaint);
    }
}

package com.baidao.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dx168.efsmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches between its content (the children given in the layout) and a progress, an empty or an
 * error view. The error view holds the retry button R.id.tv_refresh.
 */
public class ProgressWidget extends FrameLayout {
    private final List<View> contentViews = new ArrayList<>();
    private final View progressView;
    private final View emptyView;
    private final View errorView;

    public ProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        progressView = inflater.inflate(R.layout.baidao_progress_view, this, false);
        emptyView = inflater.inflate(R.layout.baidao_empty_view, this, false);
        errorView = inflater.inflate(R.layout.baidao_error_view, this, false);
        for (View v : new View[]{progressView, emptyView, errorView}) {
            v.setVisibility(GONE);
            super.addView(v, -1, generateDefaultLayoutParams());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        contentViews.add(child);
        super.addView(child, index, params);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(null);
    }

    /** Shows the given state view, or the content when it is null, and hides the rest. */
    private void show(View state) {
        for (View v : new View[]{progressView, emptyView, errorView}) {
            v.setVisibility(v == state ? VISIBLE : GONE);
        }
        for (View v : contentViews) {
            v.setVisibility(state == null ? VISIBLE : GONE);
        }
    }
}

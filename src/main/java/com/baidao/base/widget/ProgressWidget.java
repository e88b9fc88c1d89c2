package com.baidao.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dx168.efsmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches between its content (the children given in the layout) and a progress, an empty or an
 * error view. The error view holds the retry button R.id.tv_refresh. The three views and the
 * in/out animations can be replaced with the ProgressWidget attributes.
 */
public class ProgressWidget extends FrameLayout {
    private final List<View> contentViews = new ArrayList<>();
    private final View progressView;
    private final View emptyView;
    private final View errorView;
    private final int animationIn;
    private final int animationOut;

    public ProgressWidget(Context context) {
        this(context, null);
    }

    public ProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressWidget);
        LayoutInflater inflater = LayoutInflater.from(context);
        progressView = inflater.inflate(ta.getResourceId(R.styleable.ProgressWidget_progressViewLayout, R.layout.baidao_progress_view), this, false);
        emptyView = inflater.inflate(ta.getResourceId(R.styleable.ProgressWidget_emptyViewLayout, R.layout.baidao_empty_view), this, false);
        errorView = inflater.inflate(ta.getResourceId(R.styleable.ProgressWidget_errorViewLayout, R.layout.baidao_error_view), this, false);
        animationIn = ta.getResourceId(R.styleable.ProgressWidget_animationIn, 0);
        animationOut = ta.getResourceId(R.styleable.ProgressWidget_animationOut, 0);
        ta.recycle();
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
            setShown(v, v == state);
        }
        for (View v : contentViews) {
            setShown(v, state == null);
        }
    }

    private void setShown(View view, boolean shown) {
        int visibility = shown ? VISIBLE : GONE;
        if (view.getVisibility() == visibility) {
            return;
        }
        int anim = shown ? animationIn : animationOut;
        if (anim != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
        }
        view.setVisibility(visibility);
    }
}

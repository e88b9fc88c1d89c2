package com.dx168.efsmobile.information.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds InfoStockFragment's views from the source view. It assigns tvMore and gridView and
 * attaches debouncing click listeners on tv_more and info_add that call onMoreClick and
 * addStockClick inside enter and exit click instrumentation. unbind reverses all of this.
 */
public class InfoStockFragment_ViewBinding implements Unbinder {
    private InfoStockFragment target;

    /**
     * Holds the tv_more view so that unbind can detach its listener.
     */
    private View view2131690383;
    /**
     * Holds the info_add view so that unbind can detach its listener.
     */
    private View view2131690637;

    @UiThread
    public InfoStockFragment_ViewBinding(final InfoStockFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent. The description string is used in that
        // failure message.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onMoreClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        view2131690383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onMoreClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.info_add, "method 'addStockClick'");
        view2131690637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.addStockClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoStockFragment target = this.target;
        // Nulling target first makes a second unbind throw IllegalStateException instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMore = null;
        target.gridView = null;

        // Detaching the listeners stops later clicks from reaching a fragment whose fields are
        // cleared.
        view2131690383.setOnClickListener(null);
        view2131690383 = null;
        view2131690637.setOnClickListener(null);
        view2131690637 = null;
    }
}

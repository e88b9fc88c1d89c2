/*
 * Connects AlikeKlineActivity's views and click handlers. It looks up the search field and WebView
 * in the given root view, assigns them to the activity's fields, and attaches debounced click
 * listeners that forward to onSearchEditFocusChange and onFinish inside instrumentation enter and
 * exit calls. unbind reverses this once, clearing the fields and listeners.
 */
package com.dx168.efsmobile.aiassistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AlikeKlineActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private AlikeKlineActivity target;

    /**
     * Kept so unbind can remove the listener set on this view.
     */
    private View view2131689847;

    private View view2131689845;

    @UiThread
    public AlikeKlineActivity_ViewBinding(AlikeKlineActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlikeKlineActivity_ViewBinding(final AlikeKlineActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, using this description to name what needed
        // it.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'searchEt' and method 'onSearchEditFocusChange'");
        target.searchEt = Utils.castView(view, R.id.et_search, "field 'searchEt'", EditText.class);
        view2131689847 = view;
        // DebouncingOnClickListener suppresses a second click that arrives before the first is
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Enter and exit calls bracket the handler so the instrumentation records it as
                // one click.
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onSearchEditFocusChange(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_kline, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFinish'");
        view2131689845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onFinish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlikeKlineActivity target = this.target;
        // Makes unbind single-use: the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEt = null;
        target.webView = null;

        // Listeners are detached because each captures target, so the views would otherwise keep
        // the activity reachable.
        view2131689847.setOnClickListener(null);
        view2131689847 = null;
        view2131689845.setOnClickListener(null);
        view2131689845 = null;
    }
}

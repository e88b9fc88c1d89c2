/*
 * Binds the main screen's views into MainActivity's fields by resource id and clears them again on
 * unbind, following the Butter Knife Unbinder pattern.
 */
package com.dx168.efsmobile.application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no explicit root, views are searched from the window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout, naming the field in the
        // message; tabLine stays a plain View, while the others are cast to their types.
        target.tabLine = Utils.findRequiredView(source, R.id.tab_line, "field 'tabLine'");
        target.tabContainer = Utils.findRequiredViewAsType(source, R.id.ll_tab_container, "field 'tabContainer'", LinearLayout.class);
        target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.rl_fragment_content, "field 'fragmentContent'", FrameLayout.class);
        target.ivCustomBubble = Utils.findRequiredViewAsType(source, R.id.iv_custom_bubble, "field 'ivCustomBubble'", ImageView.class);
        target.ivSquareBubble = Utils.findRequiredViewAsType(source, R.id.iv_square_bubble, "field 'ivSquareBubble'", ImageView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'bottomLayout'", RelativeLayout.class);
        target.tvTabNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvTabNews'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one clears target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity holds no views after unbind.
        target.tabLine = null;
        target.tabContainer = null;
        target.fragmentContent = null;
        target.ivCustomBubble = null;
        target.ivSquareBubble = null;
        target.bottomLayout = null;
        target.tvTabNews = null;
    }
}

/*
 * Links the activity's annotated view fields to the views in its layout by id, and sends clicks on
 * the root, the image, the video player and the skip text to the activity's onViewClicked or jump.
 * Each of those four views is kept in a field so that unbind can remove its listener; the volume
 * icon and the ad button are only assigned. unbind clears all six fields and four listeners, and a
 * second call throws.
 */
package com.dx168.efsmobile.application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SplashActiveActivity_ViewBinding implements Unbinder {
    private SplashActiveActivity target;

    private View rlRootView;
    private View ivPageView;
    private View tvSkipView;
    private View vpPlayerView;

    @UiThread
    public SplashActiveActivity_ViewBinding(SplashActiveActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActiveActivity_ViewBinding(final SplashActiveActivity target, View source) {
        this.target = target;

        View view;
        // A missing view id throws at bind time, and the message names the field and method that
        // need it.
        view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClicked'");
        target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        rlRootView = view;
        // The debouncing listener drops repeated clicks that arrive close together, and the
        // tracing calls wrap each forwarded click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_page, "field 'ivPage' and method 'onViewClicked'");
        target.ivPage = Utils.castView(view, R.id.iv_page, "field 'ivPage'", ImageView.class);
        ivPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The skip text is the only bound view whose clicks go to jump instead of onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'jump'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.jump();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_player, "field 'vpPlayer' and method 'onViewClicked'");
        target.vpPlayer = Utils.castView(view, R.id.video_player, "field 'vpPlayer'", VideoPlayerView.class);
        vpPlayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These two views get no click listener here; the activity attaches its own listeners in
        // initView and loadAdvertJumpButton.
        target.ivVolumn = Utils.findRequiredViewAsType(source, R.id.iv_volumn, "field 'ivVolumn'", ImageView.class);
        target.ivAdvertJump = Utils.findRequiredViewAsType(source, R.id.iv_advert_jump, "field 'ivAdvertJump'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActiveActivity target = this.target;
        // Clearing target first makes a second unbind fail with this exception rather than
        // touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.ivPage = null;
        target.tvSkip = null;
        target.vpPlayer = null;
        target.ivVolumn = null;
        target.ivAdvertJump = null;

        rlRootView.setOnClickListener(null);
        rlRootView = null;
        ivPageView.setOnClickListener(null);
        ivPageView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
        vpPlayerView.setOnClickListener(null);
        vpPlayerView = null;
    }
}

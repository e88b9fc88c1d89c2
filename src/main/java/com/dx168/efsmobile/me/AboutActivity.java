/*
 * Runs the About screen. It fills in the app name, a version label and a contact email, then
 * routes taps to an update check, in-app web pages, an email chooser or closing the screen. A long
 * press on a hidden view turns on weex debug buttons through a static flag. Lifecycle and input
 * methods are bracketed by NBS tracing calls around super, and click handlers also report to
 * Sensors Data. Views and listeners come from the ButterKnife binding done in onCreate.
 */
package com.dx168.efsmobile.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.baidao.base.base.BaseActivity;
import com.baidao.tools.AppUtil;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.ToastUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.checkUpdate.UpdateManager;
import com.dx168.efsmobile.me.widget.MeItemLayout;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obnoria.weex.util.WeexDebugUtil;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

@NBSInstrumented
public class AboutActivity extends BaseActivity {
    public static final String TAG = AboutActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_about_version)
    TextView mTvAboutVersion;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.rl_complaint)
    MeItemLayout complaintLayout;

    private boolean isStart = false;

    private CountDownTimer countDownTimer;
    private int clickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends only after the views are filled, so the
        // whole setup is timed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, since binding looks up views in the inflated layout; the
        // bound fields stay null until then.
        ButterKnife.bind(this);

        mTvAppName.setText(AppUtil.getAppName(this));
        // append keeps whatever text the layout already put in the label and adds the version
        // after it.
        mTvAboutVersion.append("2.9.6");

        setStatusBarColor(getResources().getColor(R.color.white));
        // The same address from Util.getEmail is shown here and used as the recipient in
        // onComplain.
        complaintLayout.setTvEmailRightText(Util.getEmail(this));
        complaintLayout.setTvEmailRightTextColor(R.color.common_quote_red);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        super.onInitToolBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow_new);
    }

    @OnClick(R.id.rl_update)
    public void onUpdateClicked() {
        ToastUtil.getInstance().showToast("正在检查, 请稍后..");
        // The UpdateManager instance is not stored, so all the work of this tap rests on its
        // constructor.
        new UpdateManager(this, true);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.rl_userService, R.id.iv_title_left_image, R.id.rl_special_function})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking is entered before the switch and exited after it, so every branch, including
        // finish, falls inside the traced span.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent;
        // One handler serves three views, told apart by id; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.rl_userService:
                // Each web page follows the same steps: look up the URL by page type, add the
                // server id, then open it in WebViewActivity.
                intent = WebViewActivity.buildIntent(this, UrlUtil.appendServerId(PageDomain.get(PageDomainType.USER_SERVICE_AGREEMENT)));
                startActivity(intent);
                break;
            case R.id.rl_special_function:
                SensorsAnalyticsData.sensorsCommonClick(this, "my_set_gywm_tsgn");
                // The special-function page is opened with extras asking for no title bar, a
                // forced-hidden back button and a transparent bar.
                intent = WebViewActivity.buildIntent(this, UrlUtil.appendServerId(PageDomain.get(PageDomainType.SPECIAL_FUNCTION)))
                        .putExtra("show_title_bar", false)
                        .putExtra("force_hidden_back", true)
                        .putExtra("set_transparent_bar", true);
                startActivity(intent);
                break;
            case R.id.iv_title_left_image:
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @OnClick(R.id.rl_disclaimer)
    public void onDisclaimerClick() {
        Intent intent = WebViewActivity.buildIntent(this, UrlUtil.appendServerId(PageDomain.get(PageDomainType.DISCLAIMER)));
        startActivity(intent);
    }

    @OnClick(R.id.rl_privacy)
    public void onPrivacyClick() {
        Intent intent = WebViewActivity.buildIntent(this, UrlUtil.appendServerId(PageDomain.get(PageDomainType.PRIVACY)));
        startActivity(intent);
    }

    @OnClick(R.id.rl_complaint)
    public void onComplain() {
        // ACTION_SEND with the address in EXTRA_EMAIL lets the user pick a mail app from a
        // chooser; no subject or body is set.
        Intent data = new Intent(Intent.ACTION_SEND);
        data.setType("plain/text");
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{Util.getEmail(this)});
        startActivity(Intent.createChooser(data, "请选择邮件发送引用"));
    }

    // Hidden long-press switch that turns on the weex debug buttons
    @OnLongClick(R.id.egg)
    public boolean onEggClick() {
        // The flag is static, so it stays on for the rest of the process, not just while this
        // screen is open.
        WeexDebugUtil.isShowDebugBtns = true;
        ToastUtil.getInstance().showToast("已处于 debug 模式");
        // Returning true consumes the long press so it is not also handled as a click.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told before super.onStart, just as onStop tells it before
        // super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

/*
 * Opens a web page in the inherited web view screen and remembers a plate code passed in with the
 * launching intent. buildIntent packs the url, an optional title, optional share data and the
 * plate code as extras, and handleIntent reads the plate code back after the parent has handled
 * the rest. Tapping the right title view opens QuoteDetailFrag for that code and the screen title.
 * The lifecycle overrides wrap the parent calls in NBS tracing hooks, and they open and close an
 * analytics page record while the screen is in the foreground.
 */
package com.dx168.efsmobile.quote.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidao.base.base.NavHelper;
import com.baidao.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.share.ShareData;
import com.dx168.efsmobile.stock.fragment.QuoteDetailFrag;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class CloudPlateWebViewActivity extends WebViewActivity {
    private static final String TAG = CloudPlateWebViewActivity.class.getSimpleName();

    /**
     * Extras key shared by buildIntent, which writes it, and handleIntent, which reads it;
     * changing it on only one side leaves plateCode null.
     */
    private static final String PLATE_CODE = "plate_code";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Null until handleIntent runs, and still null if the intent carried no plate_code extra; the
     * click handler passes it on unchanged.
     */
    private String plateCode;

    /**
     * The generated view binding wraps this handler in a debouncing listener. It passes the market
     * constant AHZSECTOR, the plate code and the inherited title to QuoteDetailFrag as key and
     * value pairs.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                NavHelper.launchFrag(
                        this,
                        QuoteDetailFrag.class.getName(),
                        NavHelper.obtainArg(
                                "",
                                "CONTRACT_MARKET", "AHZSECTOR",
                                "CONTRACT_CODE", plateCode,
                                "CONTRACT_NAME", title
                        )
                );
                break;
        }
    }

    /**
     * Overload with no share data; it behaves the same as passing null for shareData.
     */
    public static Intent buildIntent(Context context, String url, String title, String plateCode) {
        return buildIntent(context, url, title, null, plateCode);
    }

    /**
     * The title and share data are added only when present, so a null or empty title puts no title
     * extra at all. The url and plate code are always put, even when null.
     */
    public static Intent buildIntent(Context context, String url, String title, ShareData shareData, String plateCode) {
        final Intent intent = new Intent(context, CloudPlateWebViewActivity.class);
        intent.putExtra("url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (shareData != null) {
            intent.putExtra("share_data", shareData);
        }
        intent.putExtra(PLATE_CODE, plateCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the parent's setup time falls inside the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // super runs first so the parent's handling of url and title is done before the plate code
        // is read; both buildIntent overloads write the extra read here.
        super.handleIntent(intent);
        plateCode = intent.getStringExtra(PLATE_CODE);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Paired with the page-end call in onPause under the same page name, so each visible
        // stretch gives one start and one end; renaming the page on only one side breaks the
        // pairing.
        SensorsAnalyticsData.sensorsPageScreenStart(this,"dpyt_detail_page");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SensorsAnalyticsData.sensorsPageScreenEnd(this,"dpyt_detail_page");
    }

    @Override
    protected void handleExtraViewListeners() {
        super.handleExtraViewListeners();

        // Any click listener set earlier on this view is replaced, so the back tap is tracked
        // first and then onBackPressed runs.
        findViewById(R.id.iv_title_left_image).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SensorsAnalyticsData.track(CloudPlateWebViewActivity.this, "dpyt_detail_back");
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view_cloud_plate;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}

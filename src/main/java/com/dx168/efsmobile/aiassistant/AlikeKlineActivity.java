/*
 * Shows a similar-candlestick page in a WebView for one security code. The code arrives either in
 * the launching intent or as the result of SearchActivity, which is started when the search field
 * is clicked. Both paths put the name and symbol in the search field and load the page-domain URL
 * with the code as its symbol parameter. The lifecycle overrides wrap the superclass calls with
 * tracing instrumentation hooks.
 */
package com.dx168.efsmobile.aiassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidao.base.base.BaseActivity;
import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

/**
 * 相似k线
 */

@NBSInstrumented
public class AlikeKlineActivity extends BaseActivity {
    public static final String INTENT_TRACK = "intent_track";
    /**
     * Matched in onActivityResult to recognise the search result.
     */
    public static final int REQUEST_CODE = 5567;
    private static final String TAG = "AlikeKlineActivity";
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.wv_kline)
    WebView webView;

    /**
     * Shared by both load paths; the delayed loader reads it when it runs, so the latest
     * assignment is the one loaded.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alike_kline);
        BusProvider.getInstance().register(this);
        // Binding must come before initData, which writes to searchEt and posts on webView; both
        // are null until bound.
        ButterKnife.bind(this);
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        Intent intent = getIntent();
        // Without extras the page stays blank until a search result arrives.
        if (null == intent || null == intent.getExtras()) return;
        try {
            String code = "";
            String name = intent.getExtras().getString("result_name", "");
            code = intent.getExtras().getString("result_code", "");
            // A non-empty code with isVerifyInterupt true returns early, leaving both the search
            // field and the WebView untouched.
            if (!TextUtils.isEmpty(code) && NavigateUtil.isVerifyInterupt(this)) {
                return;
            }

            // Example: code "sh600000" with name "X" shows "X 600000" while the URL keeps
            // symbol=sh600000; substring(2) drops the first two characters whenever sz, hk or sh
            // appears anywhere in the code, and other codes leave the field unchanged but still
            // load.
            if (!TextUtils.isEmpty(code) && (code.contains("sz") || code.contains("hk") || code.contains("sh"))) {
                String symbol = code.substring(2);
                searchEt.setText(name + " " + symbol);
            }
            // An empty code still builds and loads the URL with an empty symbol.
            url = PageDomain.get(PageDomainType.ALIKE_KLINE) + "?symbol=" + code;

            // The load is posted with a 100 ms delay on the WebView's queue instead of running at
            // once.
            webView.postDelayed(() -> {
                Log.d(TAG, ">>>>>>>>  url: " + url);
                webView.loadUrl(url);
            }, 100);
        } catch (Exception e) {
            // Any exception is only printed; the page keeps whatever state it had reached.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    public void onFinish() {
        finish();
    }

    @OnClick(R.id.et_search)
    public void onSearchEditFocusChange(View view) {
        // Started for a result with tag_result set true; the chosen name and code return through
        // onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
        intent.putExtra("tag_result", true);
        startActivityForResult(intent, REQUEST_CODE);
        view.clearFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches and results without extras change nothing.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data && null != data.getExtras()) {
            try {
                String code = "";
                String name = data.getExtras().getString("result_name", "");
                code = data.getExtras().getString("result_code", "");

                String symbol = "";
                if (!TextUtils.isEmpty(code) && (code.contains("sz") || code.contains("hk") || code.contains("sh"))) {
                    symbol = code.substring(2);
                }
                // Unlike initData, the field is always rewritten and no isVerifyInterupt check is
                // made; a code without sz, hk or sh shows the name followed by a trailing space.
                searchEt.setText(name + " " + symbol);

                url = PageDomain.get(PageDomainType.ALIKE_KLINE) + "?symbol=" + code;

                webView.postDelayed(() -> {
                    Log.d(TAG, ">>>>>>>>  url: " + url);
                    webView.loadUrl(url);
                }, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key event with the tracing instrumentation before normal key handling.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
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

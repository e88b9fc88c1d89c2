package com.dx168.efsmobile.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidao.base.base.BaseActivity;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.share.ShareData;
import com.dx168.efsmobile.utils.Util;

/**
 * In-app browser: loads the "url" extra under a title bar. App-scheme links are routed in the
 * app. A "main_intent" extra is started when the page closes.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar)
    View rlTitleBar;
    @BindView(R.id.iv_title_left_image)
    View ivTitleLeftImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;
    protected String title;
    private String url;
    private Intent mainIntent;

    public static Intent buildIntent(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra("url", url);
    }

    public static Intent buildIntent(Context context, String url, String title) {
        return buildIntent(context, url).putExtra("title", title);
    }

    public static Intent buildIntentWithSidReffer(Context context, PageDomainType type, String title, ShareData shareData) {
        String url = PageDomain.get(type) + "?sid=" + Util.getSid(context) + "&reffer=" + Util.getReferer(context);
        Intent intent = buildIntent(context, url, title);
        if (shareData != null) {
            intent.putExtra("share_data", shareData);
        }
        return intent;
    }

    public static String buildAiSearchUrl() {
        return PageDomain.get(PageDomainType.DIAGNOSE_STOCK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        initWebView();
        handleIntent(getIntent());
        handleExtraViewListeners();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (UrlUtil.isSchemeUrl(url)) {
                    NavigateUtil.handleSchemeJump(WebViewActivity.this, url);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
    }

    protected void handleIntent(Intent intent) {
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        mainIntent = intent.getParcelableExtra("main_intent");
        tvTitle.setText(title);
        rlTitleBar.setVisibility(intent.getBooleanExtra("show_title_bar", true) ? View.VISIBLE : View.GONE);
        ivTitleLeftImage.setVisibility(intent.getBooleanExtra("force_hidden_back", false) ? View.GONE : View.VISIBLE);
        if (intent.getBooleanExtra("set_transparent_bar", false)) {
            setStatusBarColor(Color.TRANSPARENT, true);
        }
    }

    protected void handleExtraViewListeners() {
        ivTitleLeftImage.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (mainIntent != null) {
            startActivity(mainIntent);
            mainIntent = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

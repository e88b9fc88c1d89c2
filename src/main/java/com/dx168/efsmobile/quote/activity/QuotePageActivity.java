package com.dx168.efsmobile.quote.activity;

import com.baidao.base.base.BaseActivity;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.WebviewFragment;

/**
 * 行情功能页: 带返回的标题栏, url 不为空时内容为该网页
 */
public class QuotePageActivity extends BaseActivity {

    protected void initPage(String title, String url) {
        setContentView(R.layout.activity_quote_page);
        setTitle(title);
        if (url != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, WebviewFragment.newInstance(url)).commit();
        }
    }
}

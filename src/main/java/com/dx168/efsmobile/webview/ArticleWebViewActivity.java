package com.dx168.efsmobile.webview;

import android.content.Context;
import android.content.Intent;

import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

/**
 * Article page: the article H5 page opened for one article id.
 */
public class ArticleWebViewActivity extends WebViewActivity {

    public static Intent buildIntent(Context context, long articleId, int type) {
        String url = PageDomain.get(PageDomainType.ARTICLE_URL) + "?id=" + articleId + "&type=" + type;
        return buildIntent(context, url).setClass(context, ArticleWebViewActivity.class);
    }
}

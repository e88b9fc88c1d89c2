package com.dx168.efsmobile.quote.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

/**
 * 未来K线; extra "code" 不为空时打开该股票的
 */
public class FuturekActivity extends QuotePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        initPage("未来K线", PageDomain.get(PageDomainType.FUTURE_KLINE) + (TextUtils.isEmpty(code) ? "" : "?code=" + code));
    }
}

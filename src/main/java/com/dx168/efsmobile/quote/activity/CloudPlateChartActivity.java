package com.dx168.efsmobile.quote.activity;

import android.os.Bundle;

import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;
import com.dx168.efsmobile.information.fragment.CloudChartCardFrag;

/**
 * 板块热力图. extra "tab_index" 为板块类型 - 1, "data_type" 为 1 时是资金数据, 否则为涨幅
 */
public class CloudPlateChartActivity extends QuotePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int plateType = getIntent().getIntExtra("tab_index", 0) + 1;
        int dataType = getIntent().getIntExtra(CloudChartCardFrag.DATA_TYPE, 0);
        initPage(dataType == CloudChartCardFrag.DATA_FUND ? "板块资金热力图" : "板块涨幅热力图",
                PageDomain.get(PageDomainType.CLOUD_CHART) + "?PlateType=" + plateType + "&opt=" + dataType);
    }
}

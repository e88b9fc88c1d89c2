/*
 * Hosts one HsNewFragment in fl_quote_container. It is added only when the child fragment manager
 * has none there, so a restored instance is not duplicated. QuoteFragment and StockTabFragment
 * reuse it unchanged.
 */
package com.dx168.efsmobile.quote.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidao.base.base.BaseFragment;
import com.dx168.efsmobile.R;

/**
 * 行情页: 显示沪深市场页 HsNewFragment
 */
public class QuoteNavigatorFrament extends BaseFragment {

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_quote_navigator;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.fl_quote_container) == null) {
            pushFragment(new HsNewFragment(), R.id.fl_quote_container);
        }
    }
}

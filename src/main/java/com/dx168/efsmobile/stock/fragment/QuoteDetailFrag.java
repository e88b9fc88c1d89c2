package com.dx168.efsmobile.stock.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidao.base.base.BaseFragment;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;

import java.util.Collections;

/**
 * Quote page of a stock or plate, given by CONTRACT_MARKET, CONTRACT_CODE and CONTRACT_NAME:
 * name, code, latest price and change from the quote service.
 */
public class QuoteDetailFrag extends BaseFragment {

    @Override
    protected int getFragLayoutId() {
        return R.layout.item_quote_row;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String name = args.getString("CONTRACT_NAME");
        String quoteId = args.getString("CONTRACT_MARKET") + args.getString("CONTRACT_CODE");
        QuoteUtil.bindRow(view, name, quoteId, null, null);
        QuoteUtil.fetchQuotes(Collections.singletonList(quoteId), data -> {
            if (getView() != null) QuoteUtil.bindRow(view, name, quoteId, data.get(quoteId), null);
        });
    }
}

package com.dx168.efsmobile.stock.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidao.base.base.BaseFragment;
import com.dx168.efsmobile.R;

/**
 * Quote page of a stock or plate, given by CONTRACT_MARKET, CONTRACT_CODE and CONTRACT_NAME.
 */
public class QuoteDetailFrag extends BaseFragment {

    @Override
    protected int getFragLayoutId() {
        return R.layout.item_search_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_name)).setText(args.getString("CONTRACT_NAME"));
        ((TextView) view.findViewById(R.id.tv_code)).setText(args.getString("CONTRACT_MARKET") + " " + args.getString("CONTRACT_CODE"));
    }
}

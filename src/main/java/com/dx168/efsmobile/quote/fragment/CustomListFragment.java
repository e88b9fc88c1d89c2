package com.dx168.efsmobile.quote.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidao.base.base.BaseFragment;
import com.baidao.data.customequote.QuoteTag;
import com.baidao.data.quote.Quote;
import com.baidao.data.quote.UpdownInfo;
import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.widgets.excel.ExcelLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 表格形式的自选列表; 横屏时多显示涨跌额一列
 */
public class CustomListFragment extends BaseFragment {
    ExcelLayout exlCustomList;
    LinearLayout emptyLayout;
    ViewGroup rlExlTitle;
    ImageView ivLandToggle;
    ImageView ivPortToggle;
    TextView tvTitle;

    private List<Quote> quotes = new ArrayList<>();
    private Map<String, UpdownInfo.LimitBean> quoteData = new HashMap<>();

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_custom_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.getInstance().register(this);
        boolean land = isLandscape();
        ivLandToggle.setVisibility(land ? View.GONE : View.VISIBLE);
        ivPortToggle.setVisibility(land ? View.VISIBLE : View.GONE);
        rlExlTitle.findViewById(R.id.tv_title_extra).setVisibility(land ? View.VISIBLE : View.GONE);
        onCustomCategoriesChanged(null);
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Subscribe
    public void onCustomCategoriesChanged(Event.CustomCategoriesChangeEvent event) {
        QuoteTag tag = new QuoteTag();
        tag.TagCode = "ALL";
        quotes = QuoteUtil.convertToCustomQuote(getActivity(), tag, false, false);
        List<String> ids = new ArrayList<>();
        for (Quote quote : quotes) ids.add(quote.quoteId);
        QuoteUtil.fetchQuotes(ids, data -> {
            if (getView() == null) return;
            quoteData = data;
            showList();
        });
        showList();
    }

    private void showList() {
        tvTitle.setText("自选股(" + quotes.size() + ")");
        emptyLayout.setVisibility(quotes.isEmpty() ? View.VISIBLE : View.GONE);
        exlCustomList.removeAllViews();
        for (Quote quote : quotes) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_quote_row, exlCustomList, false);
            UpdownInfo.LimitBean data = quoteData.get(quote.quoteId);
            QuoteUtil.bindRow(row, quote.quoteName, quote.quoteId, data,
                    !isLandscape() ? null : data == null ? "--" : String.format(Locale.US, "%+.2f", data.change));
            row.setOnClickListener(v -> QuoteUtil.openQuoteDetail(v.getContext(), quote.quoteId, quote.quoteName));
            exlCustomList.addView(row);
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_land_toggle:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_port_toggle:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tv_add_custom:
                QuoteUtil.searchToAddCustom(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QuoteUtil.onAddCustomResult(getActivity(), requestCode, resultCode, data);
    }
}

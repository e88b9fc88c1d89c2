package com.dx168.efsmobile.quote.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.dx168.efsmobile.quote.widget.AnimatedExpandableListView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

/**
 * 自选列表(一组"全部"), 点表头按最新价或涨跌幅排序: 不排序 -> 降序 -> 升序
 */
public class CustomExpandListFragment extends BaseFragment {
    AutofitTextView mTvNewPrice;
    TextView mTvProfitRange;
    AnimatedExpandableListView listView;
    LinearLayout emptyLayout;
    ImageView addLayout;
    LinearLayout listLayout;
    TextView tvQuoteNameHeader;
    View flMain;

    private List<Quote> quotes;
    private Map<String, UpdownInfo.LimitBean> quoteData = new HashMap<>();
    private final List<Quote> shown = new ArrayList<>();
    private int sortViewId;
    private int sortState;
    private final QuoteAdapter adapter = new QuoteAdapter();

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_custom_expand_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.getInstance().register(this);
        quotes = getArguments().getParcelableArrayList("quote_list");
        listView.setAdapter(adapter);
        listView.setOnChildClickListener((parent, v, group, child, id) -> {
            Quote quote = shown.get(child);
            QuoteUtil.openQuoteDetail(getActivity(), quote.quoteId, quote.quoteName);
            return true;
        });
        refresh();
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onCustomCategoriesChanged(Event.CustomCategoriesChangeEvent event) {
        QuoteTag tag = new QuoteTag();
        tag.TagCode = "ALL";
        quotes = QuoteUtil.convertToCustomQuote(getActivity(), tag, false, false);
        refresh();
    }

    private void refresh() {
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
        emptyLayout.setVisibility(quotes.isEmpty() ? View.VISIBLE : View.GONE);
        listLayout.setVisibility(quotes.isEmpty() ? View.GONE : View.VISIBLE);
        shown.clear();
        shown.addAll(quotes);
        if (sortState != 0) {
            Collections.sort(shown, (a, b) -> {
                UpdownInfo.LimitBean da = quoteData.get(a.quoteId), db = quoteData.get(b.quoteId);
                double va = da == null ? Double.NEGATIVE_INFINITY : sortViewId == R.id.tv_new_price ? da.price : da.applies;
                double vb = db == null ? Double.NEGATIVE_INFINITY : sortViewId == R.id.tv_new_price ? db.price : db.applies;
                return sortState == 1 ? Double.compare(vb, va) : Double.compare(va, vb);
            });
        }
        String arrow = sortState == 1 ? "↓" : sortState == 2 ? "↑" : "";
        mTvNewPrice.setText("最新价" + (sortViewId == R.id.tv_new_price ? arrow : ""));
        mTvProfitRange.setText("涨跌幅" + (sortViewId == R.id.tv_profit_range ? arrow : ""));
        adapter.notifyDataSetChanged();
        listView.expandGroup(0);
    }

    void onClick(View view) {
        sortState = view.getId() == sortViewId ? (sortState + 1) % 3 : 1;
        sortViewId = view.getId();
        showList();
    }

    void onDepositClick(View view) {
        QuoteUtil.searchToAddCustom(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QuoteUtil.onAddCustomResult(getActivity(), requestCode, resultCode, data);
    }

    private class QuoteAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return shown.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return shown;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return shown.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(R.layout.item_quote_group, parent, false);
            view.setText("全部 (" + shown.size() + ")");
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_quote_row, parent, false);
            Quote quote = shown.get(childPosition);
            QuoteUtil.bindRow(view, quote.quoteName, quote.quoteId, quoteData.get(quote.quoteId), null);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}

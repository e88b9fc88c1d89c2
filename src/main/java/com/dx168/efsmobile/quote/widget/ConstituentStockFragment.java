/*
 * Lists a plate's constituent stocks and sorts them on the device. loadData requests the ranking
 * by turnover for the plate_code argument through rankList and copies the rows into stocks.
 * showList sorts that list by sortViewId and asc, relabels both header columns and hands a fresh
 * list to the adapter. Header taps only change sortViewId and asc and re-sort without a new
 * request; first view creation and pull-to-refresh call loadData.
 */
package com.dx168.efsmobile.quote.widget;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidao.base.base.BaseFragment;
import com.baidao.chart.api.QuoteApiFactory;
import com.baidao.data.quote.UpdownInfo;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.pk.adapter.BaseRecyclerViewAdapter;
import com.dx168.efsmobile.pk.adapter.BaseViewHolder;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.quote.enums.RankType;
import com.dx168.efsmobile.trade.holding.view.ProgressWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 板块成分股(参数 "plate_code"), 点表头按涨跌幅或换手率排序: 降序 <-> 升序
 */
public class ConstituentStockFragment extends BaseFragment {
    ConstraintLayout layoutHeader;
    TextView tvProfitHuanshou;
    RecyclerView recyclerView;
    ProgressWidget progressWidget;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The fetched rows; showList sorts this list in place on every call.
     */
    private final List<UpdownInfo.LimitBean> stocks = new ArrayList<>();
    /**
     * Starts on the change column with asc false, so the first load shows the highest applies
     * first.
     */
    private int sortViewId = R.id.tv_profit_range;
    private boolean asc;
    private Disposable disposable;
    private final BaseRecyclerViewAdapter<UpdownInfo.LimitBean> adapter = new BaseRecyclerViewAdapter<UpdownInfo.LimitBean>(R.layout.item_quote_row) {
        @Override
        protected void convert(BaseViewHolder holder, UpdownInfo.LimitBean data) {
            // value is a turnover fraction: 0.0345 prints as "3.45%"; Locale.US keeps a dot as the
            // decimal separator.
            QuoteUtil.bindRow(holder.itemView, data.instName, data.exchCode + data.instCode, data,
                    String.format(Locale.US, "%.2f%%", data.value * 100));
        }
    };

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_constituent_stock;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The detail id is exchCode + instCode, the same key each row was bound with.
        adapter.setOnItemClickListener((a, v, position) -> QuoteUtil.openQuoteDetail(v.getContext(),
                a.getItem(position).exchCode + a.getItem(position).instCode, a.getItem(position).instName));
        smartRefreshLayout.setOnRefreshListener(layout -> loadData());
        // The progress state is shown only before the first load; refreshes rely on the refresh
        // header.
        progressWidget.showProgress();
        loadData();
    }

    private void loadData() {
        // Missing arguments give a null plateCode, which is passed to rankList as it is.
        String plateCode = getArguments() == null ? null : getArguments().getString("plate_code");
        // 按换手率取全部成分股, value 即换手率
        disposable = QuoteApiFactory.getQuoteValueAddedApi().rankList(plateCode, RankType.TURNRATE.name(), false, 500)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    smartRefreshLayout.finishRefresh(true);
                    stocks.clear();
                    // Null datas leaves an empty list, which showList turns into the empty state.
                    if (result.datas != null) stocks.addAll(result.datas);
                    showList();
                }, throwable -> {
                    // On error, stocks is left as it was and the widget switches to its error
                    // state.
                    smartRefreshLayout.finishRefresh(false);
                    progressWidget.showError();
                });
    }

    private void showList() {
        // Sort key: value when the turnover header is selected, otherwise applies; for example,
        // applies 0.05 and -0.02 sort as 0.05, -0.02 when descending.
        Collections.sort(stocks, (a, b) -> {
            double va = sortViewId == R.id.tv_profit_huanshou ? a.value : a.applies;
            double vb = sortViewId == R.id.tv_profit_huanshou ? b.value : b.applies;
            return asc ? Double.compare(va, vb) : Double.compare(vb, va);
        });
        String arrow = asc ? "↑" : "↓";
        tvProfitHuanshou.setText("换手率" + (sortViewId == R.id.tv_profit_huanshou ? arrow : ""));
        TextView range = layoutHeader.findViewById(R.id.tv_profit_range);
        range.setText("涨跌幅" + (sortViewId == R.id.tv_profit_range ? arrow : ""));
        // A new ArrayList is passed each time, so the adapter's list and stocks are separate
        // objects.
        adapter.setDatas(new ArrayList<>(stocks));
        if (stocks.isEmpty()) {
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    void onViewClicked(View view) {
        // asc must be worked out before sortViewId changes, because it compares against the old
        // column. Tapping the same header flips the direction; a different header resets to
        // descending. For example, from range descending, tapping range gives ascending, then
        // tapping huanshou gives huanshou descending.
        asc = view.getId() == sortViewId && !asc;
        sortViewId = view.getId();
        showList();
    }

    @Override
    public void onDestroyView() {
        // Disposing keeps a pending response from reaching views after they are destroyed.
        if (disposable != null) disposable.dispose();
        super.onDestroyView();
    }
}

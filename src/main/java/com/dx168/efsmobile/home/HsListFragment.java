/*
 * Loads and shows one rank list. The arguments fix the sort direction and the rank type; the
 * market starts from the arguments and can later be replaced through onHandle. getInstrumentList
 * asks the quote API for the first 20 rows on an io thread and hands them to the adapter on the
 * main thread, disposing any earlier request so only the latest answer lands. The adapter exists
 * only between onViewCreated and onDestroyView, and loading outside that window does nothing.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidao.base.base.BaseFragment;
import com.baidao.base.base.NavHelper;
import com.baidao.chart.api.QuoteApiFactory;
import com.baidao.data.quote.UpdownInfo;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.listener.QuoteListener;
import com.dx168.efsmobile.pk.adapter.BaseRecyclerViewAdapter;
import com.dx168.efsmobile.pk.adapter.BaseViewHolder;
import com.dx168.efsmobile.quote.enums.RankType;
import com.dx168.efsmobile.stock.fragment.QuoteDetailFrag;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One rank list of a market: the first 20 stocks by the rank type, lowest first when asc (跌幅榜).
 * Columns: the rank value, then the price change (涨跌 lists) or the rate.
 */
public class HsListFragment extends BaseFragment implements QuoteListener {
    private BaseRecyclerViewAdapter<UpdownInfo.LimitBean> adapter;
    private Disposable disposable;
    private String market;

    public static HsListFragment newInstance(boolean asc, String market, RankType rankType) {
        HsListFragment fragment = new HsListFragment();
        Bundle args = new Bundle();
        args.putBoolean("asc", asc);
        args.putString("market", market);
        args.putSerializable("rank_type", rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_hs_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the arguments only while onHandle has not set a market, so a market chosen
        // before the view existed, or before it was recreated, is kept.
        if (market == null) {
            market = getArguments().getString("market");
        }
        // Decides the second column: the price change for UPDOWN lists, the rate for every other
        // type.
        boolean updown = rankType() == RankType.UPDOWN;
        adapter = new BaseRecyclerViewAdapter<UpdownInfo.LimitBean>(R.layout.item_stock_row) {
            @Override
            protected void convert(BaseViewHolder holder, UpdownInfo.LimitBean data) {
                // Volume ratio prints as a plain number, other ranks as a percentage of a fraction
                // (value 0.0534 prints 5.34%); in the second column, change 1.5 prints +1.50 and
                // applies 0.0213 prints +2.13%.
                holder.setText(R.id.tv_name, data.instName).setText(R.id.tv_code, data.instCode)
                        .setText(R.id.tv_value1, rankType() == RankType.VOLUMERATIO ? format("%.2f", data.value) : format("%.2f%%", data.value * 100))
                        .setText(R.id.tv_value2, updown ? format("%+.2f", data.change) : format("%+.2f%%", data.applies * 100));
                TextView value2 = holder.getView(R.id.tv_value2);
                // The colour follows the sign of applies even when the column shows the change; a
                // rate of exactly zero counts as up.
                value2.setTextColor(getResources().getColor(data.applies >= 0 ? R.color.info_up : R.color.info_down));
            }
        };
        // Opens the quote detail screen with the row's exchange code, instrument code and name.
        adapter.setOnItemClickListener((a, v, position) -> {
            UpdownInfo.LimitBean bean = a.getItem(position);
            NavHelper.launchFrag(v.getContext(), QuoteDetailFrag.class.getName(), NavHelper.obtainArg("详情",
                    "CONTRACT_MARKET", bean.exchCode, "CONTRACT_CODE", bean.instCode, "CONTRACT_NAME", bean.instName));
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The first load clears the rows; later reloads through loadData keep the old rows until
        // new ones arrive.
        getInstrumentList(true);
    }

    private RankType rankType() {
        return (RankType) getArguments().getSerializable("rank_type");
    }

    private static String format(String format, double value) {
        // Locale.US fixes the decimal point, so the device locale cannot switch it to a comma.
        return String.format(Locale.US, format, value);
    }

    public void loadData() {
        getInstrumentList(false);
    }

    /**
     * Reloads the list; reset first clears the rows shown, e.g. those of another market.
     */
    public void getInstrumentList(boolean reset) {
        // Before onViewCreated or after onDestroyView there is no adapter, so the call returns
        // without loading.
        if (adapter == null) {
            return;
        }
        if (reset) {
            adapter.setDatas(null);
        }
        // Disposing the previous request stops an older, slower answer from overwriting the rows
        // of a newer one, for example after a market switch.
        if (disposable != null) {
            disposable.dispose();
        }
        // Requests 20 rows for the current market, rank name and direction; errors are ignored,
        // leaving the rows as they were (empty after a reset).
        disposable = QuoteApiFactory.getQuoteValueAddedApi()
                .rankList(market, rankType().name(), getArguments().getBoolean("asc"), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> adapter.setDatas(result.datas), e -> {
                });
    }

    @Override
    public void onHandle(int type, String marketCode) {
        // Stored even when no view exists, so the next load uses the new market.
        market = marketCode;
        // Type 0 reloads at once; any other type clears the rows so none from the previous market
        // stay on screen until a later load.
        if (type == 0) {
            getInstrumentList(true);
        } else if (adapter != null) {
            adapter.setDatas(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later getInstrumentList and onHandle calls do nothing once the view is gone.
        adapter = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}

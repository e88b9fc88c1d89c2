/*
 * Shows a grid of quotes made of three fixed index entries followed by up to three of the user's
 * custom stocks that are not among those indexes. onViewCreated creates the adapter, fills the tag
 * used to read custom stocks, and then builds the list, and a CustomCategoriesChangeEvent from the
 * bus rebuilds it. The fragment registers with the bus in onCreateView and unregisters in
 * onDestroyView. Two click handlers open stock search or the custom and quote screen.
 */
package com.dx168.efsmobile.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidao.base.base.BaseFragment;
import com.baidao.base.utils.ArrayUtils;
import com.baidao.data.customequote.QuoteTag;
import com.baidao.data.quote.Quote;
import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.information.adapter.InfoStockAdapter;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.information.search.SearchTypeEnum;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.quote.activity.CustomAndQuoteActivity;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class InfoStockFragment extends BaseFragment {

    /**
     * These two arrays are parallel: the code at index i pairs with the name at index i.
     * refreshCustomDatas indexes the names by the length of the codes, so both arrays must stay
     * the same length.
     */
    private static final String[] MAIN_PLATES_STOCKCODE = new String[]{"sh000001", "sz399001", "sz399006"};
    private static final String[] MAIN_PLATES_STOCKNAME = new String[]{"上证指数", "深证成指", "创业板指"};

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.gridView)
    GridView gridView;
    InfoStockAdapter infoStockAdapter;
    /**
     * Holds the list shown in the grid. Its first three entries are always the index quotes, and
     * any custom stocks follow them.
     */
    private ArrayList<Quote> mCustomQuotes = new ArrayList<>();
    /**
     * Passed to QuoteUtil.convertToCustomQuote to pick which custom stocks are read. It is filled
     * in initData.
     */
    QuoteTag customCategory = new QuoteTag();
    private boolean isSubscribed = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoStockFragment", container);
        // Registering here lets onCustomCategoriesChanged receive events. The matching unregister
        // is in onDestroyView.
        BusProvider.getInstance().register(this);

        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoStockFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before loadData because refreshCustomDatas calls
        // infoStockAdapter.setContent. initData must also run first, so that customCategory is
        // filled before it is read.
        initView();
        initData();
        loadData();
    }

    private void initData() {
        // Sets the tag to id 0 and code ALL before the first refreshCustomDatas reads it.
        customCategory.TagID = 0L;
        customCategory.TagName = "全部";
        customCategory.TagCode = "ALL";

    }

    private void loadData() {
        refreshCustomDatas(true);
    }

    private void initView() {
        infoStockAdapter = new InfoStockAdapter(getActivity());
        gridView.setAdapter(infoStockAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        unSubscribeQuote();
    }

    /**
     * On the first call the list is empty, so the three index quotes are seeded. On later calls
     * the list holds at least those three, so it is cut back to them, dropping last time's custom
     * stocks before fresh ones are appended. For example, a list of 5 entries (3 indexes and 2
     * customs) keeps only the 3 indexes.
     */
    private void refreshCustomDatas(boolean isRefresh) {
        if (mCustomQuotes.size() >= 3) {
            // Lists.newArrayList copies the sublist into a new list. The later adds then go to
            // that new list and not through a view of the old one.
            mCustomQuotes = Lists.newArrayList(mCustomQuotes.subList(0, 3));
        } else {
            mCustomQuotes.clear();
            for (int i = 0; i < MAIN_PLATES_STOCKCODE.length; i++) {
                Quote quoteInfo = new Quote();
                quoteInfo.quoteId = MAIN_PLATES_STOCKCODE[i];
                quoteInfo.quoteName = MAIN_PLATES_STOCKNAME[i];
                quoteInfo.marketType = "cn";
                quoteInfo.decimalDigits = 2;
                mCustomQuotes.add(quoteInfo);
            }

        }

        // A null result leaves only the three index quotes in the list.
        ArrayList<Quote> customStocks = QuoteUtil.convertToCustomQuote(getActivity(), customCategory, false, false);
        if (customStocks != null) {
            // i walks the custom stocks until three have been accepted. With customs [sh000001, A,
            // B, C, D], sh000001 is skipped, A, B and C are added, and D is never reached, giving
            // six entries in all.
            for (int i = 0, count = 0; i < customStocks.size() && count < 3; i++) {
                Quote quote = customStocks.get(i);
                if (!Arrays.asList(MAIN_PLATES_STOCKCODE).contains(quote.quoteId)) {
                    mCustomQuotes.add(quote);
                    count++;
                }
            }
        }

        infoStockAdapter.setContent(mCustomQuotes);
        // Both callers shown pass true, so prepareJson runs after each rebuild.
        if (isRefresh || isVisible()) {
            prepareJson();
        }
    }

    /**
     * Returns at once on an empty list. Otherwise it collects the id of each quote in display
     * order.
     */
    private void prepareJson() {
        if (ArrayUtils.isEmpty(mCustomQuotes)) {
            return;
        }
        List<String> quoteIds = new ArrayList<>();
        for (Quote quote : mCustomQuotes) {
            quoteIds.add(quote.quoteId);
        }
    }

    private void unSubscribeQuote() {
        if (isSubscribed) {
        }
    }

    private void subscribeQuote() {
        // Returns while the adapter has not been created or the grid field is not bound.
        if (infoStockAdapter == null || gridView == null) {
            return;
        }
        prepareJson();
    }

    @Subscribe
    public void onCustomCategoriesChanged(Event.CustomCategoriesChangeEvent event) {
        if (event == null) {
            return;
        }
        refreshCustomDatas(true);
    }

    @OnClick(R.id.info_add)
    public void addStockClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchActivity.class);
        intent.putExtra("tab_index", SearchTypeEnum.Stock.getIndex());
        startActivity(intent);
    }

    @OnClick(R.id.tv_more)
    public void onMoreClick() {
        startActivity(new Intent(getActivity(), CustomAndQuoteActivity.class));
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoStockFragment");
        super.onResume();

        // Runs on each resume, after super.onResume.
        subscribeQuote();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoStockFragment");
    }


    /**
     * Layout resource id handed back to the base class through this override.
     */
    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_info_stock;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in matching begin and end tracing calls
        // keyed by the class name.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoStockFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoStockFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

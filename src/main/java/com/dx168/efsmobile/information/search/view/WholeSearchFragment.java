/*
 * Runs searches for the keywords and tab that SearchActivity sends over the bus and shows stock
 * and news hits in one list. Keywords come first from the activity's edit text, then from each
 * SearchEvent; a SearchEvent searches again, while a SearchTabChangeEvent only moves the
 * highlighted tab. search picks the sources by tabIndex, zips their replies with stocks before
 * news, and keeps one request live at a time. Taps open a stock through pickStock or an article
 * page.
 */
package com.dx168.efsmobile.information.search.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidao.base.base.BaseFragment;
import com.baidao.data.information.InformationCommonBean;
import com.baidao.data.quote.Quote;
import com.baidao.tools.BusProvider;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.information.search.SearchTypeEnum;
import com.dx168.efsmobile.pk.adapter.BaseRecyclerViewAdapter;
import com.dx168.efsmobile.pk.adapter.BaseViewHolder;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.webview.ArticleWebViewActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Search results for the keywords SearchActivity posts: stocks and news (Multiple), stocks only
 * or news only, by tab. A picked stock goes back to the activity in result mode, otherwise its
 * quote page opens.
 */
public class WholeSearchFragment extends BaseFragment {
    /**
     * One TextView per SearchTypeEnum value, in enum order, so list position equals the type's
     * index.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Holds Quote and InformationCommonBean items only; convert and the click handler cast
     * anything that is not a Quote to InformationCommonBean.
     */
    private BaseRecyclerViewAdapter<Object> adapter;
    private TextView tvEmpty;
    private Disposable disposable;
    /**
     * Index of the selected tab, which decides the sources of the next search.
     */
    private int tabIndex;
    private String keywords;

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_whole_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean needResult = getArguments().getBoolean(SearchActivity.TAG_RESULT);
        LinearLayout llTabs = view.findViewById(R.id.ll_tabs);
        // tabs is a field, so clearing drops the TextViews of an earlier view.
        tabs.clear();
        for (SearchTypeEnum type : SearchTypeEnum.values()) {
            TextView tab = new TextView(activity);
            tab.setText(type.title);
            tab.setGravity(Gravity.CENTER);
            // A tap searches the current keywords again for that tab.
            tab.setOnClickListener(v -> selectTab(type.getIndex(), true));
            // Zero width with weight 1 splits the row evenly among the tabs.
            llTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        tvEmpty = view.findViewById(R.id.tv_empty);
        adapter = new BaseRecyclerViewAdapter<Object>(R.layout.item_search_result) {
            @Override
            protected void convert(BaseViewHolder holder, Object data) {
                if (data instanceof Quote) {
                    holder.setText(R.id.tv_name, ((Quote) data).quoteName).setText(R.id.tv_code, ((Quote) data).quoteId);
                } else {
                    holder.setText(R.id.tv_name, ((InformationCommonBean) data).title).setText(R.id.tv_code, ((InformationCommonBean) data).source);
                }
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            Object item = a.getItem(position);
            if (item instanceof Quote) {
                pickStock(activity, needResult, (Quote) item);
            } else {
                startActivity(ArticleWebViewActivity.buildIntent(activity, ((InformationCommonBean) item).id, 1));
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Shown for the first time by the first keystroke, whose SearchEvent came before this
        // fragment registered, so the text is read from the activity.
        keywords = ((SearchActivity) activity).getEditTextStr().trim();
        selectTab(getArguments().getInt(SearchActivity.TAB_INDEX), true);
        // Bus events reach this fragment only from here until onDestroyView.
        BusProvider.getInstance().register(this);
    }

    /**
     * Result mode posts the stock for SearchActivity to return; otherwise its quote page opens.
     */
    public static void pickStock(Context context, boolean needResult, Quote quote) {
        if (needResult) {
            // The last value is the first two characters of quoteId, which must be at least two
            // long or substring throws.
            BusProvider.getInstance().post(new Event.SearchResultEvent(quote.quoteName, quote.quoteId, quote.quoteId.substring(0, 2)));
        } else {
            QuoteUtil.openQuoteDetail(context, quote.quoteId, quote.quoteName);
        }
    }

    @Subscribe
    public void onSearchEvent(Event.SearchEvent event) {
        // The event's type is used as a tab index, and its keywords replace the old ones.
        keywords = event.keywords;
        selectTab(event.type, true);
    }

    @Subscribe
    public void onSearchTabChangeEvent(Event.SearchTabChangeEvent event) {
        // Only the highlight and tabIndex change; the list keeps its rows until the next search.
        selectTab(event.index, false);
    }

    private void selectTab(int index, boolean search) {
        tabIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        }
        if (search) {
            search();
        }
    }

    private void search() {
        if (disposable != null) {
            disposable.dispose();
        }
        // No request is sent for empty keywords; the list is cleared and the empty message hidden.
        if (TextUtils.isEmpty(keywords)) {
            adapter.setDatas(null);
            tvEmpty.setVisibility(View.GONE);
            return;
        }
        // On the News tab the stock search is replaced, and on the Stock tab the news search, by
        // an empty list so zip still emits once; null data also becomes empty.
        Observable<List<Object>> stocks = tabIndex == SearchTypeEnum.News.getIndex() ? Observable.just(new ArrayList<>())
                : ApiFactory.getSearchApi().searchStock(keywords).map(r -> r.data == null ? new ArrayList<>() : new ArrayList<>(r.data));
        Observable<List<Object>> news = tabIndex == SearchTypeEnum.Stock.getIndex() ? Observable.just(new ArrayList<>())
                : ApiFactory.getSearchApi().searchNews(keywords).map(r -> r.data == null ? new ArrayList<>() : new ArrayList<>(r.data));
        // zip waits for both replies; e.g. 2 stocks and 3 news give 5 rows, stocks first.
        disposable = Observable.zip(stocks, news, (s, n) -> {
            List<Object> all = new ArrayList<>(s);
            all.addAll(n);
            return all;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    adapter.setDatas(list);
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> tvEmpty.setVisibility(View.VISIBLE));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        // Disposed so a reply cannot reach the views of a destroyed layout.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}

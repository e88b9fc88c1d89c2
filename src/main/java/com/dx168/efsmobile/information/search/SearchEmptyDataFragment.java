/*
 * Fetches the hot stocks once when the view is created and lists each by name and code. A tap goes
 * through WholeSearchFragment.pickStock, so in result mode the stock is posted back, otherwise its
 * quote page opens.
 */
package com.dx168.efsmobile.information.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidao.base.base.BaseFragment;
import com.baidao.data.quote.Quote;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.information.search.view.WholeSearchFragment;
import com.dx168.efsmobile.pk.adapter.BaseRecyclerViewAdapter;
import com.dx168.efsmobile.pk.adapter.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shown while the search box is empty: the hot stocks, which can be picked like search results.
 */
public class SearchEmptyDataFragment extends BaseFragment {
    private Disposable disposable;

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_search_empty;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set, as they are read unchecked for the result mode flag.
        boolean needResult = getArguments().getBoolean(SearchActivity.TAG_RESULT);
        BaseRecyclerViewAdapter<Quote> adapter = new BaseRecyclerViewAdapter<Quote>(R.layout.item_search_result) {
            @Override
            protected void convert(BaseViewHolder holder, Quote data) {
                // Each row shows quoteName in tv_name and quoteId in tv_code.
                holder.setText(R.id.tv_name, data.quoteName).setText(R.id.tv_code, data.quoteId);
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> WholeSearchFragment.pickStock(activity, needResult, a.getItem(position)));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        disposable = ApiFactory.getSearchApi().hotStocks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> adapter.setDatas(result.data), e -> {
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated always sets disposable, so it is disposed here unchecked; this keeps a
        // late reply off a destroyed list.
        disposable.dispose();
    }
}

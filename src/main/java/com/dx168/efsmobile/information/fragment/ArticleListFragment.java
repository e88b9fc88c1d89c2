/*
 * Loads one article type, with an optional code, from the info API into an InterestAdapter and
 * drives a SmartRefreshLayout. All settings live in the argument Bundle built by args and read
 * back by limit(), type() and code(). A limit above 0 fetches that many articles once with refresh
 * and load more off; limit 0 pages by PAGE_SIZE, where refresh reloads page 1 and load more asks
 * for the page after the last loaded. Only one request is live at a time, and it is disposed when
 * the view goes.
 */
package com.dx168.efsmobile.information.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidao.base.base.BaseFragment;
import com.baidao.data.information.InformationCommonBean;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.adapter.RecyclerViewDivider;
import com.dx168.efsmobile.information.InfoReloadImpl;
import com.dx168.efsmobile.information.adapter.InterestAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Articles of one type (and optional code) from the information server. With a limit it is a
 * card: a title over the first few articles, without paging; otherwise a paged list with pull
 * to refresh.
 */
public class ArticleListFragment extends BaseFragment implements InfoReloadImpl {
    private static final int PAGE_SIZE = 15;

    private SmartRefreshLayout refreshLayout;
    private InterestAdapter adapter;
    private Disposable disposable;
    /**
     * Last page that loaded; set only on success, so a failed load more retries the same page.
     */
    private int page;

    /**
     * Subclasses call this from their constructors or factories; a null or empty title hides the
     * card title.
     */
    public static Bundle args(String type, String code, int limit, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("code", code);
        bundle.putInt("limit", limit);
        bundle.putString("card_title", title);
        return bundle;
    }

    public static ArticleListFragment newInstance(String type, String code, int limit, String title) {
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args(type, code, limit, title));
        return fragment;
    }

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getArguments().getString("card_title");
        TextView tvTitle = view.findViewById(R.id.tv_card_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.common_divider_line)));
        adapter = new InterestAdapter(activity);
        adapter.setSensorFromKey(type());
        recyclerView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Cards (limit above 0) get no pull to refresh and no load more listener.
        refreshLayout.setEnableRefresh(limit() == 0);
        if (limit() == 0) {
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    load(true);
                }

                @Override
                public void onLoadMore(RefreshLayout layout) {
                    load(false);
                }
            });
        }
        load(true);
    }

    private int limit() {
        return getArguments().getInt("limit");
    }

    protected String type() {
        return getArguments().getString("type");
    }

    protected String code() {
        return getArguments().getString("code");
    }

    /**
     * Does nothing before onViewCreated has made the adapter.
     */
    @Override
    public void reloadHZInfo() {
        if (adapter != null) {
            load(true);
        }
    }

    private void load(boolean firstPage) {
        // E.g. after pages 1 and 2 loaded, load more asks for page 3.
        int p = firstPage ? 1 : page + 1;
        int size = limit() > 0 ? limit() : PAGE_SIZE;
        // Drops the previous request so a late reply cannot overwrite newer data.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = ApiFactory.getInfoApi().articles(type(), code(), p, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null data list counts as empty, which also ends paging.
                    List<InformationCommonBean> list = result.data == null ? new ArrayList<>() : result.data;
                    page = p;
                    if (firstPage) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A short page means the end: with 15 a page, 9 articles marks no more data.
                    refreshLayout.setNoMoreData(list.size() < size);
                }, e -> {
                    // Failure stops the spinners and leaves the list and page as they were.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending reply from touching the adapter and refresh layout of a destroyed view.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}

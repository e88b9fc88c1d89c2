/*
 * Builds the information focus page: a grid of column entries, an activity banner, three embedded
 * cards (today's focus, stock emergency, major events) and a paged "interest" article list inside
 * a pull-to-refresh layout. onViewCreated wires the views and creates InterestPresenter, then
 * loads the banner and, after a short delay, the first article page. The presenter answers through
 * renderArticleDatas, renderSpecialData and showError, which fill the adapter and set the progress
 * widget. Pull-to-refresh and autoReload reload the cards and the banner, and refresh also reloads
 * the list; preLoadTimestamp records the last reload so that autoReload waits five minutes.
 * Lifecycle and visibility callbacks stop the banner and pause the shared video player.
 */
package com.dx168.efsmobile.information.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.baidao.base.base.BaseFragment;
import com.baidao.base.widget.ProgressWidget;
import com.baidao.data.information.InformationCommonBean;
import com.baidao.tools.BusProvider;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.UIHandler;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.adapter.RecyclerViewDivider;
import com.dx168.efsmobile.information.ColumnDetailActivity;
import com.dx168.efsmobile.information.adapter.InterestAdapter;
import com.dx168.efsmobile.information.presenter.InterestPresenter;
import com.dx168.efsmobile.information.view.InterestView;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.dx168.efsmobile.widgets.InScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:资讯-焦点
 */
@NBSInstrumented
@SuppressWarnings("Convert2Lambda")
public class HZFocusFragment extends BaseFragment implements InterestView{

    private static final String KEY_ENTRANCE_TITLE = "key_entrance_title";
    private static final String KEY_ENTRANCE_ICON = "key_entrance_icon";
    /**
     * 5 × 60 × 1000 = 300000 ms, the minimum gap autoReload leaves between reloads.
     */
    private static final long RELOAD_INTERVAL = 5 * 60 * 1000L;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.gv_columns)
    InScrollGridView gvColumns;
    @BindView(R.id.ad_banner)
    ActivityBannerView bannerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @BindView(R.id.rc_instrest)
    RecyclerView rcInstrest;

    //上次加载数据的时间
    private long preLoadTimestamp;

    private TodayFocusRecommendFrag todayFocusCardFrag;
    private StockEmergencyFragment stockEmergencyFragment;
    private MajorEventFragment majorEventFragment;
    private Unbinder unbinder;
    private Subscription bannerSub;
    private InterestPresenter interestPresenter;
    private DataCenter.BannerCallBack bannerCallBack;
    /**
     * Set in onPause when a video was playing, then read and reset in onResume to decide whether
     * playback may continue.
     */
    private boolean playWhenOnResume;

    private InterestAdapter interestAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.HZFocusFragment", container);
        View view = inflater.inflate(R.layout.fragment_hzfocus, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration here is paired with the unregister call in onDestroyView, so each created
        // view registers once.
        BusProvider.getInstance().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.HZFocusFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and the adapter are set up before the presenter is created, so its callbacks find
        // interestAdapter and refreshLayout in place.
        initView();
        initPresenter();

        loadBanner();
        loadInterestList();
        // Setting the timestamp at first load makes autoReload wait a full interval before
        // reloading.
        preLoadTimestamp = System.currentTimeMillis();
    }

    protected void initPresenter() {
        interestPresenter = new InterestPresenter(this);
        interestPresenter.onCreate();
    }

    private void initView(){
        initExtraFragments();
        initColumns();
        initBanner();
        initRefreshLayout();
        initInterest();
        initProgressWidget();
    }

    private void initInterest(){
        interestAdapter = new InterestAdapter(activity);
        interestAdapter.setSensorFromKey("cnxh");
        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        rcInstrest.setLayoutManager(manager);
        rcInstrest.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.color_info_divider) ));

        rcInstrest.setAdapter(interestAdapter);
        rcInstrest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A playing video whose adapter position lies outside the visible range is paused;
                // for example, with items 3 to 7 visible and the video at 9, playback stops.
                int first = manager.findFirstVisibleItemPosition();
                int last = manager.findLastVisibleItemPosition();
                //如果当前播放的条目不在可见区域要停播
                int position = interestAdapter.getVideoPosition();
                // The check uses the manager's global player, not the adapter's video holder, so
                // any playing video is paused.
                if(isVideoPlayerPlaying()) {
                    if(position < first || position > last) {
                        if(VideoPlayerManager.getInstance().getVideoPlayer() != null) {
                            VideoPlayerManager.getInstance().getVideoPlayer().setStartOrPause(false);
                        }
                    }
                }
            }
        });
    }

    private void initProgressWidget() {
        View refreshBtn = progressWidget.findViewById(R.id.tv_refresh);
        // This is the retry button of the error state that showError displays.
        refreshBtn.setOnClickListener(this::onRefreshClick);
    }

    void onRefreshClick(View v) {
        // Shows the spinner, then reloads the first page and the special blocks; the outcome
        // reaches renderArticleDatas or showError.
        progressWidget.showProgress();
        if (interestPresenter != null) {
            interestPresenter.loadArticles(true);
            interestPresenter.loadSpecialDatas();
        }
    }

    private void initBanner(){
        bannerView.setRatio(0.24781342f);
        bannerView.setFromTag("zx_banner_dj");
    }

    private void initColumns() {

        // Each map from buildColumnItems gives its icon to iv_entrance and its title to tv_title,
        // in that order of keys and ids.
        SimpleAdapter adapter = new SimpleAdapter(activity, buildColumnItems(),
                R.layout.item_info_column,
                new String[]{KEY_ENTRANCE_ICON, KEY_ENTRANCE_TITLE},
                new int[]{R.id.iv_entrance, R.id.tv_title});
        gvColumns.setAdapter(adapter);
        gvColumns.setOnItemClickListener(this::onColumnClick);
    }

    void onColumnClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ColumnDetailActivity.class) {{
            // The clicked position indexes ColumnType.values() directly, which matches because
            // buildColumnItems builds the grid from the same array in the same order.
            putExtra("ColumnDetailActivity_type", ColumnDetailActivity.ColumnType.values()[position]);
        }};
        startActivity(intent);
        // Positions 0 to 4 each record their own event; any later position opens the detail screen
        // without tracking.
        switch(position) {
            case 0:
                SensorsAnalyticsData.track(getActivity(), "zx_column_scrd");
                break;
            case 1:
                SensorsAnalyticsData.track(getActivity(), "zx_column_jgqb");
                break;
            case 2:
                SensorsAnalyticsData.track(getActivity(), "zx_column_gsxt");
                break;
            case 3:
                SensorsAnalyticsData.track(getActivity(), "zx_column_sdyb");
                break;
            case 4:
                SensorsAnalyticsData.track(getActivity(), "zx_column_dscl");
                break;
            default:
                break;
        }
    }
    
    private void initExtraFragments(){
        //今日关注
        todayFocusCardFrag = new TodayFocusRecommendFrag();
        // Each card is also kept in a field so that refresh and autoReload can call its
        // reloadHZInfo.
        pushFragment(todayFocusCardFrag, R.id.fl_today_focus);

        //个股紧急消息
        stockEmergencyFragment = new StockEmergencyFragment();
        pushFragment(stockEmergencyFragment, R.id.fl_stock_emergency);

        //大事提醒
        majorEventFragment = MajorEventFragment.newInstance(true);
        pushFragment(majorEventFragment, R.id.fl_major_event);
    }

    private void initRefreshLayout(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (interestPresenter != null) {
                    // false asks for the next page; the footer is closed in renderArticleDatas on
                    // success or in showError on failure.
                    interestPresenter.loadArticles(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (todayFocusCardFrag != null){
                    todayFocusCardFrag.reloadHZInfo();
                }

                if (majorEventFragment != null){
                    majorEventFragment.reloadHZInfo();
                }

                if (stockEmergencyFragment != null){
                    stockEmergencyFragment.reloadHZInfo();
                }
                loadBanner();
                loadInterestList();

                // Closes the header after a fixed 1000 ms delay even if the list is still loading;
                // renderArticleDatas may close it sooner.
                refreshlayout.finishRefresh(1000);
                preLoadTimestamp = System.currentTimeMillis();

            }
        });

    }

    private void loadInterestList() {
        // The first-page load runs 200 ms after being posted on the UI handler, and it also
        // refreshes the special blocks.
        UIHandler.get().postDelayed(() -> {
            if (interestPresenter != null) {
                interestPresenter.loadArticles(true);
                interestPresenter.loadSpecialDatas();
            }
        }, 200);
    }

    private void loadBanner() {
        //加载banner
        if (bannerSub != null) {
            // Cancelling the earlier request keeps an older, slower response from overwriting the
            // banner.
            bannerSub.unsubscribe();
        }
        // The request runs on the io scheduler and its result is delivered on the main thread;
        // errors are swallowed, so the banner keeps its previous state.
        bannerSub = ApiFactory.getSEOInfoApi()
                .getActivityBanners(Server.VARIANT.serverId, "information_home_banner")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringBannerBeanResult -> {
                    // bannerView is cleared once the views are unbound, so a late response is
                    // dropped.
                    if (bannerView == null) {
                        return;
                    }
                    // A null or empty list stops and hides the banner; otherwise the banner gets
                    // the new data, is started and shown.
                    if (stringBannerBeanResult.data == null || stringBannerBeanResult.data.isEmpty()){
                        bannerView.stop();
                        bannerView.setVisibility(View.GONE);
                    }else {
                        bannerView.setData(stringBannerBeanResult.data);
                        bannerView.start(3000);
                        bannerView.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                });
    }

    //距上次加载超过刷新间隔时自动重新加载数据
    public void autoReload() {
        long now = System.currentTimeMillis();
        // For example, a call four minutes after the last reload does nothing and one six minutes
        // after reloads; unlike pull-to-refresh, this path leaves the interest list alone.
        if (now - preLoadTimestamp > RELOAD_INTERVAL) {
            if (todayFocusCardFrag != null){
                todayFocusCardFrag.reloadHZInfo();
            }

            if (majorEventFragment != null){
                majorEventFragment.reloadHZInfo();
            }

            if (stockEmergencyFragment != null){
                stockEmergencyFragment.reloadHZInfo();
            }
            loadBanner();
            preLoadTimestamp = now;
        }
    }

    @Override
    public void showError() {
        // refreshLayout is null after unbinding, and then nothing is updated.
        if (refreshLayout == null) {
            return;
        }
        //加载更多失败，结束加载
        if (refreshLayout.isLoading()) {
            // Only a failed load-more closes the footer, passing false to mark the failure.
            refreshLayout.finishLoadMore(false);
        }
        //初次加载数据为空，需要展示错误
        if (interestAdapter != null && interestAdapter.getItemCount() == 0) {
            progressWidget.showError();
        }
    }

    @Override
    public void renderArticleDatas(boolean isFirstPage, List<InformationCommonBean> list) {
        if (interestAdapter == null) {
            return;
        }
        if (refreshLayout == null) {
            return;
        }
        if (list == null) {
            // A null list counts as empty, so a null first page clears the adapter and shows the
            // empty state.
            list = new ArrayList<>();
        }
        if (isFirstPage) {
            interestAdapter.setData(list);
        } else {
            interestAdapter.addData(list);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        // A page of fewer than 15 items counts as the last one: 15 items leave load-more enabled
        // and 14 disable it. This applies to the first page too.
        refreshLayout.setNoMoreData(list.size() < 15);

        //显示页面状态
        if (isFirstPage) {
            // The empty or content state is chosen only for a first page; appended pages never
            // change it.
            if (interestAdapter.getItemCount() == 0) {
                progressWidget.showEmpty();
            } else {
                progressWidget.showContent();
            }
        }


    }

    @Override
    public void renderSpecialData(InterestAdapter.SpecialType type, Object data) {
        if (interestAdapter == null) {
            return;
        }
        // Null data removes that type's block from the adapter, and any other value adds it.
        if (data == null) {
            interestAdapter.removeBanner(type);
            return;
        }
        interestAdapter.addBanner(type, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        if (bannerCallBack != null){
            DataCenter.getInstance().removeBannerCallback(bannerCallBack);
            bannerCallBack = null;
        }
        if (bannerSub != null) {
            bannerSub.unsubscribe();
        }
        // Relies on initPresenter having run in onViewCreated, since there is no null check here.
        interestPresenter.onDestroy();
        unbinder.unbind();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses the global player when the page stops being visible to the user, for example in a
        // pager.
        if(!isVisibleToUser && isVideoPlayerPlaying()) {
            VideoPlayerManager.getInstance().getVideoPlayer().setStartOrPause(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(hidden && isVideoPlayerPlaying()) {
            VideoPlayerManager.getInstance().getVideoPlayer().setStartOrPause(false);
        }
    }

    private boolean isVideoPlayerNotNull() {
        // Unlike isVideoPlayerPlaying, this checks the adapter's video holder player, which the
        // pause and resume handling below drives.
        return interestAdapter != null && interestAdapter.getVideoBannerHolder() != null && interestAdapter.getVideoBannerHolder().getPlayer() != null;
    }

    private boolean isVideoPlayerPlaying() {
        return VideoPlayerManager.getInstance().getVideoPlayer() != null && VideoPlayerManager.getInstance().getVideoPlayer().isPlaying();
    }
    
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        if (bannerView != null) {
            bannerView.stop();
        }

        // Remembers that a video was playing before the holder's player is paused.
        if (isVideoPlayerPlaying()) {
            playWhenOnResume = true;
        }

        if(isVideoPlayerNotNull()) {
            interestAdapter.getVideoBannerHolder().getPlayer().onPause();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.HZFocusFragment");
        super.onResume();

        if(bannerView != null) {
            bannerView.start(3000);
        }

        if (isVideoPlayerNotNull()) {
            // The holder's player is resumed first, then paused again below unless it was playing
            // when the page paused.
            interestAdapter.getVideoBannerHolder().getPlayer().onResume();
        }

        if(!playWhenOnResume) {
            if (isVideoPlayerNotNull()) {
                interestAdapter.getVideoBannerHolder().getPlayer().setStartOrPause(false);
            }
        }
        // Cleared on every resume, so only the pause just before this resume counts.
        playWhenOnResume = false;
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.HZFocusFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the global video manager when the fragment itself is destroyed, not just its
        // view.
        VideoPlayerManager.getInstance().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The video manager receives the new configuration before the fragment does.
        VideoPlayerManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    private List<Map<String, Object>> buildColumnItems() {
        // Grid order follows ColumnType.values(), which onColumnClick relies on when it maps a
        // position back to a column type.
        return new ArrayList<Map<String, Object>>() {{
            for (ColumnDetailActivity.ColumnType columnType : ColumnDetailActivity.ColumnType.values()) {
                add(new HashMap<String, Object>() {{
                    put(KEY_ENTRANCE_TITLE, columnType.name);
                    put(KEY_ENTRANCE_ICON, columnType.iconRes);
                }});
            }
        }};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.HZFocusFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.HZFocusFragment");
    }
}

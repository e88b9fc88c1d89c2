/*
 * Shows a refreshable, paged list of articles with banner slots, fed by InterestPresenter through
 * the InterestView callbacks renderArticleDatas, renderSpecialData and showError. onViewCreated
 * builds the refresh layout, adapter and presenter and then starts the first load.
 * Pull-to-refresh, the retry button and NeedRefreshHomeEvent reload the first page, and load-more
 * requests the next one. The shared video player is paused when the fragment is hidden, becomes
 * invisible to the user, or its video row scrolls off screen. Bus registration in onCreateView is
 * matched in onDestroyView, which also unbinds views and destroys the presenter.
 */
package com.dx168.efsmobile.information.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.baidao.base.base.BaseFragment;
import com.baidao.base.widget.ProgressWidget;
import com.baidao.data.information.InformationCommonBean;
import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.HomeEvent;
import com.dx168.efsmobile.home.adapter.RecyclerViewDivider;
import com.dx168.efsmobile.information.adapter.InterestAdapter;
import com.dx168.efsmobile.information.presenter.InterestPresenter;
import com.dx168.efsmobile.information.view.InterestView;
import com.dx168.efsmobile.quote.Event;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MiniHzFocusFragment extends BaseFragment implements InterestView {
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private static final long RELOAD_INTERVAL = 5 * 60 * 1000;
    /**
     * Argument key whose boolean value turns pull-to-refresh on or off. When the key is absent the
     * value defaults to true.
     */
    public static final String TAG_REFRESH_ENABLE = "refreshFlag";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.rc_instrest)
    RecyclerView rcInstrest;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.progress_widget)
    ProgressWidget progressWidget;

    private Unbinder unbinder;
    private InterestAdapter interestAdapter;
    private InterestPresenter interestPresenter;
    /**
     * Wall-clock time in ms of the last full reload. It is set after the first load, each
     * pull-to-refresh and each NeedRefreshHomeEvent.
     */
    private long preLoadTimestamp;
    private boolean playWhenOnResume;

    /**
     * Read from the arguments in onCreateView, which runs before onViewCreated, so the value is
     * final by the time initRefreshLayout applies it.
     */
    private boolean enableRefresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.MiniHzFocusFragment", container);
        View view = inflater.inflate(R.layout.fragment_hzfocus_mini, container, false);
        // Binding must happen before onViewCreated touches the views. The Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        BusProvider.getInstance().register(this);
        if (getArguments() != null) {
            enableRefresh = getArguments().getBoolean(TAG_REFRESH_ENABLE, true);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.MiniHzFocusFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.MiniHzFocusFragment");
        super.onResume();
        if (isVideoPlayerNotNull()) {
            interestAdapter.getVideoBannerHolder().getPlayer().onResume();
        }
        // While playWhenOnResume is false, the banner player is paused right after being resumed.
        if (!playWhenOnResume) {
            if (isVideoPlayerNotNull()) {
                interestAdapter.getVideoBannerHolder().getPlayer().setStartOrPause(false);
            }
            playWhenOnResume = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.MiniHzFocusFragment");
    }

    /**
     * Null-safe walk from adapter to banner holder to player. Each link can be missing before the
     * banner has been created.
     */
    private boolean isVideoPlayerNotNull() {
        return interestAdapter != null && interestAdapter.getVideoBannerHolder() != null
                && interestAdapter.getVideoBannerHolder().getPlayer() != null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses the global player from VideoPlayerManager, not the adapter's holder, whenever the
        // page stops being visible to the user while playing.
        if (!isVisibleToUser) {
            if (isVideoPlayerPlaying()) {
                VideoPlayerManager.getInstance().getVideoPlayer().setStartOrPause(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment pauses a playing video. Showing it again does not restart playback.
        if (hidden) {
            if (isVideoPlayerPlaying()) {
                VideoPlayerManager.getInstance().getVideoPlayer().setStartOrPause(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);

        if (unbinder != null) {
            // Releases the ButterKnife bindings. Bound fields are null after this, which the null
            // checks in showError and renderArticleDatas rely on.
            unbinder.unbind();
        }

        if (interestPresenter != null) {
            interestPresenter.onDestroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The presenter must exist before loadInterestList, which does nothing when
        // interestPresenter is null. initView runs first so the adapter and progress widget are
        // ready for its callbacks.
        initPresenter();
        loadInterestList();
        preLoadTimestamp = System.currentTimeMillis();
    }

    private void initView() {
        initRefreshLayout();
        initInterest();
        initProgressWidget();
    }

    private void initInterest() {
        interestAdapter = new InterestAdapter(activity);
        // Child fragment manager so that banner content is nested in this fragment's lifecycle.
        interestAdapter.setFragmentManager(getChildFragmentManager());
        interestAdapter.setSensorFromKey("cnxh");
        interestAdapter.addBanner(InterestAdapter.SpecialType.MAJOR_BANNER, new Object());//首页是banner显示，所以需要加一个自定义数据占位
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rcInstrest.setLayoutManager(manager);
        rcInstrest.addItemDecoration(new RecyclerViewDivider(
                activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.common_divider_line)));
        rcInstrest.setAdapter(interestAdapter);
        rcInstrest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pauses playback once the video row leaves the visible range. For example, with
                // rows 3 to 7 visible, a video at row 2 is paused and one at row 5 keeps playing.
                int first = manager.findFirstVisibleItemPosition();
                int end = manager.findLastVisibleItemPosition();
                int position = interestAdapter.getVideoPosition();

                if (isVideoPlayerPlaying()) {
                    if (position < first || position > end) {
                        if (VideoPlayerManager.getInstance().getVideoPlayer() != null) {
                            VideoPlayerManager.getInstance().getVideoPlayer().setStartOrPause(false);
                        }
                    }
                }
            }
        });
    }

    private boolean isVideoPlayerPlaying() {
        return VideoPlayerManager.getInstance().getVideoPlayer() != null &&
                VideoPlayerManager.getInstance().getVideoPlayer().isPlaying();
    }

    private void initProgressWidget() {
        // The retry button shows progress and reloads both the first page of articles and the
        // banner data.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(view -> {
            progressWidget.showProgress();
            if (interestPresenter != null) {
                interestPresenter.loadArticles(true);
                interestPresenter.loadSpecialDatas();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // false asks for the next page, which renderArticleDatas appends instead of
                // replacing.
                if (interestPresenter != null) {
                    interestPresenter.loadArticles(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadInterestList();
                // Ends the refresh animation after a 1000 ms delay, whether or not the data has
                // arrived. renderArticleDatas may end it sooner.
                refreshLayout.finishRefresh(1000);
                preLoadTimestamp = System.currentTimeMillis();
                // Tells other bus subscribers that this list was refreshed.
                BusProvider.getInstance().post(new Event.MiniHzRefreshEvent());
            }
        });
        refreshLayout.setEnableRefresh(enableRefresh);
    }

    @Subscribe
    public void needRefresh(HomeEvent.NeedRefreshHomeEvent event) {
        loadInterestList();
        refreshLayout.finishRefresh(1000);
        BusProvider.getInstance().post(new Event.MiniHzRefreshEvent());
        preLoadTimestamp = System.currentTimeMillis();
    }

    private void initPresenter() {
        interestPresenter = new InterestPresenter(MiniHzFocusFragment.this);
        // Paired with interestPresenter.onDestroy in onDestroyView.
        interestPresenter.onCreate();
    }

    private void loadInterestList() {
        if (interestPresenter != null) {
            interestPresenter.loadArticles(true);
            interestPresenter.loadSpecialDatas();
        }
    }

    @Override
    public void showError() {
        if (refreshLayout == null) {
            return;
        }
        // Ends an in-progress load-more as failed. The error page is shown only when the adapter
        // has no items.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(false);
        }
        if (interestAdapter != null && interestAdapter.getItemCount() == 0) {
            progressWidget.showError();
        }
    }

    @Override
    public void renderArticleDatas(boolean isRefresh, List<InformationCommonBean> list) {
        if (interestAdapter != null) {
            // Returns once the views have been unbound, so a late presenter callback does nothing.
            if (refreshLayout == null) {
                return;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            if (isRefresh) {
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
            refreshLayout.setNoMoreData(list.size() < 15);
            if (isRefresh) {
                if (interestAdapter.getItemCount() == 0) {
                    progressWidget.showEmpty();
                } else {
                    progressWidget.showContent();
                }
            }
        }
    }

    @Override
    public void renderSpecialData(InterestAdapter.SpecialType type, Object object) {
        if (interestAdapter == null) {
            return;
        }

        if (object == null) {
            interestAdapter.removeBanner(type);
        } else {
            interestAdapter.addBanner(type, object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
                "com.dx168.efsmobile.information.fragment.MiniHzFocusFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.MiniHzFocusFragment");
    }
}

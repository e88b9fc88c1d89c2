/*
 * Builds the home information screen: a collapsing header with an activity banner, avatar, red dot
 * and four nested card fragments, above a list of recommended articles that can include a video
 * banner. onViewCreated binds views, wires listeners and creates the InterestPresenter, then posts
 * a delayed first load. The presenter answers through showError, renderArticleDatas and
 * renderSpecialData, which fill the adapter and switch the progress widget between content, empty
 * and error. Pull-to-refresh, the refresh button and autoReload on resume all reach
 * loadInterestList, and preLoadTimestamp records the last full reload. Lifecycle callbacks pause,
 * resume and release the shared video player, and bus events update the avatar and banner while
 * the view exists.
 */
package com.dx168.efsmobile.information.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.baidao.base.base.BaseFragment;
import com.baidao.base.utils.ViewUtils;
import com.baidao.base.widget.ProgressWidget;
import com.baidao.data.DxActivity;
import com.baidao.data.information.InformationCommonBean;
import com.baidao.tools.BusProvider;
import com.baidao.tools.DensityUtil;
import com.baidao.tools.GlideApp;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.ToastUtil;
import com.baidao.tools.UIHandler;
import com.baidao.tools.UserHelper;
import com.baidao.tools.verify.VerifyInterceptor;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.information.adapter.InterestAdapter;
import com.dx168.efsmobile.information.adapter.InterestHzgpAdapter;
import com.dx168.efsmobile.information.presenter.InterestPresenter;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.information.search.SearchTypeEnum;
import com.dx168.efsmobile.information.view.InterestView;
import com.dx168.efsmobile.me.MeEvent;
import com.dx168.efsmobile.me.MessageActivity;
import com.dx168.efsmobile.notification.RedDotHelper;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.utils.validator.BindPhoneValidator;
import com.dx168.efsmobile.utils.validator.LoginValidator;
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class InfoMainFragment extends BaseFragment implements InterestView {

    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000); autoReload refreshes only when more
     * time than this has passed since preLoadTimestamp.
     */
    private static final long RELOAD_INTERVAL = 5 * 60 * 1000;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_reddot)
    ImageView ivRedDot;
    @BindView(R.id.activity_banner_view)
    ActivityBannerView activityBannerView;
    @BindView(R.id.rl_interest_title)
    RelativeLayout rlInterestTitle;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rc_instrest)
    RecyclerView rcInstrest;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_go_top)
    AppCompatImageView ivGoTop;

    /**
     * Set in initPresenter and released in onDestroyView; its load results come back through the
     * InterestView methods of this fragment.
     */
    private InterestPresenter interestPresenter;
    private Unbinder unbinder;
    /**
     * Spin shown on ivRefresh during a refresh started by the button; renderArticleDatas or
     * showError clears it.
     */
    private RotateAnimation rotateAnim;
    private TodayFocusRecommendFrag todayFocusCardFrag;
    private HotTrackingCardFrag hotTrackingCardFrag;
    private CloudChartCardFrag cloudChartCardFrag;
    private InfoStockFragment infoStockFragment;

    //刚刚回到Home界面加载加载最新数据
    private long preLoadTimestamp;
    /**
     * Holds the article rows plus the special banners, and is also where the video banner holder
     * and its row position are read for play and pause decisions.
     */
    private InterestHzgpAdapter interestAdapter;
    /**
     * Set in onPause when the shared player was playing; onResume keeps the player running only if
     * this is true, then resets it so it covers a single pause and resume cycle.
     */
    private boolean playWhenOnResume;

    /**
     * True from a tap on the refresh text until the next refresh result or error; only then does a
     * successful refresh stop the spin and show the toast.
     */
    private boolean isBtnRefresh;

    /**
     * Inflates and binds the layout and registers for bus events; the matching unregister and
     * unbind happen in onDestroyView, so subscriptions live exactly as long as the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoMainFragment", container);
        View view = inflater.inflate(R.layout.fragment_info_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        BusProvider.getInstance().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoMainFragment");
        return view;
    }

    /**
     * Order matters: initView sets up the adapter and listeners before the presenter exists, and
     * loadInterestList posts its work 200 ms later, so the posted task finds interestPresenter
     * already set. The timestamp starts the five-minute reload window.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initPresenter();
        loadInterestList();
        preLoadTimestamp = System.currentTimeMillis();
    }

    private void initView() {
        // Fixes the banner's height-to-width ratio; 0.521 gives about 521 px of height for a 1000
        // px wide banner.
        activityBannerView.setRatio(0.521f);
        RedDotHelper.getInstance().bindView(ivRedDot);
        initAvatar();
        initExtraFragments();
        initRefreshLayout();
        initInterest();
        initProgressWidget();
        initScrollListener();
    }

    /**
     * Adds the four card fragments into their header containers; the three kept with reloadHZInfo
     * are the ones refreshData reloads, and the stock fragment is not reloaded there.
     */
    private void initExtraFragments() {
        todayFocusCardFrag = new TodayFocusRecommendFrag();
        pushFragment(todayFocusCardFrag, R.id.fl_today_focus);
        infoStockFragment = new InfoStockFragment();
        pushFragment(infoStockFragment, R.id.fl_stock);
        hotTrackingCardFrag = new HotTrackingCardFrag();
        pushFragment(hotTrackingCardFrag, R.id.fl_hot_tracking);
        cloudChartCardFrag = new CloudChartCardFrag();
        pushFragment(cloudChartCardFrag, R.id.fl_cloud_card);
    }

    private void initProgressWidget() {
        // The retry button in the error state shows the spinner and loads the first page and
        // special data at once, without the 200 ms delay that loadInterestList adds.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            progressWidget.showProgress();
            if (interestPresenter != null) {
                interestPresenter.loadArticles(true);
                interestPresenter.loadSpecialDatas();
            }
        });
    }

    private void initScrollListener() {
        // On each header offset change, the go-to-top button shows when any part of the list title
        // or the list itself is on screen, as getLocalVisibleRect reports, and hides otherwise.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            boolean titleGlobalVisibility = rlInterestTitle.getLocalVisibleRect(new Rect());
            boolean listGlobalVisibility = rcInstrest.getLocalVisibleRect(new Rect());
            ViewUtils.setVisibility(ivGoTop, titleGlobalVisibility || listGlobalVisibility ? View.VISIBLE : View.GONE);
        });

        ViewUtils.setOnClickListener(ivGoTop, view -> {
            scrollToTop();
        });
    }

    /**
     * Scrolls by setting the AppBarLayout behavior's offset back to 0, which fully expands the
     * header; nothing happens unless the layout params carry an AppBarLayout.Behavior and the
     * offset is nonzero. Example: an offset of -420 becomes 0 and the button hides at once. The
     * list's own scroll position is left as it is.
     */
    public void scrollToTop() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior abBehavior = (AppBarLayout.Behavior) behavior;
            int topBottomOffset = abBehavior.getTopAndBottomOffset();
            if (topBottomOffset != 0) {
                ViewUtils.setVisibility(ivGoTop, View.GONE);
                abBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    private void initInterest() {
        interestAdapter = new InterestHzgpAdapter(activity);
        interestAdapter.setSensorFromKey("cnxh");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rcInstrest.setLayoutManager(linearLayoutManager);
        rcInstrest.setAdapter(interestAdapter);
        //滚动的时候修改背景色
        rcInstrest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The title uses the page background only while row 0 is fully visible, and the
                // foreground color once the list has moved past it.
                if (rlInterestTitle != null) {
                    rlInterestTitle.setBackgroundColor(getResources().getColor(
                            linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 ? R.color.info_bg_color : R.color.info_foreground_bg_color));
                }

                // 不在屏幕内的视频需要停止播放
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int videoPosition = interestAdapter.getVideoPosition();
                // Pauses the shared player when it is playing and the adapter's video row lies
                // outside the visible range; e.g. with rows 3 to 8 visible and the video at row 1,
                // 1 < 3, so playback pauses.
                if (isVideoPlayerPlaying()
                        && (videoPosition < firstVisibleItem || videoPosition > lastVisibleItem) && VideoPlayerManager.getInstance().getVideoPlayer() != null) {
                    VideoPlayerManager.getInstance().getVideoPlayer().setStartOrPause(false);
                }
            }
        });

        // One full turn about the icon centre every 750 ms at constant speed, repeating until
        // clearAnimation is called.
        rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(750);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setFillAfter(true);
    }

    /**
     * Shows the user's head image with a 1 dp border only when logged in with a non-empty URL;
     * every other case, logout included, falls through to the default icon with no border. Login
     * events call this again.
     */
    private void initAvatar() {
        if (UserHelper.getInstance().isLogin()) {
            String url = UserHelper.getInstance().getHeadImgUrl();
            if (!TextUtils.isEmpty(url)) {
                GlideApp.with(this).load(url).error(R.drawable.ic_home_me).into(ivAvatar);
                ivAvatar.setBorderWidth((int) DensityUtil.dp2px(getResources(), 1));
                return;
            }
        }
        ivAvatar.setBorderWidth(0);
        ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_me));
    }

    /**
     * Load-more asks only for the next page via loadArticles(false); refresh reloads the cards and
     * the list and closes the header after 1000 ms whether or not the data has arrived.
     */
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (interestPresenter != null) {
                    interestPresenter.loadArticles(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    /**
     * Shared by pull-to-refresh and autoReload: reloads the three cards, schedules the list reload
     * and restarts the reload timer.
     */
    private void refreshData() {
        if (todayFocusCardFrag != null) {
            todayFocusCardFrag.reloadHZInfo();
        }
        if (cloudChartCardFrag != null) {
            cloudChartCardFrag.reloadHZInfo();
        }
        if (hotTrackingCardFrag != null) {
            hotTrackingCardFrag.reloadHZInfo();
        }
        loadInterestList();
        preLoadTimestamp = System.currentTimeMillis();

    }

    protected void initPresenter() {
        interestPresenter = new InterestPresenter(this);
        interestPresenter.onCreate();
    }

    /**
     * Posts the first-page article load and the special data load to run 200 ms later on the UI
     * handler; the task checks interestPresenter when it runs, not when it is posted.
     */
    private void loadInterestList() {
        UIHandler.get().postDelayed(() -> {
            if (interestPresenter != null) {
                interestPresenter.loadArticles(true);
                interestPresenter.loadSpecialDatas();
            }
        }, 200);
    }

    /**
     * Ends a pending load-more as failed and stops the refresh spin; the full error state appears
     * only when the adapter is empty, so a failure with rows already shown keeps them on screen.
     */
    @Override
    public void showError() {
        if (refreshLayout == null) {
            return;
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(false);
        }
        isBtnRefresh = false;
        if (ivRefresh != null) {
            ivRefresh.clearAnimation();
        }
        if (interestAdapter != null && interestAdapter.getItemCount() == 0) {
            progressWidget.showError();
        }
    }

    /**
     * isRefresh true replaces the rows with a first page, false appends the next page; the toast
     * and spin stop only for a button refresh.
     */
    @Override
    public void renderArticleDatas(boolean isRefresh, List<InformationCommonBean> datas) {
        if (interestAdapter == null) {
            return;
        }
        if (refreshLayout == null) {
            return;
        }
        if (isRefresh && isBtnRefresh) {
            isBtnRefresh = false;
            //清除动画动画
            ivRefresh.clearAnimation();
            ToastUtil.getInstance().showToast("刷新成功");
        }
        // A null result counts as an empty page, so a refresh clears the list and load-more is
        // switched off below.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (isRefresh) {
            interestAdapter.setData(datas);
        } else {
            interestAdapter.addData(datas);
        }

        // Closes whichever indicator is open, pull-to-refresh or load-more, now that data has
        // arrived.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        // 不足一页说明没有更多数据
        refreshLayout.setNoMoreData(datas.size() < 15);

        // Only a refresh changes the progress state: no rows after it shows the empty view,
        // otherwise the content.
        if (isRefresh) {
            if (interestAdapter.getItemCount() == 0) {
                progressWidget.showEmpty();
                return;
            }
            progressWidget.showContent();
        }
    }

    // 重新加载
    public void autoReload() {
        long now = System.currentTimeMillis();
        if (now - preLoadTimestamp > RELOAD_INTERVAL) {
            refreshData();
        }
    }

    /**
     * A null payload removes the banner of that type; any other value is handed to addBanner for
     * that type.
     */
    @Override
    public void renderSpecialData(InterestAdapter.SpecialType viewType, Object data) {
        if (interestAdapter == null) {
            return;
        }
        if (data == null) {
            interestAdapter.removeBanner(viewType);
            return;
        }
        interestAdapter.addBanner(viewType, data);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoMainFragment");
        super.onStart();
        if (activityBannerView != null) {
            activityBannerView.start();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoMainFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activityBannerView != null) {
            activityBannerView.stop();
        }
    }

    /* activity */
    public void renderDxActivities() {
        List<DxActivity> publishedActivities = Util.getPublishedActivities(activity);
        if (publishedActivities == null || publishedActivities.size() == 0) {
            activityBannerView.setVisibility(View.GONE);
        } else {
            activityBannerView.setVisibility(View.VISIBLE);
            activityBannerView.setData(publishedActivities);
        }
    }

    @Subscribe
    public void onPublishedActivitiesEvent(DxService.PublishedActivitiesEvent event) {
        renderDxActivities();
    }

    /**
     * Redraws the avatar for the new login state, and attaches the red dot on login or detaches it
     * on logout.
     */
    @Subscribe
    public void onLoginChangeEvent(MeEvent.LoginEvent event) {
        initAvatar();
        if (event.isLogin) {
            RedDotHelper.getInstance().bindView(ivRedDot);
        } else {
            RedDotHelper.getInstance().unbindView(ivRedDot);
        }
    }

    /**
     * Search opens the search screen on the Multiple tab; the refresh text marks a button refresh
     * and starts the spin before the delayed reload; the message centre opens only after the
     * phone-binding and login validators pass; an avatar tap only records an analytics event.
     */
    @OnClick({R.id.tv_home_search, R.id.tv_refresh, R.id.iv_avatar, R.id.rl_message_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_search:
                SensorsAnalyticsData.sensorsCommonClick(getActivity(), "home_search");
                Intent intent = new Intent();
                intent.putExtra("tab_index", SearchTypeEnum.Multiple.getIndex());
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_refresh:
                //真正刷新
                isBtnRefresh = true;
                ivRefresh.startAnimation(rotateAnim);
                loadInterestList();
                break;
            case R.id.rl_message_center:
                SensorsAnalyticsData.sensorsCommonClick(getActivity(), "home_notice");
                //未登录的用户点击消息的时候，需要判断登录，登录绑定的逻辑
                VerifyInterceptor.create()
                        .addValidator(BindPhoneValidator.create(activity))
                        .addValidator(LoginValidator.create(activity))
                        .start(() -> {
                            startActivity(new Intent(activity, MessageActivity.class));
                        });
                break;
            case R.id.iv_avatar:
                SensorsAnalyticsData.track(getActivity(), "home_my");
                break;
            default:
                break;
        }
    }

    /**
     * Calls the player's onResume, then pauses it again unless it was playing at the last onPause,
     * and clears playWhenOnResume afterwards. Page-view events are tracked only while the fragment
     * is visible, and the second one also needs a context.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoMainFragment");
        super.onResume();
        autoReload();

        if (isVideoPlayerNotNull()) {
            interestAdapter.getVideoBannerHolder().getPlayer().onResume();
        }

        if (!playWhenOnResume) {
            // 停止播放
            if (isVideoPlayerNotNull()) {
                interestAdapter.getVideoBannerHolder().getPlayer().setStartOrPause(false);
            }
        }
        playWhenOnResume = false;
        if (isVisible()) {
            SensorsAnalyticsData.track(getActivity(), "news_page");
            if (getContext()!=null)
            SensorsAnalyticsData.track(getContext(), "zx_hzkd_page");
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.InfoMainFragment");
    }

    /**
     * Records whether the shared player was playing before pausing the adapter's player, so
     * onResume can decide whether to keep it running.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        if (isVideoPlayerPlaying()) {
            playWhenOnResume = true;
        }
        // 暂停视频播放器
        if (isVideoPlayerNotNull()) {
            interestAdapter.getVideoBannerHolder().getPlayer().onPause();
        }
    }

    /**
     * Releases the shared video player manager when the fragment itself is destroyed, after
     * onDestroyView has already run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        VideoPlayerManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * True only when the adapter has a video banner holder with a player; every direct call on the
     * holder's player checks this first.
     */
    private boolean isVideoPlayerNotNull() {
        return interestAdapter != null && interestAdapter.getVideoBannerHolder() != null && interestAdapter.getVideoBannerHolder().getPlayer() != null;
    }

    /**
     * Reads the player from the shared manager rather than the adapter's holder; false when the
     * manager has none.
     */
    private boolean isVideoPlayerPlaying() {
        return VideoPlayerManager.getInstance().getVideoPlayer() != null && VideoPlayerManager.getInstance().getVideoPlayer().isPlaying();
    }

    /**
     * Undoes onCreateView and initView: detaches the red dot, leaves the bus so events stop
     * reaching views that are about to be cleared, destroys the presenter and nulls the bound
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RedDotHelper.getInstance().unbindView(ivRedDot);
        BusProvider.getInstance().unregister(this);
        interestPresenter.onDestroy();
        unbinder.unbind();
    }

    /**
     * Normal creation, wrapped in tracing start and end calls like the other lifecycle methods
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

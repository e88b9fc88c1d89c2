/*
 * Builds the home screen from bound views. On view creation it registers for bus events, binds the
 * red dot, shows the activity banner when published activities exist, and sets up a two-tab news
 * pager. Pull to refresh posts a refresh request on the bus, and the indicator is stopped in
 * onMiniHzRefreshEvent, so the two events work as a request and a reply. onResume redraws the
 * avatar from the current login state, and one click handler routes each tappable view. The
 * registrations made in onViewCreated are undone in onDestroyView.
 */
package com.dx168.efsmobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidao.base.base.BaseFragment;
import com.baidao.base.utils.ArrayUtils;
import com.baidao.data.DxActivity;
import com.baidao.tools.BusProvider;
import com.baidao.tools.DensityUtil;
import com.baidao.tools.GlideApp;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.UserHelper;
import com.baidao.tools.verify.VerifyInterceptor;
import com.baidao.tools.widget.SlidingTabLayout;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.adapter.FragmentAdapter;
import com.dx168.efsmobile.information.StockEmergencyFragment;
import com.dx168.efsmobile.information.fragment.MiniHzFocusFragment;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.information.search.SearchTypeEnum;
import com.dx168.efsmobile.me.MessageActivity;
import com.dx168.efsmobile.notification.RedDotHelper;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.utils.validator.BindPhoneValidator;
import com.dx168.efsmobile.utils.validator.LoginValidator;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.dx168.efsmobile.widgets.TOneTipDialog;
import com.dx168.efsmobile.widgets.UnlockCodeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

/**
 * Home screen: search, avatar and message centre on top, published activities, the homework tip,
 * the T+1 gold-stock card with its unlock tip, and the recommended and 7x24 news tabs. Pull to
 * refresh reloads the recommended list.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Bound by id from the fragment layout, so these are usable only once binding has run, from
     * onViewCreated on.
     */
    @BindView(R.id.activity_banner_view)
    ActivityBannerView activityBannerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.v_status_gap)
    View statusGapV;
    @BindView(R.id.toolbar)
    Toolbar mHomeTitleContent;
    @BindView(R.id.vp)
    ViewPager bannerViewPager;
    @BindView(R.id.tabs_news)
    SlidingTabLayout newsTabLayout;
    @BindView(R.id.rl_homework)
    RelativeLayout homeworkLayout;
    @BindView(R.id.iv_homework_close)
    ImageView homeworkCloseIv;
    @BindView(R.id.btn_homework)
    Button homeworkBtn;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_homework_tip)
    ImageView homeworkTipIv;
    @BindView(R.id.iv_message_center)
    ImageView msgIv;
    @BindView(R.id.ll_home_search)
    LinearLayout searchLayout;
    @BindView(R.id.tv_hint)
    TextView hintTv;
    @BindView(R.id.iv_reddot)
    ImageView ivRedDot;
    @BindView(R.id.ll_stockChoice)
    LinearLayout stockChoiceLayout;
    @BindView(R.id.vp_news_content)
    ViewPager newsContentVp;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_tone_null)
    ImageView tOneNullIv;
    @BindView(R.id.ll_viewPagerContainer)
    LinearLayout viewPagerContainer;
    @BindView(R.id.btn_unlockGoldStock)
    Button unlockBtn;
    @BindView(R.id.ll_unlockTipLayout)
    LinearLayout unlockTipLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ll_space)
    LinearLayout spaceLayout;
    @BindView(R.id.tone_space)
    View space;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView; without it the refresh reply in
        // onMiniHzRefreshEvent would never arrive.
        BusProvider.getInstance().register(this);
        // Paired with unbindView in onDestroyView, so the helper does not keep the view of a
        // destroyed layout.
        RedDotHelper.getInstance().bindView(ivRedDot);
        List<DxActivity> activities = Util.getPublishedActivities(activity);
        // When ArrayUtils reports the list empty, the banner is hidden and setData is skipped.
        activityBannerView.setVisibility(ArrayUtils.isEmpty(activities) ? View.GONE : View.VISIBLE);
        if (!ArrayUtils.isEmpty(activities)) {
            activityBannerView.setData(activities);
        }
        // The page refreshes itself, so the recommended list's own pull-to-refresh is off.
        MiniHzFocusFragment recommend = new MiniHzFocusFragment();
        Bundle args = new Bundle();
        args.putBoolean(MiniHzFocusFragment.TAG_REFRESH_ENABLE, false);
        recommend.setArguments(args);
        // Titles pair with fragments by index: the recommended list comes first, then the
        // urgent-news list built with -1, which StockEmergencyFragment turns into no stock filter.
        newsContentVp.setAdapter(new FragmentAdapter<>(getChildFragmentManager(),
                Arrays.asList(recommend, StockEmergencyFragment.newInstance(-1)), Arrays.asList("\u63a8\u8350", "7x24")));
        newsTabLayout.setViewPager(newsContentVp);
        // Pulling reloads nothing here; it only posts a request event, and the indicator keeps
        // spinning until onMiniHzRefreshEvent calls finishRefresh.
        swipeRefreshLayout.setOnRefreshListener(layout -> BusProvider.getInstance().post(new HomeEvent.NeedRefreshHomeEvent()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login, logout or avatar change made on another screen shows
        // on return.
        String url = UserHelper.getInstance().getHeadImgUrl();
        // The remote image is used only for a logged-in user with a non-empty url; a failed load
        // falls back to the default icon, and the 1 dp border is drawn only around the remote
        // image.
        if (UserHelper.getInstance().isLogin() && !TextUtils.isEmpty(url)) {
            GlideApp.with(this).load(url).error(R.drawable.ic_home_me).into(ivAvatar);
            ivAvatar.setBorderWidth((int) DensityUtil.dp2px(getResources(), 1));
        } else {
            // Reset because the same view may still have the 1 dp border from an earlier resume.
            ivAvatar.setBorderWidth(0);
            ivAvatar.setImageResource(R.drawable.ic_home_me);
        }
    }

    @Subscribe
    public void onMiniHzRefreshEvent(Event.MiniHzRefreshEvent event) {
        // Ends the pull-to-refresh animation started through the listener set in onViewCreated.
        swipeRefreshLayout.finishRefresh();
    }

    /**
     * Every listed id must exist in the layout; rl_message_center and tv_tipMore are not kept as
     * fields and are reached only through this handler.
     */
    @OnClick({R.id.iv_homework_close, R.id.btn_homework, R.id.iv_avatar, R.id.ll_home_search,
            R.id.btn_unlockGoldStock, R.id.rl_message_center, R.id.tv_tipMore})
    public void onBusinessClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_homework_close:
                // Only the view is hidden and no state is stored, so a rebuilt view uses the
                // layout's own visibility.
                homeworkLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_homework:
                startActivity(WebViewActivity.buildIntent(activity, PageDomain.get(PageDomainType.HOME_TZKT)));
                break;
            case R.id.iv_avatar:
                // Tapping the avatar records an analytics event and opens nothing here.
                SensorsAnalyticsData.track(activity, "home_my");
                break;
            case R.id.ll_home_search:
                SensorsAnalyticsData.sensorsCommonClick(activity, "home_search");
                // Opens search on the multiple-results tab by passing that tab's index as an
                // extra.
                startActivity(new Intent(activity, SearchActivity.class).putExtra("tab_index", SearchTypeEnum.Multiple.getIndex()));
                break;
            case R.id.btn_unlockGoldStock:
                new UnlockCodeDialog(activity).show();
                break;
            case R.id.rl_message_center:
                SensorsAnalyticsData.sensorsCommonClick(activity, "home_notice");
                // The message screen is opened from the callback given to start, not directly, so
                // opening it goes through the phone-binding and login validators added to the
                // chain.
                VerifyInterceptor.create()
                        .addValidator(BindPhoneValidator.create(activity))
                        .addValidator(LoginValidator.create(activity))
                        .start(() -> startActivity(new Intent(activity, MessageActivity.class)));
                break;
            case R.id.tv_tipMore:
                new TOneTipDialog(activity).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Undone before the base class tears the view down, while ivRedDot is still the bound
        // view.
        RedDotHelper.getInstance().unbindView(ivRedDot);
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }
}

/*
 * Builds the A-share market overview screen and keeps it in sync with several independent data
 * sources. onViewCreated wires every view, starts the up/down breadth request and the
 * permission-then-banner chain, and attaches the child fragment that reports through the event
 * bus. Pull-to-refresh repeats the same requests, and getUpdownInfo is the call that ends the
 * refresh spinner. The market picker popup and the six ranking tabs share selectIndex and the list
 * of HsListFragment pages. Banner state flows back through the advert-process callbacks into
 * marketBannerData, which the click and image-loading code then read.
 */
package com.dx168.efsmobile.quote.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidao.base.base.BaseFragment;
import com.baidao.base.base.NavHelper;
import com.baidao.base.utils.ArrayUtils;
import com.baidao.base.utils.CustomTypefaceSpan;
import com.baidao.base.utils.DataHelper;
import com.baidao.base.utils.FontCustomUtil;
import com.baidao.base.utils.SysUtils;
import com.baidao.base.utils.ViewUtils;
import com.baidao.chart.api.QuoteApiFactory;
import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.data.banner.AdBanner;
import com.baidao.data.quote.UpdownInfo;
import com.baidao.tools.BusProvider;
import com.baidao.tools.GlideApp;
import com.baidao.tools.JsonObjBuilder;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.verify.VerifyInterceptor;
import com.baidao.tools.widget.SlidingTabLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.advert.AdvertInfo;
import com.dx168.efsmobile.advert.BaseAdvertProcess;
import com.dx168.efsmobile.advert.FunctionAdvertProcess;
import com.dx168.efsmobile.advert.PureAdvertProcess;
import com.dx168.efsmobile.chart.MiniMakeMoneyEffectChart;
import com.dx168.efsmobile.chart.MiniUpAndDownTrackChart;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.home.CapitalFlowsActivity;
import com.dx168.efsmobile.home.HsListFragment;
import com.dx168.efsmobile.home.IntervalUpdownActivity;
import com.dx168.efsmobile.home.MarketAllActivity;
import com.dx168.efsmobile.home.StockStrongWeakActivity;
import com.dx168.efsmobile.home.adapter.FragmentAdapter;
import com.dx168.efsmobile.home.listener.PageChangeListener;
import com.dx168.efsmobile.home.listener.QuoteListener;
import com.dx168.efsmobile.home.widget.roundedimageview.RoundedImageView;
import com.dx168.efsmobile.me.MeEvent;
import com.dx168.efsmobile.pk.adapter.BaseRecyclerViewAdapter;
import com.dx168.efsmobile.pk.adapter.BaseViewHolder;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.quote.activity.CloudPlateChartActivity;
import com.dx168.efsmobile.quote.activity.DragonTigerActivity;
import com.dx168.efsmobile.quote.entity.RankTypeBean;
import com.dx168.efsmobile.quote.enums.RankType;
import com.dx168.efsmobile.quote.morphology.MorphologyActivity;
import com.dx168.efsmobile.quote.widget.BrotherSayFragment;
import com.dx168.efsmobile.stock.fragment.QuoteDetailFrag;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.DefaultDrawableCreator;
import com.dx168.efsmobile.utils.validator.BindPhoneValidator;
import com.dx168.efsmobile.utils.validator.LoginValidator;
import com.dx168.efsmobile.warning.WarningSettingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the callback target for both advert processes: adBannerDataLoaded and
 * changeAdvertVisibility serve the market banner, and doFunctionJump serves the function advert
 * started from the menu.
 */
public class HsNewFragment extends BaseFragment implements FunctionAdvertProcess.FunctionAdCallbackListener, BaseAdvertProcess.AdBaseCallbackListener {

    private TextView tvLimitupProfitLossValue;

    private TextView tvLimitupContractName;

    private MiniUpAndDownTrackChart miniUpAndDownTrackChart;

    private MiniMakeMoneyEffectChart miniMakeMoneyEffectChart;

    private ConstraintLayout constraint;

    /**
     * Cloned from the root ConstraintLayout once in onViewCreated; getUpdownInfo edits its
     * guideline and width percentages and re-applies it on every response.
     */
    private ConstraintSet set;

    /**
     * Position of the chosen market in RankTypeBean.getAllRankType(); the popup uses it to
     * highlight a row and the "more" button uses it to pick the market passed to
     * MarketAllActivity.
     */
    private int selectIndex = 0;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tvName1;
    private TextView tvName2;

    private SmartRefreshLayout refreshLayout;
    private TextView tvLeft;
    private TextView tvRight;

    /**
     * Set from each breadth response and may be null; the latest-limit-up row click uses it to
     * choose between the detail page and StockStrongWeakActivity.
     */
    private UpdownInfo.LimitBean latestLimitUp = null;
    /**
     * Holds the first banner from the last adBannerDataLoaded call, or null when that list was
     * empty, and is passed back into every later handleMarketBanner call.
     */
    private AdBanner marketBannerData;
    private DataCenter.BannerCallBack bannerCallback;
    private TextView getOnly;
    private LinearLayout ll_time;
    private TextView hh;
    private TextView mm;
    private TextView ss;
    private CountDownTimer timer;
    RoundedImageView adBanner;
    FrameLayout adBannerLayout;

    private BrotherSayFragment brotherSayFragment;
    private LinearLayout brotherSayLayout;
    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_hs_new;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with the unregister in onDestroyView, so the two @Subscribe
        // handlers only receive events while this view exists.
        BusProvider.getInstance().register(this);

        Context context = view.getContext();
        constraint = view.findViewById(R.id.constraint);
        tvLimitupContractName = view.findViewById(R.id.tv_limitup_contract_name);
        tvLimitupProfitLossValue = view.findViewById(R.id.tv_limitup_profit_loss_value);
        miniUpAndDownTrackChart = view.findViewById(R.id.miniUpAndDownTrackChart);
        miniMakeMoneyEffectChart = view.findViewById(R.id.miniMakeMoneyEffectChart);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        // The set must hold a copy of the layout's current constraints before getUpdownInfo
        // changes percentages, because applyTo replaces the layout's constraints with everything
        // in the set.
        set = new ConstraintSet();
        set.clone(constraint);
        initMenu(view);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        // The six pages are kept in tab order and must line up index for index with the titles,
        // column headers and analytics keys in initRankPager; the second page is the only one
        // created with true, and it sits under the falling-list title.
        List<HsListFragment> list = new ArrayList<>();
        list.add(HsListFragment.newInstance(false, "STOCK.SHSZ", RankType.UPDOWN));
        list.add(HsListFragment.newInstance(true, "STOCK.SHSZ", RankType.UPDOWN));
        list.add(HsListFragment.newInstance(false, "STOCK.SHSZ", RankType.TURNRATE));
        list.add(HsListFragment.newInstance(false, "STOCK.SHSZ", RankType.UPDOWNSPEED));
        list.add(HsListFragment.newInstance(false, "STOCK.SHSZ", RankType.AMPLITUDE));
        list.add(HsListFragment.newInstance(false, "STOCK.SHSZ", RankType.VOLUMERATIO));
        initRankPager(view, list);
        TextView tvSelect = view.findViewById(R.id.tv_select);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // The lambda parameter shadows the field of the same name. A refresh reloads breadth data,
        // permissions (which re-run the banner), the visible ranking page, both mini charts and
        // the child fragment, but the spinner is closed only by getUpdownInfo's success or error
        // handler.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getUpdownInfo();
            updateUserPermission();
            // Only the page currently shown in the ViewPager is forced to reload; the other pages
            // are left as they are.
            HsListFragment fragment = list.get(viewPager.getCurrentItem());
            fragment.getInstrumentList(true);
            if (miniUpAndDownTrackChart != null) {
                miniUpAndDownTrackChart.queryData();
            }
            if (miniMakeMoneyEffectChart != null) {
                miniMakeMoneyEffectChart.queryData();
            }
            if (brotherSayFragment != null) {
                brotherSayFragment.requestData();
            }
        });
        ViewUtils.setOnClickListener(view.findViewById(R.id.ll_latest_limitup), v -> {
            SensorsAnalyticsData.sensorsCommonClick(getContext(), "mket_marketview_zxzt");

            // With no latest limit-up stock from the last response, the row falls back to the
            // strong/weak overview instead of a stock detail page.
            if (latestLimitUp == null) {
                startActivity(new Intent(context, StockStrongWeakActivity.class));
            } else {
                NavHelper.launchFrag(v.getContext(), QuoteDetailFrag.class.getName()
                        , NavHelper.obtainArg("详情",
                                "CONTRACT_MARKET", latestLimitUp.exchCode,
                                "CONTRACT_CODE", latestLimitUp.instCode,
                                "CONTRACT_NAME", latestLimitUp.instName
                        ));
            }
        });
        // One listener serves three views, told apart by view id; any other id falls through and
        // does nothing.
        View.OnClickListener onClickListener = v -> {
                    switch (v.getId()) {
                        case R.id.tv_select: {
                            View parent = (View) v.getParent();
                            showPopup(parent, tvSelect, list);
                            return;
                        }
                        case R.id.ll_updown: {
                            SensorsAnalyticsData.sensorsCommonClick(v.getContext(), "mket_marketview");
                            startActivity(new Intent(context, StockStrongWeakActivity.class));
                            return;
                        }
                        case R.id.image1: {
                            PagerAdapter adapter = viewPager.getAdapter();
                            if (adapter != null) {
                                SensorsAnalyticsData.track(context, "mket_marketmore",
                                        new JsonObjBuilder()
                                                .withParam("market", tvSelect.getText().toString())
                                                .withParam("leaderboard", adapter.getPageTitle(viewPager.getCurrentItem()))
                                                .build());
                            }
                            // The market comes from selectIndex and the starting tab from the
                            // pager's current item, so the full list opens on the same market and
                            // ranking the user is viewing.
                            MarketAllActivity.startMarketAll(v.getContext(), RankTypeBean.getAllRankType().get(selectIndex), viewPager.getCurrentItem());
                            return;
                        }
                    }
                };
        view.findViewById(R.id.ll_updown).setOnClickListener(onClickListener);
        view.findViewById(R.id.image1).setOnClickListener(onClickListener);
        tvSelect.setOnClickListener(onClickListener);
        getUpdownInfo();
        adBanner = view.findViewById(R.id.ad_banner);
        adBannerLayout = view.findViewById(R.id.layout_ad_banner);
        setBannerClickListener();
        hh = view.findViewById(R.id.hh_tv);
        mm = view.findViewById(R.id.mm_tv);
        ss = view.findViewById(R.id.ss_tv);
        getOnly = view.findViewById(R.id.get_only);
        ll_time = view.findViewById(R.id.ll_time);
        updateUserPermission();
        // Looking the child up by container id first reuses the instance the FragmentManager
        // restored after recreation, so no second copy is created; a new one is built with this
        // class's simple name as its tag.
        brotherSayFragment = (BrotherSayFragment) getChildFragmentManager().findFragmentById(R.id.brother_say);
        if (brotherSayFragment == null) {
            brotherSayFragment = BrotherSayFragment.newInstance(HsNewFragment.class.getSimpleName());
        }
        pushFragment(brotherSayFragment, R.id.brother_say);
        brotherSayLayout = view.findViewById(R.id.layout_brother_say);
    }

    private void updateUserPermission (){
        // The banner is initialised only inside the permission callback, so the advert process
        // sees the permissions just loaded, given that it is built with
        // setIsAdWithPermission(true).
        UserPermissionHelper.loadUserPermission(mContext, permissions -> handleMarketBanner(BaseAdvertProcess.ACTION_INIT));
    }

    // 处理市场页 Banner 逻辑
    private void handleMarketBanner(int actionType) {
        PureAdvertProcess pureAdProcess = new PureAdvertProcess();
        AdvertInfo marketAdInfo = new AdvertInfo()
                .setActionType(actionType)
                .setNeedFilterPeer(true)
                .setIsAdWithPermission(true)
                .setBannerType(BannerType.MARKET_BANNER)
                .setBannerData(marketBannerData);
        pureAdProcess.setAdvertInfo(marketAdInfo);
        pureAdProcess.setCallbackListener(this);
        pureAdProcess.handleBannerAction(getActivity().getApplicationContext());
    }

    private void showPopup(View parent, TextView tvSelect, List<HsListFragment> list) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The popup size is fixed in dp and converted to pixels, e.g. at density 3 the window is
        // 336 by 741 px.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, metrics);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 247, metrics);
        View popView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_hs_new, null);
        PopupWindow popup = new PopupWindow(popView,w,h);
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);
        // Dimming the activity window to 0.5 before showing and restoring it to 1 on dismiss keeps
        // the dim paired with the popup however it closes, including outside touches.
        popup.setOnDismissListener(() -> SysUtils.setWindowsAlpha(requireActivity(), 1));

        RecyclerView recyclerView = popup.getContentView().findViewById(R.id.recycler_view);
        BaseRecyclerViewAdapter<RankTypeBean> adapter = new BaseRecyclerViewAdapter<RankTypeBean>(R.layout.item_recycler_dialog) {
            @Override
            protected void convert(BaseViewHolder holder, RankTypeBean data) {
                TextView view = holder.getView(R.id.tv_name);
                view.setText(data.name);
                // Highlighting uses selectIndex rather than the bean's isSelect flag, so the
                // highlighted row always follows the fragment's stored choice.
                view.setSelected(holder.getLayoutPosition() == selectIndex);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // Choosing the row that is already selected does nothing except close the popup.
            if (selectIndex != position) {
                RankTypeBean data = adapter1.getItem(position);
                SensorsAnalyticsData.track(view1.getContext(), "mket_changemarket",
                        new JsonObjBuilder().withParam("market", data.name).build());
                // Clears the old row and marks the new one, refreshing just those two positions,
                // then updates selectIndex and the label.
                adapter1.getItem(selectIndex).isSelect = false;
                adapter1.notifyItemChanged(selectIndex);
                data.isSelect = true;
                adapter1.notifyItemChanged(position);
                selectIndex = position;
                tvSelect.setText(data.name);
                // Every ranking page is told about the new market code; the visible page receives
                // 0 and all others receive -1 as the first argument.
                for (int i = 0; i < list.size(); i++) {
                    QuoteListener fragment = list.get(i);
                    fragment.onHandle(i == viewPager.getCurrentItem() ? 0 : -1, adapter1.getItem(position).code);
                }
            }
            popup.dismiss();
        });
        // A fresh list from RankTypeBean.getAllRankType() is supplied on every open, in the same
        // order selectIndex refers to.
        adapter.setDatas(RankTypeBean.getAllRankType());

        SysUtils.setWindowsAlpha(requireActivity(), 0.5f);
        int[] location = new int[2];
        tabLayout.getLocationOnScreen(location);
        // Estimates the room under the tab strip: screen height minus the strip's top y minus
        // popup height, plus the status bar. Example: 2340 - 1900 - 741 + 72 = -229, below 1, so
        // the popup_up background is chosen and the doubled padding goes at the bottom.
        int spaceStatus = metrics.heightPixels - location[1] - h + SysUtils.getStatusBarHeight(parent.getContext());
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        if (spaceStatus < 1) {
            popup.setBackgroundDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.popup_up));
            recyclerView.setPadding(0,px,0,px * 2);
        } else {
            popup.setBackgroundDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.popup_down));
            recyclerView.setPadding(0,px * 2,0,px);
        }
        int xOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Anchored to the picker's parent view and shifted 16 dp to the right.
        popup.showAsDropDown(parent, xOffsetPx, 0);
    }

    @SuppressLint("CheckResult")
    private void getUpdownInfo() {
        QuoteApiFactory.getQuoteValueAddedApi()
                .updownInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    refreshLayout.finishRefresh(true);
                    // Only the first entry of the response's datas list is read.
                    UpdownInfo updownInfo = data.datas.get(0);
                    if (updownInfo != null) {
                        SpannableString span = new SpannableString("涨" + updownInfo.upNum + "家");
                        // The custom font covers indices 1 through length - 1, which is just the
                        // count between the leading and trailing characters; for "涨2356家" that is
                        // "2356".
                        span.setSpan(new CustomTypefaceSpan(FontCustomUtil.getDinMediumFont(tvLeft.getContext())), 1, span.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvLeft.setText(span);

                        SpannableString span1 = new SpannableString("跌" + updownInfo.downNum + "家");
                        span1.setSpan(new CustomTypefaceSpan(FontCustomUtil.getDinMediumFont(tvRight.getContext())), 1, span1.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvRight.setText(span1);
                        // Moves the guideline to the share of rising stocks among rising plus
                        // falling ones, e.g. 3000 up and 1000 down puts it at 0.75.
                        set.setGuidelinePercent(R.id.guide, updownInfo.upNum * 1f / (updownInfo.upNum + updownInfo.downNum));
                        float balRatio = updownInfo.balNum * 1f / updownInfo.totalNum;
                        // A small but non-zero flat share is raised to 3% so its middle bar stays
                        // visible: 20 flat out of 5000 gives 0.004, shown as 0.03; exactly zero
                        // stays zero.
                        if (balRatio != 0) balRatio = Math.max(balRatio, 0.03f);
                        set.constrainPercentWidth(R.id.center, balRatio);
                        set.applyTo(constraint);
                        latestLimitUp = updownInfo.latestUp;
                        DataHelper.setText(tvLimitupContractName, latestLimitUp == null ? "" : latestLimitUp.instName);
                        // The change is shown only when a latest limit-up exists and its applies
                        // value is a number; it is multiplied by 100, so 0.1 is passed as 10.0,
                        // and otherwise an empty string is passed.
                        boolean hasApplies = !(latestLimitUp == null || Double.isNaN(latestLimitUp.applies));
                        DataHelper.setRateWithSymbol(tvLimitupProfitLossValue,
                                hasApplies ? Double.valueOf(latestLimitUp.applies * 100) : "", 0., true);
                    }
                }, e -> refreshLayout.finishRefresh(false));
    }

    /**
     * Connects the six ranking pages to the tab strip and keeps the two column headers and the
     * analytics event in step with the selected page.
     */
    private void initRankPager(View view, List<HsListFragment> list) {
        tvName1 = view.findViewById(R.id.tv_name1);
        tvName2 = view.findViewById(R.id.tv_name2);
        List<String> data = Arrays.asList("涨幅", "涨幅", "换手率", "涨速", "振幅", "量比");
        viewPager.setAdapter(new FragmentAdapter<>(getChildFragmentManager(), list, Arrays.asList("涨幅榜", "跌幅榜", "换手榜", "涨速榜", "振幅榜", "量比榜")));
        tabLayout.setViewPager(viewPager);
        // A limit of 5 keeps all six pages alive next to the current one, so switching tabs does
        // not destroy and rebuild the lists.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new PageChangeListener() {
            // Indexed by page position in the same order as the pages; a page count different from
            // this array's length would throw in onPageSelected.
            String[] keys = new String[]{"mket_increase", "mket_decrease", "mket_turnover", "mket_fastincrease", "mket_amplitude", "mket_qr"};
            @Override
            public void onPageSelected(int position) {
                // Selecting a page asks that page to load its data, then relabels the columns: the
                // first two pages show "涨跌" in the second header and the rest show "涨幅".
                list.get(position).loadData();
                tvName1.setText(data.get(position));
                tvName2.setText(position < 2 ? "涨跌" : "涨幅");
                SensorsAnalyticsData.sensorsCommonClick(getContext(), keys[position]);
            }
        });
    }

    /**
     * Splits the shortcut menu into two pages of five and three items, adds one indicator dot per
     * page in page order, and keeps the dot selection matched to the menu pager's page.
     */
    private void initMenu(View view) {
        List<List<HsNewBean>> pages = new ArrayList<>();

        List<HsNewBean> list1 = new ArrayList<>();
        list1.add(new HsNewBean(R.drawable.ic_hs_kline, "未来K线", v -> {
            // The permission result is only sent as an analytics field; navigation to the future
            // K-line page happens whether or not the user has it.
            boolean hasPermission = UserPermissionHelper.hasPermission(mContext, "HZFW.wlkx");
            SensorsAnalyticsData.track(mContext, "mket_wlkx",
                    new JsonObjBuilder().withParam("authtype", hasPermission ? "true" : "false").build());
            NavigateUtil.jumpToFutureKline(view.getContext());
        }));

        list1.add(new HsNewBean(R.drawable.ic_hs_capital,
                "主力资金", v -> {
                    SensorsAnalyticsData.sensorsCommonClick(v.getContext(), "mket_fundsflows");
                    startActivity(new Intent(v.getContext(), CapitalFlowsActivity.class)
                            .putExtra("tab_index", 1));
                }));

        list1.add(new HsNewBean(R.drawable.ic_hs_ai,
                "AI诊股", v -> {
            // As with the K-line entry, the permission only feeds analytics; the actual gating is
            // left to the function advert process started below.
            boolean hasAIZG = UserPermissionHelper.hasPermission(mContext, "HZFW.aizg");
            SensorsAnalyticsData.track(mContext, "mket_AI",
                    new JsonObjBuilder().withParam("authtype", hasAIZG ? "true" : "false").build());
            doFunctionAdvertClickLogic(BannerType.MARKET_AIZG);
                }).setShowVip(true));
        list1.add(new HsNewBean(R.drawable.ic_hs_morphology, "形态选股", v -> {
            SensorsAnalyticsData.sensorsCommonClick(v.getContext(), "mket_xtxg");
            startActivity(new Intent(v.getContext(), MorphologyActivity.class));
        }));
        list1.add(new HsNewBean(R.drawable.ic_hs_qjzf, "区间涨幅", v -> {
            SensorsAnalyticsData.sensorsCommonClick(v.getContext(), "mket_qjzf");
            IntervalUpdownActivity.startIntervalUpdown(v.getContext(), 0, 0);
        }));

        List<HsNewBean> list2 = new ArrayList<>();
        list2.add(new HsNewBean(R.drawable.ic_hs_plate,
                "智能盯盘", v -> {
            Context context = v.getContext();
            SensorsAnalyticsData.sensorsCommonClick(v.getContext(), "mket_warm");
            // The activity launch is passed to start as the completion action of an interceptor
            // built with a phone-binding validator followed by a login validator.
            VerifyInterceptor.create()
                    .addValidator(BindPhoneValidator.create(context))
                    .addValidator(LoginValidator.create(context))
                    .start(() -> startActivity(new Intent(context, WarningSettingActivity.class)
                            .putExtra("key_index", 0)));
                }));
        list2.add(new HsNewBean(R.drawable.ic_hs_hot, "市场热力图", v -> {
            SensorsAnalyticsData.sensorsCommonClick(v.getContext(), "mket_dpyt");
            startActivity(new Intent(activity, CloudPlateChartActivity.class));
        }));

        list2.add(new HsNewBean(R.drawable.icon_dragon_tiger, "龙虎榜", v -> {
            SensorsAnalyticsData.sensorsCommonClick(v.getContext(), "mket_lhb");
            startActivity(new Intent(activity, DragonTigerActivity.class));
        }));

        LinearLayout indicatorLayout = view.findViewById(R.id.pager_indicator1);
        pages.add(list1);
        // Each dot is added right after its page, so dot index equals page index, which
        // setLayoutChildSelect relies on.
        indicatorLayout.addView(createIndicatorDot(view.getContext()));
        pages.add(list2);
        indicatorLayout.addView(createIndicatorDot(view.getContext()));
        ViewPager menuPager = view.findViewById(R.id.view_pager_menu);
        menuPager.setOffscreenPageLimit(2);
        PageMenuAdapter adapter = new PageMenuAdapter(pages);
        menuPager.setAdapter(adapter);
        // Marks the initial dot before any page-change event has fired.
        setLayoutChildSelect(indicatorLayout, menuPager.getCurrentItem());
        menuPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setLayoutChildSelect(indicatorLayout, position);
            }
        });
    }

    /**
     * Selects exactly the child at position and deselects all others; a position outside the child
     * range leaves every dot deselected.
     */
    private void setLayoutChildSelect(LinearLayout indicatorLayout, int position) {
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = indicatorLayout.getChildAt(i);
            childAt.setSelected(i == position);
        }
    }

    private View createIndicatorDot(Context context) {
        View view = new View(context);
        view.setBackgroundResource(R.drawable.tab_hs_select);
        float density = context.getResources().getDisplayMetrics().density;
        // Dots are 5 dp square with 4 dp margins each side, e.g. 15 px and 12 px at density 3.
        int size = (int) (5 * density);
        int margin = (int) (4 * density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size,size);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        view.setLayoutParams(layoutParams);
        return view;
    }
    @Override
    public void onDestroyView() {
        // Detaches any banner callback still registered with DataCenter before the view goes away,
        // and clears the field so it is not removed twice.
        if (bannerCallback != null) {
            DataCenter.getInstance().removeBannerCallback(bannerCallback);
            bannerCallback = null;
        }
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void adBannerDataLoaded(List<AdBanner> data) {
        // Only the first banner is kept; a null or empty list clears the cached banner.
        marketBannerData = ArrayUtils.isEmpty(data) ? null : data.get(0);
    }

    @Override
    public void changeAdvertVisibility(boolean visible) {
        if (visible) {
            adBannerLayout.setVisibility(View.VISIBLE);
            // Shows the container, then loads the cached banner's photo with Glide, using a
            // drawable from DefaultDrawableCreator as both the placeholder and the error image and
            // caching on disk with DiskCacheStrategy.ALL.
            DefaultDrawableCreator.getInstance().get(adBanner, 0.5f, new DefaultDrawableCreator.DrawableCallback() {
                @Override
                public void onDrawableNotify(Drawable drawable) {
                    GlideApp.with(adBanner)
                            .load(marketBannerData.photoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(drawable)
                            .error(drawable)
                            .into(adBanner);
                }
            });
        } else {
            adBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void doFunctionJump(AdvertInfo adInfo) {
        // The passed advert info is ignored; every function-advert jump from this screen goes to
        // the AI stock diagnosis function.
        NavigateUtil.jumpToFunction(mContext, "aizg", null);
    }

    @Subscribe
    public void onLoginStatusChangeEvent(MeEvent.LoginChangeEvent event) {
        // A login change re-runs the banner from its init step so it reflects the new user's
        // permissions.
        handleMarketBanner(BaseAdvertProcess.ACTION_INIT);
    }

    /**
     * Keeps a 24-hour deadline in shared preferences so the countdown continues across launches:
     * the first call stores now plus 86,400,000 ms, later calls read it back, and the remaining
     * time drives either the countdown row or the expired label.
     */
    private void handleTimer() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis()+ (1000*60*60*24);
        String futureTime = SharedPreferenceUtil.getString(getActivity(), "count_down_timer", "");
        if (TextUtils.isEmpty(futureTime)) {//最长时间 24 小时
            SharedPreferenceUtil.saveString(getActivity(), "count_down_timer", endTime + "");
        } else {
            try {
                // If the stored value can't be parsed, the freshly computed deadline is used for
                // this run but not written back.
                endTime = Long.parseLong(futureTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //结束时间与当前时间的差, 即剩余可用时间
        long needTime = endTime - startTime;

        //当剩余的时间比最长的时间大,进行fix为最长的时间 (比如: 中间更改了手机的时间导致取到的时间大于最长时间...)
        if (needTime > 24 * 60 * 60 * 1000) {
            SharedPreferenceUtil.saveString(getActivity(), "count_down_timer", endTime + "");
            needTime = 24 * 60 * 60 * 1000;
        }

        if (needTime <= 0) {//已经无法使用
            getOnly.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.GONE);
        } else {//还可以使用!
            getOnly.setVisibility(View.GONE);
            ll_time.setVisibility(View.VISIBLE);

            // Ticks every second; each tick converts the remaining milliseconds to whole seconds
            // and fills the hour, minute and second fields from secToTimeArray.
            timer = new CountDownTimer(needTime, 1000) {
                @Override
                public void onTick(long l) {
                    hh.setText(secToTimeArray((int) l / 1000)[0]);
                    mm.setText(secToTimeArray((int) l / 1000)[1]);
                    ss.setText(secToTimeArray((int) l / 1000)[2]);
                }

                @Override
                public void onFinish() {
                    getOnly.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.GONE);
                }
            };
            timerCancel();
            timerStart();
        }
    }

    /**
     * 毫秒转为 分:秒 格式, 不足两位补0
     */
    public String formatTime(long ms) {
        long totalSeconds = ms / 1000;
        int minute = (int) (totalSeconds / 60);
        int second = (int) (totalSeconds % 60);

        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        return strMinute + ":" + strSecond;
    }

    /**
     * 秒转时分秒
     * 将秒转为 时、分、秒 三段字符串, 不足两位补0
     */
    public static String[] secToTimeArray(int totalSeconds) {
        String[] timeToken = new String[3];
        int hours = totalSeconds / 3600,
                remainder = totalSeconds - hours * 3600,
                minutes = remainder / 60,
                seconds = remainder - minutes * 60;
        StringBuffer sbuf = new StringBuffer();
        if (hours >= 10) {
            timeToken[0] = hours + "";
        } else {
            timeToken[0] = "0" + hours;
        }
        if (minutes >= 10) {
            timeToken[1] = minutes + "";
        } else {
            timeToken[1] = "0" + minutes;
        }
        if (seconds >= 10) {
            timeToken[2] = seconds + "";
        } else {
            timeToken[2] = "0" + seconds;
        }
        return timeToken;
    }

    /**
     * timer  stop
     */
    public void timerCancel() {
        // Both timer helpers do nothing while no CountDownTimer has been created.
        if (timer != null) timer.cancel();
    }


    /**
     * timer  begin
     */
    public void timerStart() {
        if (timer != null) timer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setBannerClickListener() {
        // Every click sends the generic banner event; an extra account-opening event is sent only
        // when the banner opens externally and its jump URL contains a specific guide path, and
        // then the click goes through the advert process.
        adBannerLayout.setOnClickListener(v -> {
            SensorsAnalyticsData.sensorsCommonClick(getActivity(), "mket_banner_click");
            if (marketBannerData.isJumpOut() && marketBannerData.jumpUrl.contains("open.broker.example/Guider")) {
                SensorsAnalyticsData.track(getContext(), "open_account_from", new JsonObjBuilder().withParam("ad", "mket_banner_click").build());
            }

            handleMarketBanner(BaseAdvertProcess.ACTION_CLICK);
        });
    }

    /**
     * Each menu page is a horizontal RecyclerView built on demand, and the page view itself is the
     * key object, which is why isViewFromObject compares by identity.
     */
    private static class PageMenuAdapter extends PagerAdapter {
        private List<List<HsNewBean>> beans;

        public PageMenuAdapter(List<List<HsNewBean>> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
            BaseRecyclerViewAdapter<HsNewBean> adapter = new BaseRecyclerViewAdapter<HsNewBean>(R.layout.item_hs_new) {
                @Override
                protected void convert(BaseViewHolder holder, HsNewBean data) {
                    holder.getView(R.id.iv_vip).setVisibility(data.showVip ? View.VISIBLE : View.GONE);
                    DisplayMetrics metrics = holder.itemView.getContext().getResources().getDisplayMetrics();
                    // Every item is one fifth of the screen width, so a page of five shortcuts
                    // fills the screen, e.g. 1080 px wide gives 216 px items.
                    holder.itemView.getLayoutParams().width = metrics.widthPixels / 5;
                    holder.setImageResource(R.id.image, data.icon);
                    holder.setText(R.id.text, data.text);
                }
            };
            // The click is sent on to the bean's own listener, so each shortcut's behaviour lives
            // in the lambda given to it in initMenu.
            adapter.setOnItemClickListener((adapter1, view1, position1) -> adapter1.getItem(position1).listener.onClick(view1));
            adapter.setDatas(beans.get(position));
            recyclerView.setAdapter(adapter);
            adapter.setDatas(beans.get(position));
            recyclerView.setAdapter(adapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem returned and added to the container.
            container.removeView((View) object);
        }
    }

    /**
     * Describes one menu shortcut: icon resource, label, click action and whether the VIP badge
     * shows, which defaults to off.
     */
    private class HsNewBean {
        private int icon;
        private String text;
        private View.OnClickListener listener;
        private boolean showVip;

        public HsNewBean(int icon, String text, View.OnClickListener listener) {
            this.icon = icon;
            this.text = text;
            this.listener = listener;
        }

        public HsNewBean setShowVip(boolean showVip) {
            this.showVip = showVip;
            return this;
        }
    }

    @Subscribe
    public void onBrotherSayData(Event.BrotherSayEvent event) {
        // Events for other screens carry other tags and are ignored; the tag matches the one given
        // to the child fragment in onViewCreated, and the event's show flag decides whether the
        // section is visible.
        if (event == null || !HsNewFragment.class.getSimpleName().equals(event.tag)) {
            return;
        }
        brotherSayLayout.setVisibility(event.show ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts a click-action function advert that requires login guidance, filters by peer and
     * checks the AI diagnosis permission name; when a jump is due, the process calls back into
     * doFunctionJump on this fragment.
     */
    private void doFunctionAdvertClickLogic(final BannerType bannerType) {
        FunctionAdvertProcess functionAdProcess = new FunctionAdvertProcess();
        AdvertInfo functionAdInfo = new AdvertInfo()
                .setNeedGuideLogin(true)
                .setNeedFilterPeer(true)
                .setBannerType(bannerType)
                .setPermissionFuncName("HZFW.aizg")
                .setActionType(BaseAdvertProcess.ACTION_CLICK);
        functionAdProcess.setAdvertInfo(functionAdInfo);
        functionAdProcess.setCallBackListener(this);
        functionAdProcess.handleBannerAction(getActivity().getApplicationContext());
    }
}

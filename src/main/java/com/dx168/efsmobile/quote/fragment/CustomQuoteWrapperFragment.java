/*
 * Builds the watchlist page: a row for the 上证指数 index, a banner slot, a hot-stock area and
 * shortcut entries above a child CustomListFragment. onViewCreated adds the child once, registers
 * bannerCallBack with the DataCenter singleton, and starts two async loads: the index quote and
 * the hot-stock list. Each async result is applied only while getView() is non-null. showHotStocks
 * keeps up to three stocks in hotStocks, which both the quote binding and onHotSearchClicked index
 * by position. The banner callback is added in onViewCreated and removed in onDestroyView, so it
 * is registered only while the views exist.
 */
package com.dx168.efsmobile.quote.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidao.base.base.BaseFragment;
import com.baidao.base.base.NavHelper;
import com.baidao.data.BriefStockBean;
import com.baidao.data.banner.AdBanner;
import com.baidao.tools.verify.VerifyInterceptor;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.CapitalFlowsActivity;
import com.dx168.efsmobile.home.CustomNewsFragment;
import com.dx168.efsmobile.home.MarketAllActivity;
import com.dx168.efsmobile.information.fragment.ArticleListFragment;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.quote.entity.RankTypeBean;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.utils.validator.BindPhoneValidator;
import com.dx168.efsmobile.utils.validator.LoginValidator;
import com.dx168.efsmobile.warning.WarningSettingActivity;
import com.dx168.efsmobile.widgets.AdBannerView;
import com.dx168.efsmobile.widgets.MarqueeView;
import com.dx168.efsmobile.widgets.quote.SimpleQuoteView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自选 tab 的"自选"页: 上证指数、广告位、热搜股票(收起时滚动显示, 展开时显示前三只)、快捷入口和自选列表
 */
public class CustomQuoteWrapperFragment extends BaseFragment {
    private static final String INDEX_ID = "sh000001";
    private static final String INDEX_NAME = "上证指数";

    SimpleQuoteView sqvIndex;
    View dividerView;
    AdBannerView adBanner;
    FrameLayout flFragmentContainer;
    TextView tvHotSwitch;
    ImageView ivHotShrinkToggle;
    RelativeLayout rlHotStockExpand;
    ImageView ivHotExpandToggle;
    RelativeLayout rlHotStockShrink;
    MarqueeView mvHotStock;
    SimpleQuoteView sqvHot1;
    SimpleQuoteView sqvHot2;
    SimpleQuoteView sqvHot3;

    /**
     * Up to three hot stocks currently shown, in the order they came; index i matches slot
     * sqvHot1..3 and ids.get(i) in showHotStocks.
     */
    private final List<BriefStockBean> hotStocks = new ArrayList<>();
    /**
     * Shows the banner and its divider only for a non-empty list; a null or empty list hides both
     * and leaves adBanner's earlier data untouched.
     */
    private final DataCenter.BannerCallBack bannerCallBack = new DataCenter.BannerCallBack() {
        @Override
        public BannerType getType() {
            // DataCenter matches callbacks by getType(), so only saveAdBanners calls for
            // CUSTOM_BANNER reach this callback.
            return BannerType.CUSTOM_BANNER;
        }

        @Override
        public void call(List<AdBanner> banners) {
            boolean show = banners != null && !banners.isEmpty();
            adBanner.setVisibility(show ? View.VISIBLE : View.GONE);
            dividerView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) adBanner.setData(banners);
        }
    };

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_custom_quote_wrapper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a configuration change the child manager restores the fragment itself, so pushing
        // only into an empty container avoids a second CustomListFragment.
        if (getChildFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            pushFragment(new CustomListFragment(), R.id.fl_fragment_container);
        }
        // If DataCenter already holds CUSTOM_BANNER data, this call runs bannerCallBack at once,
        // so adBanner and dividerView must already be usable here.
        DataCenter.getInstance().addBannerCallback(bannerCallBack);
        // Binds with no quote data first, so the name and id show before the fetch returns.
        QuoteUtil.bindRow(sqvIndex, INDEX_NAME, INDEX_ID, null, null);
        QuoteUtil.fetchQuotes(Arrays.asList(INDEX_ID), data -> {
            // The result can arrive after the view is destroyed; the getView() check skips binding
            // then.
            if (getView() != null) QuoteUtil.bindRow(sqvIndex, INDEX_NAME, INDEX_ID, data.get(INDEX_ID), null);
        });
        DataCenter.getInstance().fetchHotStockData(new DataCenter.HotStockCallBack() {
            @Override
            public void onSuccess(List<BriefStockBean> stockBeans) {
                if (getView() != null) showHotStocks(stockBeans);
            }

            // On failure the hot-stock area keeps whatever it showed before.
            @Override
            public void onFailure() {
            }
        });
    }

    private void showHotStocks(List<BriefStockBean> stocks) {
        hotStocks.clear();
        // Caps the list at three: 5 stocks keep the first 3, and 2 keep both; addAll copies the
        // elements, so hotStocks does not depend on the passed list.
        hotStocks.addAll(stocks.subList(0, Math.min(3, stocks.size())));
        // Clears earlier marquee items so repeated loads don't stack entries.
        mvHotStock.removeAllViews();
        List<String> ids = new ArrayList<>();
        for (BriefStockBean stock : hotStocks) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_stock_marquee, mvHotStock, false);
            item.setText(stock.stockName + "  " + stock.stockCode);
            mvHotStock.addView(item);
            // The quote id is stockType followed by stockCode, the same key that
            // onHotSearchClicked passes to openQuoteDetail.
            ids.add(stock.stockType + stock.stockCode);
        }
        mvHotStock.startFlipping();
        // Fixed slots; with fewer than three stocks, the unused views become INVISIBLE and keep
        // their space.
        SimpleQuoteView[] views = {sqvHot1, sqvHot2, sqvHot3};
        QuoteUtil.fetchQuotes(ids, data -> {
            if (getView() == null) return;
            for (int i = 0; i < views.length; i++) {
                // With 2 stocks, slots 0 and 1 are bound and slot 2 is hidden; ids.get(i) is read
                // only under the same i < size check, since ids has one entry per stock.
                views[i].setVisibility(i < hotStocks.size() ? View.VISIBLE : View.INVISIBLE);
                if (i < hotStocks.size()) QuoteUtil.bindRow(views[i], hotStocks.get(i).stockName, ids.get(i), data.get(ids.get(i)), null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the add in onViewCreated; without it, DataCenter would keep calling into
        // views that no longer exist.
        DataCenter.getInstance().removeBannerCallback(bannerCallBack);
        super.onDestroyView();
    }

    void onIndexQuoteViewClicked() {
        QuoteUtil.openQuoteDetail(getActivity(), INDEX_ID, INDEX_NAME);
    }

    // 收起状态的入口展开, 展开状态的开关收起
    void onHotStockAreaClicked(View view) {
        // The state is read from the expanded layout: if it is visible the click collapses,
        // otherwise it expands.
        boolean expand = rlHotStockExpand.getVisibility() != View.VISIBLE;
        rlHotStockExpand.setVisibility(expand ? View.VISIBLE : View.GONE);
        rlHotStockShrink.setVisibility(expand ? View.GONE : View.VISIBLE);
        tvHotSwitch.setText(expand ? "收起" : "展开");
    }

    void onHotSearchClicked(View view) {
        // Any view other than sqvHot1 or sqvHot2 maps to slot 2; the size check then ignores
        // clicks on empty slots.
        int index = view == sqvHot1 ? 0 : view == sqvHot2 ? 1 : 2;
        if (index >= hotStocks.size()) return;
        BriefStockBean stock = hotStocks.get(index);
        QuoteUtil.openQuoteDetail(getActivity(), stock.stockType + stock.stockCode, stock.stockName);
    }

    void onShortCutClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_warning:
                // The warning-settings screen starts from the start callback of a chain that holds
                // the phone-binding and login validators.
                VerifyInterceptor.create()
                        .addValidator(BindPhoneValidator.create(getActivity()))
                        .addValidator(LoginValidator.create(getActivity()))
                        .start(() -> startActivity(new Intent(getActivity(), WarningSettingActivity.class).putExtra("key_index", 0)));
                break;
            case R.id.tv_news:
                NavHelper.launchFrag(getActivity(), CustomNewsFragment.class.getName(), ArticleListFragment.args("custom", null, 0, "自选资讯"));
                break;
            case R.id.tv_abnormal:
                // 异动: 沪深涨速榜
                MarketAllActivity.startMarketAll(getActivity(), RankTypeBean.getAllRankType().get(0), 3);
                break;
            case R.id.tv_fund:
                startActivity(new Intent(getActivity(), CapitalFlowsActivity.class));
                break;
        }
    }
}

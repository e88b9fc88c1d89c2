/*
 * Shows six rank lists of one market in a tabbed pager, all built for the market passed in the
 * intent. Pages and titles pair by index: gainers, losers (the same UPDOWN type with asc true),
 * turnover, speed, amplitude and volume ratio. All six pages are kept alive, and the pager opens
 * on the page given in the intent.
 */
package com.dx168.efsmobile.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.baidao.base.base.BaseActivity;
import com.baidao.tools.widget.SlidingTabLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.adapter.FragmentAdapter;
import com.dx168.efsmobile.quote.entity.RankTypeBean;
import com.dx168.efsmobile.quote.enums.RankType;

import java.util.Arrays;
import java.util.List;

/**
 * All six rank lists of one market, opened on the given page.
 */
public class MarketAllActivity extends BaseActivity {

    public static void startMarketAll(Context context, RankTypeBean market, int page) {
        context.startActivity(new Intent(context, MarketAllActivity.class).putExtra("market", market).putExtra("page", page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_all);
        // Required: startMarketAll always puts it, and the title reads its name.
        RankTypeBean market = (RankTypeBean) getIntent().getSerializableExtra("market");
        setTitle(market.name);
        List<HsListFragment> pages = Arrays.asList(
                HsListFragment.newInstance(false, market.code, RankType.UPDOWN),
                HsListFragment.newInstance(true, market.code, RankType.UPDOWN),
                HsListFragment.newInstance(false, market.code, RankType.TURNRATE),
                HsListFragment.newInstance(false, market.code, RankType.UPDOWNSPEED),
                HsListFragment.newInstance(false, market.code, RankType.AMPLITUDE),
                HsListFragment.newInstance(false, market.code, RankType.VOLUMERATIO));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentAdapter<>(getSupportFragmentManager(), pages,
                Arrays.asList("涨幅榜", "跌幅榜", "换手榜", "涨速榜", "振幅榜", "量比榜")));
        // A limit of 5 keeps all six pages alive from any page, so every list loads when the
        // screen opens and keeps its rows while swiping.
        viewPager.setOffscreenPageLimit(5);
        ((SlidingTabLayout) findViewById(R.id.tab_layout)).setViewPager(viewPager);
        // A missing page extra opens the first page, the gainers.
        viewPager.setCurrentItem(getIntent().getIntExtra("page", 0));
    }
}

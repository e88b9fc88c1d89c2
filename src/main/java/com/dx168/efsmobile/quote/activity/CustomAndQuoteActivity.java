/*
 * Hosts two switchable pages in one container: a custom-quote list built from all entries and a
 * stock tab page. initView creates a FragmentSwitcher over rl_fragment_content, adds the two
 * fragments in a fixed order and shows index 0. The two text tabs then call swithTab with index 0
 * or 1, which shows that fragment and recolors both tab labels. The back icon finishes the screen,
 * and the search icon opens SearchActivity on its stock tab. Butter Knife bindings made in
 * onCreate are released in onDestroy.
 */
package com.dx168.efsmobile.quote.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidao.base.base.BaseActivity;
import com.baidao.data.customequote.QuoteTag;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.information.search.SearchTypeEnum;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.quote.fragment.CustomExpandListFragment;
import com.dx168.efsmobile.quote.fragment.QuoteNavigatorFrament;
import com.dx168.efsmobile.quote.fragment.StockTabFragment;
import com.dx168.efsmobile.widgets.FragmentSwitcher;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 包含自选列表和行情报价列表
 *
 */
@NBSInstrumented
public class CustomAndQuoteActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.icon_back)
    ImageView iconBack;
    @BindView(R.id.center_view)
    View centerView;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.tv_quote)
    TextView tvQuote;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_fragment_content)
    FrameLayout rlFragmentContent;

    /**
     * The switcher and both fragments are created only while still null, so a repeat run of
     * initView reuses the existing instances.
     */
    private FragmentSwitcher switcher;
    private CustomExpandListFragment customExpandListFragment;
    private StockTabFragment stockTabFragment;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up required views
        // and fails if they are missing. initView runs after bind because swithTab uses tvCustom
        // and tvQuote.
        setContentView(R.layout.activity_custom_and_quote);
        unbinder = ButterKnife.bind(this);

        setStatusBarColor(Color.WHITE, false);

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        if (switcher == null) {
            switcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.rl_fragment_content);
        }

        if (customExpandListFragment == null) {
            customExpandListFragment = new CustomExpandListFragment();
            Bundle bundle = new Bundle();
            // A tag with ID 0 and code ALL is given to QuoteUtil.convertToCustomQuote, and the
            // resulting list reaches the fragment under the quote_list key.
            QuoteTag item = new QuoteTag();
            item.TagID = 0L;
            item.TagName = "全部";
            item.TagCode ="ALL";

            bundle.putParcelableArrayList("quote_list", QuoteUtil.convertToCustomQuote(this, item, false, false));
            customExpandListFragment = new CustomExpandListFragment();
            customExpandListFragment.setArguments(bundle);
        }

        if (stockTabFragment == null) {
            stockTabFragment = new StockTabFragment();
        }

        // The order of adding sets the indexes used by swithTab: the custom list is 0 and the
        // stock tab is 1. The stock tab is tagged with QuoteNavigatorFrament's simple name, not
        // its own class name.
        switcher.addFragment(customExpandListFragment, CustomExpandListFragment.class.getSimpleName());
        switcher.addFragment(stockTabFragment, QuoteNavigatorFrament.class.getSimpleName());
        swithTab(0, R.color.search_content_common_dark, R.color.search_content_common_gray);
    }

    /**
     * tvCustom always gets the first color and tvQuote the second, so callers swap the pair. For
     * example, onQuoteClick passes gray then dark, which leaves tvCustom gray and tvQuote dark
     * while fragment 1 is shown.
     */
    private void swithTab(int index, int selectColorRes, int unSelectColorRes) {
        switcher.switchToFragment(index);
        tvCustom.setTextColor(getResources().getColor(selectColorRes));
        tvQuote.setTextColor(getResources().getColor(unSelectColorRes));
    }

    @OnClick(R.id.tv_custom)
    public void onCustomClick() {
        swithTab(0, R.color.search_content_common_dark, R.color.search_content_common_gray);

    }

    @OnClick(R.id.tv_quote)
    public void onQuoteClick() {
        swithTab(1, R.color.search_content_common_gray, R.color.search_content_common_dark);
    }

    @OnClick(R.id.icon_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void onSearchClick() {
        Intent intent = new Intent();
        // The tab_index extra tells SearchActivity to open on its stock tab.
        intent.putExtra("tab_index", SearchTypeEnum.Stock.getIndex());
        intent.setClass(this, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the bound view fields and click listeners; calling
        // it a second time throws.
        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}

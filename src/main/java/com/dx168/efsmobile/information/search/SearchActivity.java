/*
 * Runs a search screen: the text box decides which of two fragments is shown and posts each query
 * on the shared event bus, and a result event posted back on that bus is returned to the caller
 * through setResult. onCreate binds the views, registers on the bus and reads the intent extras.
 * On a fresh start it also builds the fragment switcher, focuses the field, handles the keyboard's
 * search key and sets up the ad banner. When the activity is recreated, onRestoreInstanceState
 * rebuilds the switcher instead. Banner data and visibility come back through the advert callbacks
 * on this class, and onDestroy unregisters from the bus and unbinds the views, so later callbacks
 * must cope with null views.
 */
package com.dx168.efsmobile.information.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.baidao.base.base.BaseActivity;
import com.baidao.base.utils.ArrayUtils;
import com.baidao.base.utils.MarketUtil;
import com.baidao.base.utils.ViewUtils;
import com.baidao.data.banner.AdBanner;
import com.baidao.tools.BusProvider;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.ToastUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.advert.AdvertInfo;
import com.dx168.efsmobile.advert.BaseAdvertProcess;
import com.dx168.efsmobile.advert.PureAdvertProcess;
import com.dx168.efsmobile.information.search.view.WholeSearchFragment;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.DataCenter;
import com.dx168.efsmobile.widgets.AdBannerView;
import com.dx168.efsmobile.widgets.FragmentSwitcher;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.otto.Subscribe;

import java.util.List;

@NBSInstrumented
public class SearchActivity extends BaseActivity implements BaseAdvertProcess.AdBaseCallbackListener {
    private static final String TAG = "SearchActivity";

    /**
     * Extra keys for the result intent that onSearchResultEvent builds.
     */
    public static final String RESULT_NAME = "result_name";
    public static final String RESULT_CODE = "result_code";
    public static final String RESULT_MARKET = "result_market";

    /**
     * Extra keys read in initIntent and copied into the fragments' argument bundles.
     */
    public static final String TAB_INDEX = "tab_index";
    public static final String TAG_RESULT = "tag_result";
    // 搜索模式，决定可选择的结果类型
    public static final String FLAG_SEARCH_MODE = "flag_search_mode";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.et_search)
    EditText searchEdit;

    @BindView(R.id.iv_clear)
    ImageView clearIv;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.ad_banner)
    AdBannerView adBannerView;

    private WholeSearchFragment wholeSearchFragment;
    private SearchEmptyDataFragment searchEmptyDataFragment;

    private Unbinder unbinder;
    private FragmentSwitcher switcher;

    /**
     * needResult, tabIndex and searchMode come from initIntent and must be set before initView or
     * onRestoreInstanceState copy them into fragment arguments.
     */
    private boolean needResult;
    private int tabIndex;
    // 搜索模式，决定可选择的结果类型
    private int searchMode;

    /**
     * Kept so that onDestroy can remove the same callback instance from DataCenter.
     */
    private DataCenter.BannerCallBack bannerCallback;
    /**
     * Last list delivered by adBannerDataLoaded; handleSearchBanner falls back to its first entry
     * and changeAdvertVisibility shows it.
     */
    private List<AdBanner> mBanners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        // Registered before any search can be posted so that onSearchResultEvent receives results;
        // onDestroy does the matching unregister.
        BusProvider.getInstance().register(this);
        // Must run before initView, which copies these extras into the fragment arguments.
        initIntent();
        // On recreation the view setup is skipped here, and onRestoreInstanceState rebuilds the
        // switcher and fragments instead.
        if (savedInstanceState == null) {
            initView();
        }
        setStatusBarColor(getResources().getColor(R.color.white), false);
        /**
         * 埋点log
         * 事件唯一ID 搜索页面
         */
        SensorsAnalyticsData.track(this, "page_Search");
        NBSAppInstrumentation.activityCreateEndIns();}

    /**
     * Creates the switcher and each fragment only if it is still null, so a repeated call reuses
     * the existing objects.
     */
    private void initView() {
        if (switcher == null) {
            switcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.rl_fragment_content);
        }

        if (wholeSearchFragment == null) {
            wholeSearchFragment = new WholeSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(TAG_RESULT, needResult);
            bundle.putInt(TAB_INDEX, tabIndex);
            bundle.putInt(FLAG_SEARCH_MODE, searchMode);
            wholeSearchFragment.setArguments(bundle);
        }
        if (searchEmptyDataFragment == null) {
            searchEmptyDataFragment = new SearchEmptyDataFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(TAG_RESULT, needResult);
            searchEmptyDataFragment.setArguments(bundle);
        }

        // The order of adding fixes the indices used by switchToFragment: 0 is the empty-state
        // fragment and 1 is the result fragment.
        switcher.addFragment(searchEmptyDataFragment, SearchEmptyDataFragment.class.getSimpleName());
        switcher.addFragment(wholeSearchFragment, WholeSearchFragment.class.getSimpleName());
        switcher.switchToFragment(0);
        // show keyboard
        try {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                searchEdit.requestFocus();
                // The keyboard is shown 100 ms after focus is requested; any exception here is
                // only printed.
                searchEdit.postDelayed(() -> imm.showSoftInput(searchEdit, 0), 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the keyboard's search key the raw, untrimmed text is posted for the current tab;
        // returning false leaves the default IME handling in place.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(tabIndex, searchEdit.getText().toString());
            }
            return false;
        });
        // A click is tracked, then reported as a click action with the tapped banner, and the
        // listener returns true.
        adBannerView.setOnBannerClickListener((ctx, banner, isClick) -> {
            SensorsAnalyticsData.track(ctx, "search_banner");
            // action type 1: banner clicked
            handleSearchBanner(BaseAdvertProcess.ACTION_CLICK, banner);
            return true;
        });
        // action type 0: banner shown
        handleSearchBanner(BaseAdvertProcess.ACTION_INIT, null);
    }

    private void queryBanner() {
        bannerCallback = new DataCenter.BannerCallBack() {
            @Override
            public BannerType getType() {
                return BannerType.SEARCH_BANNER;
            }

            @Override
            public void call(List<AdBanner> banners) {
                if (adBannerView == null) {
                    //activity已经退出了,控件被清除
                    return;
                }

                // A null or empty list hides the banner; otherwise the banner is shown with the
                // new list.
                if (banners == null || banners.size() == 0) {
                    adBannerView.setVisibility(View.GONE);

                }else {
                    adBannerView.setVisibility(View.VISIBLE);
                    adBannerView.setData(banners);
                }
            }
        };
        DataCenter.getInstance().addBannerCallback(bannerCallback);
    }

    //控制搜索页广告的显示
    private void handleSearchBanner(int actionType, AdBanner banner){
        // The banner data is picked in this order: the given banner, else the first cached banner,
        // else null; for example, ACTION_INIT with two cached banners sends the first one.
        AdvertInfo advertInfo = new AdvertInfo()
                .setNeedFilterPeer(true)
                .setActionType(actionType)
                .setBannerType(BannerType.SEARCH_BANNER)
                .setBannerData(banner != null ? banner : !ArrayUtils.isEmpty(mBanners) ? mBanners.get(0) : null);

        // The process reports back to this activity through adBannerDataLoaded and
        // changeAdvertVisibility.
        new PureAdvertProcess().setAdvertInfo(advertInfo)
                .setCallbackListener(this)
                .handleBannerAction(getApplicationContext());
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without extras all three fields keep their Java defaults (false, 0, 0); with extras but
        // a missing key, tabIndex falls back to the Multiple index and searchMode to 0.
        if (intent != null && intent.getExtras() != null) {
            needResult = intent.getExtras().getBoolean(TAG_RESULT, false);
            tabIndex = intent.getExtras().getInt(TAB_INDEX, SearchTypeEnum.Multiple.getIndex());
            searchMode = intent.getExtras().getInt(FLAG_SEARCH_MODE);
        }
    }

    /**
     * Returns the current untrimmed text; searchEdit is null once onDestroy has unbound the views.
     */
    public String getEditTextStr() {
        return searchEdit.getText().toString();
    }

    @OnClick(R.id.iv_clear)
    public void clear() {
        /**
         * 埋点log
         * 事件唯一ID 搜索页面，点击清空按钮
         */
        SensorsAnalyticsData.sensorsCommonClick(this, "home_search_clear");
        // Clearing the text fires afterSearchTextChanged, which switches back to the empty-state
        // fragment.
        if (searchEdit != null) {
            searchEdit.setText("");
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onFinishSearch() {
        /**
         * 埋点log
         * 事件唯一ID 搜索页面，点击返回按钮
         */
        SensorsAnalyticsData.sensorsCommonClick(this, "home_search_back");

        // Finishes without calling setResult, so a caller that waits for a result gets the default
        // canceled result.
        finish();
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterSearchTextChanged(Editable s) {
        // Text changes that arrive before the switcher exists, or while the activity is finishing,
        // are ignored.
        if (switcher == null || isFinishing() || s == null) {
            return;
        }
        // The trimmed text decides the state: "  ab " becomes "ab", which shows the clear icon and
        // switches to results; whitespace only becomes "", which posts an empty event, shows the
        // empty-state fragment and resets the tab to Multiple.
        String keywords = s.toString().trim();
        clearIv.setVisibility(keywords.length() > 0 ? View.VISIBLE : View.GONE);
        if (keywords.length() > 0) {
            switcher.switchToFragment(1);
        } else {
            BusProvider.getInstance().post(new Event.SearchEmptyEvent());
            switcher.switchToFragment(0);
            BusProvider.getInstance().post(new Event.SearchTabChangeEvent(SearchTypeEnum.Multiple.getIndex()));
        }
        // The search event is posted in both branches, so an empty query is broadcast as well,
        // with the current tabIndex.
        search(tabIndex, keywords);
    }

    private void search(int type, String keywords) {
        // Only posts the keywords and tab index on the bus; this class does no searching itself.
        BusProvider.getInstance().post(new Event.SearchEvent(keywords, type));
    }

    @Subscribe
    public void onSearchResultEvent(Event.SearchResultEvent resultEvent) {
        if (resultEvent == null) {
            return;
        }
        // In stock-selection mode a result that is not a common stock is rejected with a toast,
        // and the screen stays open.
        if (searchMode == SearchTypeEnum.Stock.getFlag()) {
            boolean isCommonStock = MarketUtil.isCommonStock(resultEvent.market, resultEvent.stockCode);
            if (!isCommonStock) {
                // 此模式下只能选择个股
                ToastUtil.getInstance().showToast("只支持选择个股");
                return;
            }
        }
        // Any accepted result is returned with RESULT_OK and the activity closes, whether or not
        // needResult is set.
        Intent intent = new Intent();
        intent.putExtra(RESULT_NAME, resultEvent.stockName);
        intent.putExtra(RESULT_CODE, resultEvent.stockCode);
        intent.putExtra(RESULT_MARKET, resultEvent.market);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the stored callback stops DataCenter from calling into this destroyed activity.
        if (bannerCallback != null) {
            DataCenter.getInstance().removeBannerCallback(bannerCallback);
            bannerCallback = null;
        }
        BusProvider.getInstance().unregister(this);
        // Unbinding nulls the bound views, which is why the banner callbacks check adBannerView
        // for null.
        unbinder.unbind();
    }

    //是否需要返回选择结果
    public boolean isNeedResult() {
        return needResult;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // rebuild the fragment switcher when restoring state
        try {
            // The switcher is rebuilt before super.onRestoreInstanceState because restoring the
            // EditText's text can fire afterSearchTextChanged, which needs the switcher; that
            // callback then picks the fragment.
            if (switcher == null) {
                switcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.rl_fragment_content);

                if (wholeSearchFragment == null) {
                    wholeSearchFragment = new WholeSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(TAG_RESULT, needResult);
                    bundle.putInt(TAB_INDEX, tabIndex);
                    bundle.putInt(FLAG_SEARCH_MODE, searchMode);
                    wholeSearchFragment.setArguments(bundle);
                }
                if (searchEmptyDataFragment == null) {
                    searchEmptyDataFragment = new SearchEmptyDataFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(TAG_RESULT, needResult);
                    searchEmptyDataFragment.setArguments(bundle);
                }

                switcher.addFragment(searchEmptyDataFragment, SearchEmptyDataFragment.class.getSimpleName());
                switcher.addFragment(wholeSearchFragment, WholeSearchFragment.class.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void adBannerDataLoaded(List<AdBanner> banners) {
        // Only caches the list; the list is displayed when changeAdvertVisibility(true) runs.
        mBanners = banners;
    }

    @Override
    public void changeAdvertVisibility(boolean isVisible) {
        // Returns early once the views have been unbound.
        if (adBannerView == null) {
            return;
        }
        // When visible, the cached banners are loaded into the view; otherwise the view is set to
        // GONE.
        if (isVisible) {
            adBannerView.setVisibility(View.VISIBLE);
            adBannerView.setData(mBanners);
        }
        ViewUtils.setVisibility(adBannerView, isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing library before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override places the superclass call between begin and end tracing calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}

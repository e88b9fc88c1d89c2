/*
 * Hosts a two-page pager, with a scene page at index 0 and a wrapped quote list at index 1, under
 * a pair of tab headers, a sliding indicator, an edit button and a search entry. The start page
 * comes from the KEY_INDEX argument, or else from the tab saved in preferences. setTabSelected is
 * the single place that updates the header selection, the edit button's visibility, the indicator
 * position and selectedIndex. It is reached from pager page changes, from handleTabSelect, and
 * directly for page 0 at start-up. Header clicks only move the pager, and the page listener then
 * refreshes the tabs. Views are bound in onCreateView and released in onDestroyView.
 */
package com.dx168.efsmobile.quote.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidao.tools.LifecycleCallBacks;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.CustomSettingActivity;
import com.dx168.efsmobile.home.adapter.FragmentAdapter;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.information.search.SearchTypeEnum;
import com.dx168.efsmobile.quote.enums.CustomTabEnum;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.utils.tabnav.NavTab;
import com.dx168.efsmobile.utils.tabnav.TabNavFragment;
import com.dx168.efsmobile.widgets.LimitedViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented
public class CustomQuoteNavigatorFrament extends TabNavFragment {
    @BindView(R.id.tab_scene)
    ImageView tabScene;
    @BindView(R.id.tab_custom)
    TextView tabCustom;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;
    @BindView(R.id.view_pager)
    LimitedViewPager viewPager;
    private Unbinder bind;

    /**
     * Current page, with -1 meaning none chosen yet; it is filled by initArgs and then updated by
     * each setTabSelected call.
     */
    private int selectedIndex = -1;
    /**
     * Argument key for the start page, where 0 is the scene page and 1 is the custom page.
     */
    public static final String KEY_INDEX = "key_index";
    public NBSTraceUnit _nbs_trace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.dx168.efsmobile.quote.fragment.CustomQuoteNavigatorFrament", container);
        View view = inflater.inflate(R.layout.fragment_custom_expand_navigator, container, false);
        // The Unbinder is kept so that onDestroyView can release the bindings.
        bind = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.dx168.efsmobile.quote.fragment.CustomQuoteNavigatorFrament");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initArgs must run before initView, because initView reads selectedIndex.
        initArgs();
        initView();

        SensorsAnalyticsData.sensorsCommonClick(getActivity(), "Stock_Tab");
    }

    private void initArgs() {
        if (getArguments() != null) {
            // getInt returns -1 when the key is absent, which leads to the preference fallback
            // below.
            selectedIndex = getArguments().getInt(KEY_INDEX, -1);
        }
        // No index passed in: fall back to the last tab saved in preferences
        if (selectedIndex == -1) {
            String savedTabKey = SharedPreferenceUtil.getString(getActivity(), "key_custom_tab", CustomTabEnum.CUSTOM.getKey());
            // Only the OVERVIEW key maps to 0, and every other value maps to 1. With nothing
            // saved, the default CUSTOM key is compared, which gives 1.
            selectedIndex = CustomTabEnum.OVERVIEW.getKey().equals(savedTabKey) ? 0 : 1;
        }
    }

    private void initView() {

        // List order fixes page indices: scene at 0 and wrapper at 1, matching the indices used by
        // setTabSelected and onViewClicked.
        ArrayList fragmentList = new ArrayList<>();
        fragmentList.add(new CustomSceneFragment());
        fragmentList.add(new CustomQuoteWrapperFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter<>(getChildFragmentManager(), fragmentList, null);

        viewPager.setAdapter(fragmentAdapter);
        // The listener is added before setCurrentItem, so the first page change also updates the
        // tabs. Page 0 is already current and fires no change, so its tabs are set after it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab update is wrapped in NBS page-selection instrumentation.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                setTabSelected(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(selectedIndex);
        if (selectedIndex == 0) setTabSelected(0);
        // Shown on every view creation, against the activity that LifecycleCallBacks reports as on
        // top.
        Util.showQuoteRiskDialog(LifecycleCallBacks.getTopActivity());
    }

    @Override
    protected void onFragmentVisible() {
        // Paired with the end call below under the same page name, to time how long this page
        // stays visible.
        SensorsAnalyticsData.sensorsPageScreenStart(getActivity(), "Zx_page");
    }

    @Override
    protected void onFragmentInvisible() {
        SensorsAnalyticsData.sensorsPageScreenEnd(getActivity(), "Zx_page");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so setTabSelected must not run after this
        // point.
        bind.unbind();
    }

    /**
     * Index 0 selects the scene tab and hides edit; any other value, such as 1, selects the custom
     * tab and shows edit.
     */
    private void setTabSelected(int index) {
        int id;
        if (index == 0) {
            id = tabScene.getId();
            tabScene.setSelected(true);
            tabCustom.setSelected(false);
            ivEdit.setVisibility(View.GONE);
        } else {
            id = tabCustom.getId();
            tabScene.setSelected(false);
            tabCustom.setSelected(true);
            ivEdit.setVisibility(View.VISIBLE);
        }

        // The cast assumes ivIndicator sits inside a ConstraintLayout. Constraining both of its
        // edges to the same tab centres it on that tab at the default bias.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivIndicator.getLayoutParams();
        layoutParams.leftToLeft = id;
        layoutParams.rightToRight = id;
        // Setting the params again makes the new constraints take effect in layout.
        ivIndicator.setLayoutParams(layoutParams);

        selectedIndex = index;

        if (selectedIndex == 0) {
            // Tracked on every switch to page 0, including the direct call at start-up.
            SensorsAnalyticsData.track(activity, "Zxqj");
        }
    }

    @OnClick({R.id.tv_search, R.id.tab_scene, R.id.tab_custom, R.id.iv_edit})
    public void onViewClicked(View view) {
        // The tab cases change only the page; the headers follow through onPageSelected. Tapping
        // the tab that is already current fires no page change, so nothing happens.
        switch (view.getId()) {
            case R.id.tab_scene:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_custom:
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_edit:
                startActivity(new Intent(activity, CustomSettingActivity.class));
                break;
            case R.id.tv_search:
                SensorsAnalyticsData.sensorsCommonClick(getContext(), "Zx_Search");
                Intent intent = new Intent(activity, SearchActivity.class);
                // Opens search with the Stock tab preselected.
                intent.putExtra("tab_index", SearchTypeEnum.Stock.getIndex());
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void handleTabSelect(NavTab tab) {
        if (tab == NavTab.CUSTOM_SCENE) {
            setTabSelected(0);
        } else if (tab == NavTab.CUSTOM_CUSTOM) {
            setTabSelected(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation is measured.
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
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.dx168.efsmobile.quote.fragment.CustomQuoteNavigatorFrament");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.dx168.efsmobile.quote.fragment.CustomQuoteNavigatorFrament");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.dx168.efsmobile.quote.fragment.CustomQuoteNavigatorFrament");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.dx168.efsmobile.quote.fragment.CustomQuoteNavigatorFrament");
    }

    /**
     * The visibility hint is reported to NBS before the superclass handles it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

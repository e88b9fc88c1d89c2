/*
 * Shows a tabbed news page: six child fragments in a ViewPager under a SlidingTabLayout strip. The
 * starting tab is chosen either by the fragment arguments or by a navigation event from the app
 * bus. Page selections and hide/show changes are reported to the analytics helper, and NBS session
 * calls wrap the lifecycle callbacks. Setup and teardown are paired. onCreateView binds the views
 * and registers on the bus, onViewCreated builds the pager, and onDestroyView unbinds and
 * unregisters, so the bus subscriber only runs while views exist.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidao.base.base.BaseFragment;
import com.baidao.tools.BusProvider;
import com.baidao.tools.JsonObjBuilder;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.widget.SlidingTabLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.application.MainEvent;
import com.dx168.efsmobile.home.adapter.FragmentAdapter;
import com.dx168.efsmobile.information.StockEmergencyFragment;
import com.dx168.efsmobile.information.fragment.HotTrackingFragment;
import com.dx168.efsmobile.information.fragment.MiniHzFocusFragment;
import com.dx168.efsmobile.information.fragment.ResearchReportFragment;
import com.dx168.efsmobile.live.VideoListFragment;
import com.dx168.efsmobile.utils.SensorHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewsFragment extends BaseFragment {
    /**
     * Filled in by ButterKnife in onCreateView and nulled again by unbinder.unbind in
     * onDestroyView.
     */
    @BindView(R.id.stl_news)
    SlidingTabLayout stlNews;
    @BindView(R.id.vp_news_content)
    ViewPager vpNews;

    /**
     * Argument key for the opening tab. The value is a zero-based position in the order initView
     * adds the pages, e.g. 1 opens the StockEmergencyFragment page.
     */
    public static final String KEY_TAB_INDEX = "key_tab_index";
    public NBSTraceUnit _nbs_trace;
    private List<Fragment> fragments;
    private FragmentAdapter<Fragment> newsFragmentAdapter;
    private Unbinder unbinder;
    private List<String> titles;
    /**
     * Also held apart from the fragments list so onHiddenChanged can forward visibility to this
     * page. It stays null until initView runs.
     */
    private VideoListFragment videoListFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.dx168.efsmobile.home.NewsFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // Binding has to come before onViewCreated's initView, which dereferences vpNews and
        // stlNews.
        unbinder = ButterKnife.bind(this, view);
        // Registering here pairs the bus subscription with the view's lifetime. The matching
        // unregister is in onDestroyView.
        BusProvider.getInstance().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.dx168.efsmobile.home.NewsFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * titles and fragments are parallel lists: entry i of one labels entry i of the other. The
     * switch in onPageSelected relies on the same order, so reordering or inserting a tab means
     * changing all three places together.
     */
    private void initView() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("\u63a8\u8350");
        titles.add("7x24");
        titles.add(getString(R.string.home_news_custom));
        titles.add("\u7814\u62a5\u6398\u91d1");
        titles.add("\u70ed\u8bae");
        titles.add("\u5f00\u773c");
        fragments.add(new MiniHzFocusFragment());
        fragments.add(StockEmergencyFragment.newInstance(-1));
        fragments.add(new CustomNewsFragment());
        fragments.add(ResearchReportFragment.newInstance(0));
        fragments.add(new HotTrackingFragment());
        videoListFragment = new VideoListFragment();
        fragments.add(videoListFragment);
        // The child fragment manager scopes the pages to this fragment, so they are managed
        // together with it rather than with the activity.
        newsFragmentAdapter = new FragmentAdapter<>(getChildFragmentManager(), fragments, titles);
        vpNews.setAdapter(newsFragmentAdapter);
        stlNews.setViewPager(vpNews);
        // Bundle.getInt returns 0 for a missing key. Arguments without KEY_TAB_INDEX, or no
        // arguments at all, therefore leave the pager on the first tab.
        if (getArguments() != null) {
            vpNews.setCurrentItem(getArguments().getInt(KEY_TAB_INDEX));
        }

        /******************** 神策采集 ********************/
        vpNews.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Each case sends one event name plus a "from" property taken from
                // SensorHelper.currentTab, which falls back to "home" when that value is null or
                // empty. For example, selecting position 3 while currentTab is empty tracks
                // news_report_tab with from=home. Positions outside 0 to 5 send nothing.
                switch (position) {
                    case 0:
                        SensorsAnalyticsData.track(getActivity(), "news_rec_tab",
                                new JsonObjBuilder().withParam(
                                        "from", TextUtils.isEmpty(SensorHelper.currentTab) ? "home" : SensorHelper.currentTab).build());
                        break;
                    case 1:
                        SensorsAnalyticsData.track(getActivity(), "news_24",
                                new JsonObjBuilder().withParam(
                                        "from", TextUtils.isEmpty(SensorHelper.currentTab) ? "home" : SensorHelper.currentTab).build());
                        break;
                    case 2:
                        SensorsAnalyticsData.track(getActivity(), "news_costom",
                                new JsonObjBuilder().withParam(
                                        "from", TextUtils.isEmpty(SensorHelper.currentTab) ? "home" : SensorHelper.currentTab).build());
                        break;
                    case 3:
                        SensorsAnalyticsData.track(getActivity(), "news_report_tab",
                                new JsonObjBuilder().withParam(
                                        "from", TextUtils.isEmpty(SensorHelper.currentTab) ? "home" : SensorHelper.currentTab).build());
                        break;
                    case 4:
                        SensorsAnalyticsData.track(getActivity(), "news_topic_tab",
                                new JsonObjBuilder().withParam(
                                        "from", TextUtils.isEmpty(SensorHelper.currentTab) ? "home" : SensorHelper.currentTab).build());
                        break;
                    case 5:
                        SensorsAnalyticsData.track(getActivity(), "news_vedio_tab",
                                new JsonObjBuilder().withParam(
                                        "from", TextUtils.isEmpty(SensorHelper.currentTab) ? "home" : SensorHelper.currentTab).build());
                        break;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Subscribe
    public void onNavigateEvent(MainEvent.NavigateEvent event) {
        // Only NEWS events whose args is an Integer move the pager; every other event is ignored.
        // ViewPager clamps an out-of-range index to the first or last page.
        if (event.type == MainActivity.NavigateType.NEWS) {        //NEWS
            if (event.args instanceof Integer) {
                vpNews.setCurrentItem((Integer) event.args);
            }
        }
    }

    /**
     * unbind nulls vpNews and stlNews, and unregistering afterwards stops bus events that would
     * otherwise reach onNavigateEvent with a null vpNews. Both calls run on the same thread, so no
     * event arrives between them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Opens a news_page screen interval. It is closed in onPause, or in onHiddenChanged when the
     * fragment is hidden.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.dx168.efsmobile.home.NewsFragment");
        super.onResume();
        SensorsAnalyticsData.sensorsPageScreenStart(getActivity(), "news_page");
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.dx168.efsmobile.home.NewsFragment");
    }

    @Override
    public void onPause() {
        // The NBS pause call runs before super.onPause, mirroring onResume, where the begin call
        // precedes super.onResume.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        SensorsAnalyticsData.sensorsPageScreenEnd(getActivity(), "news_page");
    }

    /**
     * Hiding and showing through a fragment transaction does not trigger pause or resume. The
     * news_page interval is therefore ended or restarted here, and the same flag is passed on to
     * the video page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (videoListFragment != null) {
            videoListFragment.onHiddenChanged(hidden);
        }
        if (hidden) {
            SensorsAnalyticsData.sensorsPageScreenEnd(getActivity(), "news_page");
        } else {
            SensorsAnalyticsData.sensorsPageScreenStart(getActivity(), "news_page");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span covers the whole creation
        // step.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // The session-start and start-end calls bracket super.onStart, in the same way
        // onCreateView and onResume are bracketed.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.dx168.efsmobile.home.NewsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.dx168.efsmobile.home.NewsFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is recorded before the framework applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

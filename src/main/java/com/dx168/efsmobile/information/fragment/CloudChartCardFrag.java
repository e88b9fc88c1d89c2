/*
 * Shows a titled card that embeds a web page of the plate heat map and opens the full chart screen
 * when tapped. onViewCreated reads the data kind and plate type from the arguments. initView then
 * sets the title from the data kind, builds the page URL from both values and places a
 * WebviewFragment in the card's container. A tap on the "more" label or the cover view starts
 * CloudPlateChartActivity with the same two values and records a tracking event. reloadHZInfo
 * reloads the embedded page once it exists, and the lifecycle overrides wrap each superclass call
 * in instrumentation session calls.
 */
package com.dx168.efsmobile.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidao.base.base.BaseFragment;
import com.baidao.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.information.InfoReloadImpl;
import com.dx168.efsmobile.quote.activity.CloudPlateChartActivity;
import com.dx168.efsmobile.quote.enums.PlateRankType;
import com.dx168.efsmobile.webview.WebviewFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

/**
 * Description:云图板块
 */
@NBSInstrumented
@SuppressWarnings("Convert2Lambda")
public class CloudChartCardFrag extends BaseFragment implements InfoReloadImpl {
    /**
     * Argument key for the data kind, read with getInt's default of 0, so a bundle without it
     * behaves as DATA_UPDOWN.
     */
    public static final String DATA_TYPE = "data_type";
    /**
     * Being private, only this class can use this key, and here it is only read.
     */
    private static final String TYPE = "type";

    public static final int DATA_UPDOWN = 0; //数据类型：Updown_数据
    public static final int DATA_FUND = 1; //数据类型：资金数据

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Only DATA_FUND changes behaviour; any other value, including unknown ones, gets the rise
     * title and rise tracking event, and the raw value is sent as the URL's opt parameter.
     */
    private int dataTypeValue;
    private int typeValue = PlateRankType.INDUSTRY.getType(); //默认为行业PlateRankType.INDUSTRY

    /**
     * Stays null until initView runs, which is why reloadHZInfo checks it.
     */
    private WebviewFragment cloudFragment;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.CloudChartCardFrag", container);
        View view = inflater.inflate(R.layout.fragment_cloud_chart_card, container, false);
        // Binding must happen before onViewCreated calls initView, which writes tvTitle; the
        // Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.CloudChartCardFrag");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments dataTypeValue stays 0 and typeValue keeps the industry default.
        if (getArguments() != null){
            dataTypeValue = getArguments().getInt(DATA_TYPE);
            // The explicit default keeps the industry type when the bundle carries a data kind but
            // no plate type.
            typeValue = getArguments().getInt(TYPE, PlateRankType.INDUSTRY.getType());
        }

        initView();
    }

    private void initView(){
        if (dataTypeValue == DATA_FUND){//DATA_TYPE为DATA_FUND
            tvTitle.setText("板块资金热力图");
        }else {
            tvTitle.setText("板块涨幅热力图");
        }

        // The plate type is turned into a string for the query, so for example type 3 with data
        // kind 1 gives the base address followed by "?PlateType=3&opt=1&simple=1".
        cloudFragment = WebviewFragment.newInstance(buildUrlWithParams(typeValue+"",dataTypeValue));
        // replace rather than add means a recreated view holds a single web fragment in
        // fl_container, and the child manager ties that fragment to this card's lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, cloudFragment).commit();
    }

    /**
     * Both values are concatenated into the query as they are, without encoding; simple=1 is
     * always appended.
     */
    public String buildUrlWithParams(String type, int opt) {
        return PageDomain.get(PageDomainType.CLOUD_CHART) + "?PlateType=" + type + "&opt=" + opt + "&simple=1";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the title field and both click listeners; the binding throws
        // IllegalStateException if unbind runs a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_more, R.id.v_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
            case R.id.v_cover:
                Intent intent = new Intent();
                // The activity gets the plate type minus one as its tab index, so plate type 2
                // opens tab 1.
                intent.putExtra("tab_index", typeValue-1);
                intent.putExtra("data_type", dataTypeValue);
                intent.setClass(getActivity(), CloudPlateChartActivity.class);
                startActivity(intent);

                // The tracking event follows the same data-kind split as the title in initView.
                if (dataTypeValue == DATA_FUND){
                    SensorsAnalyticsData.track(getActivity(), "fundsflows_dpyt");
                }else {
                    SensorsAnalyticsData.track(getActivity(), "hsplate_dpyt");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void reloadHZInfo() {
        // Does nothing before initView has created the web fragment.
        if (cloudFragment != null){
            cloudFragment.loadPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the session end is recorded after it, so the
        // call is measured in between.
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.CloudChartCardFrag");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.CloudChartCardFrag");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.CloudChartCardFrag");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.dx168.efsmobile.information.fragment.CloudChartCardFrag");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

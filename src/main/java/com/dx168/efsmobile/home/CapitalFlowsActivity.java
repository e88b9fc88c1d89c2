package com.dx168.efsmobile.home;

import android.os.Bundle;

import com.baidao.base.base.BaseActivity;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.information.fragment.CloudChartCardFrag;

/**
 * "主力资金": the sector fund-flow heat map of the plate type chosen by tab_index.
 */
public class CapitalFlowsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidao_activity_frag_container);
        setTitle("主力资金");
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt(CloudChartCardFrag.DATA_TYPE, CloudChartCardFrag.DATA_FUND);
            // CloudChartCardFrag opens tab (type - 1) of the full chart, so the tab maps back to type + 1.
            args.putInt("type", getIntent().getIntExtra("tab_index", 0) + 1);
            CloudChartCardFrag fragment = new CloudChartCardFrag();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, fragment).commit();
        }
    }
}

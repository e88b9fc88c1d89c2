package com.dx168.efsmobile.warning;

import android.graphics.Color;
import android.os.Bundle;

import com.baidao.base.base.BaseActivity;
import com.dx168.efsmobile.R;

/**
 * Smart stock-watch (price warning) settings page.
 */
public class WarningSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_setting);
        setTitle("智能盯盘");
        setStatusBarColor(Color.WHITE, false);
    }
}

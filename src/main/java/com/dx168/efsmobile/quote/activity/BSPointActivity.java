package com.dx168.efsmobile.quote.activity;

import android.os.Bundle;

public class BSPointActivity extends QuotePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage("掘金雷达", null);
    }
}

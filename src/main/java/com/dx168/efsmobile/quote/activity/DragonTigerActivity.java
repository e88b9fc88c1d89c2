package com.dx168.efsmobile.quote.activity;

import android.os.Bundle;

public class DragonTigerActivity extends QuotePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage("龙虎榜", null);
    }
}

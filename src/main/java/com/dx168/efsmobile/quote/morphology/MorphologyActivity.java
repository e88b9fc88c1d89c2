/*
 * Opens the shared QuotePageActivity page titled 形态选股, calling initPage after super.onCreate with
 * null as the second argument.
 */
package com.dx168.efsmobile.quote.morphology;

import android.os.Bundle;

import com.dx168.efsmobile.quote.activity.QuotePageActivity;

public class MorphologyActivity extends QuotePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage("形态选股", null);
    }
}

/*
 * Hosts a single WXPageFragment full screen, built from the bundle id and url that start puts into
 * the intent extras. Activity results go to the Weex pages first and fall back to the default
 * dispatch only when none took them.
 */
package com.obnoria.weex.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obnoria.weex.util.WxConstants;

/**
 * Shows one Weex page full screen.
 */
public class WxActivity extends AppCompatActivity {

    private static final String KEY_BUNDLE_ID = "bundle_id";

    public static void start(Context context, String bundleId, String bundleUrl) {
        context.startActivity(new Intent(context, WxActivity.class)
                .putExtra(KEY_BUNDLE_ID, bundleId)
                .putExtra(WxConstants.PARAM_BUNDLE_URL, bundleUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a recreation the fragment manager restores the existing
        // fragment, and adding another would stack two pages.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, WXPageFragment.newInstanceWithId(
                    getIntent().getStringExtra(KEY_BUNDLE_ID), getIntent().getStringExtra(WxConstants.PARAM_BUNDLE_URL)))
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes meant for nested fragments, or results no Weex instance took, go through the
        // normal dispatch.
        if (!WXPageFragment.onResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

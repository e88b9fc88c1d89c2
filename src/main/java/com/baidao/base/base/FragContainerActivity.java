/*
 * Hosts one fragment whose class name and argument Bundle come from the launching Intent, and
 * takes the page title from that Bundle.
 */
package com.baidao.base.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dx168.efsmobile.R;

/** Page that hosts the fragment NavHelper.launchFrag names, under a toolbar with its title. */
public class FragContainerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidao_activity_frag_container);
        Bundle args = getIntent().getBundleExtra(NavHelper.KEY_ARGS);
        if (args != null) {
            setTitle(args.getString(NavHelper.KEY_TITLE));
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(NavHelper.KEY_FRAG), args);
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, fragment).commit();
        }
    }
}

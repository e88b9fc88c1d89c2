package com.dx168.efsmobile.information.adapter;

import android.app.Activity;

/**
 * The interest list of the information home screen.
 */
public class InterestHzgpAdapter extends InterestAdapter {
    public InterestHzgpAdapter(Activity activity) {
        super(activity);
    }
}

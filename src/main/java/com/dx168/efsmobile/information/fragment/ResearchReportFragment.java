/*
 * Paged research_report list whose category number is sent as the code string, e.g. 3 becomes "3";
 * no limit and no title.
 */
package com.dx168.efsmobile.information.fragment;

import android.support.v4.app.Fragment;

/**
 * News tab: research reports of one category (0: all).
 */
public class ResearchReportFragment extends ArticleListFragment {
    public static Fragment newInstance(int category) {
        ResearchReportFragment fragment = new ResearchReportFragment();
        fragment.setArguments(args("research_report", String.valueOf(category), 0, null));
        return fragment;
    }
}

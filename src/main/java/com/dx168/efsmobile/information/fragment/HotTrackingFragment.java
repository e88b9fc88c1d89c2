package com.dx168.efsmobile.information.fragment;

/**
 * News tab: all hot-topic articles.
 */
public class HotTrackingFragment extends ArticleListFragment {
    public HotTrackingFragment() {
        setArguments(args("hot_tracking", null, 0, null));
    }
}

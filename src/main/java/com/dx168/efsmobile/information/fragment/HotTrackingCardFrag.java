package com.dx168.efsmobile.information.fragment;

/**
 * "热点追踪" card: the first hot-topic articles.
 */
public class HotTrackingCardFrag extends ArticleListFragment {
    public HotTrackingCardFrag() {
        setArguments(args("hot_tracking", null, 3, "热点追踪"));
    }
}

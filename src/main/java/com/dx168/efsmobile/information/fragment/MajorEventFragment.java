/*
 * Card of the next three major_event articles; showTitle false hides the card title but keeps the
 * list.
 */
package com.dx168.efsmobile.information.fragment;

/**
 * "大事提醒" card: the next major market events.
 */
public class MajorEventFragment extends ArticleListFragment {
    public static MajorEventFragment newInstance(boolean showTitle) {
        MajorEventFragment fragment = new MajorEventFragment();
        fragment.setArguments(args("major_event", null, 3, showTitle ? "大事提醒" : null));
        return fragment;
    }
}

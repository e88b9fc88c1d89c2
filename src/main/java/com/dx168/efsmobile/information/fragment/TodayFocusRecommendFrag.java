package com.dx168.efsmobile.information.fragment;

/**
 * "今日关注" card: the day's recommended articles.
 */
public class TodayFocusRecommendFrag extends ArticleListFragment {
    public TodayFocusRecommendFrag() {
        setArguments(args("today_focus", null, 3, "今日关注"));
    }
}

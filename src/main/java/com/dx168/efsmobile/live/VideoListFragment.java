/*
 * Paged list of video articles with pull to refresh and no title.
 */
package com.dx168.efsmobile.live;

import com.dx168.efsmobile.information.fragment.ArticleListFragment;

/**
 * News tab: video articles.
 */
public class VideoListFragment extends ArticleListFragment {
    public VideoListFragment() {
        setArguments(args("video", null, 0, null));
    }
}

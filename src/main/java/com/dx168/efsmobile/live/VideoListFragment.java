package com.dx168.efsmobile.live;

import com.dx168.efsmobile.information.fragment.ArticleListFragment;

/**
 * "开眼" tab: video articles.
 */
public class VideoListFragment extends ArticleListFragment {
    public VideoListFragment() {
        setArguments(args("video", null, 0, null));
    }
}

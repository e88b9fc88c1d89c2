package com.dx168.efsmobile.application.guide;

import android.support.v4.app.Fragment;

/**
 * First-use guide page. Nothing shows it in this build; the splash listens for its finish event.
 */
public class GuidePageFragment extends Fragment {

    public static class GuideFinishEvent {
    }
}

package com.dx168.efsmobile.application.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;

/**
 * First-use guide page; its start button ends the guide.
 */
public class GuidePageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_page, container, false);
        view.findViewById(R.id.tv_guide_start).setOnClickListener(v -> BusProvider.getInstance().post(new GuideFinishEvent()));
        return view;
    }

    public static class GuideFinishEvent {
    }
}

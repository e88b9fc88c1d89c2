/*
 * Shows the fragment_custom_scene layout through getFragLayoutId and has no logic of its own.
 */
package com.dx168.efsmobile.quote.fragment;

import com.baidao.base.base.BaseFragment;
import com.dx168.efsmobile.R;

/**
 * 自选 tab 的"全景"页
 */
public class CustomSceneFragment extends BaseFragment {

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_custom_scene;
    }
}

/*
 * Callbacks through which InterestPresenter delivers articles, the video ad row or a load failure
 * to the screen.
 */
package com.dx168.efsmobile.information.view;

import com.baidao.data.information.InformationCommonBean;
import com.dx168.efsmobile.information.adapter.InterestAdapter;

import java.util.List;

public interface InterestView {
    void showError();

    void renderArticleDatas(boolean isRefresh, List<InformationCommonBean> list);

    void renderSpecialData(InterestAdapter.SpecialType type, Object data);
}

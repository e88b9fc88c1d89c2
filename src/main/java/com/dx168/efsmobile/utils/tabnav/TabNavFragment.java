package com.dx168.efsmobile.utils.tabnav;

import com.baidao.base.base.BaseFragment;

/**
 * 底部 tab 页: 可选中子 tab, 并在对用户可见/不可见时回调
 */
public abstract class TabNavFragment extends BaseFragment {
    private NavTab pendingTab;
    private boolean fragmentVisible;

    public void selectTab(NavTab tab) {
        if (getView() != null) {
            handleTabSelect(tab);
        } else {
            pendingTab = tab;
        }
    }

    protected abstract void handleTabSelect(NavTab tab);

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    private void updateVisible(boolean visible) {
        if (visible == fragmentVisible) return;
        fragmentVisible = visible;
        if (visible) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingTab != null) {
            handleTabSelect(pendingTab);
            pendingTab = null;
        }
        updateVisible(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden && isResumed());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible(isVisibleToUser && isResumed() && !isHidden());
    }
}

package com.baidao.base.drag;

import android.view.View;

/** Clicks on the draggable float image of a BaseActivity. */
public interface DragImgClickListener {

    /** The close mark was tapped. */
    void onClickDismiss(View view);

    /** The image itself was tapped. */
    void onClickCheck(View view);
}

/*
 * A LinearLayout subclass with no behaviour of its own; its three constructors chain down to the
 * three-argument super constructor.
 */
package com.obnoria.weex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AudioTimeView extends LinearLayout {
  /**
   * Passing null attrs and then a defStyleAttr of 0 means no XML attributes and no default style
   * attribute are applied.
   */
  public AudioTimeView(Context context) {
    this(context, null);
  }

  public AudioTimeView(Context context, @Nullable @androidx.annotation.Nullable
      AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AudioTimeView(Context context, @Nullable @androidx.annotation.Nullable
      AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}

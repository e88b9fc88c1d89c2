/*
 * Builds a horizontal settings row in code from four TextViews: the itemTitle attribute as the
 * title, then the content text, the right text and a " ›" arrow. The title gets width 0 with
 * weight 1, so it takes whatever width is left after the other three wrap their text. The setters
 * change only the content and right texts; the title is fixed when the row is inflated.
 */
package com.dx168.efsmobile.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;

/**
 * A settings row: title (attribute itemTitle), content text, right text and an arrow.
 */
public class MeItemLayout extends LinearLayout {
    private final TextView tvContent;
    private final TextView tvRight;

    public MeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp converted to pixels, e.g. 45 px at density 3.0, used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeItemLayout);
        TextView tvTitle = addText(a.getString(R.styleable.MeItemLayout_itemTitle), R.color.me_item_title);
        // Recycled right after itemTitle, the only attribute read, is taken.
        a.recycle();
        ((LayoutParams) tvTitle.getLayoutParams()).weight = 1;
        tvContent = addText(null, R.color.me_item_sub);
        tvRight = addText(null, R.color.me_item_sub);
        addText(" ›", R.color.me_item_sub);
    }

    private TextView addText(CharSequence text, int colorRes) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(colorRes));
        // Only the first child, the title, gets width 0; each later text wraps its content.
        addView(textView, new LayoutParams(0 == getChildCount() ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void setContentText(String text) {
        tvContent.setText(text);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * Writes to the same TextView as setRightText.
     */
    public void setTvEmailRightText(String text) {
        tvRight.setText(text);
    }

    public void setTvEmailRightTextColor(int colorResId) {
        tvRight.setTextColor(getResources().getColor(colorResId));
    }
}

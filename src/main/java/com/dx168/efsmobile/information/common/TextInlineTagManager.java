/*
 * Renders a text with coloured tags in a TextView in two passes. setTag first shows the full text
 * with the start tag and, unless endTagOnlyWhenCut, the end tag, then checks after layout whether
 * more than maxLines lines came out. If so it rebuilds the text cut short with "…" and the end
 * tag, sizing the cut from where the last allowed line ends. build joins start tag, text and end
 * tag in one SpannableStringBuilder, and append gives each non-empty tag its colour, optional size
 * and optional click span.
 */
package com.dx168.efsmobile.information.common;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a text limited to maxLines with coloured tags inline before and after it; when the text
 * does not fit, it is cut so that "…" and the end tag still fit in the last line.
 */
public class TextInlineTagManager {

    /**
     * Builder for one tag; a null or empty tag string makes append skip it.
     */
    public static class TagBuild {
        String tag;
        int textColor;

        public TagBuild setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public TagBuild setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }

    /**
     * endTagOnlyWhenCut false shows the end tag always; tagTextSize 0 keeps the text size;
     * onTagClick null leaves the tags unclickable.
     */
    public static void setTag(TextView tv, String text, int maxLines, TagBuild startTag, TagBuild endTag,
                              boolean endTagOnlyWhenCut, float tagTextSize, View.OnClickListener onTagClick) {
        tv.setMaxLines(maxLines);
        tv.setText(build(startTag, text, endTagOnlyWhenCut ? null : endTag, tagTextSize, onTagClick));
        if (onTagClick != null) {
            // Needed for the ClickableSpan on the tags to receive taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Posted so the check runs once the TextView has laid out the new text; with no layout yet
        // nothing is cut.
        tv.post(() -> {
            Layout layout = tv.getLayout();
            if (layout == null || layout.getLineCount() <= maxLines) {
                return;
            }
            // getLineEnd counts in the whole spanned text, so the start tag length is taken off,
            // and room is kept for the end tag and 2 more characters; e.g. line end 60 with tags
            // of 4 and 4 gives cut 50.
            int cut = layout.getLineEnd(maxLines - 1) - length(startTag) - length(endTag) - 2;
            // The cut is clamped to the text, so a negative cut leaves only "…" between the tags;
            // this pass always adds the end tag.
            tv.setText(build(startTag, text.substring(0, Math.max(0, Math.min(cut, text.length()))) + "…", endTag, tagTextSize, onTagClick));
        });
    }

    private static int length(TagBuild tag) {
        return tag == null || tag.tag == null ? 0 : tag.tag.length();
    }

    private static CharSequence build(TagBuild startTag, String text, TagBuild endTag, float tagTextSize, View.OnClickListener onTagClick) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, startTag, tagTextSize, onTagClick);
        sb.append(text);
        append(sb, endTag, tagTextSize, onTagClick);
        return sb;
    }

    private static void append(SpannableStringBuilder sb, TagBuild tag, float tagTextSize, View.OnClickListener onTagClick) {
        if (length(tag) == 0) {
            return;
        }
        int start = sb.length();
        sb.append(tag.tag);
        sb.setSpan(new ForegroundColorSpan(tag.textColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tagTextSize > 0) {
            // The flag true makes the size dp, and the float size is truncated to an int.
            sb.setSpan(new AbsoluteSizeSpan((int) tagTextSize, true), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (onTagClick != null) {
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onTagClick.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without super keeps the tag colour and drops the default link
                    // colour and underline.
                    ds.setColor(tag.textColor);
                }
            }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

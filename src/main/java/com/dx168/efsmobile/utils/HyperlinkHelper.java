package com.dx168.efsmobile.utils;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dx168.efsmobile.webview.WebViewActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把文本中的若干片段变成可点击的链接, 点击后在 WebView 中打开对应地址
 */
public class HyperlinkHelper {
    private final String text;
    private final Map<String, String> items = new LinkedHashMap<>();
    private int color;
    private boolean underline = true;

    private HyperlinkHelper(String text) {
        this.text = text;
    }

    public static HyperlinkHelper from(String text) {
        return new HyperlinkHelper(text);
    }

    public HyperlinkHelper setColor(int color) {
        this.color = color;
        return this;
    }

    public HyperlinkHelper showUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public HyperlinkHelper addItem(String itemText, String url) {
        items.put(itemText, url);
        return this;
    }

    public CharSequence build() {
        SpannableString span = new SpannableString(text);
        for (Map.Entry<String, String> item : items.entrySet()) {
            int start = text.indexOf(item.getKey());
            if (start < 0) continue;
            String url = item.getValue();
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    widget.getContext().startActivity(WebViewActivity.buildIntent(widget.getContext(), url));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (color != 0) ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, start, start + item.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public void into(TextView textView) {
        textView.setText(build());
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }
}

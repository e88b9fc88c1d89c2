package com.dx168.efsmobile.home;

import android.text.TextUtils;

import com.baidao.data.customequote.QuoteTag;
import com.baidao.data.quote.Quote;
import com.dx168.efsmobile.information.fragment.ArticleListFragment;
import com.dx168.efsmobile.quote.QuoteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * News tab of the user's custom stocks: articles about the stocks of the watchlist.
 */
public class CustomNewsFragment extends ArticleListFragment {
    public CustomNewsFragment() {
        setArguments(args("custom", null, 0, null));
    }

    @Override
    protected String code() {
        QuoteTag all = new QuoteTag();
        all.TagID = 0L;
        all.TagName = "全部";
        all.TagCode = "ALL";
        List<String> codes = new ArrayList<>();
        List<Quote> quotes = QuoteUtil.convertToCustomQuote(getActivity(), all, false, false);
        if (quotes != null) {
            for (Quote quote : quotes) {
                codes.add(quote.quoteId);
            }
        }
        return TextUtils.join(",", codes);
    }
}

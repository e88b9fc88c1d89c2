/*
 * Article list limited to the watchlist: the arguments pick the "custom" list type, and code()
 * supplies the stock ids of the shares stored in the local database, joined by commas.
 */
package com.dx168.efsmobile.home;

import android.text.TextUtils;

import com.baidao.data.customequote.CustomeQuote;
import com.dx168.efsmobile.information.fragment.ArticleListFragment;
import com.dx168.efsmobile.quote.db.DBManager;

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
        // The database is read on each call, so the ids follow the current watchlist; two stored
        // ids 600000 and 000001 give "600000,000001".
        List<String> codes = new ArrayList<>();
        for (CustomeQuote quote : DBManager.getInstance(getActivity()).queryCustomShares()) {
            codes.add(quote.stockId);
        }
        return TextUtils.join(",", codes);
    }
}

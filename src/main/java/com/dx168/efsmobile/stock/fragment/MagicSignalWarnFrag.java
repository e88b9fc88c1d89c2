package com.dx168.efsmobile.stock.fragment;

import com.dx168.efsmobile.information.fragment.ArticleListFragment;

/**
 * "神奇九转" signal warnings: the stocks that gave the signal, newest first.
 */
public class MagicSignalWarnFrag extends ArticleListFragment {
    @Override
    protected String type() {
        return "magic_signal";
    }
}

/*
 * Grid adapter that copies the given quotes into its own list and shows each one as name over id,
 * reusing recycled cells.
 */
package com.dx168.efsmobile.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidao.data.quote.Quote;
import com.dx168.efsmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the index and custom-stock card: name over code.
 */
public class InfoStockAdapter extends BaseAdapter {
    private final Context context;
    private final List<Quote> quotes = new ArrayList<>();

    public InfoStockAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the content; the elements are copied, so later changes to the caller's list are not
     * seen until the next call.
     */
    public void setContent(List<Quote> list) {
        quotes.clear();
        quotes.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Quote getItem(int position) {
        return quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a quote when the content
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and both text views are set on every call, so no
        // text from an earlier quote remains.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        Quote quote = quotes.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(quote.quoteName);
        ((TextView) view.findViewById(R.id.tv_code)).setText(quote.quoteId);
        return view;
    }
}

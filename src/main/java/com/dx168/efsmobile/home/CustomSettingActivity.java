/*
 * Shows the watchlist from the local database in a list built in code, and lets each row be
 * deleted. The adapter shows the same list object loaded at start. A delete removes the share from
 * the database, drops it from that list, rebinds the adapter, and then posts a change event on the
 * bus.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.baidao.base.base.BaseActivity;
import com.baidao.data.customequote.CustomeQuote;
import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.pk.adapter.BaseRecyclerViewAdapter;
import com.dx168.efsmobile.pk.adapter.BaseViewHolder;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.quote.db.DBManager;

import java.util.List;

/**
 * Edits the watchlist: each stock can be deleted, locally and (through the change event) in the
 * cloud list.
 */
public class CustomSettingActivity extends BaseActivity {
    private List<CustomeQuote> quotes;
    private BaseRecyclerViewAdapter<CustomeQuote> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidao_activity_frag_container);
        setTitle("编辑自选");
        // Loaded once here; after that, delete() keeps this list in step with the database.
        quotes = DBManager.getInstance(this).queryCustomShares();
        adapter = new BaseRecyclerViewAdapter<CustomeQuote>(R.layout.item_stock_row) {
            @Override
            protected void convert(BaseViewHolder holder, CustomeQuote data) {
                holder.setText(R.id.tv_name, data.quoteName).setText(R.id.tv_code, data.stockId).setText(R.id.tv_value2, "删除");
                // The listener captures this row's quote, so the delete acts on the bound item and
                // not on a position.
                holder.getView(R.id.tv_value2).setOnClickListener(v -> delete(data));
            }
        };
        adapter.setDatas(quotes);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.frag_container)).addView(recyclerView);
    }

    private void delete(CustomeQuote quote) {
        // The id keys the database delete, while the list removal uses the object itself, which is
        // one of the instances loaded into quotes.
        DBManager.getInstance(this).deleteCustomeShare(quote.stockId);
        quotes.remove(quote);
        adapter.setDatas(quotes);
        // Posted last, once the database and the screen already lack the share; the event carries
        // the removed quote and false.
        BusProvider.getInstance().post(new Event.CustomCategoriesChangeEvent(quote, false));
    }
}

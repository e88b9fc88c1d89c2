/*
 * Shows today's rising, flat and falling counts. onCreate requests the up-down info on an io
 * thread and writes the first record of the result into a text view on the main thread. The
 * request is disposed in onDestroy.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.widget.TextView;

import com.baidao.base.base.BaseActivity;
import com.baidao.chart.api.QuoteApiFactory;
import com.baidao.data.quote.UpdownInfo;
import com.dx168.efsmobile.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * "涨跌分布": today's rising, flat and falling counts, with the breadth and money-making charts.
 */
public class StockStrongWeakActivity extends BaseActivity {
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strong_weak);
        setTitle("涨跌分布");
        TextView tvUpdown = findViewById(R.id.tv_updown);
        disposable = QuoteApiFactory.getQuoteValueAddedApi().updownInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A missing or empty list leaves the text as the layout set it; errors are
                    // ignored in the same way.
                    if (result.datas != null && !result.datas.isEmpty()) {
                        UpdownInfo info = result.datas.get(0);
                        tvUpdown.setText("涨 " + info.upNum + " 家    平 " + info.balNum + " 家    跌 " + info.downNum + " 家");
                    }
                }, e -> {
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late answer from writing into the view of a destroyed screen.
        disposable.dispose();
    }
}

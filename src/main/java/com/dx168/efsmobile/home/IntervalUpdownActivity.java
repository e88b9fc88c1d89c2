/*
 * Hosts one UPDOWN rank list for a market. The start helper passes the order and the market's
 * index in the list of all rank markets, and onCreate turns that index into a market code. Order 1
 * makes the list ascending; any other value keeps it descending.
 */
package com.dx168.efsmobile.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidao.base.base.BaseActivity;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.entity.RankTypeBean;
import com.dx168.efsmobile.quote.enums.RankType;

/**
 * "区间涨幅": the gain list of a market; order 1 lists the biggest losers first.
 */
public class IntervalUpdownActivity extends BaseActivity {

    public static void startIntervalUpdown(Context context, int order, int marketIndex) {
        context.startActivity(new Intent(context, IntervalUpdownActivity.class)
                .putExtra("order", order).putExtra("market_index", marketIndex));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidao_activity_frag_container);
        setTitle("区间涨幅");
        // Only on first creation; after recreation the fragment manager restores the list, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra selects the first market in the list.
            String market = RankTypeBean.getAllRankType().get(getIntent().getIntExtra("market_index", 0)).code;
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container,
                    HsListFragment.newInstance(getIntent().getIntExtra("order", 0) == 1, market, RankType.UPDOWN)).commit();
        }
    }
}

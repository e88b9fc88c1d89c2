package com.dx168.efsmobile.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidao.base.base.NavHelper;
import com.baidao.base.utils.DataHelper;
import com.baidao.chart.api.QuoteApiFactory;
import com.baidao.data.customequote.CustomeQuote;
import com.baidao.data.customequote.QuoteTag;
import com.baidao.data.quote.Quote;
import com.baidao.data.quote.UpdownInfo;
import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.information.search.SearchActivity;
import com.dx168.efsmobile.information.search.SearchTypeEnum;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.stock.fragment.QuoteDetailFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class QuoteUtil {
    private static final int REQUEST_ADD_CUSTOM = 1;

    // 加自选: 打开搜索页选一只个股, 结果交给 fragment 的 onActivityResult -> onAddCustomResult
    public static void searchToAddCustom(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SearchActivity.class)
                .putExtra(SearchActivity.TAB_INDEX, SearchTypeEnum.Stock.getIndex())
                .putExtra(SearchActivity.TAG_RESULT, true)
                .putExtra(SearchActivity.FLAG_SEARCH_MODE, SearchTypeEnum.Stock.getFlag()), REQUEST_ADD_CUSTOM);
    }

    // 选中的个股存入自选并通知各列表(登录时 MainActivity 同步到云端)
    public static void onAddCustomResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ADD_CUSTOM || resultCode != Activity.RESULT_OK) return;
        CustomeQuote quote = new CustomeQuote();
        quote.marketId = quote.marketType = data.getStringExtra(SearchActivity.RESULT_MARKET);
        quote.stockId = data.getStringExtra(SearchActivity.RESULT_CODE);
        quote.quoteName = data.getStringExtra(SearchActivity.RESULT_NAME);
        DBManager.getInstance(context).saveCustomeShare(quote.stockId, quote.quoteName, quote.marketId, Double.NaN);
        BusProvider.getInstance().post(new Event.CustomCategoriesChangeEvent(quote, true));
    }

    /**
     * 自选股转为 Quote 列表. TagCode 为 "ALL" 时取全部, 否则只取该市场(如 "sh")的;
     * ascending/device 同 DBManager.queryCustomShares.
     */
    public static ArrayList<Quote> convertToCustomQuote(Context context, QuoteTag tag, boolean ascending, boolean device) {
        ArrayList<Quote> quotes = new ArrayList<>();
        for (CustomeQuote customeQuote : DBManager.getInstance(context).queryCustomShares(ascending, device)) {
            if (!"ALL".equals(tag.TagCode) && !tag.TagCode.equalsIgnoreCase(customeQuote.marketId)) continue;
            Quote quote = new Quote();
            quote.quoteId = customeQuote.stockId;
            quote.quoteName = customeQuote.quoteName;
            quote.marketType = customeQuote.marketType;
            quote.decimalDigits = 2;
            quotes.add(quote);
        }
        return quotes;
    }

    // 打开个股详情; quoteId 如 "sh600000", 市场取前两位
    public static void openQuoteDetail(Context context, String quoteId, String name) {
        NavHelper.launchFrag(context, QuoteDetailFrag.class.getName(), NavHelper.obtainArg("详情",
                "CONTRACT_MARKET", quoteId.substring(0, 2),
                "CONTRACT_CODE", quoteId.substring(2),
                "CONTRACT_NAME", name));
    }

    // 取一组股票(如 "sh600000")的行情快照, 以 quoteId 为键在主线程回调; 失败时不回调
    public static void fetchQuotes(List<String> quoteIds, Consumer<Map<String, UpdownInfo.LimitBean>> callback) {
        if (quoteIds.isEmpty()) return;
        QuoteApiFactory.getQuoteValueAddedApi().quotes(TextUtils.join(",", quoteIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Map<String, UpdownInfo.LimitBean> map = new HashMap<>();
                    if (result.datas != null) {
                        for (UpdownInfo.LimitBean bean : result.datas) map.put(bean.exchCode + bean.instCode, bean);
                    }
                    callback.accept(map);
                }, throwable -> {
                });
    }

    // 行 item_quote_row: 名称、代码、最新价、涨跌幅, extra 不为空时显示在最后一列
    public static void bindRow(View row, String name, String quoteId, UpdownInfo.LimitBean data, String extra) {
        ((TextView) row.findViewById(R.id.tv_quote_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_quote_code)).setText(quoteId);
        TextView price = row.findViewById(R.id.tv_quote_price);
        TextView rate = row.findViewById(R.id.tv_quote_rate);
        TextView tvExtra = row.findViewById(R.id.tv_quote_extra);
        DataHelper.setRateWithSymbol(rate, data == null ? "" : Double.valueOf(data.applies * 100), 0, true);
        price.setText(data == null ? "--" : String.format(Locale.US, "%.2f", data.price));
        price.setTextColor(rate.getCurrentTextColor());
        tvExtra.setVisibility(extra == null ? View.GONE : View.VISIBLE);
        tvExtra.setText(extra);
    }
}

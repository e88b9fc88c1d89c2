package com.dx168.efsmobile.quote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidao.data.customequote.CustomeQuote;
import com.baidao.tools.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股表. 每行属于一个账号: 未登录时加的自选属于设备(account 为 ""), 登录后的自选属于该账号,
 * 两份列表互不影响. 默认按加入时间倒序.
 */
public class DBManager extends SQLiteOpenHelper {
    public static final String TABLE = "CustomeQuote";
    private static final String DEVICE = "";
    private static DBManager instance;

    private DBManager(Context context) {
        super(context, "custom_quote.db", null, 1);
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT NOT NULL,"
                + " stockId TEXT NOT NULL, quoteName TEXT, marketId TEXT, marketType TEXT, addPrice REAL,"
                + " addTime INTEGER, UNIQUE(account, stockId) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String currentAccount() {
        UserHelper userHelper = UserHelper.getInstance();
        String username = userHelper.getUserInfo().getUsername();
        return userHelper.isLogin() && username != null ? username : DEVICE;
    }

    // 当前列表: 登录时为账号的, 否则为设备的
    public List<CustomeQuote> queryCustomShares() {
        return queryCustomShares(false, false);
    }

    public List<CustomeQuote> queryCustomShares(boolean ascending, boolean device) {
        List<CustomeQuote> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, "account = ?",
                new String[]{device ? DEVICE : currentAccount()}, null, null,
                ascending ? "addTime, _id" : "addTime DESC, _id DESC")) {
            while (c.moveToNext()) {
                CustomeQuote quote = new CustomeQuote();
                quote.stockId = c.getString(c.getColumnIndex("stockId"));
                quote.quoteName = c.getString(c.getColumnIndex("quoteName"));
                quote.marketId = c.getString(c.getColumnIndex("marketId"));
                quote.marketType = c.getString(c.getColumnIndex("marketType"));
                quote.addPrice = c.getDouble(c.getColumnIndex("addPrice"));
                quote.addTime = c.getLong(c.getColumnIndex("addTime"));
                list.add(quote);
            }
        }
        return list;
    }

    // 清空当前列表(设备列表在登录后不受影响)
    public void deleteAllCustom() {
        getWritableDatabase().delete(TABLE, "account = ?", new String[]{currentAccount()});
    }

    public void deleteCustomeShare(String stockId) {
        getWritableDatabase().delete(TABLE, "account = ? AND stockId = ?", new String[]{currentAccount(), stockId});
    }

    public void saveCustomeShare(String symbol, String name, String type, double addPrice) {
        saveCustomeShare(symbol, name, type, System.currentTimeMillis(), addPrice);
    }

    // symbol 为市场+代码, 如 "sh600000"; type 为市场, 如 "sh"
    public void saveCustomeShare(String symbol, String name, String type, long createTime, double addPrice) {
        ContentValues values = new ContentValues();
        values.put("account", currentAccount());
        values.put("stockId", symbol);
        values.put("quoteName", name);
        values.put("marketId", type);
        values.put("marketType", type);
        values.put("addPrice", Double.isNaN(addPrice) ? null : addPrice);
        values.put("addTime", createTime);
        getWritableDatabase().insert(TABLE, null, values);
    }
}

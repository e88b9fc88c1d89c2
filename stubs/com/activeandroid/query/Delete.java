// Stand-in for ActiveAndroid (not served): deletes every row of a model's table in the app's database (DBManager).
package com.activeandroid.query;

import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.quote.db.DBManager;

public class Delete {
    private String table;

    /** The table is named after the model class, as DBManager names CustomeQuote's. */
    public Delete from(Class<?> type) {
        table = type.getSimpleName();
        return this;
    }

    public void execute() {
        DBManager.getInstance(DxApplication.getApplication()).getWritableDatabase().delete(table, null, null);
    }
}

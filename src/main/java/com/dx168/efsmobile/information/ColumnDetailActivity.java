/*
 * Opens the article list of one focus column. The column type comes from the intent: its name
 * titles the screen, and its code selects the column's articles.
 */
package com.dx168.efsmobile.information;

import android.os.Bundle;

import com.baidao.base.base.BaseActivity;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.information.fragment.ArticleListFragment;

/**
 * Articles of one column of the focus page.
 */
public class ColumnDetailActivity extends BaseActivity {

    /**
     * The order is the order of the focus grid and of its analytics positions.
     */
    public enum ColumnType {
        /**
         * Each column carries a display name, a grid icon and the code passed as the article
         * list's column key.
         */
        MARKET_HOT("市场热点", R.drawable.ic_column_scrd, "scrd"),
        ORG_INTELLIGENCE("机构情报", R.drawable.ic_column_jgqb, "jgqb"),
        STOCK_SCHOOL("股市学堂", R.drawable.ic_column_gsxt, "gsxt"),
        DEEP_REPORT("深度研报", R.drawable.ic_column_sdyb, "sdyb"),
        MASTER_STRATEGY("大师策略", R.drawable.ic_column_dscl, "dscl");

        public final String name;
        public final int iconRes;
        public final String code;

        ColumnType(String name, int iconRes, String code) {
            this.name = name;
            this.iconRes = iconRes;
            this.code = code;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidao_activity_frag_container);
        // The type extra is required, and the caller must use this exact key; the title reads the
        // type's name.
        ColumnType type = (ColumnType) getIntent().getSerializableExtra("ColumnDetailActivity_type");
        setTitle(type.name);
        // Added only on first creation; after recreation the fragment manager restores the list
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frag_container, ArticleListFragment.newInstance("column", type.code, 0, null))
                    .commit();
        }
    }
}

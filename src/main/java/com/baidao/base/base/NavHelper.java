package com.baidao.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Opens a fragment, by class name, as a page of its own in {@link FragContainerActivity}. */
public class NavHelper {
    static final String KEY_TITLE = "title";
    static final String KEY_FRAG = "frag_class";
    static final String KEY_ARGS = "frag_args";

    public static void launchFrag(Context context, String fragClassName, Bundle args) {
        Intent intent = new Intent(context, FragContainerActivity.class)
                .putExtra(KEY_FRAG, fragClassName)
                .putExtra(KEY_ARGS, args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Fragment arguments: the page title (key "title") and String pairs key1, value1, key2, ... */
    public static Bundle obtainArg(String title, String... keyValues) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            args.putString(keyValues[i], keyValues[i + 1]);
        }
        return args;
    }
}

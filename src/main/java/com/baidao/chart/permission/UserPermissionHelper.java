package com.baidao.chart.permission;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidao.tools.BusProvider;
import com.baidao.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The paid function permissions ("HZFW", "HZFW.aizg", ...) the server grants the signed-in user,
 * kept per user name. Without a grant, and when logged out, every check answers no.
 */
public class UserPermissionHelper {

    public interface LoadCallback {
        void onLoaded(boolean success);
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences("user_permission", Context.MODE_PRIVATE);
    }

    private static Set<String> permissions(Context context) {
        UserHelper user = UserHelper.getInstance(context);
        if (!user.isLogin()) {
            return Collections.emptySet();
        }
        return sp(context).getStringSet(user.getUserInfo().getUsername(), Collections.<String>emptySet());
    }

    /** Fetches the user's permissions, stores them and posts Event.PermissionLoadCompleteEvent. */
    public static void loadUserPermission(Context context, LoadCallback callback) {
        Context app = context.getApplicationContext();
        UserHelper user = UserHelper.getInstance(app);
        if (!user.isLogin()) {
            onLoaded(callback, true);
            return;
        }
        String userName = user.getUserInfo().getUsername();
        ApiFactory.getUserPermissionApi().queryUserPermissions(user.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        Set<String> granted = result.data == null ? new HashSet<>() : new HashSet<>(result.data);
                        if (!granted.equals(sp(app).getStringSet(userName, Collections.<String>emptySet()))) {
                            sp(app).edit().putStringSet(userName, granted).apply();
                            BusProvider.getInstance().post(new Event.PermissionChangeEvent());
                        }
                    }
                    onLoaded(callback, result.isSuccess());
                }, throwable -> onLoaded(callback, false));
    }

    private static void onLoaded(LoadCallback callback, boolean success) {
        BusProvider.getInstance().post(new Event.PermissionLoadCompleteEvent());
        if (callback != null) {
            callback.onLoaded(success);
        }
    }

    /** Whether the user holds the function permission, e.g. "HZFW.aizg". */
    public static boolean hasPermission(Context context, String funcName) {
        return permissions(context).contains(funcName);
    }

    /** Whether the user holds the group itself or any permission in it ("HZFW" → "HZFW.x"). */
    public static boolean hasOnePermission(Context context, String group) {
        for (String p : permissions(context)) {
            if (p.equals(group) || p.startsWith(group + ".")) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user holds any permission at all. */
    public static boolean hasOnePermission(Context context) {
        return !permissions(context).isEmpty();
    }

    /** Forgets every stored permission (on logout). */
    public static void clear(Context context) {
        sp(context).edit().clear().apply();
        BusProvider.getInstance().post(new Event.PermissionChangeEvent());
    }
}

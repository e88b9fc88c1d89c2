package com.obnoria.weex.navigate;

import android.content.Context;

import com.baidao.tools.FileUtils;
import com.baidao.tools.LifecycleCallBacks;
import com.belromex.library.provider.ApiFactory;
import com.obnoria.weex.util.WxConstants;

import java.io.File;

import okio.BufferedSource;
import okio.Okio;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Installs the JS bundles of Weex pages under files/weex/, fetched by bundle id from the Weex
 * server, and hands them to the pages.
 */
public class WeexBundleManager {

    private static final WeexBundleManager INSTANCE = new WeexBundleManager();

    public static WeexBundleManager getInstance() {
        return INSTANCE;
    }

    public void preload() {
        Context context = LifecycleCallBacks.getInstance().getApplication();
        for (String bundleId : WxConstants.PRELOAD_PAGES) {
            load(context, bundleId, false).subscribe(js -> {
            }, e -> {
            });
        }
    }

    /** The bundle's JS: the installed copy, or a fresh download when there is none or refresh is set. */
    public Observable<String> load(Context context, String bundleId, boolean refresh) {
        File file = new File(bundleDir(context), bundleId + ".js");
        Observable<String> installed = Observable.fromCallable(() -> {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                return source.readUtf8();
            }
        });
        if (!refresh && file.isFile()) {
            return installed.subscribeOn(Schedulers.io());
        }
        return ApiFactory.getWeexApi().bundle(bundleId)
                .flatMap(body -> FileUtils.writeFile(file.getPath(), body.byteStream())
                        ? installed : Observable.error(new IllegalStateException("cannot install " + bundleId)));
    }

    public void clearJsbundles(Context context) {
        FileUtils.deleteFile(bundleDir(context).getPath());
    }

    private static File bundleDir(Context context) {
        return new File(context.getFilesDir(), "weex");
    }
}

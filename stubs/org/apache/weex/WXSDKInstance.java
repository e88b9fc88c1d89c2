// Stand-in for the Apache Weex renderer (not served): there is no JS engine here; a page renders as an empty view.
package org.apache.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.apache.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private IWXRenderListener renderListener;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    /** Creates the page's root view and reports success on the main thread, unless destroyed first. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || renderListener == null) {
                return;
            }
            FrameLayout root = new FrameLayout(context);
            renderListener.onViewCreated(this, root);
            renderListener.onRenderSuccess(this, root.getWidth(), root.getHeight());
        });
    }

    /** Page events go to the page's JS listeners; with no JS engine there are none. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
        destroyed = true;
        renderListener = null;
    }
}

/*
 * Renders one Weex page from a bundle id kept in the fragment arguments. onCreateView registers on
 * the event bus and calls render, which loads the bundle's JS through WeexBundleManager, replaces
 * any previous WXSDKInstance and renders the new one, while stateView shows loading or failure and
 * retries on tap. The render listener callbacks place the page view, mark it rendered and replay a
 * jump that came early. Bus events and jump arguments reach the page as Weex global events,
 * lifecycle calls go to the current instance, and onDestroyView tears everything down.
 */
package com.obnoria.weex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.obnoria.weex.data.WxEvent;
import com.obnoria.weex.navigate.WeexBundleManager;
import com.obnoria.weex.util.WeexDebugUtil;
import com.obnoria.weex.util.WxConstants;
import com.squareup.otto.Subscribe;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Shows the Weex page of a bundle id. The bundle comes from WeexBundleManager; the bundle url is
 * handed to the page as its "bundleUrl" option.
 */
public class WXPageFragment extends Fragment implements IWXRenderListener {

    /**
     * Argument key for the bundle id; the bundle url uses the shared WxConstants key.
     */
    private static final String KEY_BUNDLE_ID = "bundle_id";

    private WXSDKInstance instance;
    private FrameLayout container;
    private TextView stateView;
    private Subscription subscription;
    /**
     * Arguments of a jump made before the page finished rendering, replayed by onRenderSuccess.
     */
    private Object pendingJumpArgs;
    /**
     * True only between onRenderSuccess and the next render or destroy; decides whether jump fires
     * at once.
     */
    private boolean rendered;

    public static WXPageFragment newInstanceWithId(String bundleId, String bundleUrl) {
        Bundle args = new Bundle();
        args.putString(KEY_BUNDLE_ID, bundleId);
        args.putString(WxConstants.PARAM_BUNDLE_URL, bundleUrl);
        WXPageFragment fragment = new WXPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Hands an activity result to the Weex pages of the activity; false if it belongs to a fragment. */
    public static boolean onResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Codes with bits above the low 16 are left to the normal dispatch for nested fragments:
        // e.g. 0x10065 shifted right by 16 gives 1 and returns false, while 101 gives 0 and goes
        // on.
        if ((requestCode >> 16) != 0 || !(activity instanceof FragmentActivity)) {
            return false;
        }
        boolean handled = false;
        // Every Weex page fragment with a live instance gets the result; handled is true when at
        // least one did.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WXPageFragment && ((WXPageFragment) fragment).instance != null) {
                ((WXPageFragment) fragment).instance.onActivityResult(requestCode, resultCode, data);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wx_page, parent, false);
        container = root.findViewById(R.id.wx_container);
        stateView = root.findViewById(R.id.tv_wx_state);
        // Tapping the state text retries from the installed bundle, while the debug reload button
        // forces a fresh download.
        stateView.setOnClickListener(v -> render(false));
        View reload = root.findViewById(R.id.btn_wx_reload);
        reload.setVisibility(WeexDebugUtil.isShowDebugBtns ? View.VISIBLE : View.GONE);
        reload.setOnClickListener(v -> render(true));
        // Registered here and unregistered in onDestroyView, so bus events only arrive while the
        // view exists.
        BusProvider.getInstance().register(this);
        render(false);
        return root;
    }

    private void render(boolean refresh) {
        String bundleId = getArguments().getString(KEY_BUNDLE_ID);
        // A new render clears the old page's rendered flag, so jump calls wait for the new page.
        rendered = false;
        stateView.setText(R.string.wx_loading);
        stateView.setVisibility(View.VISIBLE);
        // Cancels a load still in flight so an older bundle cannot render after a newer request.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The JS arrives on the main thread; a load error goes to onException, which shows the
        // failure text that retries on tap.
        subscription = WeexBundleManager.getInstance().load(getContext(), bundleId, refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(js -> {
                    // The previous instance is destroyed before a new one takes its place, so only
                    // one page lives in the container.
                    destroyInstance();
                    instance = new WXSDKInstance(getContext());
                    instance.registerRenderListener(this);
                    Map<String, Object> options = new HashMap<>();
                    options.put(WxConstants.PARAM_BUNDLE_URL, getArguments().getString(WxConstants.PARAM_BUNDLE_URL));
                    // The page id is the bundle id, and the options carry the bundle url under the
                    // shared key.
                    instance.render(bundleId, js, options, null, WXRenderStrategy.APPEND_ASYNC);
                }, e -> onException(instance, null, e.getMessage()));
    }

    /** Passes navigation arguments to the page; kept until the page has rendered. */
    public void jump(Object args) {
        // The args are stored first, so when the page has not rendered yet onRenderSuccess calls
        // jump again with them; once fired they are cleared, so each jump fires once.
        pendingJumpArgs = args;
        if (rendered) {
            fireEvent("jump", args);
            pendingJumpArgs = null;
        }
    }

    @Subscribe
    public void onTabRefreshClick(WxEvent.TabRefreshClickEvent event) {
        // Only the visible page refreshes, so pages in hidden tabs ignore the event.
        if (isVisible() && instance != null) {
            fireEvent("tabRefreshClick", null);
        }
    }

    @Subscribe
    public void onNativeAlertClosed(WxEvent.NativeAlertClosedEvent event) {
        if (instance != null) {
            fireEvent("nativeAlertClosed", null);
        }
    }

    private void fireEvent(String event, Object args) {
        Map<String, Object> params = new HashMap<>();
        // The page reads the arguments under "args"; for the bus events they are null.
        params.put("args", args);
        instance.fireGlobalEventCallback(event, params);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Replaces whatever the container held, such as a previous render's view, with the new
        // page view.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        rendered = true;
        stateView.setVisibility(View.GONE);
        // Replays a jump that came in during loading; jump clears it after firing.
        if (pendingJumpArgs != null) {
            jump(pendingJumpArgs);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Only the state view changes: it shows the failure text, and a tap on it renders again.
        stateView.setText(R.string.wx_load_failed);
        stateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (instance != null) {
            instance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (instance != null) {
            instance.onActivityPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        // render always runs from onCreateView and always assigns subscription, so it is non-null
        // here.
        subscription.unsubscribe();
        destroyInstance();
    }

    private void destroyInstance() {
        // Clearing rendered makes later jumps wait instead of firing at a destroyed page.
        rendered = false;
        if (instance != null) {
            instance.onActivityDestroy();
            instance = null;
        }
    }
}

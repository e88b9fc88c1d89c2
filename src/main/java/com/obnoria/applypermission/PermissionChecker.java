/*
 * Checks a set of runtime permissions and requests the missing ones through a headless fragment.
 * check stores both callbacks, calls onGranted at once when nothing is missing, and otherwise adds
 * a RequestFragment synchronously and asks the system. When the answer comes the fragment removes
 * itself and the checker checks again: all granted calls onGranted, otherwise the settings dialog
 * (showDialog true) or onRejected with the permissions still missing. Choosing settings calls
 * neither callback.
 */
package com.obnoria.applypermission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.dx168.efsmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks for the missing ones. With showDialog(true) a refusal offers
 * the app's settings page, opened for result with REQUEST_SETTINGS so the caller can check again.
 */
public class PermissionChecker {

    /**
     * A preset to pass to create as its permissions.
     */
    public static final String[] GROUP_APP_OPEN = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final int REQUEST_SETTINGS = 101;

    private final FragmentActivity activity;
    private final String[] permissions;
    private boolean showDialog;
    private GrantedCallback granted;
    private RejectedCallback rejected;

    public interface GrantedCallback {
        void onGranted();
    }

    public interface RejectedCallback {
        void onRejected(List<String> permissions);
    }

    /**
     * Instances come only from create.
     */
    private PermissionChecker(FragmentActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * The permissions are kept as given; with none, check calls onGranted at once because nothing
     * can be missing.
     */
    public static PermissionChecker create(FragmentActivity activity, String... permissions) {
        return new PermissionChecker(activity, permissions);
    }

    public PermissionChecker showDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * Both callbacks must be non-null: granted may be called right here and rejected later, after
     * the system answers.
     */
    public void check(GrantedCallback granted, RejectedCallback rejected) {
        this.granted = granted;
        this.rejected = rejected;
        List<String> missing = missing();
        if (missing.isEmpty()) {
            granted.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.checker = this;
        // commitNow attaches the fragment before requestPermissions is called on it on the next
        // line; a plain commit would leave it unattached at that point.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG)
                .commitNowAllowingStateLoss();
        // Request code 1 is fixed; the answer handler ignores the code and the result arrays and
        // reads the grant state again.
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void onRequestResult() {
        // The state is read again rather than taken from grantResults, so the outcome matches what
        // the system reports now.
        List<String> missing = missing();
        if (missing.isEmpty()) {
            granted.onGranted();
        } else if (showDialog) {
            // The dialog cannot be cancelled, so the user must pick settings or cancel; settings
            // opens the app's details page for result with REQUEST_SETTINGS, cancel reports the
            // missing list.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_title)
                    .setMessage(R.string.permission_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.permission_go_settings, (d, w) -> activity.startActivityForResult(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)), REQUEST_SETTINGS))
                    .setNegativeButton(R.string.permission_cancel, (d, w) -> rejected.onRejected(missing))
                    .show();
        } else {
            // Without the dialog the refusal is reported at once, e.g. only READ_PHONE_STATE when
            // storage was granted and phone state was not.
            rejected.onRejected(missing);
        }
    }

    /** Headless fragment that receives the answer to the permission request. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionChecker";
        PermissionChecker checker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the same instance, with its unsaved checker reference, lives through a
            // configuration change while the system prompt is up.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // The fragment removes itself first, so each request leaves none behind, then hands
            // control back to the checker.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            checker.onRequestResult();
        }
    }
}

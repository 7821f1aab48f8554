// Replacement for XXPermissions (6.x API): checks with ContextCompat and asks through a headless fragment.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class XXPermissions {
    private final Activity mActivity;
    private final Set<String> mPermissions = new LinkedHashSet<>();
    private boolean mConstant;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(mPermissions, permissions);
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            Collections.addAll(mPermissions, group);
        }
        return this;
    }

    /** Asks again after a refusal, until the permissions are given or refused for good. */
    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public void request(OnPermission callback) {
        List<String> all = new ArrayList<>(mPermissions);
        List<String> missing = new ArrayList<>();
        for (String permission : all) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(all, true);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mActivity.isFinishing()) {
            callback.noPermission(missing, false);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.setup(all, missing, mConstant, callback);
        mActivity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /** Headless fragment that receives the system's answer. */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 1024;

        private List<String> mAll;
        private List<String> mMissing;
        private boolean mConstant;
        private OnPermission mCallback;

        void setup(List<String> all, List<String> missing, boolean constant, OnPermission callback) {
            mAll = all;
            mMissing = missing;
            mConstant = constant;
            mCallback = callback;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Recreated by the system without a caller: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mMissing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : mAll) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            boolean forever = false;
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    forever = true;
                }
            }
            if (!denied.isEmpty() && mConstant && !forever) {
                mMissing = denied;
                requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
                return;
            }
            OnPermission callback = mCallback;
            mCallback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.noPermission(denied, forever);
            }
        }
    }
}

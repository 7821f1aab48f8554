// Replacement for EasyPermissions' AppSettingsDialog: a prompt that opens the app's system settings page.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final Fragment mFragment;
    private final String mTitle;
    private final String mRationale;
    private final String mPositive;
    private final String mNegative;
    private final int mRequestCode;

    private AppSettingsDialog(Builder b) {
        mActivity = b.activity;
        mFragment = b.fragment;
        mTitle = b.title;
        mRationale = b.rationale;
        mPositive = b.positive;
        mNegative = b.negative;
        mRequestCode = b.requestCode;
    }

    public void show() {
        final Activity activity = mActivity != null ? mActivity : mFragment.getActivity();
        new AlertDialog.Builder(activity)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(mPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        if (mFragment != null) {
                            mFragment.startActivityForResult(intent, mRequestCode);
                        } else {
                            activity.startActivityForResult(intent, mRequestCode);
                        }
                    }
                })
                .setNegativeButton(mNegative, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        /**
         * These defaults are fixed strings here, where the library takes them from its string
         * resources.
         */
        private String title = "需要权限";
        private String rationale = "此功能需要的权限已被拒绝，请在设置中打开。";
        private String positive = "去设置";
        private String negative = "取消";
        private int requestCode = DEFAULT_SETTINGS_REQ_CODE;

        public Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positive = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negative = text;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}

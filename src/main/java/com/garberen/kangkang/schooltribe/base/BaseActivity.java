package com.garberen.kangkang.schooltribe.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every screen: sets the layout of getResLayoutId(), binds the views, then calls initView()
 * and initData(). It listens on EventBus for UserEvents ("LOGINED" -> onLogined(), "LOGINOUT" ->
 * onLoginOut()), shows the loading dialog and the short tips (toasts) the presenters ask for, and
 * can put an empty view in place of the content.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView, EasyPermissions.PermissionCallbacks {

    static final String EVENT_LOGINED = "LOGINED";
    static final String EVENT_LOGINOUT = "LOGINOUT";

    private ProgressDialog mLoadingDialog;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View mStateContentView;
    private CommonMatchEmptyView mEmptyView;

    public abstract int getResLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchoolTribeApp.addActivity(this);
        setContentView(getResLayoutId());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mLoadingDialog = dismissLoading(mLoadingDialog);
        SchoolTribeApp.removeActivity(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /**
     * Subclasses override this to handle their own tags; login state changes are handled by
     * onLoginStateEvent whether or not they do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateEvent(UserEvent event) {
        if (event == null) {
            return;
        }
        if (EVENT_LOGINED.equals(event.tag)) {
            onLogined();
        } else if (EVENT_LOGINOUT.equals(event.tag)) {
            onLoginOut();
        }
    }

    public void onLogined() {
    }

    public void onLoginOut() {
    }

    // ---------------- dialogs and tips ----------------

    public void showLoadingDialog(String message) {
        mLoadingDialog = showLoading(this, mLoadingDialog, message);
    }

    public void hideLoadingDialog() {
        mLoadingDialog = dismissLoading(mLoadingDialog);
    }

    public void showSuccessDialog(String message) {
        showTip(message);
    }

    public void showFailedDialog(String message) {
        showTip(message);
    }

    public void showWarnDialog(String message) {
        showTip(message);
    }

    /**
     * Shows the loading dialog on the activity, reusing the given one. An empty message keeps the
     * text of a dialog already showing, otherwise shows "加载中...". Returns the dialog to keep.
     */
    static ProgressDialog showLoading(Activity activity, ProgressDialog dialog, String message) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (TextUtils.isEmpty(message)) {
            if (dialog.isShowing()) {
                return dialog;
            }
            message = "加载中...";
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    static ProgressDialog dismissLoading(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    /**
     * Success, failure and warning texts are short tips (a toast), so they stay readable when the
     * screen closes right after.
     */
    static void showTip(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastShow.showMessage(message);
        }
    }

    // ---------------- input ----------------

    public void closeInputMethod(EditText editText) {
        closeInputMethod(this, editText);
    }

    static void closeInputMethod(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    // ---------------- refresh layout and empty view ----------------

    /**
     * Gives the list's refresh layout the app's header colours; it is also the part that the empty
     * view stands in for.
     */
    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        mSmartRefreshLayout = smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        }
    }

    public void setSmartRefreshLayoutDarkYellow(SmartRefreshLayout smartRefreshLayout) {
        mSmartRefreshLayout = smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setPrimaryColors(COLOR_DARK_YELLOW, Color.WHITE);
        }
    }

    static final int COLOR_DARK_YELLOW = Color.parseColor("#F5B800");

    /**
     * An empty (or null) list shows the empty view with emptyText instead of the content; otherwise
     * the content is shown.
     */
    public void showEmptyOrContentViewByList(List<?> list, String emptyText) {
        if (list == null || list.isEmpty()) {
            showEmptyView(emptyText);
        } else {
            showContentView();
        }
    }

    public void showContentView() {
        mEmptyView = hideEmptyView(mEmptyView, mStateContentView);
    }

    /**
     * A tap on the empty view shows the content again; subclasses reload after calling super.
     */
    public void emptyViewClick() {
        showContentView();
    }

    private void showEmptyView(String emptyText) {
        View content = mSmartRefreshLayout;
        if (content == null) {
            ViewGroup root = findViewById(android.R.id.content);
            content = root == null ? null : root.getChildAt(0);
        }
        mStateContentView = content;
        mEmptyView = showEmptyView(this, mEmptyView, content, emptyText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyViewClick();
            }
        });
    }

    /**
     * Puts the empty view right after content in content's parent, with the same layout params,
     * and hides content. Returns the empty view to keep.
     */
    static CommonMatchEmptyView showEmptyView(Context context, CommonMatchEmptyView emptyView, View content,
                                              String emptyText, View.OnClickListener onClick) {
        if (content == null || !(content.getParent() instanceof ViewGroup)) {
            return emptyView;
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        if (emptyView == null || emptyView.getParent() != parent) {
            removeFromParent(emptyView);
            emptyView = new CommonMatchEmptyView(context);
            emptyView.setOnClickListener(onClick);
            parent.addView(emptyView, parent.indexOfChild(content) + 1, content.getLayoutParams());
        }
        emptyView.setEmptyText(emptyText == null ? "" : emptyText);
        content.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        return emptyView;
    }

    static CommonMatchEmptyView hideEmptyView(CommonMatchEmptyView emptyView, View content) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
        return emptyView;
    }

    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---------------- permissions ----------------

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}

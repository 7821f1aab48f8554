package com.garberen.kangkang.schooltribe.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every page: inflates getResLayoutId() into mRootView, binds the views, then calls
 * initView() and initData(). While its view exists it listens on EventBus for UserEvents
 * ("LOGINED" -> onLogined(), "LOGINOUT" -> onLoginOut()). Dialogs and tips go through the hosting
 * BaseActivity when there is one.
 */
public abstract class BaseFragment extends Fragment implements IBaseView, EasyPermissions.PermissionCallbacks {

    protected View mRootView;
    private ProgressDialog mLoadingDialog;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View mStateContentView;
    private CommonMatchEmptyView mEmptyView;

    public abstract int getResLayoutId();

    public abstract void initView();

    public abstract void initData();

    public void onLogined() {
    }

    public void onLoginOut() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getResLayoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        BaseActivity.removeFromParent(mEmptyView);
        mEmptyView = null;
        mStateContentView = null;
        mSmartRefreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLoadingDialog = BaseActivity.dismissLoading(mLoadingDialog);
        super.onDestroy();
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Shows fragment in the container of this page's layout (child fragment); showing the same
     * fragment again does nothing.
     */
    public void addFragment(@IdRes int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Turns login state changes into onLogined()/onLoginOut(). A subclass that overrides this for
     * its own tags gets them no more: the feed lists do so, and the pages that hold them pass the
     * login change on themselves (one reload each, not two).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent event) {
        if (event == null) {
            return;
        }
        if (BaseActivity.EVENT_LOGINED.equals(event.tag)) {
            onLogined();
        } else if (BaseActivity.EVENT_LOGINOUT.equals(event.tag)) {
            onLoginOut();
        }
    }

    // ---------------- dialogs and tips ----------------

    public void showLoadingDialog(String message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog(message);
        } else {
            mLoadingDialog = BaseActivity.showLoading(activity, mLoadingDialog, message);
        }
    }

    public void hideLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
        mLoadingDialog = BaseActivity.dismissLoading(mLoadingDialog);
    }

    public void showSuccessDialog(String message) {
        BaseActivity.showTip(message);
    }

    public void showFailedDialog(String message) {
        BaseActivity.showTip(message);
    }

    public void showWarnDialog(String message) {
        BaseActivity.showTip(message);
    }

    public void closeInputMethod(EditText editText) {
        BaseActivity.closeInputMethod(getActivity(), editText);
    }

    // ---------------- refresh layout and empty view ----------------

    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        mSmartRefreshLayout = smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        }
    }

    public void setSmartRefreshLayoutDarkYellow(SmartRefreshLayout smartRefreshLayout) {
        mSmartRefreshLayout = smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setPrimaryColors(BaseActivity.COLOR_DARK_YELLOW, android.graphics.Color.WHITE);
        }
    }

    /**
     * An empty (or null) list shows the empty view with emptyText in place of the refresh layout
     * (or of the whole page when none was set); otherwise the content is shown.
     */
    public void showEmptyOrContentViewByList(List<?> list, String emptyText) {
        if (list == null || list.isEmpty()) {
            mStateContentView = mSmartRefreshLayout != null ? mSmartRefreshLayout : mRootView;
            mEmptyView = BaseActivity.showEmptyView(getContext(), mEmptyView, mStateContentView, emptyText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyViewClick();
                }
            });
        } else {
            showContentView();
        }
    }

    public void showContentView() {
        mEmptyView = BaseActivity.hideEmptyView(mEmptyView, mStateContentView);
    }

    /**
     * A tap on the empty view shows the content again; subclasses reload after calling super.
     */
    public void emptyViewClick() {
        showContentView();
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

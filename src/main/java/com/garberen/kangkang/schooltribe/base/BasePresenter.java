package com.garberen.kangkang.schooltribe.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * Base of the presenters. target is the screen (a BaseActivity or BaseFragment implementing the
 * presenter's I*View); the dialog helpers are forwarded to it. onDestroy() must cancel the
 * presenter's pending requests.
 */
public abstract class BasePresenter {

    protected IBaseView target;

    public BasePresenter(IBaseView target) {
        this.target = target;
    }

    public abstract void onDestroy();

    /**
     * True when the screen can no longer be updated: no target, a destroyed activity, or a fragment
     * that has left its activity or has no view.
     */
    public boolean isTargetDestroyed() {
        if (target == null) {
            return true;
        }
        if (target instanceof Activity) {
            return ((Activity) target).isDestroyed();
        }
        if (target instanceof Fragment) {
            Fragment fragment = (Fragment) target;
            return fragment.getActivity() == null || !fragment.isAdded() || fragment.getView() == null;
        }
        return false;
    }

    /**
     * The screen's activity (for a fragment its host activity), or null.
     */
    public Context getContext() {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        return null;
    }

    public void showLoadingDialog(String message) {
        if (target instanceof BaseActivity) {
            ((BaseActivity) target).showLoadingDialog(message);
        } else if (target instanceof BaseFragment) {
            ((BaseFragment) target).showLoadingDialog(message);
        }
    }

    public void hideLoadingDialog() {
        if (target instanceof BaseActivity) {
            ((BaseActivity) target).hideLoadingDialog();
        } else if (target instanceof BaseFragment) {
            ((BaseFragment) target).hideLoadingDialog();
        }
    }

    public void showSuccessDialog(String message) {
        BaseActivity.showTip(message);
    }

    /**
     * Shows message, or hint when message is empty.
     */
    public void showSuccessDialog(String message, String hint) {
        BaseActivity.showTip(TextUtils.isEmpty(message) ? hint : message);
    }

    public void showFailedDialog(String message) {
        BaseActivity.showTip(message);
    }

    public void showWarnDialog(String message) {
        BaseActivity.showTip(message);
    }
}

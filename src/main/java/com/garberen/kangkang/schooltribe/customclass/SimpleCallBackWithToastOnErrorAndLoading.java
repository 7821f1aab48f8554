/*
 * Wraps a request in the loading dialog: onBefore resolves a host from owner, shows the dialog
 * there and remembers that host, and onAfter hides the dialog on the same remembered host and
 * forgets it. The host is found by trying owner itself, then the activity that holds a View owner,
 * then the newest BaseActivity in the app's activity list. Failures still reach the parent's
 * toast. Each onBefore must be matched by one onAfter, or the dialog stays up.
 */
package com.garberen.kangkang.schooltribe.customclass;

import android.content.Context;
import android.view.View;

import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;

import okhttp3.Request;

/**
 * SimpleCallBackWithToastOnError that also shows the loading dialog while the request runs (from
 * onBefore to onAfter). owner is whoever starts the request: a presenter, screen or view shows it
 * on its own screen; anything else (an adapter or listener) on the screen in front.
 */
public abstract class SimpleCallBackWithToastOnErrorAndLoading<T> extends SimpleCallBackWithToastOnError<T> {

    /**
     * Set once in the constructor and may be any object, including null. A null owner passes every
     * instanceof check as false and ends up in the activity-list scan.
     */
    private final Object owner;
    /**
     * Host picked in onBefore and reused by onAfter, so the dialog is hidden where it was shown
     * even if the front screen changed meanwhile. It is null when no host was found, and after
     * onAfter.
     */
    private Object loadingHost;

    public SimpleCallBackWithToastOnErrorAndLoading(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        loadingHost = findLoadingHost(owner);
        // The checks run in this order, so an owner that is both a presenter and a screen gets the
        // dialog through its presenter.
        if (loadingHost instanceof BasePresenter) {
            ((BasePresenter) loadingHost).showLoadingDialog("");
        } else if (loadingHost instanceof BaseFragment) {
            ((BaseFragment) loadingHost).showLoadingDialog("");
        } else if (loadingHost instanceof BaseActivity) {
            ((BaseActivity) loadingHost).showLoadingDialog("");
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (loadingHost instanceof BasePresenter) {
            ((BasePresenter) loadingHost).hideLoadingDialog();
        } else if (loadingHost instanceof BaseFragment) {
            ((BaseFragment) loadingHost).hideLoadingDialog();
        } else if (loadingHost instanceof BaseActivity) {
            ((BaseActivity) loadingHost).hideLoadingDialog();
        }
        // Dropping the reference stops the callback from keeping a closed screen alive. A second
        // onAfter then hides nothing.
        loadingHost = null;
    }

    private static Object findLoadingHost(Object owner) {
        if (owner instanceof BasePresenter || owner instanceof BaseFragment || owner instanceof BaseActivity) {
            return owner;
        }
        if (owner instanceof View) {
            Context context = ((View) owner).getContext();
            if (context instanceof BaseActivity) {
                return context;
            }
        }
        // The scan runs from the end of the list, so the most recently added BaseActivity wins. If
        // none is found the result is null, and neither onBefore nor onAfter touches a dialog.
        for (int i = SchoolTribeApp.activityList.size() - 1; i >= 0; i--) {
            if (SchoolTribeApp.activityList.get(i) instanceof BaseActivity) {
                return SchoolTribeApp.activityList.get(i);
            }
        }
        return null;
    }
}

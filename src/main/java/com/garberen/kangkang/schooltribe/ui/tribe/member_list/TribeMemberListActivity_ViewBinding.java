/*
 * Looks up the title bar in the activity's view tree and assigns it to the activity's field, then
 * clears that field on unbind.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.member_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class TribeMemberListActivity_ViewBinding implements Unbinder {
    private TribeMemberListActivity target;

    @UiThread
    public TribeMemberListActivity_ViewBinding(TribeMemberListActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TribeMemberListActivity_ViewBinding(TribeMemberListActivity target, View source) {
        this.target = target;

        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TribeMemberListActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
    }
}

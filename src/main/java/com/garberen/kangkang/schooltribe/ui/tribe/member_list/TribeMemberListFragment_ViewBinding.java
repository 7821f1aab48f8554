/*
 * Finds the refresh layout, grid and side bar in the fragment's root view and assigns them to the
 * fragment's fields. On unbind it sets those fields back to null, so the fragment no longer holds
 * these views.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.member_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.WaveSideBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TribeMemberListFragment_ViewBinding implements Unbinder {
    private TribeMemberListFragment target;

    @UiThread
    public TribeMemberListFragment_ViewBinding(TribeMemberListFragment target, View source) {
        this.target = target;

        // Each lookup requires the view id to exist with the given type, so the fragment's layout
        // must contain all three ids as these classes.
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TribeMemberListFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smart_refresh_layout = null;
        target.mRecyclerview = null;
        target.mSideBar = null;
    }
}

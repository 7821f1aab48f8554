/*
 * Calls onDestroy on a presenter, skipping the call when the reference is null.
 */
package com.garberen.kangkang.schooltribe.utils;

import com.garberen.kangkang.schooltribe.base.BasePresenter;

public class PresenterUtils {
    public static void destroyPresenter(BasePresenter presenter){
        if(presenter!= null)
            presenter.onDestroy();
    }
}

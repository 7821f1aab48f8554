/*
 * Bundles a notice-list presenter and a notice-deletion presenter on the same view, so a screen
 * holds one presenter, reaches both through public fields, and tears both down in onDestroy.
 */
package com.garberen.kangkang.schooltribe.ui.information.msg;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;

public class InformationMsgPresenter extends BasePresenter {

    public GetNoticeListPresenter mGetNoticeListPresenter;
    public DeleteNoticePresenter mDeleteNoticePresenter;

    public InformationMsgPresenter(IBaseView view) {
        super(view);

        mGetNoticeListPresenter = new GetNoticeListPresenter(view);
        mDeleteNoticePresenter = new DeleteNoticePresenter(view);
    }

    /**
     * 释放子presenter
     */
    @Override
    public void onDestroy() {
        mGetNoticeListPresenter.onDestroy();
        mDeleteNoticePresenter.onDestroy();
    }
}

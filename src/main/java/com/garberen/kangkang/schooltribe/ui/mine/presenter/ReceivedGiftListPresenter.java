/*
 * Wraps a single ReceivedGiftPresenter bound to the same view. The activity calls it through the
 * public field, and onDestroy forwards to it so that its requests are cancelled.
 */
package com.garberen.kangkang.schooltribe.ui.mine.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;

public class ReceivedGiftListPresenter extends BasePresenter {
    public ReceivedGiftPresenter mReceivedGiftPresenter;

    public ReceivedGiftListPresenter(IBaseView mainView) {
        super(mainView);

        mReceivedGiftPresenter = new ReceivedGiftPresenter(mainView);
    }

    @Override
    public void onDestroy() {
        mReceivedGiftPresenter.onDestroy();
    }
}

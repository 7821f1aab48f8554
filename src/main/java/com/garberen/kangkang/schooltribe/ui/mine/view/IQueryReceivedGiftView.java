/*
 * Callbacks a screen implements to receive the received-gift list query result: the response on
 * success, nothing on failure.
 */
package com.garberen.kangkang.schooltribe.ui.mine.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.QueryReceivedGiftListResponse;

public interface IQueryReceivedGiftView extends IBaseView {
    void queryReceivedGiftSuccess(QueryReceivedGiftListResponse response);

    void queryReceivedGiftFailed();
}

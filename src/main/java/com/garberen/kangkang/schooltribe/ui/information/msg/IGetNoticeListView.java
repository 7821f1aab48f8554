/*
 * Callback for the notice-list screen: success delivers the parsed page together with its raw JSON
 * text, and failure carries no details.
 */
package com.garberen.kangkang.schooltribe.ui.information.msg;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationMsgResponse;

public interface IGetNoticeListView extends IBaseView{
    void getNoticeListSuccess(InformationMsgResponse response, String allResponseStr);

    void getNoticeListFailed();
}

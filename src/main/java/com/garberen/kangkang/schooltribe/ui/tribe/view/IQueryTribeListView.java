/*
 * Callbacks for loading a list of tribes: the parsed response on success, or a failure notice
 * carrying no details.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;

/**
 * 查询部落列表（全部/我加入的/我创建的）
 */
public interface IQueryTribeListView extends IBaseView {

    void queryTribeListSuccess(TribeListResponse response);

    void queryTribeListFailed();
}

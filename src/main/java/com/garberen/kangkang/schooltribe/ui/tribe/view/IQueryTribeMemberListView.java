/*
 * Callbacks for loading a tribe's member list: the parsed response on success, or a failure notice
 * carrying no details.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.TribeMemberListResponse;

/**
 * 查询部落成员列表
 */
public interface IQueryTribeMemberListView extends IBaseView {

    void queryTribeMemberListSuccess(TribeMemberListResponse response);

    void queryTribeMemberListFailed();
}

/*
 * Callbacks for loading the requests to join a tribe: the parsed response on success, or a failure
 * notice carrying no details.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.ApplyJoinTribeResponse;

/**
 * 查询加入部落的申请列表
 */
public interface IQueryApplyJoinTribeListView extends IBaseView {

    void queryApplyJoinTribeSuccess(ApplyJoinTribeResponse response);

    void queryApplyJoinTribeFailed();
}

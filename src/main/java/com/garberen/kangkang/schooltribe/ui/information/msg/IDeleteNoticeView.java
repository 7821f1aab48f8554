/*
 * Callback a view implements to learn that a notice deletion succeeded, receiving the parsed
 * server reply.
 */
package com.garberen.kangkang.schooltribe.ui.information.msg;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IDeleteNoticeView extends IBaseView{
    void deleteNoticeSuccess(BaseEntity response);
}

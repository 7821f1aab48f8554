/*
 * View callback that reports a finished file upload with its BaseEntity response, extending
 * IBaseView.
 */
package com.garberen.kangkang.schooltribe.ui.publish.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IUploadFileView extends IBaseView {

    void uploadFileSuccess(BaseEntity response);
}

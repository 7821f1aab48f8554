/*
 * View callback that reports a successful publish with its BaseEntity response, extending
 * IBaseView.
 */
package com.garberen.kangkang.schooltribe.ui.publish.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IPublishInformationView extends IBaseView{

    void publishInformationSuccess(BaseEntity response);
}

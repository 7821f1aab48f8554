/*
 * Callback a screen implements to receive the server's result once dissolving a tribe succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

/**
 * 解散部落
 */
public interface IDissolveTribeView extends IBaseView {

    void dissolveTribeSuccess(BaseEntity baseEntity);
}

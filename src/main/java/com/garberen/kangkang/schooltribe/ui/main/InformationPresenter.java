/*
 * Groups the presenters InformationFragment uses; it holds one GetNoticeListPresenter built with
 * the same IBaseView and passes onDestroy on to it.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.information.msg.GetNoticeListPresenter;

public class InformationPresenter extends BasePresenter
{
    public GetNoticeListPresenter mGetNoticeListPresenter;

    public InformationPresenter(IBaseView baseView)
    {
        super(baseView);
        mGetNoticeListPresenter = new GetNoticeListPresenter(baseView);
    }

    @Override
    public void onDestroy()
    {
        mGetNoticeListPresenter.onDestroy();

    }
}

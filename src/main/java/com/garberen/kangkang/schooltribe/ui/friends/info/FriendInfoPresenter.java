/*
 * Groups eight single-purpose presenters for the friend profile screen: following, unfollowing,
 * loading the user, sending gifts, and listing, forwarding and deleting posts, plus recording a
 * visit. All of them are built against the same view. The screen calls the public fields directly,
 * and onDestroy passes the teardown to each child in turn.
 */
package com.garberen.kangkang.schooltribe.ui.friends.info;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.AttendUserPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.CancelAttendUserPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.VisitUserInfoPresenter;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.DeleteInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.ForwardInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.SendGiftPresenter;
import com.garberen.kangkang.schooltribe.ui.setting.presenter.GetUserInfoPresenter;

public class FriendInfoPresenter extends BasePresenter {
    //关注用户
    public AttendUserPresenter mAttendUserPresenter;
    //取消关注用户
    public CancelAttendUserPresenter mCancelAttendUserPresenter;
    //获取用户信息
    public GetUserInfoPresenter mGetUserInfoPresenter;
    //送礼物
    public SendGiftPresenter mSendGiftPresenter;
    //获取文章列表
    public InformationListPresenter mInformationListPresenter;
    //转发文章
    public ForwardInformationPresenter mForwardInformationPresenter;
    //删除文章
    public DeleteInformationPresenter mDeleteInformationPresenter;
    //添加访客记录
    public VisitUserInfoPresenter mVisitUserInfoPresenter;

    /**
     * Each child gets the same target, so callbacks from all of them land on the one view, which
     * must handle every child's results.
     */
    public FriendInfoPresenter(IBaseView target) {
        super(target);

        mAttendUserPresenter = new AttendUserPresenter(target);
        mCancelAttendUserPresenter = new CancelAttendUserPresenter(target);
        mGetUserInfoPresenter = new GetUserInfoPresenter(target);
        mSendGiftPresenter = new SendGiftPresenter(target);
        mInformationListPresenter = new InformationListPresenter(target);
        mForwardInformationPresenter = new ForwardInformationPresenter(target);
        mDeleteInformationPresenter = new DeleteInformationPresenter(target);
        mVisitUserInfoPresenter = new VisitUserInfoPresenter(target);
    }

    /**
     * Any child added as a field must also be added here, or its onDestroy is never called when
     * the screen is torn down.
     */
    @Override
    public void onDestroy() {
        mAttendUserPresenter.onDestroy();
        mCancelAttendUserPresenter.onDestroy();
        mGetUserInfoPresenter.onDestroy();
        mSendGiftPresenter.onDestroy();
        mInformationListPresenter.onDestroy();
        mForwardInformationPresenter.onDestroy();
        mDeleteInformationPresenter.onDestroy();
        mVisitUserInfoPresenter.onDestroy();
    }

}

/*
 * Requests an IM token and refreshes a user's IM profile through one RongIMManage, and parses each
 * JSON reply with Gson in the callback's parse step. The result goes to the view that created the
 * presenter, cast to IGetTokenView or IRefreshUserInfoView as each call needs. That view must
 * implement the interface for every call it makes. onDestroy cancels through the same manager.
 */
package com.garberen.kangkang.schooltribe.ui.friends.im;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.GetTokenResponse;
import com.garberen.kangkang.schooltribe.entity.IMBaseEntity;
import com.garberen.kangkang.schooltribe.model.RongIMManage;
import com.garberen.kangkang.schooltribe.ui.friends.im.view.IGetTokenView;
import com.garberen.kangkang.schooltribe.ui.friends.im.view.IRefreshUserInfoView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class RongIMPresenter extends BasePresenter {

    private RongIMManage mRongIMManage;

    public RongIMPresenter(IBaseView target) {
        super(target);
        mRongIMManage = new RongIMManage();
    }

    /**
     * The body is read once into a string before parsing, because an OkHttp response body can only
     * be consumed once.
     */
    public void getToken(String userId, String name, String portraitUri) {
        CommonUtil.lsf("getToken userId name portraitUri=" + userId + " " + name + " " + portraitUri);
        mRongIMManage.getToken(userId, name, portraitUri, new SimpleCallBackWithToastOnError<GetTokenResponse>() {
            @Override
            public GetTokenResponse parseNetworkResponse(Response response, int id) throws Exception {
                String responseString = response.body().string();
                // the response carries the IM token, so only its arrival is logged
                CommonUtil.lsf("getToken response received");
                return GsonUtils.getGson()
                                .fromJson(responseString, GetTokenResponse.class);
            }

            @Override
            public void onResponse(GetTokenResponse response, int id) {
                // A reply can arrive after the screen has gone, so this check keeps the cast and
                // callback away from a destroyed view.
                if (isTargetDestroyed()) return;
                ((IGetTokenView) target).getTokenSuccess(response);
            }
        });
    }

    public void refreshUserInfo(String userId, String userName, String portraitUri){
        mRongIMManage.refreshUserInfo(userId, userName, portraitUri, new SimpleCallBackWithToastOnError<IMBaseEntity>(){
            @Override
            public IMBaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                String responseString = response.body().string();
                return GsonUtils.getGson()
                        .fromJson(responseString, IMBaseEntity.class);
            }

            @Override
            public void onResponse(IMBaseEntity response, int id) {
                if (isTargetDestroyed()) return;
                ((IRefreshUserInfoView) target).refreshUserInfoSuccess(response);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both request kinds go through the single manager built in the constructor, so this one
        // call is where they are cancelled.
        mRongIMManage.cancelAllRequestCall();
    }
}

/*
 * Loads pages of comments for one information item and reports each outcome to
 * IQuerynformationCommentListView. The Information overload only takes out the id. The String
 * overload asks InformationManage for one page of 10, parses the body into
 * InformationCommentListResponse, and sends success or failure to the view. A rejected response
 * and a transport error both end in queryInformationCommentListFailed, so the view hears about
 * either kind of failure.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IQuerynformationCommentListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 评论列表Presenter
 */

public class QueryInformationCommentListPresenter extends BasePresenter {

    private InformationManage mInformationManage = new InformationManage();

    public QueryInformationCommentListPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mInformationManage.cancelAllRequestCall();
    }


    public void requestInformationCommentList(final InformationListResponse.Information information, int page) {
        // Requires a non-null information, and its id is passed through as it is.
        requestInformationCommentList(information.getId(), page);
    }

    public void requestInformationCommentList(String informationId, int page) {
        // The page number is turned into text (page 3 becomes "3"), and the page size is fixed at
        // "10".
        mInformationManage.queryInformationCommentList(informationId, page + "", "10", new SimpleCallBackWithToastOnErrorAndLoading<InformationCommentListResponse>(target) {
            @Override
            public InformationCommentListResponse parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return GsonUtils.getGson().fromJson(result, InformationCommentListResponse.class);
            }

            @Override
            public void onResponse(InformationCommentListResponse response, int id) {
                if (isTargetDestroyed()) {
                    return;
                }
                // EntityUtils decides success; any other parsed response counts as a failed load.
                if (EntityUtils.isRequestSuccessWithToastOnFailed(response)) {
                    ((IQuerynformationCommentListView) target).queryInformationCommentListSuccess(response);
                }else {
                    ((IQuerynformationCommentListView) target).queryInformationCommentListFailed();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError runs first, so the base callback handles the error even when the
                // view is gone; only the view notification is skipped after destruction.
                super.onError(call, e, id);
                if (isTargetDestroyed()) {
                    return;
                }
                ((IQuerynformationCommentListView) target).queryInformationCommentListFailed();
            }
        });
    }
}

/*
 * Groups the three contracts of the information search: the manage layer sends the search and
 * hot-list requests, the presenter exposes them to the screen, and the view receives the list and
 * the loading calls. All three interfaces are package-private, so only classes in this package can
 * implement them.
 */
package com.garberen.kangkang.schooltribe.ui.main.search.consultation;

import android.support.annotation.Nullable;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

public final class ConsultationContacts {
    interface IConsultationManage {
        void searchMessage(String message, Callback callback);

        void getHotMessage(Callback callback);
    }

    interface IConsultationPresenter {
        void searchKey(String message);

        void getHotMessage();
    }

    interface IConsultationView extends IBaseView {
        /**
         * Null is allowed; the presenter passes it when a request fails.
         */
        void setAdapterData(@Nullable List<InformationListResponse.Information> data);

        void showLoadings();
        void disLoadings();
    }
}

/*
 * Callbacks the search presenter uses to update its screen: the category title, history tags,
 * people results and a loading indicator.
 */
package com.garberen.kangkang.schooltribe.ui.main.search;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.base.bean.PresonBean;

import java.util.List;

public interface ISearchView extends IBaseView {
    void setTitle(String title);

    void setTagData(List<String> data);

    void setHistory();

    void setPresonData(boolean isFirst, List<PresonBean.Friend> data);

    void showLoading();

    void disLoading();


}

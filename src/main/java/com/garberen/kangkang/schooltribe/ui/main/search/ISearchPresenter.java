/*
 * Actions the search screen's presenter offers: loading history, loading people, choosing the
 * search category, clearing history and searching.
 */
package com.garberen.kangkang.schooltribe.ui.main.search;

import android.view.LayoutInflater;
import android.view.View;

public interface ISearchPresenter {
    //    初始化历史记录
    void initData();

    //获取用户数据
    void getPresonData();

    //选择查询类型
    void selectSchool(View view, LayoutInflater layoutInflater);

    //    删除历史记录
    void delete();

    //    查询用户
    void search(String info);

}

/*
 * Presenter for the search screen. It keeps the search history list and the chosen search
 * category, and turns view actions into SearchManage requests whose parsed PresonBean results go
 * back to the view. History is persisted under the HISTORY key through ListDataSaveUtil. Each
 * search first moves its text to the front of that list, saves it and reloads it into the view.
 * The category is set from a popup and read by the next search; choosing it never starts a search
 * itself. Every request shows the loading dialog first and hides it on response or error.
 */
package com.garberen.kangkang.schooltribe.ui.main.search;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.base.bean.PresonBean;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.model.SearchManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ListDataSaveUtil;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class SearchPresenter extends BasePresenter implements ISearchPresenter {


    private SearchManage mSearchManage;
    /**
     * 历史记录标记
     */
    private static final String TAG = "HISTORY";


    /**
     * Search category: 1 is school name, 2 is major name, 3 is friend nickname, matching the popup
     * choices. It starts at 1.
     */
    private  int type=1;
    private List<String> historyList = new ArrayList<>();

    //工具类
    private ListDataSaveUtil listDataSaveUtil;

    //    参数
    private int start = 0;
    /**
     * Paging offset and page size sent with every search. Neither changes in this class, so each
     * search asks for the first 20 results.
     */
    private int limit = 20;

    public SearchPresenter(IBaseView view) {
        super(view);
        mSearchManage = new SearchManage();
        listDataSaveUtil = new ListDataSaveUtil(SchoolTribeApp.getAppContext());
    }

    @Override
    public void onDestroy() {
        // Cancels the manager's requests when the presenter is destroyed.
        mSearchManage.cancelAllRequestCall();
    }

    @Override
    public void initData() {
        // Replaces historyList with the stored list, so later edits go to whatever list the
        // storage returned.
        historyList = listDataSaveUtil.getDataList(TAG);
        ((ISearchView) target).setTagData(historyList);
    }

    @Override
    public void getPresonData() {
        ((ISearchView) target).showLoading();
        // Suggestion load: on success the view gets the data with isFirst true, which selects the
        // first-load tips.
        mSearchManage.getPersonData(new SimpleCallBackWithToastOnErrorAndLoading<PresonBean>(this) {
            @Override
            public PresonBean parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read as a string and parsed with Gson in the callback's parse step.
                return GsonUtils.getGson().fromJson(response.body().string(), PresonBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The parent handler runs first, then the loading dialog is hidden so it does not
                // stay up after a failure.
                super.onError(call, e, id);
                ((ISearchView) target).disLoading();
            }

            @Override
            public void onResponse(PresonBean response, int id) {
                ((ISearchView) target).disLoading();
                ((ISearchView) target).setPresonData(true, response.getData());
            }
        });
    }

    @Override
    public void selectSchool(View view, LayoutInflater layoutInflater) {
        //        popupwindow的内容
        View inflateView = layoutInflater.inflate(R.layout.popup_publish_select, null, false);
        LinearLayout countryLayout = (LinearLayout) inflateView.findViewById(R.id.layoutCountry);
        LinearLayout schoolLayout = (LinearLayout) inflateView.findViewById(R.id.layoutSchool);
        LinearLayout inputLayout = (LinearLayout) inflateView.findViewById(R.id.layoutInput);

        TextView textViewReport = (TextView) inflateView.findViewById(R.id.textviewStore);
        textViewReport.setText("学校名称");
        TextView textViewUpdate = (TextView) inflateView.findViewById(R.id.textviewReport);
        textViewUpdate.setText("专业名称");
        TextView textViewDelete = (TextView) inflateView.findViewById(R.id.textviewDelete);
        textViewDelete.setText("好友昵称");

        // All three labels are reset to white before the current type is highlighted, so exactly
        // one shows the highlight color for types 1 to 3.
        textViewUpdate.setTextColor(Color.parseColor("#ffffffff"));
        textViewDelete.setTextColor(Color.parseColor("#ffffffff"));
        textViewReport.setTextColor(Color.parseColor("#ffffffff"));

        switch (type) {
            case 1:
                textViewReport.setTextColor(Color.parseColor("#ffffc800"));
                break;
            case 2:
                textViewUpdate.setTextColor(Color.parseColor("#ffffc800"));
                break;
            case 3:
                textViewDelete.setTextColor(Color.parseColor("#ffffc800"));
                break;
        }

        //        设置popup布局
        PopupWindow popupWindow = new PopupWindow(inflateView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A focusable popup with an outside-touchable background lets a tap outside close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

//        学校名称
        countryLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Only the category and title change here; the next search uses the new type.
                type = 1;
                ((ISearchView) target).setTitle("学校名称");
                popupWindow.dismiss();
            }
        });
//        专业名称
        schoolLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                type = 2;
                ((ISearchView) target).setTitle("专业名称");
                popupWindow.dismiss();
            }
        });
//        昵称
        inputLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                type = 3;
                ((ISearchView) target).setTitle("好友昵称");
                popupWindow.dismiss();
            }
        });
        // Anchored under the tapped title view.
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void delete() {
        historyList.clear();
        // The cleared list is saved before the view refresh, so storage and tags agree.
        listDataSaveUtil.setDataList(TAG, historyList);
        ((ISearchView) target).setTagData(historyList);
    }

    @Override
    public void search(String searchinfo) {
        ((ISearchView) target).showLoading();
        // History is updated before the request, so even a failing search is remembered.
        addTag(searchinfo, historyList);
        mSearchManage.getSearch(searchinfo, type, start, limit, new SimpleCallBackWithToastOnErrorAndLoading<PresonBean>(this) {
            @Override
            public PresonBean parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), PresonBean.class);
            }

            @Override
            public void onResponse(PresonBean response, int id) {
                ((ISearchView) target).setPresonData(false, response.getData());
                ((ISearchView) target).disLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ((ISearchView) target).disLoading();
            }
        });
    }

    //新增tag
    private void addTag(String info, List mTaglist) {
        // Inserting at index 0 and then keeping first occurrences moves a repeated query to the
        // front. For example, [a, b] plus b becomes [b, a, b], then [b, a].
        mTaglist.add(0, info);
        //利用List的指定而添加保留原次序，利用Set和List去重
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = mTaglist.iterator(); iter.hasNext(); ) {//set去重
            Object element = iter.next();
            // Set.add returns false for an element already seen, so later duplicates are dropped.
            if (set.add(element))
                newList.add(element);
        }
        mTaglist.clear();
        mTaglist.addAll(newList);
        // Saves the list, then initData reloads it from storage and pushes it to the view,
        // replacing historyList.
        listDataSaveUtil.setDataList(TAG, mTaglist);
        initData();
    }

}

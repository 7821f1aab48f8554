/*
 * Lets the user keep a list of chosen schools; each school becomes a ViewPager page that holds an
 * information list for its name, with a horizontal strip of chosen schools kept in step with the
 * pager. initView reloads the chosen list from SimpleCache as JSON, and initData fetches the full
 * school list from the network into schoolList. The drop-down popup filters that full list by the
 * typed text and adds a picked school to the pager, the chosen list, the strip and the cache;
 * deleting from the strip removes it from all of them. Adds and deletes touch the pager,
 * selectSchoolList and the strip together, so one index names the same school in each.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.base.bean.SchoolBean;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.main.adapter.BaseFragmentPagerAdapter;
import com.garberen.kangkang.schooltribe.ui.main.adapter.SchoolAdapter;
import com.garberen.kangkang.schooltribe.ui.main.adapter.SchoolSelectedAdapter;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;
import com.garberen.kangkang.schooltribe.views.CommonEmptyView;
import com.garberen.kangkang.schooltribe.views.TitleBar_Tablayout;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UniversityFragment extends BaseFragment {
    @BindView(R.id.selectProfessionRecyclerview)
    RecyclerView selectProfessionRecyclerview;
    @BindView(R.id.showProfessionButton)
    ImageView showProfessionButton;
    @BindView(R.id.layoutTop)
    RelativeLayout layoutTop;
    @BindView(R.id.titlebar_tablayout)
    TitleBar_Tablayout titlebarTablayout;
    @BindView(R.id.layoutEmpty)
    CommonEmptyView layoutEmpty;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private SchoolAdapter mSchoolAdapter;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private SchoolSelectedAdapter mSchoolSelectedAdapter;
    /**
     * Full school list from the network. It stays empty until getSchoolData succeeds, so a popup
     * opened before then lists nothing.
     */
    private List<SchoolBean> schoolList = new ArrayList<>();
    private UserManage mUserManage;
    public static final int UNIVERSITY_SCHOOL = 100;
    /**
     * Cache key for the chosen schools as JSON; read in initView and written by saveSelectSchool.
     */
    private static final String SELECT_SCHOOL = "SELECT_SCHOOLS1";
    private SimpleCache mSimpleCache;
    /**
     * Chosen schools. Their order matches the pager pages and the strip rows.
     */
    private List<SchoolBean> selectSchoolList = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Handed to every InformationListFragment page; all its callbacks are empty, so scrolling
     * there has no effect on this fragment.
     */
    InformationListFragment.ScrollListener scrollListener = new InformationListFragment.ScrollListener() {
        @Override
        public void onStop() {
            //滚动停止
        }

        @Override
        public void onScroll() {
            //正在滚动中
        }

        @Override
        public void onBottom() {
            //到达底部
        }

        @Override
        public void onTop() {
            //到达顶部
        }

        @Override
        public void moveUp() {
            //往上滚动
        }

        @Override
        public void moveDown() {
            //往下滚动
        }
    };

    public static UniversityFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        UniversityFragment fragment = new UniversityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mUserManage = new UserManage();
        mSimpleCache = new SimpleCache(getContext());
        // A missing or empty cache entry gives an empty chosen list.
        String shooldata = mSimpleCache.getData(SELECT_SCHOOL);
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), new ArrayList<Fragment>());
        if (!TextUtils.isEmpty(shooldata)) {
            selectSchoolList = DefaultFastJsonUtil.parseArray(shooldata, SchoolBean.class);
        } else {
            selectSchoolList = new ArrayList<>();
        }
        // The null check also covers a parse that yields null, which shows the empty view.
        if (selectSchoolList != null && selectSchoolList.size() > 0) {
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }

        // One page per restored school, in saved order; two saved schools give pages 0 and 1.
        for (SchoolBean bean : selectSchoolList) {
            baseFragmentPagerAdapter.addFragment(InformationListFragment.newInstance(bean.name, scrollListener));
        }
        viewpager.setAdapter(baseFragmentPagerAdapter);
        showProfessionButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showAnimation(showProfessionButton);
            }
        });
        LinearLayoutManager llmanager = new LinearLayoutManager(getContext());
        llmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectProfessionRecyclerview.setLayoutManager(llmanager);
        mSchoolSelectedAdapter = new SchoolSelectedAdapter(selectSchoolList);
        selectProfessionRecyclerview.setAdapter(mSchoolSelectedAdapter);
        // Swiping the pager moves the strip's highlight: selectPosition becomes the page index and
        // the whole strip is redrawn.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (mSchoolSelectedAdapter != null) {
                    mSchoolSelectedAdapter.selectPosition = i;
                    mSchoolSelectedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mSchoolSelectedAdapter.setOnItemClick(new SchoolSelectedAdapter.OnItemClick() {
            @Override
            public void onNameClick(int position, SchoolBean schoolBean) {
                // Tapping a name jumps to the page at the same index, which relies on the strip
                // and pager sharing one order.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onDeleteClick(int position, SchoolBean schoolBean) {
                // The school is removed from the list, the strip, the pager and the cache in turn,
                // and the empty view returns once no school remains. Deleting index 1 of three
                // leaves two pages and two rows.
                selectSchoolList.remove(schoolBean);
                mSchoolSelectedAdapter.setNewData(selectSchoolList);
                baseFragmentPagerAdapter.removeFragment(position);
                saveSelectSchool(selectSchoolList);
                if (selectSchoolList != null && selectSchoolList.size() > 0) {
                    layoutEmpty.setVisibility(View.GONE);
                } else {
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        getSchoolData();
    }

    /**
     * Reads the response body as a raw string. A failed read returns an empty string, and onError
     * does nothing, so on failure schoolList keeps its previous value.
     */
    private void getSchoolData() {
        mUserManage.getSchool(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                try {
                    return response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    List<SchoolBean> list = DefaultFastJsonUtil.parseArray(response, SchoolBean.class);
                    // Only a non-empty parsed list replaces schoolList, and its raw JSON is stored
                    // under a separate cache key.
                    if (list != null && list.size() > 0) {
                        schoolList = list;
                        mSimpleCache.setData("SCHOOL_CACHE", response);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示学校列表
     *
     * @param anchor
     */
    private void showAnimation(View anchor) {
        // Builds a new popup on each open: a search box above a vertical list of all schools,
        // where typing filters the list and tapping picks a school.
        LogUtils.e("学校数据：", schoolList);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_select_school, null, false);
        // The last argument makes the popup focusable so the search box can take keyboard input;
        // together with outside touch and the background set below, a tap outside closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        EditText schoolEdtext = (EditText) contentView.findViewById(R.id.school_edtext);
        mSchoolAdapter = new SchoolAdapter();
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mSchoolAdapter);
        mSchoolAdapter.setNewData(schoolList);
        schoolEdtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank query restores the full list. Otherwise the match is a case-sensitive
                // substring test on name, so the query "ab" keeps "Xab" but not "xAb".
                if (TextUtils.isEmpty(schoolEdtext.getText().toString().trim())) {
                    mSchoolAdapter.setNewData(schoolList);
                } else {
                    List<SchoolBean> list = new ArrayList<>();
                    for (SchoolBean bean : schoolList) {
                        if (bean.name.indexOf(schoolEdtext.getText().toString().trim()) > -1) {
                            list.add(bean);
                        }
                    }
                    mSchoolAdapter.setNewData(list);
                }
            }
        });


        mSchoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which may be the filtered list, so
                // the bean is read from getData() rather than from schoolList.
                SchoolBean bean = (SchoolBean) mSchoolAdapter.getData().get(position);
                // contains relies on SchoolBean's equals. A school that is already chosen is
                // ignored, so picking it again adds no second page.
                boolean isContain = selectSchoolList.contains(bean);
                closeInputMethod(schoolEdtext);
                if (!isContain) {
                    // Page, list, strip and cache are updated together, so the new school becomes
                    // the last index in each.
                    baseFragmentPagerAdapter.addFragment(InformationListFragment.newInstance(bean.name, scrollListener));
                    selectSchoolList.add(bean);
                    mSchoolSelectedAdapter.setNewData(selectSchoolList);
                    saveSelectSchool(selectSchoolList);
                    layoutEmpty.setVisibility(View.GONE);
                }

            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Overwrites the whole stored entry with the current list, so after each add or delete the
     * cache mirrors selectSchoolList.
     */
    private void saveSelectSchool(List<SchoolBean> beanList) {
        String json = DefaultFastJsonUtil.toJsonString(beanList);
        mSimpleCache.setData(SELECT_SCHOOL, json);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_profession;
    }

    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {

    }
}

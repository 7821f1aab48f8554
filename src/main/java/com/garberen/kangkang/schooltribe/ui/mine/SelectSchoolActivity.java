/*
 * Shows a list of schools the user can pick from, with a text box that filters it. The list starts
 * from JSON saved in SimpleCache under SCHOOL_CACHE, is replaced when UserManage.getSchool returns
 * a non-empty array, and that response text is written back to the cache. Typing hides the full
 * list (selectList) and shows a filtered list (searchList) built by substring match over schools.
 * Tapping a row posts a UserEvent tagged EVENT_SELECT_SCHOOL carrying the chosen SchoolBean on the
 * default EventBus and closes the screen, so the caller learns the choice through the bus, not
 * through an activity result.
 */
package com.garberen.kangkang.schooltribe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.SchoolBean;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SelectSchoolActivity extends BaseActivity {
    @BindView(R.id.edittextSchool)
    EditText edittextSchool;
    @BindView(R.id.searchList)
    RecyclerView searchList;
    @BindView(R.id.selectList)
    RecyclerView selectList;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.tv_titlebar_right_title)
    TextView tv_titlebar_right_title;

    @BindView(R.id.imageDelete)
    ImageView imageDelete;

    /**
     * Full list behind selectList and the only source the filter scans; it is replaced wholesale
     * by the cache load and by the network response.
     */
    List<SchoolBean> schools = new ArrayList<>();
    /**
     * Filtered subset behind searchList, rebuilt from scratch on every text change.
     */
    List<SchoolBean> search_schools = new ArrayList<>();
    SelectSchoolAdapter selectAdapter;
    SelectSchoolAdapter searchAdapter;

    /**
     * Tag on every UserEvent this screen posts; subscribers match on it to tell a school pick from
     * other user events.
     */
    public static final String EVENT_SELECT_SCHOOL = "EVENT_SELECT_SCHOOL";


    /**
     * Starts the screen with no extras; the selection comes back only as an EventBus post.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SelectSchoolActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_select_school;
    }

    @Override
    public void initView() {

        // The cache is created before the read below because initView is its first use.
        simpleCache = new SimpleCache(this);
        try {
            // A default of "" means nothing is cached; a parse error is caught, leaving schools as
            // the empty list it was initialised to.
            String oldSchool = simpleCache.getData(SCHOOL_CACHE, "");
            if (!TextUtils.isEmpty(oldSchool)) {
                schools = DefaultFastJsonUtil.parseArray(oldSchool, SchoolBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                edittextSchool.setText("");
            }
        });
        mTitlebar.setTitle("选择学校");


        // If parsing yielded null, fall back to an empty list so the adapter and the filter loop
        // in afterTextChanged have a list to work with.
        if (schools == null) {
            schools = new ArrayList<>();
        }


        new UserManage().getSchool(
                new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // On a read failure the body becomes "", which either parses to nothing or
                        // throws into the catch in onResponse; both leave the list as it was.
                        try {
                            return response.body().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    // Network errors are ignored, so the screen keeps showing the cached list, or
                    // an empty one.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        List<SchoolBean> schoolBean = null;
                        try {
                            schoolBean = DefaultFastJsonUtil.parseArray(response, SchoolBean.class);
                            // Only a non-empty result replaces the list and the cache, so an empty
                            // reply never wipes a good cached list: cache held 20 schools, server
                            // returns [] and 20 remain.
                            if (schoolBean != null && schoolBean.size() > 0) {
                                CommonUtil.lsf("getSchool=" + schoolBean.size());
                                schools = schoolBean;
                                selectAdapter.setNewData(schools);
                                if (simpleCache == null) {
                                    simpleCache = new SimpleCache();
                                }
                                // Stores the raw JSON text, the same form initView parses back on
                                // the next open.
                                simpleCache.setData(SCHOOL_CACHE, response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        // The confirm text is hidden, so onClick only fires if this view is made visible again.
        tv_titlebar_right_title.setVisibility(View.GONE);
        tv_titlebar_right_title.setText("确定");
        // The adapters wrap the current lists; later reassignment of schools or search_schools
        // reaches the screen only through setNewData.
        selectAdapter = new SelectSchoolAdapter(schools);
        searchAdapter = new SelectSchoolAdapter(search_schools);
        selectList.setLayoutManager(new LinearLayoutManager(this));
        selectList.setAdapter(selectAdapter);
        selectList.setVisibility(View.VISIBLE);

        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);

        edittextSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                CommonUtil.lsf("edittextSchool=" + name);
                List<SchoolBean> searchs = new ArrayList<>();
                // Empty text restores the full list; the empty searchs list is still pushed below
                // so the hidden search list is cleared.
                if (TextUtils.isEmpty(name)) {
                    searchs = new ArrayList<>();
                    searchList.setVisibility(View.GONE);
                    selectList.setVisibility(View.VISIBLE);
                } else {
                    // Case-sensitive substring match via String.contains: typing "Tech" keeps
                    // "City Tech" but not "city tech".
                    for (SchoolBean school : schools) {
                        if (school.name.contains(name)) {
                            searchs.add(school);
                        }
                    }
                    searchList.setVisibility(View.VISIBLE);
                    selectList.setVisibility(View.GONE);
                }
                // The field and the adapter both get the new list so they stay in step for the
                // next change.
                search_schools = searchs;
                searchAdapter.setNewData(search_schools);

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Confirm with the typed text: blank after trimming just closes the screen; otherwise the text
     * becomes a new SchoolBean with only name set, posted under the same tag as a tapped row.
     */
    @OnClick({R.id.tv_titlebar_right_title})
    public void onClick() {

        String schoolName = edittextSchool.getText().toString().trim();
        if (TextUtils.isEmpty(schoolName)) {
            finish();
        } else {
            SchoolBean bean = new SchoolBean();
            bean.name = schoolName;
            UserEvent userEvent = new UserEvent(EVENT_SELECT_SCHOOL, bean);
            EventBus.getDefault().post(userEvent);

        }


    }

    /**
     * Row adapter shared by both lists; all three constructors use the same item layout, and the
     * int argument is ignored.
     */
    public class SelectSchoolAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> {


        public SelectSchoolAdapter(int i, @Nullable List<SchoolBean> list) {
            super(R.layout.adapter_select_school_item, list);
        }

        public SelectSchoolAdapter(@Nullable List<SchoolBean> list) {
            super(R.layout.adapter_select_school_item, list);
        }

        public SelectSchoolAdapter(int i) {
            super(R.layout.adapter_select_school_item);
        }

        /**
         * Binds the name and a click listener each time a row is bound; the listener posts the
         * row's own SchoolBean, then closes the activity.
         */
        @Override
        protected void convert(BaseViewHolder helper, final SchoolBean item) {
            helper.setText(R.id.textvieName, item.name);
            helper.getView(R.id.textvieName).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    UserEvent userEvent = new UserEvent(EVENT_SELECT_SCHOOL, item);
                    EventBus.getDefault().post(userEvent);
                    finish();
                }
            });
        }
    }

    /**
     * Created in initView, or in the response callback if it is still null there.
     */
    SimpleCache simpleCache;

    /**
     * Cache key for the raw school-list JSON written by the network callback and read in initView.
     */
    public static final String SCHOOL_CACHE = "SCHOOL_CACHE";
}

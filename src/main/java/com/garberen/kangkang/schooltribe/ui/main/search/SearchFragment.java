/*
 * Search screen that shows a people list, or a history tag cloud in its place while the search box
 * has focus. The fragment builds both adapters, then hands a SearchPresenter itself as the view.
 * The presenter fills the history and the initial suggestion list, and later search results arrive
 * through setPresonData. Pressing Enter, tapping a history tag and tapping the clear button all
 * lead to presenter calls. The category chosen through the title's popup is held by the presenter,
 * not here.
 */
package com.garberen.kangkang.schooltribe.ui.main.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.base.bean.PresonBean;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.main.search.adapter.HistoryAdapter;
import com.garberen.kangkang.schooltribe.ui.main.search.adapter.SearchPresonAdapter;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;

import java.util.List;

public class SearchFragment extends BaseFragment implements ISearchView, View.OnKeyListener {

    @BindView(R.id.school_text)
    TextView schoolText;
    @BindView(R.id.search_edtext)
    EditText searchEdtext;
    @BindView(R.id.clean_text)
    TextView cleanText;
    @BindView(R.id.person_recyclerview)
    RecyclerView personRecyclerview;
    @BindView(R.id.person_rl)
    LinearLayout personRl;
    @BindView(R.id.history_recyclerview)
    RecyclerView historyRecyclerview;
    @BindView(R.id.history_rl)
    LinearLayout historyRl;
    @BindView(R.id.tips_text)
    TextView tipsText;
    private HistoryAdapter mHistoryAdapter;
    private SearchPresonAdapter mSearchPresonAdapter;
    private SearchPresenter mSearchPresenter;
    /**
     * Last trimmed text read on Enter; only onKey writes it.
     */
    private String userInput = "";

    /**
     * Builds the fragment with an empty argument Bundle; no arguments are read in this class.
     */
    public static SearchFragment newInstance() {

        Bundle args = new Bundle();

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {
//        人脉列表
        CommonMatchEmptyView commonMatchEmptyView = new CommonMatchEmptyView(getContext());
        personRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchPresonAdapter = new SearchPresonAdapter(this);
        personRecyclerview.setAdapter(mSearchPresonAdapter);
        // The adapter shows this view when its data list is empty.
        mSearchPresonAdapter.setEmptyView(commonMatchEmptyView);

//        历史记录布局
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // WRAP lets history tags flow onto new lines instead of staying in one row.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        historyRecyclerview.setLayoutManager(flexboxLayoutManager);

        mHistoryAdapter = new HistoryAdapter();
        historyRecyclerview.setAdapter(mHistoryAdapter);
//        初始化数据
        mSearchPresenter = new SearchPresenter(this);
        mSearchPresenter.initData();
        mSearchPresenter.getPresonData();
    }

    @Override
    public void onLogined() {

    }

    @Override
    public void initData() {
        // Focus decides which panel is visible. When focused, history shows. When unfocused,
        // people show and closeInputMethod is called.
        searchEdtext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    personRl.setVisibility(View.GONE);
                    historyRl.setVisibility(View.VISIBLE);
                } else {
                    personRl.setVisibility(View.VISIBLE);
                    historyRl.setVisibility(View.GONE);
                    closeInputMethod(searchEdtext);
                }
            }
        });

        searchEdtext.setOnKeyListener(this);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Setting the text first matters: clearFocus swaps back to the people panel, and
                // the tips line for the results is later built from this text.
                searchEdtext.setText(mHistoryAdapter.getItem(position));
                searchEdtext.clearFocus();
                mSearchPresenter.search(mHistoryAdapter.getItem(position));
            }
        });
        mSearchPresonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
//                跳转到好友个人主页
                PresonBean.Friend bean = mSearchPresonAdapter.getItem(i);
                // Opens the friend page with a fixed 0 as the second argument, plus the tapped
                // friend's id and nickname.
                FriendInfoActivity.actionStart(getContext(), 0, bean.getId(), bean.getNickname());
            }
        });
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void setPresonData(boolean isFirst, List<PresonBean.Friend> data) {
        // Replaces the list wholesale; nothing is appended here.
        mSearchPresonAdapter.setNewData(data);
        if (isFirst) {
            tipsText.setText("可能认识的人");
        } else {
            // The label reads the box when the response arrives. If the text was edited from "art"
            // to "arts" after searching, the label names "arts".
            tipsText.setText("以下是来自“" + searchEdtext.getText().toString().trim() + "”的同学");
        }
    }

    @Override
    public void setTitle(String title) {
        schoolText.setText(title);
    }

    @Override
    public void setTagData(List<String> data) {
        mHistoryAdapter.setNewData(data);
    }

    @Override
    public void setHistory() {

    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void disLoading() {
        hideLoadingDialog();
    }

    @OnClick({R.id.clean_text, R.id.delete_img, R.id.school_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.school_text:
//                类型选择
                mSearchPresenter.selectSchool(view, getLayoutInflater());
                break;
            case R.id.clean_text:
//                清空搜索内容
                searchEdtext.setText("");
                // Clearing the box also refetches the initial people list, so the tips return to
                // the first-load wording.
                mSearchPresenter.getPresonData();
                break;
            case R.id.delete_img:
                // Empties and saves the history list, then refreshes the tags.
                mSearchPresenter.delete();
                break;
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Empty or whitespace-only input consumes Enter and does nothing. Only key-down searches.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            userInput = searchEdtext.getText().toString().trim();
            if (TextUtils.isEmpty(userInput)) {
                return true;
            }
            closeInputMethod(searchEdtext);
            mSearchPresenter.search(userInput.trim());
        }
        // Returning false after a search lets the Enter event go on to other handlers. Key-up
        // events and other keys also fall through.
        return false;
    }
}

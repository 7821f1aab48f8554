/*
 * Screen for searching information posts: it shows a hot list on open and replaces it with search
 * results when the user presses Enter. initView builds the list and a ConsultationPresenter;
 * initData then wires the keyboard and click listeners and asks the presenter for the hot list.
 * The presenter drives the screen back through setAdapterData, showLoadings and disLoadings.
 * Clearing the search text returns to the hot list.
 */
package com.garberen.kangkang.schooltribe.ui.main.search.consultation;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationAdapter;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;

import java.util.List;

public class ConsultationActivity extends BaseActivity implements ConsultationContacts.IConsultationView, View.OnKeyListener {

    @BindView(R.id.search_edtext)
    EditText searchEdtext;
    @BindView(R.id.clean_text)
    TextView cleanText;
    @BindView(R.id.recyclerview)
    CustomRecyclerView recyclerview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Starts with no data; the presenter fills it through setAdapterData.
     */
    private InformationAdapter mInformationAdapter;
    /**
     * Last text read on Enter, stored untrimmed; only its trimmed form is sent.
     */
    private String userInput = "";
    private ConsultationPresenter mConsultationPresenter;


    /**
     * initData uses the presenter and adapter created here, so those must exist first.
     */
    @Override
    public void initView() {
        CommonMatchEmptyView mCommonMatchEmptyView = new CommonMatchEmptyView(getContext());
        mConsultationPresenter = new ConsultationPresenter(this);
        tvTitle.setText("搜索资讯");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mInformationAdapter = new InformationAdapter(R.layout.item_information, null));
        // The empty view takes the list's place when there are no rows to show.
        mInformationAdapter.setEmptyView(mCommonMatchEmptyView);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_consultation;
    }

    @Override
    public void initData() {
        searchEdtext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    closeInputMethod(searchEdtext);
                }
            }
        });
        searchEdtext.setOnKeyListener(this);
        // Loads the hot list right away so the screen has content before the first search.
        mConsultationPresenter.getHotMessage();

        mInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InformationListResponse.Information item = mInformationAdapter.getItem(position);
                // Opens the tapped post's detail page.
                InformationInfoActivity.actionStart(getContext(), item, 0, 0);
            }
        });

        mInformationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InformationListResponse.Information item = mInformationAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_logo:
                        // Tapping the logo opens the post creator's profile, using the creator id
                        // and name from the item.
                        FriendInfoActivity.actionStart(getContext(), 0, item.getCreator(), item.getCreator_name());
                        break;
                }
            }
        });
    }

    /**
     * Enter with empty text is consumed and ignored for both key down and key up. With text, only
     * ACTION_DOWN triggers a search, so one press sends one request, and false is returned so the
     * EditText still gets the key. Whitespace-only text is not empty, so "  " sends searchKey with
     * an empty string after trim.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                userInput = searchEdtext.getText().toString();
                if (TextUtils.isEmpty(userInput)) {
                    return true;
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    break;
                }
                closeInputMethod(searchEdtext);
                mConsultationPresenter.searchKey(userInput.trim());
                break;
        }
        return false;
    }

    @Override
    public void setAdapterData(List<InformationListResponse.Information> data) {
        mInformationAdapter.setNewData(data);
    }

    @Override
    public void showLoadings() {
        showLoadingDialog("");
    }

    @Override
    public void disLoadings() {
        hideLoadingDialog();
    }

    /**
     * Clearing the text also reloads the hot list, since the results on screen belong to the old
     * query.
     */
    @OnClick(R.id.clean_text)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_text:
                searchEdtext.setText("");
                mConsultationPresenter.getHotMessage();
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }
}

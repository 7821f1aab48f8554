/*
 * Collects a user's real-name verification details (name, school, student number, grade and ID
 * number) and submits them through UserAuthPresenter, which reports back through userAuthSuccess.
 * initView creates the presenter and attaches the pickers. The school comes from
 * SelectSchoolActivity as a UserEvent that onEvent receives, and the grade comes from a list of
 * years. initData prefills every field from the logged-in user, and submitting checks the fields
 * in a fixed order before calling the presenter.
 */
package com.garberen.kangkang.schooltribe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.SchoolBean;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.UserAuthPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.view.IUserAuthView;
import com.garberen.kangkang.schooltribe.ui.main.MineFragment;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.views.SingleOptionsPicker;
import com.garberen.kangkang.schooltribe.views.TipDialog2;
import com.garberen.kangkang.schooltribe.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证
 */
public class AuthActivity extends BaseActivity implements IUserAuthView {

    @BindView(R.id.etv_name)
    EditText etv_name;
    @BindView(R.id.etv_school)
    TextView mEtvSchool;
    @BindView(R.id.etv_number)
    EditText mEtvNumber;
    @BindView(R.id.etv_grade)
    TextView etv_grade;
    @BindView(R.id.etv_id_card_num)
    EditText mEtvIdCardNum;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.llayout_form)
    LinearLayout mLlayoutForm;
    @BindView(R.id.llayout_apply_result)
    LinearLayout mLlayoutApplyResult;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    private UserAuthPresenter mUserAuthPresenter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mTitlebar.setTitle("实名认证");
        mUserAuthPresenter = new UserAuthPresenter(this);

        // The chosen school does not come back here; it arrives later as an EVENT_SELECT_SCHOOL
        // event that onEvent handles.
        mEtvSchool.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                //选择学校
                SelectSchoolActivity.actionStart(AuthActivity.this);
            }
        });

        etv_grade.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                //选择年级
                List<String> list = new ArrayList<>();
                // Builds 30 year labels, 1990 through 2019; the upper bound is exclusive, so 2020
                // is not offered.
                for(int i = 1990; i < 2020; i ++){
                    list.add(i + "");
                }
                // Opens with index 0 preselected, which is "1990".
                SingleOptionsPicker.openOptionsPicker(AuthActivity.this, list, 0, new CommonCallBack() {
                    @Override
                    public void back(Object obj) {
                        try {
                            // The callback's object is used as a list index, so 5 gives "1995". A
                            // non-Integer or out-of-range value is caught and printed, and the
                            // previous grade text stays unchanged.
                            etv_grade.setText(list.get((Integer) obj));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // Without a login nothing is prefilled, and the fields keep whatever the layout defines.
        if(SchoolTribeApp.isLogin()){
            etv_name.setText(SchoolTribeApp.getUserData().getName());
            mEtvSchool.setText(SchoolTribeApp.getUserData().getSchool());
            mEtvNumber.setText(SchoolTribeApp.getUserData().getsNum());
            etv_grade.setText(SchoolTribeApp.getUserData().getGrade());
            mEtvIdCardNum.setText(SchoolTribeApp.getUserData().getIdNum());
        }
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        checkValueAndApply();
    }

    public void checkValueAndApply() {
        // Runs before any check, so it happens whether validation fails or passes.
        closeInputMethod(mEtvIdCardNum);
        String name = etv_name.getText().toString();
        // Fields are checked in form order, and the first empty one shows a warning and stops. For
        // example, with the name filled but the school empty, only the school warning appears and
        // nothing is sent.
        if (TextUtils.isEmpty(name)) {
            showWarnDialog("请先输入姓名");
            return;
        }

        String school = mEtvSchool.getText().toString();
        if (TextUtils.isEmpty(school)) {
            showWarnDialog("请先输入所在学校");
            return;
        }

        String number = mEtvNumber.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showWarnDialog("请先输入学号");
            return;
        }

        String grade = etv_grade.getText().toString();
        if (TextUtils.isEmpty(grade)) {
            showWarnDialog("请先输入年级");
            return;
        }

        String idCardNum = mEtvIdCardNum.getText().toString();
        if (TextUtils.isEmpty(idCardNum)) {
            showWarnDialog("请先输入身份证号");
            return;
        }
        // Only a minimum length is enforced: 17 characters are rejected, while 18 or more pass,
        // and no format check is made here.
        if (idCardNum.length() < 18) {
            showWarnDialog("请先输入完整的身份证号");
            return;
        }

        // The argument order differs from the form order: ID number first, then student number,
        // school, name and grade.
        mUserAuthPresenter.userAuth(idCardNum, number, school, name, grade);
    }

    @Override
    public void userAuthSuccess(BaseEntity baseEntity) {
        // Tells the mine screen to refresh before this screen closes.
        MineFragment.sendRefreshMineEvent();

        TipDialog2.show(this, "您的资料已提交,请耐心等待审核结果", 1,
                getResources().getDrawable(R.drawable.auth1));
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent event) {
        try {
            // A null tag throws here and a wrong obj type throws at the cast; both are caught and
            // printed, so a bad event is ignored.
            if(event.tag.equals("EVENT_SELECT_SCHOOL")){
                //选择学校
                CommonUtil.lsF("onEvent 选择学校");
                SchoolBean schoolBean = (SchoolBean) event.obj;
                // An empty school name leaves the current text in place.
                if(!TextUtils.isEmpty(schoolBean.name)){
                    mEtvSchool.setText(schoolBean.name);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_auth;
    }
}

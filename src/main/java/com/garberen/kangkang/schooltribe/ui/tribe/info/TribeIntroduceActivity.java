/*
 * Shows a tribe's introduction page. initView reads a type and a tribe from the intent, then fills
 * a header with the tribe's logo, name, member count and message count, and picks the top-right
 * action from the current user's relation to the tribe. initData reads the tribe that initView
 * stored, so it must run after it. Report, quit and dissolve clicks go through
 * TribeIntroducePresenter's sub-presenters, whose success callbacks land back here to notify the
 * tribe lists and close the page.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.info;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.tribe.list.TribeListFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IDissolveTribeView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQuitTribeView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IReportTribeView;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;

public class TribeIntroduceActivity extends BaseActivity implements View.OnClickListener, IReportTribeView, IQuitTribeView, IDissolveTribeView {
    public static final int TYPE_COME_FROM_TRIBE_INFO = 0;
    private TribeListResponse.Tribe tribe;
    private int type;
    private TextView tv_introduce;
    public TribeIntroducePresenter mTribeIntroducePresenter;
    private View headerView;
    private ImageView iv_titlebar_back;
    private ImageView iv_report;
    private TextView tv_top_right_action;
    private ImageView iv_logo;
    private TextView tv_nickname;
    private View llayout_back_report;
    private View iv_member_count;
    private TextView tv_member_count;
    private TextView tv_tribe_information_count;
    private View iv_date;

    /**
     * The extra keys "type" and "tribe" must match the ones initView reads. The page is opened
     * with startActivity, so it returns no result to the caller.
     */
    public static void actionStart(Context context, int type, TribeListResponse.Tribe tribe) {
        Intent intent = new Intent(context, TribeIntroduceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tribe", tribe);
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_tribe_introduce;
    }

    @Override
    public void initView() {
        // The presenter is built with this activity as its view, so the report, quit and dissolve
        // callbacks below are invoked on this instance; onDestroy and onClick depend on it being
        // set here.
        mTribeIntroducePresenter = new TribeIntroducePresenter(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // tribe must not be null: initHeadView, initData and onClick all dereference it without a
        // check.
        tribe = (TribeListResponse.Tribe) intent.getSerializableExtra("tribe");

        initHeadView();
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTribeIntroducePresenter.onDestroy();
    }

    @Override
    public void initData() {
        tv_introduce.setText(tribe.getTribeDesc());
    }

    private void initHeadView() {
        headerView = (View) findViewById(R.id.rlayout_top);
        iv_titlebar_back = (ImageView) headerView.findViewById(R.id.iv_titlebar_back);
        iv_report = (ImageView) headerView.findViewById(R.id.iv_report);
        tv_top_right_action = (TextView) headerView.findViewById(R.id.tv_top_right_action);
        iv_logo = (ImageView) headerView.findViewById(R.id.iv_logo);
        tv_nickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        llayout_back_report = (View) headerView.findViewById(R.id.llayout_back_report);
        iv_member_count = (View) headerView.findViewById(R.id.iv_member_count);
        tv_member_count = (TextView) headerView.findViewById(R.id.tv_member_count);
        tv_tribe_information_count = (TextView) headerView.findViewById(R.id.tv_tribe_information_count);
        iv_date = (View) headerView.findViewById(R.id.iv_date);

        ImageLoader.getInstance().loadImageByUrl(tribe.getHeadPic(), iv_logo);
        tv_nickname.setText(tribe.getTribeName());
        // Concatenating with "" turns each total into a String before setText, e.g. a total of 12
        // becomes "12".
        tv_member_count.setText("" + tribe.getUserTotal());
        tv_tribe_information_count.setText("" + tribe.getMessageTotal());

        // The creator check runs first, so a creator who also has isInTribe 1 sees the dissolve
        // action, not quit. A user who is neither creator nor member gets the button hidden.
        // equals is called on the current user's id, so that id must not be null.
        if (SchoolTribeApp.getUserData().getId().equals(tribe.getCreator())) {//自己创建的部落
            tv_top_right_action.setText("解散部落");
        } else if (tribe.getIsInTribe() == 1) {//已加入
            tv_top_right_action.setText("退出部落");
        } else {
            tv_top_right_action.setVisibility(View.GONE);
        }

        llayout_back_report.setVisibility(View.VISIBLE);

        iv_titlebar_back.setOnClickListener(this);
        iv_report.setOnClickListener(this);
        tv_top_right_action.setOnClickListener(this);
        iv_member_count.setOnClickListener(this);
        tv_member_count.setOnClickListener(this);
        tv_tribe_information_count.setOnClickListener(this);
        iv_date.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_report: //举报
                // The tribe id is handed to the report presenter, which shows its own dialog and
                // reports back through reportTribeSuccess.
                mTribeIntroducePresenter.mReportTribePresenter.showReportDialog(tribe.getId(), -1);
                break;
            case R.id.tv_top_right_action: //由自己创建：解散部落；其他人入部：退出部落
                // Repeats the header's rule: the creator gets the dissolve dialog, a member
                // (isInTribe 1) gets the quit dialog, and anyone else does nothing, which matches
                // the hidden button.
                if (SchoolTribeApp.getUserData().getId().equals(tribe.getCreator())) {
                    //属于创建者
                    mTribeIntroducePresenter.mDissolveTribePresenter.showDissolveTribeDialog(tribe.getId());
                } else {
                    if (tribe.getIsInTribe() == 1) {
                        mTribeIntroducePresenter.mQuitTribePresenter.showQuitTribeDialog(tribe.getId());
                    }
                }
                break;
            case R.id.iv_titlebar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void reportTribeSuccess(BaseEntity baseEntity) {

    }

    @Override
    public void dissolveTribeSuccess(BaseEntity baseEntity) {
        // Both success callbacks send the same three refresh events to TribeListFragment before
        // finish, so the tribe lists are told about the change before this page closes.
        showSuccessDialog("解散成功");
        TribeListFragment.sendRefreshEvent(0);
        TribeListFragment.sendRefreshEvent(2);
        TribeListFragment.sendRefreshEvent(1);
        finish();
    }

    @Override
    public void quitTribeSuccess(BaseEntity baseEntity) {
        // Same sequence as dissolve: confirm, notify the three lists, then close the page since
        // the user is no longer a member.
        showSuccessDialog("退出成功");
        TribeListFragment.sendRefreshEvent(0);
        TribeListFragment.sendRefreshEvent(2);
        TribeListFragment.sendRefreshEvent(1);
        finish();
    }
}

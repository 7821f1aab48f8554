/*
 * Shows one of several friend lists under a title. actionStart puts a list type into the intent,
 * and initView reads it back and picks that type's title. It then places a FriendsFragment built
 * with the same type in the frame layout. Types 0 to 4 have their own titles, and any other value
 * gets a general friend list title.
 */
package com.garberen.kangkang.schooltribe.ui.friends.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class FriendsActivity extends BaseActivity{

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.flayout_main)
    FrameLayout mFlayoutMain;

    private int type;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_titlebar_framelayout;
    }

    @Override
    public void initData() {

    }

    public static void actionStart(Context context, int type){
        Intent intent = new Intent(context, FriendsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // A missing extra reads as 0, so an intent built without actionStart shows the first list.
        type = getIntent().getIntExtra("type", 0);
        mTitlebar.setTitleBold(true);
        mTitlebar.setTitleColor(Color.parseColor("#ff333333"));
        switch (type) {
            case 0:
                mTitlebar.setTitle("我关注的");
                break;
            case 1:
                mTitlebar.setTitle("关注我的");
                break;
            case 2:
                mTitlebar.setTitle("密友");
                break;
            case 3:
                mTitlebar.setTitle("黑名单");
                break;
            case 4:
                mTitlebar.setTitle("来访者列表");
                break;
            default:
                mTitlebar.setTitle("好友列表");
                break;
        }

        // The fragment receives the same type as the title switch, so the heading and the list
        // contents stay in step.
        FragmentTransaction trc = getSupportFragmentManager().beginTransaction();
        trc.replace(R.id.flayout_main, FriendsFragment.newInstance(type));
        trc.commit();
    }


}

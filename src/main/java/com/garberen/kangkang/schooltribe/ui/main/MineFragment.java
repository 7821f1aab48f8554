/*
 * Shows the signed-in user's profile page: avatar, nickname, school details, follow, fan and gift
 * counts, verification and VIP badges, plus a three-column grid of seven shortcut tiles. Each
 * refresh first redraws the views from the user data held by SchoolTribeApp, then asks
 * MinePresenter for fresh user info and the recent-visitor list. Those requests answer through the
 * IGetLoginUserInfoView and IQueryHistroyVisiterUserListView callbacks, which store the new data
 * and stop the pull-to-refresh animation. Refreshes come from pull-down, from RxBus events, from
 * login or logout, and from the fragment becoming visible. The visitor tile's badge compares the
 * latest visitor JSON with a copy saved in SimpleCache under "VisitJson" when the tile was last
 * opened.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.customclass.CustomShareListener;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.dialog.BottomForwardDialog;
import com.garberen.kangkang.schooltribe.entity.CustomerBean;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.friends.list.FriendsActivity;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryHistroyVisiterUserListView;
import com.garberen.kangkang.schooltribe.ui.main.bean.BaseBean;
import com.garberen.kangkang.schooltribe.ui.main.event.RefreshMine;
import com.garberen.kangkang.schooltribe.ui.mine.AuthActivity;
import com.garberen.kangkang.schooltribe.ui.mine.MarkedInformationActivity;
import com.garberen.kangkang.schooltribe.ui.mine.PublishedInformationActivity;
import com.garberen.kangkang.schooltribe.ui.mine.VipActivity;
import com.garberen.kangkang.schooltribe.ui.mine.gift.ReceivedGiftListActivity;
import com.garberen.kangkang.schooltribe.ui.mine.presenter.MinePresenter;
import com.garberen.kangkang.schooltribe.ui.setting.SettingActivity;
import com.garberen.kangkang.schooltribe.ui.setting.view.IGetLoginUserInfoView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GlideUtil;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.PresenterUtils;
import com.garberen.kangkang.schooltribe.utils.RongIMUtils;
import com.garberen.kangkang.schooltribe.utils.SexUtils;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.utils.ToastUtil;
import com.garberen.kangkang.schooltribe.views.CustomCircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import q.rorbin.badgeview.Badge;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineFragment extends BaseFragment implements IGetLoginUserInfoView, IQueryHistroyVisiterUserListView {

    public static final String REFRESH_USER_INFO = "REFRESH_USER_INFO";

    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_logo_border)
    CustomCircleImageView iv_logo_border;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_gift_title)
    TextView tv_gift_title;
    @BindView(R.id.textviewVipLevel)
    TextView textviewVipLevel;
    @BindView(R.id.layoutUser)
    FrameLayout layoutUser;
    @BindView(R.id.layoutMessage)
    LinearLayout layoutMessage;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.layoutGridItem)
    RecyclerView layoutGridItem;
    @BindView(R.id.tv_vip_level)
    TextView tv_vip_level;

    @BindView(R.id.textviewSchool)
    TextView textviewSchool;
    @BindView(R.id.textviewSchoolYear)
    TextView textviewSchoolYear;
    @BindView(R.id.textviewSchoolProfession)
    TextView textviewSchoolProfession;
    @BindView(R.id.tv_signature)
    TextView tvSignature;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.imageVip)
    ImageView imageVip;
    @BindView(R.id.llayout_three_num)
    LinearLayout llayoutThreeNum;
    @BindView(R.id.layoutBlackBg)
    FrameLayout layoutBlackBg;


    /**
     * Set to true by initData; nothing in this file reads it.
     */
    public boolean isInit = false;

    /**
     * Created in initView and handed to PresenterUtils in onDestroy, so any refresh must come
     * after initView.
     */
    private MinePresenter mMinePresenter;

    public static MineFragment newInstance() {
        // Passes an empty argument bundle; the fragment reads no arguments.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        layoutBlackBg.setVisibility(View.VISIBLE);
        layoutBlackBg.setBackgroundResource(R.drawable.mine_top_bg);

        // Registers the @Subscribe methods (refreshMine and onClick(Integer)) on the bus;
        // onDestroy unregisters them.
        RxBus.get().register(this);
        mMinePresenter = new MinePresenter(this);
        // Runs while the grid list is still empty, which is why filledViewByUserValue guards its
        // list.get(6) with a size check.
        filledViewByUserValue();


        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passing null shows the handler does not depend on the event object, so a direct
                // call works like a bus event.
                refreshMine(null);
            }
        });
        setSmartRefreshLayoutDarkYellow(smart_refresh_layout);


        // Adds one placeholder per tile, positions 0 to 6; the adapter picks each icon and title
        // by position, and only count (tile 0) and status (tile 6) carry data.
        list.add(new GridItemBean());
        list.add(new GridItemBean());
        list.add(new GridItemBean());
        list.add(new GridItemBean());
        list.add(new GridItemBean());
        list.add(new GridItemBean());
        list.add(new GridItemBean());
        gridItemAdapter = new GridItemAdapter(list);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        layoutGridItem.setLayoutManager(manager);
        layoutGridItem.setAdapter(gridItemAdapter);
        gridItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    // Tile 0 does nothing here because convert attaches its own click listener to
                    // that row's layout.
                    case 0:
                        break;
                    case 1:
                        //邀请朋友入住
                        showForwardDialog();
                        break;
                    case 2:
                        //发布的帖子
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                            return;
                        }
                        PublishedInformationActivity.actionStart(getContext());
                        break;
                    case 3:
                        //收藏的信息
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                            return;
                        }
                        MarkedInformationActivity.actionStart(getContext());
                        break;
                    case 4:
                        //客服
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                            return;
                        }
                        // The loading dialog is hidden in onResponse; on a failed request the
                        // callback class named for toast and loading is left to handle it.
                        showLoadingDialog("");
                        new UserManage().getCustomer(new SimpleCallBackWithToastOnErrorAndLoading<CustomerBean>(this) {

                            @Override
                            public CustomerBean parseNetworkResponse(Response response, int id) throws Exception {
                                return DefaultFastJsonUtil.parseObject(response.body().string(), CustomerBean.class);
                            }

                            @Override
                            public void onResponse(CustomerBean response, int id) {
                                MineFragment.this.hideLoadingDialog();
                                // On success opens an IM chat with the returned service account id
                                // and nickname; otherwise shows the server message, or a generic
                                // "failed to get customer service" toast when the response is null
                                // or its message is empty.
                                if (EntityUtils.isRequestSuccess(response)) {
                                    RongIMUtils.chat2AppCustomerServer(MineFragment.this.getContext(), response.getData().getId(), response.getData().getNickname());
                                } else {
                                    if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                                        ToastUtil.toastMsg(response.getMessage());
                                    } else {
                                        ToastUtil.toastMsg("获取客服失败,请重试");
                                    }
                                }
                            }
                        });
                        break;
                    case 5:
                        // The VIP tile is the only navigating tile here that skips the login
                        // check.
                        VipActivity.actionStart(getContext());
                        break;
                    case 6:
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                            return;
                        }
                        // State "3" (pending review) only shows a toast; every other state,
                        // including "1", opens AuthActivity.
                        if ("1".equals(SchoolTribeApp.getUserData().getAuthState())) {
                            AuthActivity.actionStart(getContext());
                        } else if ("3".equals(SchoolTribeApp.getUserData().getAuthState())) {
                            ToastShow.showMessage("当前已经申请正在审核中");
                        } else {
                            AuthActivity.actionStart(getContext());
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Copies SchoolTribeApp's current user data into the header views and the verification tile;
     * with no user it resets every field to placeholders and the default logo and returns early.
     */
    private void filledViewByUserValue() {
        LoginResponse.UserData userData = SchoolTribeApp.getUserData();
        if (userData == null) {
            CommonUtil.lsF("UserData is null");
            mIvSex.setVisibility(View.GONE);
            tvSignature.setText("--");
            textviewVipLevel.setVisibility(View.GONE);
            tv_vip_level.setVisibility(View.GONE);
            tvAuthStatus.setVisibility(View.GONE);
            tvNickname.setText("未登录");
            textviewSchool.setText("--");
            textviewSchoolYear.setText("--");
            textviewSchoolProfession.setText("--");
            tvGift.setText("--");
            tvFans.setText("--");
            tvFollow.setText("--");
            iv_logo_border.setImageResource(R.drawable.ic_logo);
            return;
        }

        // An empty head picture URL falls back to the bundled logo instead of handing Glide an
        // empty path.
        if (TextUtils.isEmpty(userData.getHeadPic())) {
            iv_logo_border.setImageResource(R.drawable.ic_logo);
        } else {
            GlideUtil.loadHeadImg(userData.getHeadPic(), iv_logo_border);
        }

        tvNickname.setText(userData.getNickname());

        mIvSex.setVisibility(View.VISIBLE);
        mIvSex.setBackgroundResource(SexUtils.getSexImgResBySex(userData.getSex()));
        // An empty signature leaves the previous text, so a user without one keeps "--" from the
        // logged-out state.
        if (!TextUtils.isEmpty(userData.getSignature())) {
            tvSignature.setText(userData.getSignature());
        }
        // Concatenating with "" turns the numeric counts into text, so setText does not read them
        // as string resource ids.
        tvGift.setText("" + userData.getGifts());
        tvFans.setText("" + userData.getFans());
        tvFollow.setText("" + userData.getAttends());
        textviewSchool.setText(userData.getSchool());
        textviewSchoolYear.setText(userData.getGrade());
        textviewSchoolProfession.setText(userData.getMajor());


        // status stays null on the first call from initView, before the seven grid items exist, so
        // the tile updates below are skipped then.
        GridItemBean status = null;
        if (list.size() > 0) {
            status = list.get(6);
        }

        // Auth states map to labels: "1" verified (pink text, verified icon, VIP image shown), "3"
        // pending (green), "2" rejected (red), "0" not verified. Any other value leaves the label
        // and tile unchanged. In each branch the text view stays GONE; the label reaches the
        // screen through tile 6's status.
        if ("1".equals(userData.getAuthState())) {
            tvAuthStatus.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_authed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAuthStatus.setCompoundDrawables(null, null, drawable, null);
            tvAuthStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.pink));
            tvAuthStatus.setText("已认证");
            imageVip.setVisibility(View.VISIBLE);


            if (status != null) {
                status.status = "已认证";
                // list.set puts back the same object it just changed; notifyDataSetChanged makes
                // convert rebind tile 6 with the new status text.
                list.set(6, status);
                gridItemAdapter.notifyDataSetChanged();
            }

        } else if ("3".equals(userData.getAuthState())) {
            tvAuthStatus.setVisibility(View.GONE);
            tvAuthStatus.setCompoundDrawables(null, null, null, null);
            tvAuthStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            tvAuthStatus.setText("待审核");

            imageVip.setVisibility(View.GONE);

            if (status != null) {
                status.status = "待审核";
                list.set(6, status);
                gridItemAdapter.notifyDataSetChanged();
            }
        } else if ("2".equals(userData.getAuthState())) {
            tvAuthStatus.setVisibility(View.GONE);
            tvAuthStatus.setCompoundDrawables(null, null, null, null);
            tvAuthStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            tvAuthStatus.setText("审核拒绝");
            imageVip.setVisibility(View.GONE);
            if (status != null) {
                status.status = "审核拒绝";
                list.set(6, status);
                gridItemAdapter.notifyDataSetChanged();
            }
        } else if ("0".equals(userData.getAuthState())) {
            if (status != null) {
                status.status = "未认证";
                list.set(6, status);
                gridItemAdapter.notifyDataSetChanged();
            }
            tvAuthStatus.setVisibility(View.GONE);
        }

        String vipLevel = userData.getVipLevel();
        if (!TextUtils.isEmpty(vipLevel)) {
            // Only levels above zero show the "VIP<n>" badge; for "0" or a negative level,
            // visibility stays as it was before. A non-numeric string makes parseInt throw.
            if (Integer.parseInt(vipLevel) > 0) {
                tv_vip_level.setVisibility(View.GONE);
                textviewVipLevel.setVisibility(View.VISIBLE);
                textviewVipLevel.setVisibility(View.VISIBLE);
                textviewVipLevel.setText("VIP" + userData.getVipLevel());
            }
        } else {
            textviewVipLevel.setVisibility(View.GONE);
            tv_vip_level.setVisibility(View.GONE);
        }

    }


    @Override
    public void initData() {
        // Used as the first load and as the reset after login or logout; it only marks the
        // fragment initialised and runs refreshMine.
        isInit = true;
        refreshMine(null);
    }

    /**
     * Every target except the VIP-free ones first runs isLoginedWithAction, which returns false
     * when the user is not signed in, and the click stops there.
     */
    @OnClick({R.id.iv_setting, R.id.llayout_my_follow, R.id.llayout_fans, R.id.layoutUser, R.id.layoutMessage, R.id.llayout_gift, R.id.iv_logo_border})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logo_border:
                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                    return;
                }
                FriendInfoActivity.actionStart(getContext(), 0, SchoolTribeApp.getUserData().getId(), SchoolTribeApp.getUserData().getNickname());
                break;
            // layoutUser and layoutMessage only run the login check and open nothing afterwards.
            case R.id.layoutUser:
                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                    return;
                }
                break;
            case R.id.iv_setting:
                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                    return;
                }
                SettingActivity.actionStart(getContext());
                break;

            case R.id.llayout_my_follow:
                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                    return;
                }
                // The second argument picks the FriendsActivity list: 0 for people the user
                // follows, 1 for fans, and 4 (used by the visitor tile) for recent visitors.
                FriendsActivity.actionStart(getContext(), 0);
                break;
            case R.id.llayout_fans:
                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                    return;
                }
                FriendsActivity.actionStart(getContext(), 1);
                break;

            case R.id.layoutMessage:
                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                    return;
                }
                break;
            case R.id.llayout_gift:
                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                    return;
                }
                ReceivedGiftListActivity.actionStart(getContext());
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to a destroyed fragment whose views and
        // presenter are gone.
        RxBus.get().unregister(this);
        PresenterUtils.destroyPresenter(mMinePresenter);
    }

    @Override
    public void onLogined() {
        CommonUtil.lsF("onLogined");
        this.initData();
    }

    @Override
    public void onLoginOut() {
        CommonUtil.lsF("onLoginOut");
        // Reloads first so the header shows the logged-out placeholders, then clears the cached
        // and in-memory visitor JSON and zeroes tile 0's count, so no stale badge is left for the
        // next user.
        this.initData();
        SimpleCache simpleCache = new SimpleCache(SchoolTribeApp.instance);
        simpleCache.setData("VisitJson", "");
        try {
            VisitJson = "";
            GridItemBean gridItemBean = list.get(0);
            gridItemBean.count = 0;
            list.set(0, gridItemBean);
            gridItemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Subscribe
    public void refreshMine(RefreshMine refreshMine) {
        filledViewByUserValue();

        if (!SchoolTribeApp.isLogin()) {
            // With no login no request is sent, so the refresh animation has to be stopped here;
            // otherwise the success and failure callbacks stop it.
            if (smart_refresh_layout != null) {
                smart_refresh_layout.finishRefresh();
            }
            return;
        }

        mMinePresenter.mGetLoginUserInfoPresenter.requestLoginUserInfo();

        mMinePresenter.mQueryHistroyVisiterListPresenter.queryHistroyVisiterList();
    }

    @Subscribe
    public void onClick(Integer type) {
        // Only the Integer value 3 posted on the bus triggers a reload; unlike refreshMine it does
        // not redraw the views first or check login.
        if (type != null && type.intValue() == 3) {

            mMinePresenter.mGetLoginUserInfoPresenter.requestLoginUserInfo();

            mMinePresenter.mQueryHistroyVisiterListPresenter.queryHistroyVisiterList();
        }
    }


    public static void sendRefreshMineEvent() {
        RefreshMine refreshMine = new RefreshMine();
        RxBus.get().post(refreshMine);
    }


    private BottomForwardDialog mBottomForwardDialog;

    public void showForwardDialog() {
        // Dismisses any dialog still showing so repeated taps never stack two share dialogs.
        hideForwardDialog();
        mBottomForwardDialog = new BottomForwardDialog(getActivity(), 0, new CustomShareListener() {
            @Override
            public void onSuccess(SHARE_MEDIA share_media) {
                // Reports a successful share to the presenter through forwardsuccess.
                mMinePresenter.mGetLoginUserInfoPresenter.forwardsuccess();
            }
        }, "我发现了一个好玩的应用.你也快来玩玩吧^o^");
        mBottomForwardDialog.show();
    }


    /**
     * 隐藏转发对话框
     */
    public void hideForwardDialog() {
        if (null != mBottomForwardDialog && mBottomForwardDialog.isShowing()) {
            mBottomForwardDialog.dismiss();
        }
    }


    @Override
    public void getLoginUserInfoSuccess(LoginResponse loginResponse) {
        // Stops the pull-to-refresh animation, stores the fresh user data globally so other
        // screens see it, redraws from it, then updates the IM user-info cache with the new id,
        // nickname and head picture.
        smart_refresh_layout.finishRefresh();
        LoginResponse.UserData userData = loginResponse.getData();
        SchoolTribeApp.setUserData(userData);
        filledViewByUserValue();
        MainActivity.refreshIMUserInfoCacheLogoRelativeUrl(userData.getId(), userData.getNickname(), userData.getHeadPic());
    }

    @Override
    public void queryUserListFailed(String message) {
        // Passing false ends the refresh animation in its failed state.
        smart_refresh_layout.finishRefresh(false);
    }


    GridItemAdapter gridItemAdapter;
    List<GridItemBean> list = new ArrayList<>();

    /**
     * Raw JSON of the latest visitor list; convert compares it with the SimpleCache copy saved
     * when tile 0 was last opened.
     */
    public String VisitJson = "";

    @Override
    public void queryHistroyVisiterUserListSuccess(FriendListResponse friendResponse, String json) {

        // Keeps the raw json for badge comparison and sets tile 0's count to the list size;
        // convert may overwrite that count when the JSON differs from the cached copy.
        smart_refresh_layout.finishRefresh();
        List<FriendListResponse.Friend> data = friendResponse.getData();

        try {
            VisitJson = json;
            GridItemBean gridItemBean = list.get(0);
            gridItemBean.count = data.size();
            list.set(0, gridItemBean);
            gridItemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the seven tiles by adapter position, not by item content, so reordering the list would
     * not reorder the icons or titles.
     */
    private class GridItemAdapter extends BaseQuickAdapter<GridItemBean, BaseViewHolder> {

        public GridItemAdapter(@Nullable List<GridItemBean> data) {
            super(R.layout.layout_grid_row, data);
        }

        Badge badge;

        @Override
        protected void convert(BaseViewHolder helper, GridItemBean item) {
            // Marks the holder as not recyclable, so each bound row keeps its own views and click
            // listener instead of being reused for another position.
            helper.setIsRecyclable(false);
            try {
                // Any exception during binding is caught at the end of this method and printed,
                // leaving the row only partly bound.
                switch (helper.getAdapterPosition()) {
                    case 0: {
                        helper.setVisible(R.id.tv_right_content, false);
                        helper.setVisible(R.id.tv_top_content, false);
                        if (!SchoolTribeApp.isLogin()) {
                            helper.setVisible(R.id.tv_right_content, false);
                        } else {
                            SimpleCache simpleCache = new SimpleCache(SchoolTribeApp.instance);
                            String old = simpleCache.getData("VisitJson");
                            // Tile 0's badge is hidden when the JSON is unchanged since the last
                            // open, or when no visitor JSON has arrived yet; otherwise getVisit
                            // counts the newer entries.
                            if (!TextUtils.isEmpty(VisitJson) && VisitJson.equals(old)) {
                                helper.setVisible(R.id.tv_right_content, false);
                            } else if (TextUtils.isEmpty(VisitJson)) {
                                helper.setVisible(R.id.tv_right_content, false);
                            } else if (!TextUtils.isEmpty(VisitJson) && !VisitJson.equals(old)) {
                                // Example: current visitors [C, B, A] and cached list starting
                                // with A gives visit 2, count 1, badge shown, and item.count back
                                // to 2, so "2" is displayed. If the cached first visitor is at
                                // index 0 or not found, visit is 0 and the badge is hidden.
                                int visit = getVisit(VisitJson, old);
                                int count = visit - 1;
                                if (count == -1) {
                                    helper.setVisible(R.id.tv_right_content, false);
                                } else {
                                    helper.setVisible(R.id.tv_right_content, true);
                                }
                                item.count = count + 1;
                            }
                        }
                        helper.setBackgroundRes(R.id.iv_icon, R.drawable.ic_histroy_visiter);
                        helper.setText(R.id.textviewTitle, "最近来访");

                        helper.setText(R.id.tv_right_content, "" + item.count);

                        helper.getView(R.id.layoutMain).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // Opening the tile saves the current JSON as the cached copy, so
                                // the next bind finds them equal and keeps the badge hidden until
                                // the visitor list changes.
                                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null)) {
                                    return;
                                }
                                helper.setVisible(R.id.tv_right_content, false);
                                SimpleCache simpleCache = new SimpleCache(SchoolTribeApp.instance);
                                simpleCache.setData("VisitJson", VisitJson);
                                // Rebinding after the cache write makes every row re-read the
                                // saved JSON before the visitor list opens.
                                gridItemAdapter.notifyDataSetChanged();
                                FriendsActivity.actionStart(getContext(), 4);
                            }
                        });


                    }
                    break;
                    case 1:

                        helper.setVisible(R.id.tv_right_content, false);
                        helper.setVisible(R.id.tv_top_content, false);
                        helper.setBackgroundRes(R.id.iv_icon, R.drawable.ic_invitation);
                        helper.setText(R.id.textviewTitle, "邀请朋友入驻");
                        break;
                    case 2:
                        helper.setVisible(R.id.tv_right_content, false);

                        helper.setVisible(R.id.tv_top_content, false);
                        helper.setBackgroundRes(R.id.iv_icon, R.drawable.ic_sended);
                        helper.setText(R.id.textviewTitle, "发过的帖子");
                        break;
                    case 3:
                        helper.setVisible(R.id.tv_right_content, false);

                        helper.setVisible(R.id.tv_top_content, false);
                        helper.setBackgroundRes(R.id.iv_icon, R.drawable.ic_mark);
                        helper.setText(R.id.textviewTitle, "收藏");
                        break;
                    case 4:
                        helper.setVisible(R.id.tv_right_content, false);
                        helper.setVisible(R.id.tv_top_content, false);
                        helper.setBackgroundRes(R.id.iv_icon, R.drawable.ic_customer_server);
                        helper.setText(R.id.textviewTitle, "客服");
                        break;
                    case 5:
                        helper.setVisible(R.id.tv_right_content, false);

                        helper.setVisible(R.id.tv_top_content, false);
                        helper.setBackgroundRes(R.id.iv_icon, R.drawable.ic_mine_vip);
                        helper.setText(R.id.textviewTitle, "VIP功能");
                        break;

                    case 6:
                        helper.setVisible(R.id.tv_right_content, false);
                        // The verification status label above the icon shows only when logged in;
                        // its text comes from item.status, set in filledViewByUserValue.
                        if (!SchoolTribeApp.isLogin()) {
                            helper.setVisible(R.id.tv_top_content, false);
                        } else {
                            helper.setVisible(R.id.tv_top_content, true);
                        }
                        helper.setBackgroundRes(R.id.iv_icon, R.drawable.ic_mine_idcard_auth);
                        helper.setText(R.id.textviewTitle, "身份验证");
                        helper.setText(R.id.tv_top_content, item.status);

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Position in the current visitor list of the first visitor in the cached list
        private int getVisit(String oldJson, String newJson) {

            // The first argument is parsed as the list being searched and the second supplies the
            // reference visitor; convert passes the current JSON first and the cached JSON second.
            FriendListResponse response1 = DefaultFastJsonUtil.parseObject(oldJson, FriendListResponse.class);
            FriendListResponse response2 = DefaultFastJsonUtil.parseObject(newJson, FriendListResponse.class);
            List<FriendListResponse.Friend> data1 = response1.getData();

            // A cached string that parses to null is replaced with an empty response object, so
            // the check below works from that object's data list.
            if (response2 == null) {
                response2 = new FriendListResponse();
            }
            List<FriendListResponse.Friend> data2 = response2.getData();
            // If the cached list is null or empty, every current visitor counts as new: position
            // equals the size of the current list.
            int position = data1.size();
            if (data2 != null && data2.size() != 0) {
                FriendListResponse.Friend friend = data2.get(0);
                // Starts at 0, so a reference visitor missing from the current list yields 0. When
                // a user id appears more than once, the loop keeps the last matching index.
                position = 0;
                for (int i = 0; i < data1.size(); i++) {
                    if (data1.get(i).getUserId().equals(friend.getUserId())) {
                        position = i;
                    }
                }
            }
            CommonUtil.lsf("getVisit position=" + position);
            return position;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes each time the fragment is shown again, for example when switching back to this
        // tab, but not when it is hidden.
        if (!hidden) {
            refreshMine(null);
        }
        LogUtils.e("个人中心", hidden);
    }


    /**
     * Per-tile state for the grid: count holds tile 0's visitor number and status holds tile 6's
     * verification label.
     */
    public class GridItemBean extends BaseBean {
        public String title;
        public int res;
        public int count = 0;
        public String status = "";

        public String data = "";
    }
}

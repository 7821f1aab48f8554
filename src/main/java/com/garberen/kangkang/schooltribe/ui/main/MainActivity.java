package com.garberen.kangkang.schooltribe.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.PushBean;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.entity.GetTokenResponse;
import com.garberen.kangkang.schooltribe.entity.IMBaseEntity;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.im.view.IGetTokenView;
import com.garberen.kangkang.schooltribe.ui.friends.im.view.IRefreshUserInfoView;
import com.garberen.kangkang.schooltribe.ui.main.adapter.BaseFragmentPagerAdapter;
import com.garberen.kangkang.schooltribe.ui.main.search.SearchFragment;
import com.garberen.kangkang.schooltribe.ui.mine.view.NoScrollViewPager;
import com.garberen.kangkang.schooltribe.ui.publish.PublishActivity;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.PresenterUtils;
import com.garberen.kangkang.schooltribe.utils.WebActionUtil;
import com.garberen.kangkang.schooltribe.views.SwitchGifView;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * 主界面：底部 资讯 / 搜索 / 发布 / 消息 / 部落 / 我的，各页放在不能滑动的 ViewPager 里。
 * 资讯列表滑离顶部后，资讯标签变成“刷新”，再点一次回到顶部并重新加载。
 */
public class MainActivity extends BaseActivity implements IGetTokenView, IRefreshUserInfoView {
    private static final String PUSH_BEAN = "PushBean";
    private static final String LOGO_HOST = "https://media.example/";

    static final int PAGE_INFO = 0;
    static final int PAGE_SEARCH = 1;
    static final int PAGE_MSG = 2;
    static final int PAGE_MINE = 3;
    static final int PAGE_TRIBE = 4;
    /** Callback type of the 资讯 tab while it shows “刷新”. */
    private static final int TYPE_REFRESH = 100;

    /** The running main screen, for the static hooks; null when there is none. */
    private static MainActivity sInstance;

    FrameLayout mFlayoutMain;
    RadioButton mRbtnInformation;
    RadioButton mIvPublish;
    RadioButton mRbtnMsg;
    RadioButton mRbtnMine;
    RadioButton mRbtnSearch;
    RadioGroup mRadioMenu;
    SwitchGifView imagePublish;
    SwitchGifView imageMessge;
    SwitchGifView imageGifMine;
    SwitchGifView imageSearch;
    NoScrollViewPager viewpager;
    private RadioButton mRbTribe;

    private MainPresenter mMainPresenter;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private int mCurrentPage = PAGE_INFO;
    private boolean mInfoRefreshMode = false;
    /** The signed-in user's id, name and logo as last sent to the IM server; null before. */
    private String mIMUserInfo;

    private final IUnReadMessageObserver mUnReadObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            imageMessge.badgeView(count);
        }
    };

    public static void actionStart(Context context) {
        actionStart(context, null);
    }

    /**
     * A pushBean is handed to WebActionUtil once the main screen is up. An open main screen is
     * reused.
     */
    public static void actionStart(Context context, PushBean pushBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (pushBean != null) {
            intent.putExtra(PUSH_BEAN, pushBean);
        }
        context.startActivity(intent);
    }

    /**
     * true: the feed has left its top, the 资讯 tab turns into “刷新”; false: back to 资讯. Only while
     * the 资讯 page is shown.
     */
    public static void switchInformationUI(boolean showRefresh) {
        MainActivity activity = sInstance;
        if (activity == null || activity.mCurrentPage != PAGE_INFO || activity.mInfoRefreshMode == showRefresh) {
            return;
        }
        activity.mInfoRefreshMode = showRefresh;
        if (showRefresh) {
            activity.imagePublish.fillContentViewClick(R.drawable.tab_info_normal, R.drawable.tab_info_selected,
                    R.drawable.tab_info_selected, "刷新", TYPE_REFRESH);
        } else {
            activity.imagePublish.fillContentViewSelect(R.drawable.tab_info_normal, R.drawable.tab_info_selected,
                    R.drawable.tab_info_gif, "资讯", PAGE_INFO);
        }
    }

    /**
     * Puts the user's name and logo (a path on the media host, or a full URL) into the IM user
     * cache, so chats show them; when they are the signed-in user's and have changed since the IM
     * server was told, the running main screen tells it again.
     */
    public static void refreshIMUserInfoCacheLogoRelativeUrl(String userId, String nickname, String headPic) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String logo = logoUrl(headPic);
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickname, TextUtils.isEmpty(logo) ? null : Uri.parse(logo)));
        MainActivity activity = sInstance;
        LoginResponse.UserData userData = SchoolTribeApp.getUserData();
        if (activity != null && activity.mIMUserInfo != null && userData != null && userId.equals(userData.getId())
                && !activity.mIMUserInfo.equals(imUserInfo(userId, nickname, logo))) {
            activity.mIMUserInfo = imUserInfo(userId, nickname, logo);
            activity.mMainPresenter.mRongIMPresenter.refreshUserInfo(userId, nickname, logo);
        }
    }

    private static String imUserInfo(String userId, String nickname, String logo) {
        return userId + "\n" + nickname + "\n" + logo;
    }

    private static String logoUrl(String headPic) {
        if (TextUtils.isEmpty(headPic)) {
            return "";
        }
        if (headPic.startsWith("http")) {
            return headPic;
        }
        return LOGO_HOST + headPic;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        sInstance = this;
        mMainPresenter = new MainPresenter(this);
        mRbTribe = (RadioButton) findViewById(R.id.rb_tribe);

        mFragments.add(InformationFragment.newInstance());
        mFragments.add(SearchFragment.newInstance());
        mFragments.add(MsgFragment.newInstance());
        mFragments.add(MineFragment.newInstance());
        mFragments.add(TribeFragment.newInstance());
        viewpager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        viewpager.setOffscreenPageLimit(mFragments.size());

        CommonCallBack tabClick = new CommonCallBack() {
            @Override
            public void back(Object value) {
                int type = (Integer) value;
                if (type == TYPE_REFRESH) {
                    refreshInformation();
                } else {
                    switchPage(type);
                }
            }
        };
        imagePublish.fillContentView(R.drawable.tab_info_normal, R.drawable.tab_info_selected, R.drawable.tab_info_gif, "资讯", PAGE_INFO);
        imageSearch.fillContentView(R.drawable.tab_search_normal, R.drawable.tab_search_selected, R.drawable.tab_search_gif, "搜索", PAGE_SEARCH);
        imageMessge.fillContentView(R.drawable.tab_msg_normal, R.drawable.tab_msg_selected, R.drawable.tab_msg_gif, "消息", PAGE_MSG);
        imageGifMine.fillContentView(R.drawable.tab_mine_normal, R.drawable.tab_mine_selected, R.drawable.tab_mine_gif, "我的", PAGE_MINE);
        imagePublish.fillContentViewSelect(R.drawable.tab_info_normal, R.drawable.tab_info_selected, R.drawable.tab_info_gif, "资讯", PAGE_INFO);
        imagePublish.setOnClick(tabClick);
        imageSearch.setOnClick(tabClick);
        imageMessge.setOnClick(tabClick);
        imageGifMine.setOnClick(tabClick);
        mRbTribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage(PAGE_TRIBE);
            }
        });
        switchPage(PAGE_INFO);
        // The pager makes its pages at its first layout, after this; the 资讯 page hears the notice
        // request that switchPage sent only once it exists, so the request goes out again then.
        viewpager.post(new Runnable() {
            @Override
            public void run() {
                RxBus.get().post(new UserEvent(InformationFragment.REFRESH_NOTICE, ""));
            }
        });
    }

    @Override
    public void initData() {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(mUnReadObserver);
        mMainPresenter.initData(this);
        mMainPresenter.update(this);
        connectIM();
        handlePushBean(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handlePushBean(intent);
    }

    private void handlePushBean(Intent intent) {
        PushBean pushBean = intent == null ? null : (PushBean) intent.getSerializableExtra(PUSH_BEAN);
        if (pushBean != null) {
            intent.removeExtra(PUSH_BEAN);
            WebActionUtil.processWebAction(this, pushBean);
        }
    }

    /**
     * Shows page: its tab is selected and every other tab released.
     */
    void switchPage(int page) {
        if (page != PAGE_INFO && mInfoRefreshMode) {
            mInfoRefreshMode = false;
            imagePublish.fillContentView(R.drawable.tab_info_normal, R.drawable.tab_info_selected, R.drawable.tab_info_gif, "资讯", PAGE_INFO);
        }
        if (page == PAGE_INFO) {
            // The 资讯 page is shown again: its notice red dot is brought up to date.
            RxBus.get().post(new UserEvent(InformationFragment.REFRESH_NOTICE, ""));
        }
        // The page shown is told to the pages by its number (MineFragment reloads on its own, 3).
        RxBus.get().post(page);
        mCurrentPage = page;
        viewpager.setCurrentItem(page, false);
        imagePublish.select(page == PAGE_INFO);
        imageSearch.select(page == PAGE_SEARCH);
        imageMessge.select(page == PAGE_MSG);
        imageGifMine.select(page == PAGE_MINE);
        boolean tribe = page == PAGE_TRIBE;
        mRbTribe.setCompoundDrawablesWithIntrinsicBounds(0, tribe ? R.drawable.tab_tribe_selected : R.drawable.tab_tribe_normal, 0, 0);
        mRbTribe.setTextColor(ContextCompat.getColor(this, tribe ? R.color.color_292929 : R.color.color_999999));
        checkRadio(page);
    }

    private void checkRadio(int page) {
        switch (page) {
            case PAGE_SEARCH:
                mRadioMenu.check(R.id.rbtn_search);
                break;
            case PAGE_MSG:
                mRadioMenu.check(R.id.rbtn_msg);
                break;
            case PAGE_TRIBE:
                mRadioMenu.check(R.id.rb_tribe);
                break;
            case PAGE_MINE:
                mRadioMenu.check(R.id.rbtn_mine);
                break;
            default:
                mRadioMenu.check(R.id.rbtn_information);
                break;
        }
    }

    /**
     * The “刷新” tab: the shown feed goes back to its top and loads again.
     */
    private void refreshInformation() {
        ((InformationFragment) mFragments.get(PAGE_INFO)).refreshCurrent();
        switchInformationUI(false);
    }

    /**
     * 发布: only for a signed-in user; otherwise the login screen opens.
     */
    public void onViewClicked() {
        // The centre button is not a page, so the radio check goes back to the shown page.
        checkRadio(mCurrentPage);
        if (SchoolTribeApp.isLoginedWithAction(this, null)) {
            PublishActivity.actionStart(getContext());
        }
    }

    @Override
    public void onLogined() {
        super.onLogined();
        connectIM();
    }

    /**
     * Asks the server for the signed-in user's IM token; getTokenSuccess connects with it.
     */
    private void connectIM() {
        LoginResponse.UserData userData = SchoolTribeApp.getUserData();
        if (userData == null) {
            return;
        }
        mIMUserInfo = imUserInfo(userData.getId(), userData.getNickname(), logoUrl(userData.getHeadPic()));
        mMainPresenter.mRongIMPresenter.getToken(userData.getId(), userData.getNickname(), logoUrl(userData.getHeadPic()));
    }

    @Override
    public void onLoginOut() {
        super.onLoginOut();
        mIMUserInfo = null;
    }

    @Override
    public void getTokenSuccess(GetTokenResponse response) {
        if (!EntityUtils.isRequestSuccess(response) || TextUtils.isEmpty(response.getToken())) {
            return;
        }
        RongIM.connect(response.getToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LoginResponse.UserData userData = SchoolTribeApp.getUserData();
                if (userData != null) {
                    refreshIMUserInfoCacheLogoRelativeUrl(userData.getId(), userData.getNickname(), userData.getHeadPic());
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
                LogUtils.e("IM", "connect failed: " + code);
            }
        });
    }

    @Override
    public void refreshUserInfoSuccess(IMBaseEntity response) {
        LogUtils.e("IM", "refreshUserInfo: " + (response == null ? null : response.getStatus()));
    }

    @Override
    protected void onDestroy() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(mUnReadObserver);
        PresenterUtils.destroyPresenter(mMainPresenter);
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}

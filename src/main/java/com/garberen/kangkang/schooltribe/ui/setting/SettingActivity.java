/*
 * Lets the logged-in user view and edit their profile: avatar, nickname, sex, signature, phone,
 * major and who may see their content. Rows are first filled from SchoolTribeApp's stored user
 * data. Each edit records its kind in edit_user_action_type, updates the matching member field,
 * and sends one requestEditUserInfo call through SettingPresenter with only that value's slot
 * filled. When the presenter reports success, editUserInfoSuccess uses the recorded kind to
 * redraw, then reloads the user data from the server into SchoolTribeApp. Text edits return
 * through onActivityResult, and avatar images come from the camera or a picker, are uploaded
 * first, and then sent as the new head picture.
 */
package com.garberen.kangkang.schooltribe.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.dialog.BottomChosePhotoDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomChoseSexDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.main.MineFragment;
import com.garberen.kangkang.schooltribe.ui.main.bean.ProfessionBean;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.garberen.kangkang.schooltribe.ui.publish.view.IUploadImgBeanView;
import com.garberen.kangkang.schooltribe.ui.register.EditPhoneActivity;
import com.garberen.kangkang.schooltribe.ui.setting.view.IEditUserInfoView;
import com.garberen.kangkang.schooltribe.ui.tribe.InputTextActivity;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.utils.SexUtils;
import com.garberen.kangkang.schooltribe.utils.SimpleUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.RowView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements IUploadImgBeanView, IEditUserInfoView {

    /**
     * Request codes that onActivityResult switches on to tell which text field came back; the
     * camera and picker use 203 and 2000.
     */
    public static final int REQUEST_CODE_NICKNAME = 0;
    public static final int REQUEST_CODE_SIGNATURE = 1;
    public static final int REQUEST_CODE_PHONE = 2;
    public static final int REQUEST_CODE_SCHOOL = 3;
    public static final int REQUEST_CODE_MAJOR = 4;
    public static final int REQUEST_CODE_GRADE = 5;
    /**
     * Values stored in edit_user_action_type so that editUserInfoSuccess knows which view to
     * redraw once the server accepts an edit.
     */
    public static final int ACTION_TYPE_EDIT_LOGO = 0;
    public static final int ACTION_TYPE_EDIT_NICKNAME = 1;
    public static final int ACTION_TYPE_EDIT_SIGNATURE = 2;
    public static final int ACTION_TYPE_EDIT_PHONE = 3;
    public static final int ACTION_TYPE_EDIT_SCHOOL = 4;
    public static final int ACTION_TYPE_EDIT_MAJOR = 5;
    public static final int ACTION_TYPE_EDIT_GRADE = 6;
    public static final int ACTION_TYPE_EDIT_PERMISSION = 7;
    public static final int ACTION_TYPE_EDIT_SEX = 8;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.iv_right_icon)
    ImageView mIvRightIcon;
    @BindView(R.id.rlayout_logo)
    RelativeLayout mRlayoutLogo;
    @BindView(R.id.rv_nickname)
    RowView rvNickname;
    @BindView(R.id.rv_sex)
    RowView rvSex;
    @BindView(R.id.rv_major)
    RowView rvMajor;
    @BindView(R.id.rv_signature)
    RowView rvSignature;
    @BindView(R.id.rv_phone)
    RowView rvPhone;
    @BindView(R.id.rv_school)
    RowView rvSchool;
    @BindView(R.id.rv_grade)
    RowView rvGrade;
    @BindView(R.id.rv_skin)
    RowView rvSkin;
    @BindView(R.id.tag_permission)
    TagFlowLayout mTagPermission;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    @BindView(R.id.layoutParent)
    LinearLayout layoutParent;
    ImgBean mImgBean;
    /**
     * Order matters: tag position 0, 1 and 2 map to the permission values "1", "2" and "3".
     */
    List<String> tagList = new ArrayList<>();

    private SettingPresenter mSettingPresenter;
    private BottomChosePhotoDialog mBottomChosePhotoDialogs;
    /**
     * -1 until the first edit; each edit overwrites it just before its request, so it holds the
     * kind of the latest request sent.
     */
    private int edit_user_action_type = -1;
    /**
     * Set from the uploaded image URL and reloaded into the avatar view once the edit succeeds.
     */
    String headPic = "";
    private BottomChoseSexDialog bottomChoseSexDialog;
    /**
     * Local copies of the profile values; showViewByMemberValue redraws the rows from these, not
     * from SchoolTribeApp.
     */
    String nickName, sex, signature, phone, school, major, grade, permission;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // The presenter must exist before any row or tag callback fires, since all of them send
        // edits through it.
        mSettingPresenter = new SettingPresenter(this);
        titlebar.setTitle("设置");
        tagList.add("所有人");
        tagList.add("仅密友");
        tagList.add("仅自己");

        // Each tag is a TextView inflated from tag_mine_setting_permission and showing one entry
        // of tagList.
        TagAdapter tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_mine_setting_permission,
                        null, false);
                tv.setText(o);
                return tv;
            }
        };

        // The adapter must be set before fillContentByUserInfo runs, because that method selects a
        // tag through getAdapter().
        mTagPermission.setAdapter(tagAdapter);

        mTagPermission.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Only the first element of the set's array is used; an empty selection sends
                // nothing.
                Object[] objects = selectPosSet.toArray();
                if (objects.length > 0) {
                    edit_user_action_type = ACTION_TYPE_EDIT_PERMISSION;

                    // Positions map to permission values by adding one, for example the third tag
                    // (position 2) sends "3".
                    switch ((int) objects[0]) {
                        case 0: {
                            permission = "1";
                            break;
                        }

                        case 1: {
                            permission = "2";
                            break;
                        }

                        case 2: {
                            permission = "3";
                            break;
                        }
                    }

                    // The permission goes in the tenth of the eleven slots, and every other slot
                    // is an empty string.
                    mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo("", "", "", "", "", "", "", "", "", permission, "");
                }
            }
        });

        fillContentByUserInfo();
    }

    /**
     * Reads every profile value from the app-wide user data into the member fields, then selects
     * the permission tag and loads the avatar.
     */
    private void fillContentByUserInfo() {
        LoginResponse.UserData userData = SchoolTribeApp.getUserData();
        nickName = userData.getNickname();
        sex = userData.getSex();
        signature = userData.getSignature();
        phone = userData.getPhoneNo();
        school = userData.getSchool();
        major = userData.getMajor();
        grade = userData.getGrade();
        permission = userData.getAccessPermission();

        // Stays 0, selecting the first tag, when the stored permission is empty or not a number.
        int index = 0;

        if (!TextUtils.isEmpty(permission)) {
            try {
                // Reverses the tag mapping: a stored "2" gives index 1, the second tag.
                index = Integer.parseInt(permission) - 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mTagPermission.getAdapter().setSelectedList(index);

        ImageLoader.getInstance().loadImageByUrl(userData.getHeadPic(), mIvLogo);
        showViewByMemberValue();
    }

    /**
     * Redraws all the text rows from the member fields, so any edit whose field was already
     * updated appears after a call here.
     */
    private void showViewByMemberValue() {
        rvNickname.fillContentView("昵称", "(必填)", nickName, ContextCompat.getColor(this, R.color.gray_text), "");

        String sexTitle = SexUtils.getSexTitleBySex(sex);
        rvSex.fillContentView("性别", "", sexTitle, ContextCompat.getColor(this, R.color.gray_text), "");

        // Picking a profession stores its name in major and sends it in the fifth slot of the edit
        // request.
        rvMajor.setCommonCallBack(new CommonCallBack() {
            @Override
            public void back(Object obj) {
                ProfessionBean professionBean = (ProfessionBean) obj;
                major = professionBean.name;
                String professionId = professionBean.type;
                edit_user_action_type = ACTION_TYPE_EDIT_MAJOR;
                mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo("", "", "", "", major, "", "", "", "", "", "");
            }
        });

        rvSignature.fillContentView("个人签名", "", signature, ContextCompat.getColor(this, R.color.gray_text), "");

        rvPhone.fillContentView("手机号码", "", phone, ContextCompat.getColor(this, R.color.gray_text), "");

        rvSchool.fillContentView("学校", "(必填)", school, ContextCompat.getColor(this, R.color.gray_text), "");

        // Unlike the other rows, the major row is also given layoutParent.
        rvMajor.fillContentViewParent("专业", "(必填)", major, ContextCompat.getColor(this, R.color.gray_text), "",
                layoutParent);

        rvGrade.fillContentView("年级", "", grade, ContextCompat.getColor(this, R.color.gray_text), "");
    }

    @Override
    public void initData() {

    }

    @Override
    public void uploadImgBeanSuccess(final ImgBean imgBean) {
        // Wrapped in runOnUiThread so the image view update and the follow-up request run on the
        // UI thread whatever thread the upload callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImgBean = imgBean;
                headPic = mImgBean.getImgUrl();
                ImageLoader.getInstance().loadImageByUrl(mImgBean.getImgUrl(), mIvLogo);
                edit_user_action_type = ACTION_TYPE_EDIT_LOGO;
                // The uploaded URL goes in the seventh slot as the new head picture.
                mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo("", "", "", "", "", "", imgBean.getImgUrl(),
                        "", "", "", "");
            }
        });
    }

    @Override
    public void upLoadFail() {
        ToastShow.showMessage("上传失败");
    }

    @Override
    public void uploadVidoeSuccess(String localImgPath) {

    }

    @Override
    public void upLoadAudioSuccess(String serverAudioPath) {

    }

    @Override
    public void editUserInfoSuccess(BaseEntity baseEntity) {
        // The refresh event is sent before any redraw, for every successful edit kind.
        MineFragment.sendRefreshMineEvent();
        // Edit kinds without a case here, such as permission, skip the redraw and go straight to
        // getUserInfo.
        switch (edit_user_action_type) {
            case ACTION_TYPE_EDIT_LOGO: {
                ImageLoader.getInstance().loadImageByUrl(headPic, mIvLogo);
                break;
            }

            case ACTION_TYPE_EDIT_NICKNAME: {
                showViewByMemberValue();
                break;
            }

            case ACTION_TYPE_EDIT_SIGNATURE: {
                showViewByMemberValue();
                break;
            }

            case ACTION_TYPE_EDIT_PHONE: {
                showViewByMemberValue();
                break;
            }

            case ACTION_TYPE_EDIT_SCHOOL: {
                showViewByMemberValue();
                break;
            }

            case ACTION_TYPE_EDIT_MAJOR: {
                showViewByMemberValue();
                break;
            }

            case ACTION_TYPE_EDIT_GRADE: {
                showViewByMemberValue();
                break;
            }
        }

        // Reloads the profile after every successful edit so SchoolTribeApp holds the server's
        // version.
        getUserInfo();
    }

    /**
     * Fetches the logged-in user's profile and stores it in SchoolTribeApp only when EntityUtils
     * reports the request as successful; any exception while starting the request is printed and
     * ignored.
     */
    private void getUserInfo() {
        try {
            UserManage userManage = new UserManage();
            userManage.getLoginUserInfo(new SimpleCallBackWithToastOnErrorAndLoading<LoginResponse>(SettingActivity.this) {
                @Override
                public LoginResponse parseNetworkResponse(Response response, int id) throws Exception {
                    // Reads the whole body as a string and parses it with the shared Gson into a
                    // LoginResponse.
                    String json = response.body().string();
                    LoginResponse exchangeBean = GsonUtils.getGson().fromJson(json, LoginResponse.class);
                    return exchangeBean;
                }

                @Override
                public void onResponse(LoginResponse response, int id) {
                    if (EntityUtils.isRequestSuccess(response)) {
                        SchoolTribeApp.setUserData(response.getData());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rlayout_logo, R.id.rv_nickname, R.id.rv_sex, R.id.rv_signature, R.id.rv_phone, R.id.rv_school,
            R.id.rv_major, R.id.rv_grade, R.id.rv_skin, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlayout_logo: {
                showSelectPhotoDialog();
                break;
            }

            case R.id.rv_nickname: {
                // The nickname result returns under REQUEST_CODE_NICKNAME in onActivityResult.
                InputTextActivity.actionStart(this, 0, nickName, 2);
                break;
            }

            case R.id.rv_sex: {
                showBottomChoseSexDialog();
                break;
            }

            case R.id.rv_signature: {
                InputTextActivity.actionStart(this, 1, signature, 3);
                break;
            }

            case R.id.rv_phone: {
                // The phone editor opens only when no phone number is stored; once one exists,
                // tapping the row does nothing.
                if (TextUtils.isEmpty(SchoolTribeApp.getUserData().getPhoneNo())) {
                    EditPhoneActivity.actionStart(this);
                }
                break;
            }

            // School and grade cannot be edited from this screen; the rows only show a toast.
            case R.id.rv_school: {
                ToastShow.showMessage("修改学校信息需要到身份验证中修改");
                break;
            }

            case R.id.rv_grade: {
                ToastShow.showMessage("修改年级信息需要到身份验证中修改");
                break;
            }

            // Clears the login, posts a "LOGINOUT" UserEvent on the default EventBus for other
            // screens, then closes this one.
            case R.id.btn_logout: {
                SchoolTribeApp.logout();
                EventBus.getDefault().post(new UserEvent("LOGINOUT", ""));
                this.finish();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent, such as a cancelled picker, end here before any extra is
        // read.
        if (data == null) return;
        // Read for every request code, but used only by the text cases below.
        String content = data.getStringExtra("content");
        switch (requestCode) {
            case REQUEST_CODE_NICKNAME:
                nickName = content;
                edit_user_action_type = ACTION_TYPE_EDIT_NICKNAME;
                // Nickname goes in the first slot; signature, school, major and grade use slots
                // three to six in the cases below.
                mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo(content, "", "", "", "", "", "", "", "", "",
                        "");
                break;

            case REQUEST_CODE_SIGNATURE:
                signature = content;
                edit_user_action_type = ACTION_TYPE_EDIT_SIGNATURE;
                mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo("", "", content, "", "", "", "", "", "", "",
                        "");
                break;

            case REQUEST_CODE_PHONE:
                // Only the field changes here; no edit request is sent and the row is not redrawn.
                phone = content;
                break;

            case REQUEST_CODE_SCHOOL:
                school = content;
                edit_user_action_type = ACTION_TYPE_EDIT_SCHOOL;
                mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo("", "", "", content, "", "", "", "", "", "",
                        "");
                break;

            case REQUEST_CODE_MAJOR:
                major = content;
                edit_user_action_type = ACTION_TYPE_EDIT_MAJOR;
                mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo("", "", "", "", content, "", "", "", "", "",
                        "");
                break;

            case REQUEST_CODE_GRADE:
                grade = content;
                edit_user_action_type = ACTION_TYPE_EDIT_GRADE;
                mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo("", "", "", "", "", content, "", "", "", "",
                        "");
                break;

            // Only the first picked item's path is uploaded; an empty list returns without
            // uploading.
            case 2000: {// 相册获取照片
                ArrayList<Media> selectPaths = data.getParcelableArrayListExtra("select_result");
                if (selectPaths.size() == 0) {
                    return;
                }
                ImgBean imgBean = new ImgBean();
                imgBean.setImgPath(selectPaths.get(0).path);
                // The upload result arrives in uploadImgBeanSuccess, which then sends the head
                // picture edit.
                mSettingPresenter.mUploadFilePresenter.uploadImgBean(imgBean);
                break;
            }

            case 203: {
                // 拍照拿到图片(并保存图片)
                if (data == null) return;
                if (data.getExtras() == null || data.getExtras().get("data") == null) return;
                // With no output URI in the capture intent, the camera returns a small Bitmap in
                // the "data" extra, which is saved to a file so it can be uploaded like a picked
                // image.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                long time = System.currentTimeMillis();
                String imgPath = SimpleUtils.saveBitmapToSdCard(getContext(), bitmap, time);
                ImgBean imgBean = new ImgBean();
                imgBean.setImgPath(imgPath);
                mSettingPresenter.mUploadFilePresenter.uploadImgBean(imgBean);
                break;
            }
        }
    }

    /**
     * Closes any sex dialog still showing before creating a new one, so the field refers to the
     * one on screen.
     */
    private void showBottomChoseSexDialog() {
        hideBottomChoseSexDialog();
        bottomChoseSexDialog = new BottomChoseSexDialog(getContext());
        bottomChoseSexDialog.setOnManClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomChoseSexDialog();
                // The row is updated at once, before the server answers, and sex is sent in the
                // eleventh slot as "0" for male or "1" for female.
                rvSex.fillContentView("修改性别", "男", ContextCompat.getColor(getContext(), R.color.gray));
                sex = "0";
                mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo("", "", "", "", "", "", "", "", "", "", "0");
            }
        });

        bottomChoseSexDialog.setOnWomenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomChoseSexDialog();
                rvSex.fillContentView("修改性别", "女", ContextCompat.getColor(getContext(), R.color.gray));
                sex = "1";
                mSettingPresenter.mEditUserInfoPresenter.requestEditUserInfo("", "", "", "", "", "", "", "", "", "", "1");
            }
        });
        bottomChoseSexDialog.show();
    }

    private void hideBottomChoseSexDialog() {
        if (bottomChoseSexDialog != null && bottomChoseSexDialog.isShowing()) {
            bottomChoseSexDialog.dismiss();
        }
    }

    /**
     * 显示选择图片弹窗(拍摄/选择相册)
     */
    public void showSelectPhotoDialog() {
        // Any dialog already showing is dismissed first, so the field always refers to the one on
        // screen.
        hideBottomChosePhotoDialog();
        mBottomChosePhotoDialogs = new BottomChosePhotoDialog(getContext());
        mBottomChosePhotoDialogs.setOnTakePhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomChosePhotoDialog();
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The result comes back to onActivityResult under code 203.
                startActivityForResult(openCameraIntent, 203);
            }
        });

        mBottomChosePhotoDialogs.setOnTakePhotoFromAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomChosePhotoDialog();
                Intent intent = new Intent(SettingActivity.this, PickerActivity.class);
                // Allows one item of at most 180 * 1024 * 1024 = 188,743,680 bytes; the result
                // comes back under code 2000.
                intent.putExtra("select_mode", 100);
                intent.putExtra("max_select_size", 180 * 1024 * 1024L); // 最大180M
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, 2000);
            }
        });

        mBottomChosePhotoDialogs.show();
    }

    /**
     * 关闭照片选择弹窗
     */
    public void hideBottomChosePhotoDialog() {
        // Safe to call when no dialog was ever created or it is already closed.
        if (mBottomChosePhotoDialogs != null && mBottomChosePhotoDialogs.isShowing()) {
            mBottomChosePhotoDialogs.dismiss();
        }
    }
}

/*
 * Form that creates a new tribe or edits an existing one, depending on whether a Tribe was passed
 * in the arguments. initView fills the rows and shows either the create button or the edit text.
 * Each row click opens a child screen or the album picker, and onActivityResult copies the answer
 * into the string fields and the row. A picked logo is uploaded first; only its returned URL is
 * kept. createTribe collects the name, logo URL, text and permission values and sends them to the
 * create or update presenter. The success callbacks refresh the tribe lists.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.garberen.kangkang.schooltribe.ui.publish.view.IUploadImgBeanView;
import com.garberen.kangkang.schooltribe.ui.tribe.InputTextActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.PermissionEntity;
import com.garberen.kangkang.schooltribe.ui.tribe.SexEntity;
import com.garberen.kangkang.schooltribe.ui.tribe.edit.CreateOrEditTribeActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.list.TribeListFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.setting.SettingTribePermissionActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.view.ICreateTribeView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IUpdateTribeView;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.utils.SexUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.RowView;

import java.util.ArrayList;

/**
 * 创建或者编辑部落
 */
public class CreateOrEditTribeFragment extends BaseFragment implements IUploadImgBeanView, ICreateTribeView , IUpdateTribeView {
    private static final String TAG = "CreateOrEditTribeFragment";

    /**
     * Each child screen's result is told apart in onActivityResult's switch by these codes, so
     * they must stay distinct.
     */
    public static final int REQUEST_CODE_INTRODUCE = 0;//部落介绍的requestCode
    public static final int REQUEST_CODE_PERMISSION = 1;//关于权限的requestCode
    public static final int REQUEST_CODE_SIGNATURE = 2;//部落个性签名的requestCode
    public static final int REQUEST_CODE_LOGO = 3;//选择部落头像的requestCode

    @BindView(R.id.etv_tribe_name)
    EditText mEtvTribeName;
    @BindView(R.id.rlayout_tribe_name)
    RelativeLayout mRlayoutTribeName;
    @BindView(R.id.iv_tribe_logo)
    ImageView mIvTribeLogo;
    @BindView(R.id.rlayout_tribe_logo)
    RelativeLayout mRlayoutTribeLogo;
    @BindView(R.id.rv_tribe_introduce)
    RowView mRvTribeIntroduce;
    @BindView(R.id.rv_tribe_permission)
    RowView mRvTribePermission;
    @BindView(R.id.rv_tribe_invitation)
    RowView mRvTribeInvitation;
    @BindView(R.id.rv_tribe_signature)
    RowView mRvTribeSignature;
    @BindView(R.id.iv_create_tribe)
    ImageView iv_create_tribe;
    @BindView(R.id.tv_edit)
    TextView tv_edit;

    private ImgBean mImgBean;
    /**
     * Null until edit mode builds it in initView or the permission screen returns one; while null,
     * createTribe leaves the limit strings at their empty defaults.
     */
    private PermissionEntity mPermissionEntity;
    //创建部落页面需要携带的数据
    //部落名称
    private String tribeName = "";
    //部落logo
    private String tribeLogo = "";
    //性别限制
    private String limitSex = "";
    //专业限制
    private String limitMajor = "";
    //发帖后是否允许别人点赞或评论 1、允许点赞和评论；2、不允许点赞和评论
    private String likeReading = "";
    //部落介绍
    private String introduceString = "";
    //个性签名
    private String signatureString = "";

    /**
     * Built in initView, so it exists before any click or callback can reach it.
     */
    private CreateTribePresenter mCreateTribePresenter;
    /**
     * Null in create mode. It decides which button initView shows and whether createTribe creates
     * or updates.
     */
    private TribeListResponse.Tribe mTribe;

    public static CreateOrEditTribeFragment newInstance() {
        // A null tribe means create mode.
        return newInstance(null);
    }
    //传入的tribe为null表示创建，不为null表示编辑
    public static CreateOrEditTribeFragment newInstance(TribeListResponse.Tribe tribe) {
        Bundle args = new Bundle();
        // A null tribe is still stored under the key, so getSerializable later returns null and
        // initView takes the create branch.
        args.putSerializable("mTribe",tribe);
        CreateOrEditTribeFragment fragment = new CreateOrEditTribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created here so createTribe can always read a logo URL; in create mode the URL is set once
     * the picked logo is uploaded.
     */
    public CreateOrEditTribeFragment() {
        mImgBean = new ImgBean();
    }

    @Override
    public void initView() {
        mCreateTribePresenter = new CreateTribePresenter(this);

        // Assumes the fragment was built through newInstance, which always sets the arguments.
        mTribe = (TribeListResponse.Tribe) getArguments().getSerializable("mTribe");
        if (mTribe==null){
            mRvTribeIntroduce.fillContentView("部落介绍", "");
            mRvTribePermission.fillContentView("设定加入权限", "");
            mRvTribeInvitation.fillContentView("邀请朋友加入", "");
            mRvTribeSignature.fillContentView("部落个性签名设置", "");

            //是创建部落
            iv_create_tribe.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
        }else {
            //是编辑部落
            mEtvTribeName.setText(mTribe.getTribeName());
            // Puts the cursor after the prefilled name.
            mEtvTribeName.setSelection(mEtvTribeName.getText().length());
            // Turns a null description into "" so the value sent to the server and passed to
            // InputTextActivity is never null. The row still shows the raw value.
            introduceString = TextUtils.isEmpty(mTribe.getTribeDesc()) ? "" : mTribe.getTribeDesc();
            signatureString = TextUtils.isEmpty(mTribe.getTribeSignature()) ? "" : mTribe.getTribeSignature();
            mRvTribeIntroduce.fillContentView("部落介绍", mTribe.getTribeDesc());
            mRvTribePermission.fillContentView("设定加入权限", "");
            mRvTribeInvitation.fillContentView("邀请朋友加入", "");
            mRvTribeSignature.fillContentView("部落个性签名设置", mTribe.getTribeSignature());

            // Keeping the current head picture URL means an edit without a new logo resends the
            // existing one.
            mImgBean.setImgUrl(mTribe.getHeadPic());
            ImageLoader.getInstance().loadImageByUrl(mImgBean.getImgUrl(), mIvTribeLogo);

            mPermissionEntity = new PermissionEntity();
            mPermissionEntity.setMajor(mTribe.getLimitMajor());
            // The row title comes from the stored sex code through SexUtils. The like-or-comment
            // flag is not copied, so it stays false and createTribe sends "2" unless the
            // permission screen changes it.
            SexEntity sexEntity = new SexEntity(SexUtils.getSexTitleBySex(mTribe.getLimitSex()), mTribe.getLimitSex());
            mPermissionEntity.setSexEntity(sexEntity);
            filledPermissionRowByEntity();

            iv_create_tribe.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_create_tribe;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {

    }

    @OnClick({R.id.iv_create_tribe, R.id.rlayout_tribe_logo, R.id.rv_tribe_introduce, R.id.rv_tribe_permission, R.id.rv_tribe_invitation, R.id.rv_tribe_signature, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the create image and the edit text lead to createTribe; the mode is decided
            // inside it from mTribe.
            case R.id.iv_create_tribe:
                createTribe();
                break;

            case R.id.rlayout_tribe_logo:
                // One picture from the album; the result comes back under REQUEST_CODE_LOGO.
                Intent intent = new Intent(getContext(), PickerActivity.class);
                intent.putExtra("select_mode", 100);
                // Size cap as a long: 180 * 1024 * 1024 = 188,743,680 bytes.
                intent.putExtra("max_select_size", 180 * 1024 * 1024L);
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, REQUEST_CODE_LOGO);
                break;
            case R.id.rv_tribe_introduce:
                // Sends the current text so the input screen opens with it filled in; the edited
                // text comes back under REQUEST_CODE_INTRODUCE.
                InputTextActivity.actionStart(this, REQUEST_CODE_INTRODUCE, introduceString, 0);
                break;
            case R.id.rv_tribe_permission:
                // Passes the current entity, which is still null in create mode until a permission
                // result has come back.
                SettingTribePermissionActivity.actionStartForResult(this, REQUEST_CODE_PERMISSION, mPermissionEntity, 0);
                break;
            case R.id.rv_tribe_invitation:
                // Only shows a toast; nothing else happens for invitations.
                ToastShow.showMessage("邀请朋友加入");
                break;
            case R.id.rv_tribe_signature:
                InputTextActivity.actionStart(this, REQUEST_CODE_SIGNATURE, signatureString, 1);
                break;

            case R.id.tv_edit:
                createTribe();
                break;
        }
    }

    private void createTribe(){
        tribeName = mEtvTribeName.getText().toString();
        // Either the URL of the last finished upload or, in edit mode, the tribe's existing head
        // picture.
        tribeLogo = mImgBean.getImgUrl();
        // When no entity exists, the three limit fields keep their previous values, which start as
        // "".
        if (mPermissionEntity!=null){
            limitSex =mPermissionEntity.getSexEntity().getData();
            limitMajor = TextUtils.isEmpty(mPermissionEntity.getMajor()) ? "" : mPermissionEntity.getMajor();
            likeReading = mPermissionEntity.isLikeRead() ? "1" : "2";
        }

        // Both calls send the same argument order; the update also leads with the tribe id.
        if (mTribe==null){
            //是创建部落
            mCreateTribePresenter.mCreateTribePresenter.createTribeWithCheckValue(tribeName, tribeLogo, introduceString, limitSex, "", "", limitMajor, signatureString, likeReading);
        }else {
            //是更新部落
            mCreateTribePresenter.mUpdateTribePresenter.updateTribe(mTribe.getId(),tribeName, tribeLogo, introduceString, limitSex, "", "", limitMajor, signatureString, likeReading);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album picker answers with its own PickerConfig.RESULT_CODE, the other screens with RESULT_OK;
        // any other result leaves the form unchanged. Past this point data is read without a null check.
        if (resultCode != (requestCode == REQUEST_CODE_LOGO ? PickerConfig.RESULT_CODE : Activity.RESULT_OK)){
            return;
        }

        switch (requestCode){
            case REQUEST_CODE_INTRODUCE:
                // The returned text replaces the stored value and is redrawn in black in the row.
                introduceString = data.getStringExtra("content");
                mRvTribeIntroduce.fillRightContentView(introduceString, ContextCompat.getColor(getContext(), R.color.black));
                break;
            case REQUEST_CODE_PERMISSION:
                // The returned entity replaces the old one as a whole, including the like flag and
                // the major.
                mPermissionEntity = (PermissionEntity) data.getSerializableExtra("permission");
                filledPermissionRowByEntity();
                break;
            case REQUEST_CODE_SIGNATURE:
                signatureString = data.getStringExtra("content");
                mRvTribeSignature.fillRightContentView(signatureString, ContextCompat.getColor(getContext(), R.color.black));
                break;
            case REQUEST_CODE_LOGO:
                ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                // A cancelled or empty pick leaves the current logo as it is.
                if (select == null || select.isEmpty())
                    return;
                ImgBean imgBean = new ImgBean();
                // Only the first picked item's path is used. The upload runs asynchronously, so
                // mImgBean and the logo view change only in uploadImgBeanSuccess.
                imgBean.setImgPath(select.get(0).path);
                mCreateTribePresenter.mUploadFilePresenter.uploadImgBean(imgBean);
                break;
        }

    }

    /**
     * Builds the row text from the sex title plus the major, if any. For example, title "T" with
     * major "M" gives "T,M", and an empty major gives just "T".
     */
    private void filledPermissionRowByEntity(){
        String permission = mPermissionEntity.getSexEntity().getTitle();
        if (!TextUtils.isEmpty(mPermissionEntity.getMajor())){
            permission = permission +","+mPermissionEntity.getMajor();
        }
        mRvTribePermission.fillRightContentView(permission, ContextCompat.getColor(getContext(), R.color.black));
    }


    /**
     * Required by IUploadImgBeanView; this form uploads only images.
     */
    @Override
    public void upLoadAudioSuccess(String audioUrl) {

    }

    /**
     * Called on the upload's worker thread; the logo is kept and shown on the main thread.
     */
    @Override
    public void uploadImgBeanSuccess(final ImgBean imgBean) {
        mIvTribeLogo.post(new Runnable() {
            @Override
            public void run() {
                // Each finished upload overwrites the stored URL, so if two picks overlap,
                // whichever upload finishes last decides the logo.
                mImgBean.setImgUrl(imgBean.getImgUrl());
                ImageLoader.getInstance().loadImageByUrl(mImgBean.getImgUrl(), mIvTribeLogo);
            }
        });
    }

    @Override
    public void uploadVidoeSuccess(String videoUrl) {

    }

    @Override
    public void upLoadFail() {
        // The previous logo URL stays in mImgBean, so a later submit sends the old logo.
        ToastShow.showMessage("上传失败");
    }

    @Override
    public void createTribeSuccess(BaseEntity r) {
        showSuccessDialog("创建部落成功");
        //刷新部落列表
        TribeListFragment.sendRefreshEvent(0);
        TribeListFragment.sendRefreshEvent(1);
        TribeListFragment.sendRefreshEvent(2);
    }

    @Override
    public void updateTribeSuccess(BaseEntity r) {
        showSuccessDialog("编辑部落成功");
        //刷新部落列表
        TribeListFragment.sendRefreshEvent(0);
        TribeListFragment.sendRefreshEvent(1);
        TribeListFragment.sendRefreshEvent(2);
        // The host closes with RESULT_OK only after an edit and only when it is
        // CreateOrEditTribeActivity; after a create the screen stays open.
        Activity activity = getActivity();
        if (activity instanceof CreateOrEditTribeActivity){
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}

/*
 * Edits who may join a tribe, using a sex choice from three tags and a major typed on a separate
 * text screen. It runs in one of two modes. In create mode, saving returns the new
 * PermissionEntity to the caller. In settings mode, saving sends the sex code, the major and a
 * flag through the update presenter, and returns the entity only after updateTribeSuccess.
 * initView builds the tags and reads the intent extras, and initData then redraws the screen from
 * any entity that was passed in, so initView must run first. Results come back with RESULT_OK and
 * the entity under PERMISSION_KEY.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.ui.tribe.InputTextActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.PermissionEntity;
import com.garberen.kangkang.schooltribe.ui.tribe.SexEntity;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IUpdateTribeView;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.RowView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingTribePermissionActivity extends BaseActivity implements IUpdateTribeView {

    /**
     * Values for comeType. Any value other than COMETYPE_CREATE takes the server-update path when
     * saving.
     */
    public static final int COMETYPE_CREATE = 0;
    public static final int COMETYPE_SETTING = 1;

    /**
     * Extra key for the entity, used both in the starting intent and in the returned result.
     */
    public static final String PERMISSION_KEY = "permission";

    /**
     * Request code for the major input screen. It is the only request code that onActivityResult
     * handles.
     */
    public static final int REQUEST_CODE_MAJOR = 0;

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.tag_sex)
    TagFlowLayout mTagSex;
    @BindView(R.id.rv_major)
    RowView mRvMajor;

    private static final String TAG = "SettingTribePermissionActivity";
    List<SexEntity> sexEntityList = new ArrayList<>();
    TagAdapter<SexEntity> sexTagAdapter;
    PermissionEntity permissionEntity;

    private SettingTribePermissionPresenter mSettingTribePermissionPresenter;
    private String tribeId;
    private int comeType;
    /**
     * Starts empty, so the row shows a blank major until an incoming entity or typed input sets
     * one.
     */
    private String major = "";

    /**
     * This starter sends no tribeId, so it fits COMETYPE_CREATE. A settings save needs the tribeId
     * that only the five-argument starter supplies.
     */
    public static void actionStartForResult(Fragment fragment,
                                            int requestCode,
                                            PermissionEntity permissionEntity,
                                            int comeType){
        Intent intent = new Intent(fragment.getContext(), SettingTribePermissionActivity.class);
        intent.putExtra(PERMISSION_KEY, permissionEntity);
        intent.putExtra("comeType", comeType);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void actionStartForResult(Activity activity,
                                            int requestCode,
                                            PermissionEntity permissionEntity,
                                            int comeType){
        Intent intent = new Intent(activity, SettingTribePermissionActivity.class);
        intent.putExtra(PERMISSION_KEY, permissionEntity);
        intent.putExtra("comeType", comeType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The only starter that passes a tribeId, which the settings-mode save sends to updateTribe.
     */
    public static void actionStartForResult(Activity activity,
                                            int requestCode,
                                            PermissionEntity permissionEntity,
                                            String tribeId,
                                            int comeType){
        Intent intent = new Intent(activity, SettingTribePermissionActivity.class);
        intent.putExtra(PERMISSION_KEY, permissionEntity);
        intent.putExtra("tribeId", tribeId);
        intent.putExtra("comeType", comeType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_setting_tribe_permission;
    }

    @Override
    public void initView() {
        mSettingTribePermissionPresenter = new SettingTribePermissionPresenter(this);

        mTitlebar.setTitle("部落加入权限");
        // The save button checks the input and then either returns the result or updates the
        // server; see checkInputValueAndSave.
        mTitlebar.setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputValueAndSave();
            }
        });

        // Selected indices in mTagSex are positions in this list. An incoming entity is matched by
        // its code and saved by position.
        sexEntityList.add(new SexEntity("男生", "0"));
        sexEntityList.add(new SexEntity("女生", "1"));
        sexEntityList.add(new SexEntity("不限", "2"));
        sexTagAdapter = new TagAdapter<SexEntity>(sexEntityList) {
            @Override
            public View getView(FlowLayout parent, int position, SexEntity sexEntity) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_publish_location, null, false);
                tv.setText(sexEntity.getTitle());
                return tv;
            }
        };
        // Selects the tag at index 2 by default, until an incoming entity selects another.
        sexTagAdapter.setSelectedList(2);
        mTagSex.setAdapter(sexTagAdapter);

        mRvMajor.fillContentView("所选专业", major);

        Intent intent = getIntent();
        // The extras are read at the end of initView so that initData can use them. The entity is
        // null when none was passed.
        permissionEntity = (PermissionEntity) intent.getSerializableExtra(PERMISSION_KEY);
        tribeId = intent.getStringExtra("tribeId");
        // A missing comeType defaults to create mode.
        comeType = intent.getIntExtra("comeType", COMETYPE_CREATE);
    }

    @Override
    public void initData() {
        // Without an entity, the defaults set in initView stay in place.
        if (permissionEntity != null){
            drawViewByPermissionEntity(permissionEntity);
        }
    }

    @OnClick({R.id.rv_major})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rv_major:
                // Passes the current major to the text screen. The reply comes back to
                // onActivityResult under REQUEST_CODE_MAJOR.
                InputTextActivity.actionStart(this, REQUEST_CODE_MAJOR, major, 6);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input screen leaves the major unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CODE_MAJOR:
                // The text returned under "content" replaces the major even when it is empty.
                major = data.getStringExtra("content");
                mRvMajor.fillContentView("所选专业", major);
                break;
        }
    }

    public void drawViewByPermissionEntity(PermissionEntity permissionEntity) {
        if (permissionEntity == null) return;

        // permissionEntity.getSexEntity() must be non-null, because getSexPositionFromList reads
        // its code.
        int sexPosition = getSexPositionFromList(permissionEntity.getSexEntity());
        // An unmatched code leaves the default selection in place.
        if (-1 != sexPosition){
            sexTagAdapter.setSelectedList(sexPosition);
        }
        // Logs the matched position, including -1 when no code matched.
        LogUtils.e(TAG, "sexPosition:" + sexPosition);

        // The major is taken from the entity without any check.
        major = permissionEntity.getMajor();
        mRvMajor.fillContentView("所选专业", major);
    }

    /**
     * Compares the limitSex codes rather than instances (the edit form titles them 男/女/不限). Returns -1
     * when nothing matches.
     */
    private int getSexPositionFromList(SexEntity sexEntity){
        for (int i = 0; i < sexEntityList.size(); i++) {
            if (sexEntityList.get(i).getData().equals(sexEntity.getData())){
                return i;
            }
        }

        return -1;
    }

    public void checkInputValueAndSave() {
        // The set holds the positions of the selected tags in sexEntityList.
        Set<Integer> selectedList = mTagSex.getSelectedList();
        if (selectedList.isEmpty()){
            ToastShow.showMessage("请先设置性别");
            return;
        }

        // Takes the first element of the set's array. If several tags were selected, which one
        // comes first depends on the set's iteration order.
        int sexPosition = (Integer) selectedList.toArray()[0];
        SexEntity sexSelected = sexEntityList.get(sexPosition);

        // Builds a new entity, so values of the incoming entity other than sex, likeRead and major
        // are not carried into the result.
        permissionEntity = new PermissionEntity();
        permissionEntity.setSexEntity(sexSelected);
        // likeRead is always false here, so the settings path always sends "2" as
        // tribe_isolatetelative.
        permissionEntity.setLikeRead(false);
        permissionEntity.setMajor(major);

        if (comeType == COMETYPE_CREATE){

            // Create mode makes no network call; it returns the entity and closes the screen.
            Intent intent = new Intent();
            intent.putExtra(PERMISSION_KEY, permissionEntity);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            String tribe_isolatetelative = permissionEntity.isLikeRead() ? "1" : "2";
            // Calls updateTribe directly because the name and avatar are sent as empty strings,
            // which updateTribeWithCheckValue would reject. Only the sex code, the major and the
            // flag carry values.
            mSettingTribePermissionPresenter.mUpdateTribePresenter.updateTribe(
                    tribeId,
                    "",
                    "",
                    "",
                    sexSelected.getData(),
                    "",
                    "",
                    major,
                    "",
                    tribe_isolatetelative);
        }
    }

    @Override
    public void updateTribeSuccess(BaseEntity response) {
        // Returns the entity built in checkInputValueAndSave and closes the screen right after
        // showing the success message.
        showSuccessDialog(response.getMessage());

        Intent intent = new Intent();
        intent.putExtra(PERMISSION_KEY, permissionEntity);
        setResult(RESULT_OK, intent);
        finish();
    }
}

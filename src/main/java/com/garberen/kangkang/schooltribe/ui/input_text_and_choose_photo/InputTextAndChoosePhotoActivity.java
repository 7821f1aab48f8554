/*
 * Screen where the user types a text and attaches photos, then submits them in one of three modes
 * chosen by the comeType extra: a report on an information item, a comment with images on one (the
 * help mode), or a report on a tribe. The static starters put comeType plus either the serialized
 * Information or a tribe id into the intent and start for a result; initView reads them back and
 * sets the title and hint. Photos come from the camera or an album picker, and each one is
 * uploaded through the presenter; uploadImgBeanSuccess then inserts it before the trailing add
 * item. On submit, the text and the comma-joined image URLs go to the presenter for the current
 * mode, and the success callbacks end the screen.
 */
package com.garberen.kangkang.schooltribe.ui.input_text_and_choose_photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.dialog.BottomChosePhotoDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.ui.information.view.IPublishComment2InformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IReportView;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.garberen.kangkang.schooltribe.ui.publish.PublishImgBeanAdapter;
import com.garberen.kangkang.schooltribe.ui.publish.view.IUploadImgBeanView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IReportTribeView;
import com.garberen.kangkang.schooltribe.utils.ImgBeanUtils;
import com.garberen.kangkang.schooltribe.utils.SimpleUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class InputTextAndChoosePhotoActivity extends BaseActivity implements IUploadImgBeanView, IReportView, IPublishComment2InformationView, IReportTribeView {

    /**
     * Mode values carried in the comeType extra. A missing extra reads as 0, so it falls into the
     * information report mode.
     */
    public static final int COMETYPE_REPORT_INFORMATION = 0;
    public static final int COMETYPE_GIVE_HELP = 1;
    public static final int COMETYPE_REPORT_TRIBE = 2;

    @BindView(R.id.etv_content)
    EditText mEtvContent;
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    private PublishImgBeanAdapter mPublishImgBeanAdapter;
    /**
     * Images shown in the grid. The list starts with only the item from getLastImgBean, and each
     * new image is inserted just before the last entry.
     */
    private List<ImgBean> mImgBeanList = new ArrayList<>();
    private InputTextAndChoosePhotoPresenter inputTextAndChoosePhotoPresenter;
    private int comeType;
    /**
     * Set only in the two information modes; it stays null for a tribe report.
     */
    private InformationListResponse.Information mInformation;
    /**
     * Set only in the tribe report mode; otherwise it keeps the empty default.
     */
    private String tribeId = "";

    /**
     * Each starter comes in an Activity and a Fragment form. The result returns to that caller's
     * onActivityResult under the given requestCode.
     */
    public static void actionStartForResultToReportInformation(Activity activity, int requestCode, InformationListResponse.Information information) {
        Intent intent = new Intent(activity, InputTextAndChoosePhotoActivity.class);
        intent.putExtra("comeType", COMETYPE_REPORT_INFORMATION);
        intent.putExtra("mInformation", information);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionStartForResultToReportInformation(Fragment fragment, int requestCode, InformationListResponse.Information information) {
        Intent intent = new Intent(fragment.getContext(), InputTextAndChoosePhotoActivity.class);
        intent.putExtra("comeType", COMETYPE_REPORT_INFORMATION);
        intent.putExtra("mInformation", information);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void actionStartForResultToGiveHelp(Fragment fragment, int requestCode, InformationListResponse.Information information) {
        Intent intent = new Intent(fragment.getContext(), InputTextAndChoosePhotoActivity.class);
        intent.putExtra("comeType", COMETYPE_GIVE_HELP);
        intent.putExtra("mInformation", information);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void actionStartForResultToGiveHelp(Activity activity, int requestCode, InformationListResponse.Information information) {
        Intent intent = new Intent(activity, InputTextAndChoosePhotoActivity.class);
        intent.putExtra("comeType", COMETYPE_GIVE_HELP);
        intent.putExtra("mInformation", information);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A tribe report carries only the tribe id and no Information object.
     */
    public static void actionStartForResultToReportTribe(Activity activity, int requestCode, String tribeId) {
        Intent intent = new Intent(activity, InputTextAndChoosePhotoActivity.class);
        intent.putExtra("comeType", COMETYPE_REPORT_TRIBE);
        intent.putExtra("tribeId", tribeId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionStartForResultToReportTribe(Fragment fragment, int requestCode, String tribeId) {
        Intent intent = new Intent(fragment.getContext(), InputTextAndChoosePhotoActivity.class);
        intent.putExtra("comeType", COMETYPE_REPORT_TRIBE);
        intent.putExtra("tribeId", tribeId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_input_text_and_choose_photo;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The activity passes itself, since it implements the upload, report and comment
        // callbacks. The presenter's sub-presenters are used later for every request.
        inputTextAndChoosePhotoPresenter = new InputTextAndChoosePhotoPresenter(this);
        // The right-hand title button ("Submit") runs validation and sends the request.
        mTitlebar.setRightTitle("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputValueAndRequest();
            }
        });
        Intent intent = getIntent();
        comeType = intent.getIntExtra("comeType", 0);
        // A comeType outside 0 to 2 sets no title or hint and leaves both mInformation and tribeId
        // at their defaults.
        switch (comeType) {
            case COMETYPE_REPORT_INFORMATION:
                mTitlebar.setTitle("其他原因");
                mEtvContent.setHint("请输入投诉原因(最多500字)");
                mInformation = (InformationListResponse.Information) intent.getSerializableExtra("mInformation");
                break;
            case COMETYPE_GIVE_HELP:
                mTitlebar.setTitle("帮助他");
                mEtvContent.setHint("请输入回答文字说明(最多500字)");
                mInformation = (InformationListResponse.Information) intent.getSerializableExtra("mInformation");
                break;
            case COMETYPE_REPORT_TRIBE:
                mTitlebar.setTitle("其他原因");
                mEtvContent.setHint("请输入投诉原因(最多500字)");
                tribeId = intent.getStringExtra("tribeId");
                break;
        }

        // Resets the grid to the single trailing item, which stays last as images are inserted
        // before it.
        mImgBeanList.clear();
        mImgBeanList.add(ImgBeanUtils.getLastImgBean());
        mPublishImgBeanAdapter = new PublishImgBeanAdapter(mImgBeanList);
        // Tapping the add item opens the photo source dialog. The delete callback does nothing
        // here.
        mPublishImgBeanAdapter.setOnAddClickistener(new PublishImgBeanAdapter.OnAddClickistener() {
            @Override
            public void add() {
                showSelectPhotoDialog();
            }

            @Override
            public void deled(ImgBean imgBean) {
            }
        });
        mRecyclerview.setAdapter(mPublishImgBeanAdapter);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 8));
        //设置拖动调换位置
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {}

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {}

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {}
        };
        // The callback lets ItemTouchHelper move items inside this adapter. Attaching it to the
        // RecyclerView enables dragging in the grid.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback
                (mPublishImgBeanAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerview);
        //此处设置表示滑动多item的某一个子item可拖动
        mPublishImgBeanAdapter.enableDragItem(itemTouchHelper, R.id.layoutImage, true);
        //设置数据适配器
        mRecyclerview.setAdapter(mPublishImgBeanAdapter);
        // This three-column grid replaces the eight-column one set earlier, so it is the layout in
        // effect.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    /**
     * Checks the text, joins the image URLs and sends the request that matches comeType. Nothing
     * is sent when the text is empty.
     */
    private void checkInputValueAndRequest() {
        String content = mEtvContent.getText().toString();
        // Empty text stops here. Only the information report and help modes show a message; the
        // tribe report mode returns silently.
        if (TextUtils.isEmpty(content)) {
            switch (comeType) {
                case COMETYPE_REPORT_INFORMATION:
                    ToastShow.showMessage("请先输入你举报的原因");
                    break;
                case COMETYPE_GIVE_HELP:
                    ToastShow.showMessage("请先输入回答的内容");
                    break;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Placeholder entries are skipped and the rest are joined by commas in list order. For
        // example, URLs a and b give "a,b", and with no images the string is "".
        for (ImgBean bean : mImgBeanList) {
            if (ImgBeanUtils.imgBeanIsPlaceHolder(bean))
                continue;
            if (TextUtils.isEmpty(builder)) {
                builder.append(bean.getImgUrl());
                continue;
            }
            builder.append("," + bean.getImgUrl());
        }
        String imgUrls = builder.toString();
        switch (comeType) {
            case COMETYPE_REPORT_INFORMATION:
                inputTextAndChoosePhotoPresenter.mReportPresenter.reportInformation(mInformation, "5", content, imgUrls);
                break;
            case COMETYPE_GIVE_HELP:
                inputTextAndChoosePhotoPresenter.mPublishComment2InformationPresenter.publishComment2Information(mInformation, content, imgUrls);
                break;
            case COMETYPE_REPORT_TRIBE:
                // A null tribe id is turned into "" before the request.
                if (TextUtils.isEmpty(tribeId))
                    tribeId = "";
                inputTextAndChoosePhotoPresenter.mReportTribePresenter.reportTribe(tribeId, "5", content, imgUrls);
                break;
        }
    }

    /**
     * The success callbacks return RESULT_OK to the caller before closing.
     */
    @Override
    public void reportSuccess(InformationListResponse.Information information) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void reportTribeSuccess(BaseEntity baseEntity) {
        setResult(RESULT_OK);
        finish();
    }

    public void onViewClicked() {
    }

    @Override
    public void upLoadAudioSuccess(String url) {
    }

    @Override
    public void uploadVidoeSuccess(String url) {
    }

    @Override
    public void uploadImgBeanSuccess(final ImgBean imgBean) {
        // The list and the adapter are changed on the main thread, whatever thread the upload
        // callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inserts before the last entry. With only the add item (size 1), index is 0, and
                // the new image goes to position 0 while the add item moves to 1.
                int index = mImgBeanList.size() - 1;
                mImgBeanList.add(index, imgBean);
                // Index 8 means eight images are already present. So the first eight inserts use a
                // single-item notification, and from the ninth on the whole list is refreshed.
                if (index < 8) {
                    mPublishImgBeanAdapter.notifyItemInserted(index);
                } else {
                    mPublishImgBeanAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void upLoadFail() {
        // Only shows a message; the image list is left unchanged.
        ToastShow.showMessage("上传失败");
    }

    @Override
    public void publishComment2InformationSuccess(InformationListResponse.Information information) {
        setResult(RESULT_OK);
        finish();
    }

    public int getPickPhotoCount() {
        // Slots left for the picker, counting the trailing item as one entry. With only that item
        // (size 1) the result is 9 - 1 + 1 = 9; with three images (size 4) it is 6.
        return 9 - mImgBeanList.size() + 1;
    }

    //选择照片的dialog
    private BottomChosePhotoDialog mBottomChosePhotoDialog;

    //显示选择图片的dialog
    public void showSelectPhotoDialog() {
        // Dismisses any dialog still showing, so repeated taps never stack dialogs.
        hideBottomChosePhotoDialog();
        mBottomChosePhotoDialog = new BottomChosePhotoDialog(getContext());
        mBottomChosePhotoDialog.setOnTakePhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomChosePhotoDialog();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // This request code must match the camera case in onActivityResult. Without
                // EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra.
                startActivityForResult(intent, 0XCB);
            }
        });
        mBottomChosePhotoDialog.setOnTakePhotoFromAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomChosePhotoDialog();
                Intent intent = new Intent(InputTextAndChoosePhotoActivity.this, PickerActivity.class);
                intent.putExtra("select_mode", 100);
                // 180 * 1024 * 1024 = 188,743,680, which still fits in an int before it widens to
                // long.
                long maxSize = 180 * 1024 * 1024;
                intent.putExtra("max_select_size", maxSize);
                // Limits the picker so images plus the trailing item stay within the count from
                // getPickPhotoCount.
                intent.putExtra("max_select_count", getPickPhotoCount());
                // This request code must match the album case in onActivityResult.
                startActivityForResult(intent, 2000);
            }
        });
        mBottomChosePhotoDialog.show();
    }

    //隐藏选择图片的dialog
    public void hideBottomChosePhotoDialog() {
        // The null check covers the first call, before any dialog exists.
        if (mBottomChosePhotoDialog != null && mBottomChosePhotoDialog.isShowing()) {
            mBottomChosePhotoDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0xCB: {
                // Returns when no intent, extras or bitmap came back, for example when the capture
                // is abandoned.
                if (data == null || data.getExtras() == null || data.getExtras().get("data") == null)
                    return;
                //拍照返回
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // The bitmap is written to storage first, because the upload works from the file
                // path stored in the ImgBean.
                String path = SimpleUtils.saveBitmapToSdCard(getContext(), bitmap, System.currentTimeMillis());
                ImgBean imgBean = new ImgBean();
                imgBean.setImgPath(path);
                inputTextAndChoosePhotoPresenter.mUploadFilePresenter.uploadImgBean(imgBean);
                break;
            }
            case 2000: {
                if (data == null)
                    return;
                // Each selected media path starts its own upload. Every success then inserts one
                // image through uploadImgBeanSuccess.
                ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                for (Media media : select) {
                    ImgBean imgBean = new ImgBean();
                    imgBean.setImgPath(media.path);
                    inputTextAndChoosePhotoPresenter.mUploadFilePresenter.uploadImgBean(imgBean);
                }
                break;
            }
        }
    }
}

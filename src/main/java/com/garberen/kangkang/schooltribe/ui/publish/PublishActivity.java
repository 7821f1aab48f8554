/*
 * Drives the screen for composing a post made of text plus one kind of media: up to nine pictures,
 * one voice clip or one video. The mode field isVideo picks the media kind. Each pick, photo,
 * recording or audio conversion goes to the upload presenter, whose success callbacks store the
 * returned URLs in mImgBeanList or imgPath. checkInputValueAndPublish turns the text, media URLs,
 * position chips and place into one publish call, and a success reply clears the draft and closes
 * the screen. Leaving with unsent content offers to keep it in SimpleCache under fixed keys, which
 * initView reads back on the next open.
 */
package com.garberen.kangkang.schooltribe.ui.publish;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.SchoolBean;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.dialog.AuthTipsDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomAudioDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomPublisSelectDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.main.adapter.SchoolAdapter;
import com.garberen.kangkang.schooltribe.ui.publish.adapter.SelectTagAdapter;
import com.garberen.kangkang.schooltribe.ui.publish.select_address.SelectPoiActivity;
import com.garberen.kangkang.schooltribe.ui.publish.view.IPublishInformationView;
import com.garberen.kangkang.schooltribe.ui.publish.view.IUploadImgBeanView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.utils.ImgBeanUtils;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;
import com.garberen.kangkang.schooltribe.utils.StringUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.utils.ToastUtil;
import com.garberen.kangkang.schooltribe.utils.Uri2Path;
import com.garberen.kangkang.schooltribe.utils.VedioBrowserUtil;
import com.garberen.kangkang.schooltribe.utils.media.MediaManager;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the view for both presenters: publishInformationSuccess ends a publish, and the upload
 * callbacks (images, video, audio, failure) fill the media state that the next publish reads.
 */
public class PublishActivity extends BaseActivity implements IPublishInformationView, IUploadImgBeanView {


    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    @BindView(R.id.tag_recyclerview)
    RecyclerView tagRecyclerView;
    @BindView(R.id.etv_content)
    EditText etvContent;

    /**
     * Created in initView; its mUploadFilePresenter and mPublishInformationPresenter carry every
     * network call this screen makes.
     */
    private PublishPresenter mPublishPresenter;
    /**
     * Shows mImgBeanList in a three-column grid whose last cell is always the add tile.
     */
    private PublishImgBeanAdapter mPublishImgBeanAdapter;
    @BindView(R.id.img_clean)
    ImageView imgClean;
    @BindView(R.id.llayout_location)
    LinearLayout llayoutLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.llayout_publish_location)
    LinearLayout llayoutPublishPosition;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.iv_audio_misuc)
    ImageView ivAudioMisuc;
    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;
    @BindView(R.id.img_video)
    RoundedImageView imgVideo;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_audio_delete)
    ImageView ivAudioDelete;
    @BindView(R.id.publish_delete_image_bg)
    ImageView publish_delete_image_bg;
    @BindView(R.id.tv_audio_time)
    TextView tvAudioTime;
    @BindView(R.id.imagePublishGuide)
    ImageView imagePublishGuide;

    /**
     * Opens the composer with no tribe and no fixed target, so the three position chips are shown
     * and one must be selected before publishing.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, PublishActivity.class));
    }

    /**
     * Passing a tribeId hides the position chips; publishing then sends this id with a null
     * position list unless a publishTo extra is also present.
     */
    public static void actionStart(Context context, String tribeId) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("tribeId", tribeId);
        context.startActivity(intent);
    }

    /**
     * A non-empty publishTo is sent as the position list unchanged, so the chips are not read at
     * all.
     */
    public static void actionStartActivity(Context context, String publishTo) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("publishTo", publishTo);
        context.startActivity(intent);
    }


    /**
     * The caller receives RESULT_OK in onActivityResult only after a publish succeeds; backing out
     * sets no result.
     */
    public static void actionStartForResult(Activity activity, int requestCode, String tribeId) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("tribeId", tribeId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void actionStartForResult(Fragment fragment, int requestCode, String tribeId) {
        Intent intent = new Intent(fragment.getActivity(), PublishActivity.class);
        intent.putExtra("tribeId", tribeId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Empty when no tribe was passed; initView turns a missing extra into "" so the publish call
     * never gets null here.
     */
    private String tribeId = "";
    private int isVideo = 0;//0 图文 1：语音 2 视频
    /**
     * Length of the voice clip as reported by BottomAudioDialog; it is shown with an "S" suffix,
     * saved under "TIME" in drafts and sent with the post.
     */
    private int videoTime = 0;
    private SelectTagAdapter mSelectTagAdapter;
    /**
     * Three chips in fixed order (school, major, help); checkInputValueAndPublish reads them by
     * index 0, 1 and 2, so the order must not change.
     */
    private List<SelectTypeInfo> mSelectList;
    /**
     * Holds the draft and the school list between launches under the keys DRAFT, "TYPE",
     * "IMGBEAN", "AUDIO", "TIME", "VIDEO" and "SCHOOL_CACHE".
     */
    private SimpleCache mSimpleCache;

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        // Must be built first, since the draft text is read from it a few lines below and initData
        // also reads it.
        mSimpleCache = new SimpleCache(getContext());
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexWrap(FlexWrap.WRAP);
        tagRecyclerView.setLayoutManager(manager);
        tagRecyclerView.setAdapter(mSelectTagAdapter = new SelectTagAdapter());
        // Restores any saved draft text before the rest of the screen is set up.
        String data = mSimpleCache.getData(DRAFT);
        etvContent.setText(data);
        tribeId = getIntent().getStringExtra("tribeId");
        try {
            publishTo = getIntent().getStringExtra("publishTo");
            if (!TextUtils.isEmpty(publishTo)) {
                ImageLoader.getInstance().loadImageWithoutCache("https://schooltribe.example//update/publishGuide.png", imagePublishGuide);
            }
            // The guide image is made visible in every case and hides itself on the first tap; its
            // picture is loaded only when publishTo is set.
            imagePublishGuide.setVisibility(View.VISIBLE);
            imagePublishGuide.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    imagePublishGuide.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chip row is built only when no tribe was passed; with a tribeId the adapter stays
        // empty and the chips are never read.
        if (TextUtils.isEmpty(tribeId)) {
            tribeId = "";
            llayoutPublishPosition.setVisibility(View.VISIBLE);


            // The first chip starts selected, so a new post defaults to the school position unless
            // the user changes it.
            mSelectList = new ArrayList<>();
            mSelectList.add(new SelectTypeInfo("学校", true));
            mSelectList.add(new SelectTypeInfo("专业", false));
            mSelectList.add(new SelectTypeInfo("求助", false));

            mSelectTagAdapter.setNewData(mSelectList);
            mSelectTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                    final SelectTypeInfo selectTypeInfo = mSelectTagAdapter.getItem(position);
                    // A chip that is about to be turned off gets its default label back, so a
                    // scope picked earlier ("全国", "本校" or a school name) does not outlive the
                    // selection.
                    if (selectTypeInfo.isSelect()) {
                        switch (position) {
                            case 0:
                                selectTypeInfo.setTag("学校");
                                break;
                            case 1:
                                selectTypeInfo.setTag("专业");
                                break;
                            case 2:
                                selectTypeInfo.setTag("求助");
                                break;
                        }
                    }

                    // The selection is flipped only after the reset above, so that step tests the
                    // state the chip had before this tap.
                    selectTypeInfo.setSelect(!selectTypeInfo.isSelect());
                    mSelectTagAdapter.notifyItemChanged(position, selectTypeInfo);

                    // The scope popup opens only when this tap leaves chip 0 as the single
                    // selected chip. Example: tapping the selected school chip turns it off (count
                    // 0); tapping it again turns it on, the count is 1 and the popup opens. If the
                    // major chip is also on, the count is 2, no popup opens and the tag keeps the
                    // default label.
                    if (position == 0 && totalCount(mSelectTagAdapter.getData()) == 1 && selectTypeInfo.isSelect()) {
                        showAnimation(position, view, new CommonCallBack() {
                            @Override
                            public void back(Object value) {
                                school = (String) value;
                                selectTypeInfo.setTag(school);
                                mSelectTagAdapter.notifyItemChanged(position, selectTypeInfo);
                            }
                        });
                    }
                    // The help chip follows the same single-selection rule; its popup also shows
                    // the bonus option. Both callbacks store the choice in the shared field school
                    // as well as in the chip's tag.
                    if (position == 2 && totalCount(mSelectTagAdapter.getData()) == 1 && selectTypeInfo.isSelect()) {
                        showAnimation(position, view, new CommonCallBack() {
                            @Override
                            public void back(Object value) {
                                school = (String) value;
                                selectTypeInfo.setTag(school);
                                mSelectTagAdapter.notifyItemChanged(position, selectTypeInfo);
                            }
                        });
                    }
                }
            });
        } else {
            llayoutPublishPosition.setVisibility(View.GONE);
        }

        // The presenter must exist before any add, publish or upload callback can run.
        mPublishPresenter = new PublishPresenter(this);

        titlebar.setTitle("信息发布");
        titlebar.setRightTitle("发布");
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputValueAndPublish();
            }
        });
        // The grid starts with the add tile alone; every later upload is inserted in front of it.
        mImgBeanList.clear();
        mImgBeanList.add(getLastImgBean());
        mPublishImgBeanAdapter = new PublishImgBeanAdapter(mImgBeanList);
        mPublishImgBeanAdapter.setRecyclerView(mRecyclerview);
        // A tap on the add tile with an empty grid opens the photo, album or video chooser. With
        // pictures present, only more pictures may be added.
        mPublishImgBeanAdapter.setOnAddClickistener(new PublishImgBeanAdapter.OnAddClickistener() {
            @Override
            public void add() {
                if (mImgBeanList.size() == 1) {
                    showSelect();
                } else {
                    isVideo = 0;
                    // The picker limit is 10 minus the list size, because the tile counts in the
                    // size. Example: three pictures plus the tile gives size 4, so 6 more may be
                    // picked, reaching 9.
                    selectImg(10 - mImgBeanList.size(), 201, true);
                }
            }

            @Override
            public void deled(ImgBean bean) {
            }
        });
        // Blocking a drop onto the last position keeps the add tile at the end of the grid, where
        // uploadImgBeanSuccess expects it.
        final ItemDragAndSwipeCallback o = new ItemDragAndSwipeCallback(mPublishImgBeanAdapter) {
            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                if (target.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                    return false;
                }
                return super.canDropOver(recyclerView, current, target);
            }
        };

        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(o);
        itemTouchHelper.attachToRecyclerView(mRecyclerview);
        // Drag starts from the view with id layoutImage inside each cell.
        mPublishImgBeanAdapter.enableDragItem(itemTouchHelper, R.id.layoutImage, true);
        mRecyclerview.setAdapter(mPublishImgBeanAdapter);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A long press starts a drag for any cell except the last one, the add tile. Returning
        // false lets the event continue to other handlers.
        mPublishImgBeanAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (position != adapter.getData().size() - 1) {
                    itemTouchHelper.startDrag(mRecyclerview.getChildViewHolder(view));
                }
                CommonUtil.lsF("onItemLongClick: " + position);
                return false;
            }
        });
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The draft is restored only if the saved mode is above -1; the mode decides which saved
        // media key is read.
        int anInt = mSimpleCache.getIntData("TYPE");
        if (anInt > -1) {
            isVideo = anInt;
            String data1 = mSimpleCache.getData(DRAFT);
            if (!TextUtils.isEmpty(data1)) {
                etvContent.setText(data1);
            }
            switch (anInt) {
            case 0://图片
                // The saved list is the mImgBeanList that showAuth stored, add tile included. If
                // it is null or empty, the fresh list with only the tile stays in place.
                List<ImgBean> imgBean = mSimpleCache.getImgBean("IMGBEAN");
                if (imgBean != null && imgBean.size() != 0) {
                    mImgBeanList = imgBean;
                    mPublishImgBeanAdapter.setNewData(imgBean);
                }
                mRecyclerview.setVisibility(View.VISIBLE);
                rlAudio.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                break;
            case 1://语音
                // The audio draft holds the uploaded clip's URL; with no URL the screen falls back
                // to picture mode and leaves initView.
                String data2 = mSimpleCache.getData("AUDIO");
                if (TextUtils.isEmpty(data2)) {
                    isVideo = 0;
                    return;
                }
                imgPath = data2;
                videoTime = mSimpleCache.getIntData("TIME");
                tvAudioTime.setText(videoTime + "S");
                mRecyclerview.setVisibility(View.GONE);
                rlAudio.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.GONE);
                break;
            case 2://视频
                // The video draft holds the uploaded video's URL, which is reused both for the
                // thumbnail and for publishing.
                String data3 = mSimpleCache.getData("VIDEO");
                if (TextUtils.isEmpty(data3)) {
                    isVideo = 0;
                    return;
                }
                imgPath = data3;
                // The thumbnail is the video URL with a fixed query string appended, loaded by
                // Glide into imgVideo; uploadVidoeSuccess builds it the same way.
                Glide.with(getContext()).load(imgPath + "?spm=a2c4e.10696291.0.0.1b5719a43o8LYr&x-oss-process=video/snapshot,t_10000,m_fast").into(imgVideo);
                mRecyclerview.setVisibility(View.GONE);
                rlAudio.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    /**
     * Opens the media picker. size is the most items that may be picked, requestCode routes the
     * result in onActivityResult, and model adds select_mode 100 to the intent.
     */
    private void selectImg(int size, int requestCode, boolean model) {
        try {
            Intent intent = new Intent(this, PickerActivity.class);
            if (model) {
                intent.putExtra("select_mode", 100);
            }
            // The size limit is 180 × 1024 × 1024 = 188,743,680 bytes for each picked file.
            intent.putExtra("max_select_size", 180 * 1024 * 1024L); // 最大图片选择尺寸
            intent.putExtra("max_select_count", size);  //最大选择数量
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("错误", e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the album pick from the chooser. The picker reports success with result code
        // 19901026, not RESULT_OK, so only that value is handled.
        if (requestCode == 200 && resultCode == 19901026) {
            int j = 0;
            int si = 0;
            // An empty selection changes nothing, so the current mode and list stay as they were.
            mediaList = data.getParcelableArrayListExtra("select_result");
            if (mediaList.size() == 0) {
                return;
            }
            // 1 图片 3 视频
            for (Media media : mediaList) {
                if (media.mediaType == 1) {
                    j++;
                } else if (media.mediaType == 3) {
                    si++;
                }
            }
            // The selection is classed by counting mediaType 1 and 3. Example: 3 items all of type
            // 1 give j = 3, so picture mode is used and each picture is uploaded on its own. Any
            // mix fails both equalities and only shows a toast.
            if (j == mediaList.size()) {
                isVideo = 0;
                for (Media media : mediaList) {
                    ImgBean bean = new ImgBean();
                    bean.setImgPath(media.path);
                    bean.setMedia(media);
                    mPublishPresenter.mUploadFilePresenter.uploadImgBean(bean);
                }
            } else if (si == mediaList.size()) {
                isVideo = 2;
                showLoadingDialog("上传中");
                mPublishPresenter.mUploadFilePresenter.upLoadVidoe(mediaList.get(0).path);
            } else {
                ToastShow.showMessage("仅能选择纯图片(9)或者纯视频(1)");
            }
            LogUtils.e("数据", mediaList);
        } else if (requestCode == 201 && resultCode == 19901026) {
            isVideo = 0;
            mediaList = data.getParcelableArrayListExtra("select_result");
            if (mediaList.size() == 0) {
                return;
            }
            for (Media media : mediaList) {
                ImgBean bean = new ImgBean();
                bean.setImgPath(media.path);
                bean.setMedia(media);
                mPublishPresenter.mUploadFilePresenter.uploadImgBean(bean);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_POI) {
            mPoiInfo = data.getParcelableExtra("poiinfo");
            drawViewByPoiInfo();
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(pathImg)) {
                isVideo = 0;
                ImgBean bean = new ImgBean();
                bean.setImgPath(pathImg);
                mPublishPresenter.mUploadFilePresenter.uploadImgBean(bean);
            }
        } else if (requestCode == 204) {
            //拍摄视频
            if (data == null || data.getData() == null) {
                // Code 204 is a recorded video. Its result is used only when the intent carries a
                // data Uri; the result code is not checked.
                return;
            }
            isVideo = 2;
            showLoadingDialog("上传中");
            Uri uri = data.getData();
            // The content Uri is turned into a file path before upload, because upLoadVidoe takes
            // a path.
            String path = Uri2Path.getPath(getContext(), uri);
            mPublishPresenter.mUploadFilePresenter.upLoadVidoe(path);
        }
    }

    /**
     * Asks whether to keep a draft. content2 is the message, rightText is the save button label
     * and draftText is the text to store.
     */
    private void showAuth(String content2, String rightText, final String draftText) {
        new AuthTipsDialog.Builder(getContext()).
                setContent(content2).setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).
                setRightListener(new View.OnClickListener() {
                    // Saving stores the text and the mode, then only the media key of that mode:
                    // the picture list, the audio URL with its length, or the video URL.
                    @Override
                    public void onClick(View v) {
                        mSimpleCache.setData(DRAFT, draftText);
                        mSimpleCache.setData("TYPE", isVideo);
                        switch (isVideo) {
                        case 0://图片
                            mSimpleCache.saveImgBean("IMGBEAN", mImgBeanList);
                            break;
                        case 1://语音
                            mSimpleCache.setData("AUDIO", imgPath);
                            mSimpleCache.setData("TIME", videoTime);
                            break;
                        case 2://视频
                            mSimpleCache.setData("VIDEO", imgPath);
                            break;
                        }
                        finish();
                    }
                }).setLeftListener(new View.OnClickListener() {
            // This listener is set after the first left listener and is the one the button uses:
            // it blanks the draft text and every media key before closing. "TYPE" is not reset
            // here.
            @Override
            public void onClick(View v) {
                mSimpleCache.setData(DRAFT, "");
                mSimpleCache.saveImgBean("IMGBEAN", null);
                mSimpleCache.setData("AUDIO", "");
                mSimpleCache.setData("VIDEO", "");
                finish();
            }
        }).setrightText(rightText).create().show();
    }

    /**
     * The add tile is marked only by isAdd and a drawable id, with no URL; publishing skips it
     * through ImgBeanUtils.imgBeanIsPlaceHolder.
     */
    private ImgBean getLastImgBean() {
        ImgBean bean = new ImgBean();
        bean.setImgResId(R.mipmap.icon_add_b);
        bean.isAdd = true;
        return bean;
    }

    /**
     * Builds the same kind of tile with the other add icon.
     */
    private ImgBean getLastVidoe() {
        ImgBean bean = new ImgBean();
        bean.setImgResId(R.mipmap.icon_add_b_copy);
        bean.isAdd = true;
        return bean;
    }

    private UserManage mUserManage;

    /**
     * Schools come from the cache when present, so the network is queried only when nothing was
     * cached; the list feeds the school picker in the scope popup.
     */
    @Override
    public void initData() {
        mUserManage = new UserManage();
        String data4 = mSimpleCache.getData("SCHOOL_CACHE");
        if (!TextUtils.isEmpty(data4)) {
            schoolList = DefaultFastJsonUtil.parseArray(data4, SchoolBean.class);
        } else {
            getSchoolData();
        }
    }

    /**
     * On success the raw response text is cached under "SCHOOL_CACHE" and parsed into schoolList.
     * Errors are ignored, so schoolList keeps its old value, which may be empty.
     */
    private void getSchoolData() {
        mUserManage.getSchool(new com.zhy.http.okhttp.callback.Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                try {
                    String string = response.body().string();
                    return string;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    mSimpleCache.setData("SCHOOL_CACHE", response);
                    schoolList = DefaultFastJsonUtil.parseArray(response, SchoolBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used with RESULT_OK to recognise the place picker's result.
     */
    public static final int REQUEST_CODE_SELECT_POI = 0;
    private PoiInfo mPoiInfo;

    /**
     * tvLocation's text mirrors mPoiInfo: empty and hidden when there is no place, the place name
     * when one is set. checkInputValueAndPublish relies on this to decide whether to read
     * mPoiInfo.
     */
    private void drawViewByPoiInfo() {
        if (mPoiInfo == null) {
            tvLocation.setText("");
            tvLocation.setVisibility(View.INVISIBLE);
            imgClean.setVisibility(View.INVISIBLE);
        } else {
            imgClean.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(mPoiInfo.getName());
        }
    }

    /**
     * Request code passed to EasyPermissions when asking for fine location.
     */
    public static final int REQUEST_PERMISSION_FINE_LOCATION = 0;

    /**
     * Starts a location fix at once if fine location is already granted; otherwise it asks through
     * EasyPermissions with the explanation string.
     */
    private void requestFineLocationPermission() {
        String[] perms = {android.Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            startLocation();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_fine_location_request_tint),
                    REQUEST_PERMISSION_FINE_LOCATION, perms);
        }
    }

    /**
     * Each fix replaces mPoiInfo with the fix's coordinates. The name and address both come from
     * the first nearby POI, and stay unset when the fix has none.
     */
    private void startLocation() {
        SchoolTribeApp.getInstance().startLocation(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    mPoiInfo = new PoiInfo();
                    mPoiInfo.setLocation(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                    List<Poi> poiList = bdLocation.getPoiList();
                    if (poiList != null && poiList.size() > 0) {
                        Poi poi = poiList.get(0);
                        mPoiInfo.setName(poi.getName());
                        mPoiInfo.setAddress(poi.getName());
                    }
                    drawViewByPoiInfo();
                }
            }
        });
    }

    /**
     * Handles taps on the place row and its clear button, the audio record button and delete
     * button, and the video card and its delete button.
     */
    @OnClick({R.id.img_clean, R.id.llayout_location, R.id.iv_audio, R.id.publish_delete_image_bg, R.id.iv_audio_delete, R.id.rl_music, R.id.rl_video})
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.img_clean:
            mPoiInfo = null;
            drawViewByPoiInfo();
            break;
        case R.id.llayout_location:
            // The place picker opens only after location permission is granted, and the current
            // mPoiInfo is passed in as its starting value.
            XXPermissions.with(this)
                    .permission(Permission.Group.LOCATION)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            SelectPoiActivity.actionStartForResultWithPoiInfo(PublishActivity.this, REQUEST_CODE_SELECT_POI, mPoiInfo);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            ToastShow.showMessage("请允许应用获取位置权限否则部分功能无法使用");
                        }
                    });
            break;
        case R.id.iv_audio:
            // Once microphone permission is granted the screen switches to audio mode and hides
            // the grid and video card before opening the recorder.
            XXPermissions.with(this)
                    .permission(android.Manifest.permission.RECORD_AUDIO)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            isVideo = 1;
                            rlVideo.setVisibility(View.GONE);
                            mRecyclerview.setVisibility(View.GONE);
                            ivAudio.setImageResource(R.mipmap.img_audio);
                            showAudio();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            ToastShow.showMessage("请允许应用录音权限否则部分功能不可使用");
                        }
                    });
            break;

        // Deleting the clip returns to picture mode with an empty grid: the list is rebuilt as the
        // add tile alone.
        case R.id.iv_audio_delete:
            isVideo = 0;
            rlVideo.setVisibility(View.GONE);
            rlAudio.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
            mImgBeanList.clear();
            mImgBeanList.add(getLastImgBean());
            mPublishImgBeanAdapter.setNewData(mImgBeanList);
            break;

        // Deleting the video clears imgPath, so the empty-post check and onBackPressed no longer
        // count it.
        case R.id.publish_delete_image_bg:
            isVideo = 0;
            imgPath = "";
            rlVideo.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
            break;

        // Plays the clip from imgPath, with ivAudioMisuc as the view passed to MediaManager.
        case R.id.rl_music:
            if (imgPath == null) {
                ToastShow.showMessage("播放失败");
                return;
            }
            MediaManager.playSound(imgPath, ivAudioMisuc);
            break;
        // Opens the uploaded video in the browser view; nothing happens while imgPath is empty.
        case R.id.rl_video:
            if (!TextUtils.isEmpty(imgPath)) {
                VedioBrowserUtil.showImageBrowser(getContext(), v, imgPath);
            }
            break;
        }
    }

    /**
     * 检查有效性并发布
     */
    public void checkInputValueAndPublish() {
        String content = etvContent.getText().toString();

        // The add tile is always in mImgBeanList, so a list of one holds no picture; a voice clip or
        // video has its URL in imgPath.
        if (TextUtils.isEmpty(content) && mImgBeanList.size() <= 1 && TextUtils.isEmpty(imgPath)) {
            ToastShow.showMessage("请先输入将要发布的内容");
            return;
        }

        // publishPositions stays null when neither publishTo nor the chips give a value, as in the
        // tribe case.
        String publishPositions = null;
        String tag = "";
        if (TextUtils.isEmpty(publishTo)) {
            // With no tribe and no fixed target, the chips decide the comma-separated position
            // codes. Chip 0 adds 1 or 2, chip 1 adds 4, chip 2 adds 3, 5 or 7.
            if (TextUtils.isEmpty(tribeId)) {
                List<SelectTypeInfo> data = mSelectTagAdapter.getData();
                SelectTypeInfo selectTypeInfo = data.get(0);

                // For the school chip "全国" gives 1, "本校" gives 2, and any other label gives 1. A
                // picked school name also becomes the tag; the default "学校" does not.
                if (selectTypeInfo.isSelect()) {
                    if (selectTypeInfo.getTag().equals("全国")) {
                        publishPositions = "1";
                    } else {
                        if (selectTypeInfo.getTag().equals("本校")) {
                            publishPositions = "2";
                        } else {
                            publishPositions = "1";
                            if (!selectTypeInfo.getTag().equals("学校")) {
                                tag = selectTypeInfo.getTag();
                            }
                        }
                    }
                }
                // Selecting the major chip always appends 4.
                SelectTypeInfo selectTypeInfo2 = data.get(1);
                if (selectTypeInfo2.isSelect()) {
                    if (!TextUtils.isEmpty(publishPositions)) {
                        publishPositions = publishPositions + "," + "4";
                    } else {
                        publishPositions = "4";
                    }
                }
                SelectTypeInfo selectTypeInfo3 = data.get(2);

                // For the help chip "全国" gives 3, "本校" gives 5, "助学金" gives 7, and any other label
                // gives 3 with the label added to the tag. Example: school chip tagged with a
                // school name and help chip left at "求助" give publishPositions "1,3" and the
                // school name as the tag.
                if (selectTypeInfo3.isSelect()) {
                    if (selectTypeInfo3.getTag().equals("全国")) {
                        if (!TextUtils.isEmpty(publishPositions)) {
                            publishPositions = publishPositions + "," + "3";
                        } else {
                            publishPositions = "3";
                        }
                    } else if (selectTypeInfo3.getTag().equals("本校")) {
                        if (!TextUtils.isEmpty(publishPositions)) {
                            publishPositions = publishPositions + "," + "5";
                        } else {
                            publishPositions = "5";
                        }
                    } else if (selectTypeInfo3.getTag().equals("助学金")) {
                        if (!TextUtils.isEmpty(publishPositions)) {
                            publishPositions = publishPositions + "," + "7";
                        } else {
                            publishPositions = "7";
                        }
                    } else {
                        if (!TextUtils.isEmpty(publishPositions)) {
                            publishPositions = publishPositions + "," + "3";
                        } else {
                            publishPositions = "3";
                        }
                        if (selectTypeInfo3.getTag().equals("求助")) {
                            // The chip's default label names no school, so it is not sent as a tag.
                        } else if (!TextUtils.isEmpty(tag)) {
                            tag = tag + "," + selectTypeInfo3.getTag();
                        } else {
                            tag = selectTypeInfo3.getTag();
                        }
                    }
                }

                // With every chip turned off nothing was added, so the publish stops here with a
                // prompt.
                if (TextUtils.isEmpty(publishPositions)) {
                    ToastUtil.toastMsg("请选择发布位置~");
                    return;
                }
            }
        } else {
            publishPositions = publishTo;
        }
        // In picture mode imgPath is rebuilt from the uploaded URLs in grid order, skipping the
        // tile. Example: two pictures give "u1,u2". Audio and video modes send the single URL
        // stored by their upload callbacks.
        if (isVideo == 0) {
            StringBuilder builder = new StringBuilder();

            for (ImgBean imgBean : mImgBeanList) {
                if (!ImgBeanUtils.imgBeanIsPlaceHolder(imgBean)) {
                    if (TextUtils.isEmpty(builder)) {
                        builder.append(imgBean.getImgUrl());
                    } else {
                        builder.append("," + imgBean.getImgUrl());
                    }
                }
            }
            imgPath = builder.toString();
        }
        String name = "";
        String id = "";
        String tudeY = "";
        // A non-empty place label means mPoiInfo is set, so its name and coordinates are sent;
        // with no label all three stay empty.
        if (!TextUtils.isEmpty(tvLocation.getText().toString())) {
            name = mPoiInfo.getName();
            LatLng location = mPoiInfo.getLocation();
            if (location != null) {
                // Latitude goes into id and longitude into tudeY, and they are passed to
                // publishInformation in that order.
                id = location.latitude + "";
                tudeY = location.longitude + "";
            }
        }

        id = StringUtils.fixString2EmptyNotNull(id);
        tudeY = StringUtils.fixString2EmptyNotNull(tudeY);
        name = StringUtils.fixString2EmptyNotNull(name);

        LogUtils.e("发布类型", isVideo);
        // The mode and clip length are sent with every post, so the server gets the same mode that
        // decided what imgPath holds.
        mPublishPresenter.mPublishInformationPresenter.publishInformation(content, imgPath, "0",
                name, publishPositions, id, tudeY, tribeId, tag, isVideo, videoTime);

    }

    /**
     * 发布信息成功后回调
     *
     * @param baseEntity
     */
    @Override
    public void publishInformationSuccess(BaseEntity baseEntity) {
        closeInputMethod(etvContent);
        // Posts a UserEvent after every successful publish.
        EventBus.getDefault().post(new UserEvent("LOGINED", ""));
        // The draft text and media keys are cleared so the next launch starts blank. "TYPE" keeps
        // its value, and initView falls back to picture mode when the stored media is empty.
        mSimpleCache.setData(DRAFT, "");
        mSimpleCache.saveImgBean("IMGBEAN", null);
        mSimpleCache.setData("AUDIO", "");
        mSimpleCache.setData("VIDEO", "");
        // Callers that used actionStartForResult see RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 上传多张地址成功后 把bean插入集合中
     *
     * @param imgBean
     */
    @Override
    public void uploadImgBeanSuccess(final ImgBean imgBean) {
        // The list and adapter are changed on the UI thread, since the upload callback may run on
        // another thread and Android views must only be touched from the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inserting at size - 1 puts each upload just before the add tile. Example: [A,
                // tile] has size 2, so B goes in at 1, giving [A, B, tile].
                int indexInsert = mImgBeanList.size() - 1;
                mImgBeanList.add(indexInsert, imgBean);
                // Index 8 and above triggers a full refresh instead of a single insert.
                if (indexInsert < 8) {
                    mPublishImgBeanAdapter.notifyItemInserted(indexInsert);
                } else {
                    mPublishImgBeanAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * File the camera writes a photo to; set just before the camera starts and read again when
     * request 203 returns.
     */
    private String pathImg;
    /**
     * The last picker result, replaced on each pick.
     */
    private List<Media> mediaList = new ArrayList<>();
    /**
     * Schools for the picker; filled from the cache in initData or by getSchoolData.
     */
    private List<SchoolBean> schoolList = new ArrayList<>();
    /**
     * school receives the scope choice from either chip's popup callback.
     */
    String school = "", helpSchool = "";
    /**
     * Kept as a field so the item click listener can dismiss the school picker it lives in.
     */
    private PopupWindow schoolPopupWindow;
    private SchoolAdapter mSchoolAdapter;


    @Override
    public int getResLayoutId() {
        return R.layout.activity_publish;
    }


    /**
     * Shows the video card and keeps the returned URL in imgPath, which is what publishing and
     * draft saving read in video mode.
     */
    @Override
    public void uploadVidoeSuccess(final String url) {
        LogUtils.e("视频地址", url);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                mRecyclerview.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                imgPath = url;
                Glide.with(getContext()).load(imgPath + "?spm=a2c4e.10696291.0.0.1b5719a43o8LYr&x-oss-process=video/snapshot,t_10000,m_fast").into(imgVideo);
            }
        });
    }

    /**
     * Shows the audio card with the length from the recorder and keeps the uploaded clip's URL in
     * imgPath.
     */
    @Override
    public void upLoadAudioSuccess(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                rlAudio.setVisibility(View.VISIBLE);
                tvAudioTime.setText(videoTime + "S");
                imgPath = url;
            }
        });

    }

    /**
     * Any failed upload hides the loading dialog and drops back to picture mode. Pictures already
     * in the grid stay.
     */
    @Override
    public void upLoadFail() {
        ToastShow.showMessage("上传失败");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
        isVideo = 0;
    }

    /**
     * Opens the scope popup under the tapped chip. Each option passes a fixed label, or a school
     * name, to commonCallBack, and that label becomes the chip's tag, which
     * checkInputValueAndPublish turns into a position code.
     */
    private void showAnimation(int position, View view, final CommonCallBack commonCallBack) {
        View contentview = getLayoutInflater().inflate(R.layout.popup_publish_select, null, false);
        LinearLayout layoutCountry = (LinearLayout) contentview.findViewById(R.id.layoutCountry);
        LinearLayout layoutSchool = (LinearLayout) contentview.findViewById(R.id.layoutSchool);
        LinearLayout layoutInput = (LinearLayout) contentview.findViewById(R.id.layoutInput);
        LinearLayout layoutBonus = (LinearLayout) contentview.findViewById(R.id.layoutbonus);
        // The bonus option ("助学金") is offered only for the help chip at position 2.
        if (position == 2) {
            layoutBonus.setVisibility(View.VISIBLE);
        }
        // The popup is focusable and closes on an outside touch. The plain background drawable is
        // set along with setOutsideTouchable.
        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        layoutCountry.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                commonCallBack.back("全国");
                popupWindow.dismiss();
            }
        });
        layoutSchool.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                commonCallBack.back("本校");
                popupWindow.dismiss();
            }
        });
        layoutBonus.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                commonCallBack.back("助学金");
                popupWindow.dismiss();
            }
        });
        // Choosing to name a school closes this popup and opens the school picker.
        layoutInput.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                popupWindow.dismiss();
                // With no schools loaded it only starts a fetch and returns, so the user must open
                // the popup again after the fetch finishes.
                if (schoolList.size() == 0) {
                    getSchoolData();
                    return;
                }

                // Calls the one-argument showAnimation declared in this listener below, not the
                // outer method, and anchors the school picker under ivAudio.
                showAnimation(ivAudio);
            }

            private void showInputDialog() {
                View contentview = getLayoutInflater().inflate(R.layout.popup_publish_select_input, null, false);
                ImageView imageDelete = (ImageView) contentview.findViewById(R.id.imageDelete);
                final EditText edittext = (EditText) contentview.findViewById(R.id.edittext);
                TextView textviewCancel = (TextView) contentview.findViewById(R.id.textviewCancel);
                TextView textviewSure = (TextView) contentview.findViewById(R.id.textviewSure);
                final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                imageDelete.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                textviewCancel.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                textviewSure.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (commonCallBack != null) {
                            String trim = edittext.getText().toString().trim();
                            if (!TextUtils.isEmpty(trim)) {
                                commonCallBack.back(trim);
                            }
                            popupWindow.dismiss();
                        }
                    }
                });
                popupWindow.showAtLocation((View) findViewById(R.id.layoutMain), Gravity.CENTER, 0, 0);
            }

            // Builds the searchable school list. A picked name reaches the same commonCallBack as
            // the fixed options.
            private void showAnimation(View anchorView) {
                LogUtils.e("学校数据：", schoolList);
                View contentview = getLayoutInflater().inflate(R.layout.popup_select_school, null, false);
                schoolPopupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                schoolPopupWindow.setOutsideTouchable(true);
                final EditText school_edtext = (EditText) contentview.findViewById(R.id.school_edtext);
                mSchoolAdapter = new SchoolAdapter();
                RecyclerView recyclerview = (RecyclerView) contentview.findViewById(R.id.recyclerview);

                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerview.setLayoutManager(manager);
                recyclerview.setAdapter(mSchoolAdapter);
                mSchoolAdapter.setNewData(schoolList);
                school_edtext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    // An empty or blank query shows the full list again.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (TextUtils.isEmpty(school_edtext.getText().toString().trim())) {
                            mSchoolAdapter.setNewData(schoolList);
                        } else {
                            List<SchoolBean> strings = new ArrayList<>();
                            for (SchoolBean string : schoolList) {
                                // Matching is by plain substring on the trimmed query. Example:
                                // "理工" keeps every school whose name contains it.
                                if (string.name.indexOf(school_edtext.getText().toString().trim()) > -1) {
                                    strings.add(string);
                                }
                            }
                            mSchoolAdapter.setNewData(strings);
                        }

                    }
                });
                mSchoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        closeInputMethod(school_edtext);
                        // The item is read from the adapter's current data, which may be the
                        // filtered list, so the position matches what is on screen.
                        SchoolBean item = (SchoolBean) mSchoolAdapter.getData().get(position);
                        if (commonCallBack != null) {
                            commonCallBack.back(item.name);
                            schoolPopupWindow.dismiss();
                        }
                    }
                });
                schoolPopupWindow.setBackgroundDrawable(new ColorDrawable());
                schoolPopupWindow.showAsDropDown(anchorView);
            }
        });
        popupWindow.showAsDropDown(view);
    }

    /**
     * Counts the selected chips; the chip click handler opens the scope popup only when this
     * returns 1.
     */
    private int totalCount(List<SelectTypeInfo> data) {
        int j = 0;
        for (SelectTypeInfo selectTypeInfo : data) {
            if (selectTypeInfo.isSelect()) {
                j++;
            }

        }
        return j;
    }

    /**
     * Cache key for the draft text.
     */
    private static final String DRAFT = "DRAFT";

    private BottomPublisSelectDialog mBottomPublisSelectDialog;

    /**
     * Closes at once when the current mode has neither text nor media; otherwise it asks whether
     * to keep a draft, and showAuth then finishes either way. A mode other than 0, 1 or 2 does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        closeInputMethod(etvContent);
        String content = etvContent.getText().toString().trim();
        if (isVideo == 0) {//图片
            if (TextUtils.isEmpty(content)) {
                if (mImgBeanList != null) {
                    // Uploads are inserted before the tile, so the first item has a URL only when
                    // at least one picture exists; the tile alone has none.
                    if (!TextUtils.isEmpty(mImgBeanList.get(0).getImgUrl())) {
                        showAuth("是否保存到草稿箱", "保存", content);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            } else {
                showAuth("是否保存到草稿箱", "保存", content);
            }
        } else if (isVideo == 1) {//语音
            if (TextUtils.isEmpty(content)) {
                // In audio and video mode imgPath holds the uploaded URL, so an empty one means
                // there is nothing to keep.
                if (imgPath != null) {
                    if (!TextUtils.isEmpty(imgPath)) {
                        showAuth("是否保存到草稿箱", "保存", content);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            } else {
                showAuth("是否保存到草稿箱", "保存", content);
            }
        } else if (isVideo == 2) {//视频
            if (TextUtils.isEmpty(content)) {
                if (imgPath != null) {
                    if (!TextUtils.isEmpty(imgPath)) {
                        showAuth("是否保存到草稿箱", "保存", content);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            } else {
                showAuth("是否保存到草稿箱", "保存", content);
            }
        }

    }

    /**
     * The chooser dialog is built once and reused. Any open instance is closed first so the same
     * dialog is never shown twice.
     */
    private void showSelect() {
        hideSelect();
        if (mBottomPublisSelectDialog == null) {
            mBottomPublisSelectDialog = new BottomPublisSelectDialog(getContext());
            mBottomPublisSelectDialog.setOnTakePhotoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    XXPermissions.with(PublishActivity.this)
                            .permission(android.Manifest.permission.CAMERA)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    isVideo = 0;
                                    // Each photo goes to a new timestamped .png in a fixed folder
                                    // on external storage, and the folder is created first so the
                                    // camera can write there.
                                    pathImg = Environment.getExternalStorageDirectory() + "/1" +
                                            "000ttt/" + System.currentTimeMillis() + ".png";
                                    new File(pathImg).getParentFile().mkdirs();
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        takePhotoBiggerThan7(new File(pathImg).getAbsolutePath());
                                    } else {
                                        Intent intent = new Intent("android.media.action" +
                                                ".IMAGE_CAPTURE");
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile
                                                (new File(pathImg)));
                                        startActivityForResult(intent, 203);
                                    }
                                    hideSelect();
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    ToastShow.showMessage("请允许应用拍照权限否则部分功能不可使用");

                                }
                            });
                }
            });
            mBottomPublisSelectDialog.setOnTakePhotoFromAlbumClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    XXPermissions.with(PublishActivity.this)
                            .permission(Permission.Group.STORAGE)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    // The album picker allows up to nine items of either type;
                                    // onActivityResult then rejects mixed selections.
                                    selectImg(9, 200, false);
                                    hideSelect();
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    ToastShow.showMessage("请允许应用拍照权限否则部分功能不可使用");

                                }
                            });
                }
            });
            // Recording also asks for camera permission. The video is written to one fixed file,
            // so each new recording replaces the previous one.
            mBottomPublisSelectDialog.setOnTakeVideoFromAlbumClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    XXPermissions.with(PublishActivity.this)
                            .permission(android.Manifest.permission.CAMERA)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    isVideo = 2;
                                    File file = new File(Environment.getExternalStorageDirectory() +
                                            "/hey", "hey.mp4");
                                    file.getParentFile().mkdirs();
                                    LogUtils.e("路径", file.getPath());
                                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    Uri uri;
                                    // From API 23 the file is shared through the app's
                                    // FileProvider authority; before that a plain file Uri is
                                    // used.
                                    if (Build.VERSION.SDK_INT >= Build
                                            .VERSION_CODES.M) {
                                        uri = FileProvider.getUriForFile(getContext(),
                                                "com.garberen.kangkang.schooltribe.fileprovider", file);
                                    } else {
                                        uri = Uri.fromFile(file);
                                    }
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    // Limits the recording to 120 seconds.
                                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 120);
                                    startActivityForResult(intent, 204);
                                    hideSelect();
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    ToastShow.showMessage("请允许应用拍照权限否则部分功能不可使用");

                                }
                            });
                }
            });
        }

        mBottomPublisSelectDialog.show();
    }

    /**
     * Safe to call whether or not the chooser was ever created or shown.
     */
    private void hideSelect() {
        if (mBottomPublisSelectDialog != null && mBottomPublisSelectDialog.isShowing()) {
            mBottomPublisSelectDialog.dismiss();
        }
    }

    /**
     * Inserts a MediaStore row whose DATA column is the given path, so the camera writes to
     * pathImg and request 203 can upload that file. Any failure is only logged, and no photo is
     * taken.
     */
    private void takePhotoBiggerThan7(String path) {

        try {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.Media.DATA, path);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                    .FLAG_GRANT_WRITE_URI_PERMISSION);
            if (uri != null) {
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // When the insert returns no Uri, the camera starts without an output target.
                intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            startActivityForResult(intent1, 203);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private BottomAudioDialog mBottomAudioDialog;

    /**
     * The recorder dialog is created once. A non-null Uri starts MP3 conversion and then upload; a
     * null Uri returns the screen to the picture grid.
     */
    private void showAudio() {
        if (mBottomAudioDialog == null) {
            mBottomAudioDialog = new BottomAudioDialog(getContext());
            mBottomAudioDialog.setAudioListener(new BottomAudioDialog.AudioListener() {
                @Override
                public void success(Uri uri, int time) {
                    // The clip length is stored before conversion so upLoadAudioSuccess can show
                    // it.
                    videoTime = time;
                    ivAudio.setImageResource(R.mipmap.img_hua);
                    if (uri != null) {
                        isVideo = 1;
                        transcoding(Uri2Path.getPath(getContext(), uri));
                    } else {
                        isVideo = 0;
                        rlVideo.setVisibility(View.GONE);
                        rlAudio.setVisibility(View.GONE);
                        mRecyclerview.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        mBottomAudioDialog.show();
    }

    /**
     * Shows a progress dialog and converts the recording to MP3; the result arrives in callback.
     */
    private void transcoding(String path) {
        showLoadingDialog("转码中");
        File wavFile = new File(path);
        AndroidAudioConverter.with(this)
                // Your current audio file
                .setFile(wavFile)
                // Your desired audio format
                .setFormat(AudioFormat.MP3)
                // An callback to know when conversion is finished
                .setCallback(callback)
                // Start conversion
                .convert();
    }

    /**
     * Conversion success keeps the loading dialog up, now for the upload. The outcome comes back
     * through upLoadAudioSuccess or upLoadFail.
     */
    private IConvertCallback callback = new IConvertCallback() {
        @Override
        public void onSuccess(File convertedFile) {
            showLoadingDialog("上传中");
            mPublishPresenter.mUploadFilePresenter.upLoadAudio(convertedFile.getPath());
        }

        @Override
        public void onFailure(Exception error) {
            ToastShow.showMessage("转码失败");
            hideLoadingDialog();
        }
    };

    /**
     * Holds the uploaded audio or video URL in modes 1 and 2. In picture mode
     * checkInputValueAndPublish overwrites it with the joined image URLs just before sending.
     */
    String imgPath = "";

    /**
     * Uploaded pictures followed by the add tile, which is always last. initView may replace it
     * with the list restored from a draft.
     */
    private List<ImgBean> mImgBeanList = new ArrayList<>();
    /**
     * Filled from the intent; when not empty it replaces the chip-based position codes in
     * checkInputValueAndPublish.
     */
    public String publishTo = "";
}

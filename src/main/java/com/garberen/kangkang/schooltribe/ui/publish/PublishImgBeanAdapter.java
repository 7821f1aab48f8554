/*
 * Backs the draggable publish-photo grid. convert() draws each ImgBean from a resource id, local
 * path or URL, wires the add tile to the listener's add(), and makes every other tile open a
 * full-screen preview. A preview builds one MediaModel per real picture, finds the tapped one by
 * its resolved path, and pairs the list with the on-screen image views found through the
 * RecyclerView passed to setRecyclerView(). Deleting notifies the listener, removes the item from
 * the data and redraws the whole list.
 */
package com.garberen.kangkang.schooltribe.ui.publish;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.mediapreview.config.PreviewConfig;
import com.garberen.kangkang.schooltribe.mediapreview.model.MediaModel;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.utils.ImgBeanUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.preview.FileChooser;

import java.util.ArrayList;
import java.util.List;

public class PublishImgBeanAdapter extends BaseItemDraggableAdapter<ImgBean, BaseViewHolder> {

    public static final int UPLOAD_IMG_SPAN3 = 3;
    public static final int UPLOAD_IMG_SPAN = 8;
    public static final int MAX_PHOTO_COUNT = 9;

    /**
     * Must be set before a preview is opened; getItemViews reads laid-out holders from it.
     */
    RecyclerView mRecyclerView;

    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    public PublishImgBeanAdapter(int layoutResId, @Nullable List<ImgBean> data) {
        super(R.layout.item_publish_photo, data);
    }

    public PublishImgBeanAdapter(@Nullable List<ImgBean> data) {
        this(R.layout.item_publish_photo, data);
    }

    @Override
    public int getItemCount() {
        // Caps the shown count at nine: nine photos plus a trailing add tile make 10 items, but
        // only the first nine are bound, so the add tile disappears once the grid is full.
        if (super.getItemCount() > MAX_PHOTO_COUNT) {
            return MAX_PHOTO_COUNT;
        }
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        // Keeps this holder from being reused for another position.
        helper.setIsRecyclable(false);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        ImageView ivDeleteBg = helper.getView(R.id.publish_delete_image_bg);
        FrameLayout layoutImage = helper.getView(R.id.layoutImage);
        // Takes the first available source in order: placeholder resource, local path, then URL;
        // with none set, the image view is left unchanged.
        if (ImgBeanUtils.imgBeanIsPlaceHolder(item)) {
            ivPhoto.setImageResource(item.getImgResId());
        } else if (!TextUtils.isEmpty(item.getImgPath())) {
            ImageLoader.getInstance().loadRoundImage(item.getImgPath(), ivPhoto);
        } else if (!TextUtils.isEmpty(item.getImgUrl())) {
            ImageLoader.getInstance().loadRoundImageByUrl(item.getImgUrl(), ivPhoto);
        }
        // The add tile hides its delete button and calls add() on the listener when tapped.
        if (item.isAdd) {
            ivDeleteBg.setVisibility(View.GONE);
            ivPhoto.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (onAddClickistener != null) {
                        onAddClickistener.add();
                    }
                }
            });

        } else {
            ivDeleteBg.setVisibility(View.VISIBLE);
            layoutImage.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Builds the list of all real pictures, then finds the tapped item's index by
                    // its resolved path and opens the preview there.
                    List<MediaModel> mediaModels = getMediaModelList(2, getRealPath(item), "", item);
                    if(mediaModels != null && mediaModels.size() > 0){
                        int position = getMediaModlePosition(mediaModels, getRealPath(item));
                        previewMedia(position, view, mediaModels);
                    }
                }
            });
        }
        ivDeleteBg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onAddClickistener != null) {
                    onAddClickistener.deled(item);
                }
                // The listener sees the item before it leaves the data; the position is read from
                // the holder at tap time, and notifyDataSetChanged rebinds every tile.
                getData().remove(helper.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    private String getRealPath(ImgBean item) {
        // Resolves one string per item for preview lookup. A placeholder gives its resource id as
        // text (id 7 gives "7"), a local path is returned as is, a URL starting with "http" is
        // kept, and any other URL gets a fixed host prefix. An item with none of these yields an
        // empty string.
        if (ImgBeanUtils.imgBeanIsPlaceHolder(item)) {
            return item.getImgResId() + "";
        } else if (!TextUtils.isEmpty(item.getImgPath())) {
            return item.getImgPath();
        } else if (!TextUtils.isEmpty(item.getImgUrl())) {
            if(item.getImgUrl().startsWith("http")){
                return item.getImgUrl();
            }else{
                return "https://files.example/"+item.getImgUrl();
            }
        }
        return "";
    }

    public List<ImgBean> getRealDatas() {
        List<ImgBean> datas = getData();
        // Assumes a non-empty list; when the last item is the add tile it returns a subList view
        // over the rest, otherwise the list itself.
        if (datas.get(datas.size() - 1).isAdd) {
            CommonUtil.lsF("最后一个为add");
            return datas.subList(0, datas.size() - 1);
        }
        return datas;
    }

    private List<MediaModel> getMediaModelList(int mediaType, String path, String thumbnail, ImgBean imgBean) {
        List<MediaModel> mediaModels = new ArrayList<>();
        // One photo entry per real item in data order, so list indices match data positions.
        for (ImgBean item : getRealDatas()) {
            mediaModels.add(new MediaModel(getRealPath(item), "",  PreviewConfig.PHOTO, ""));
        }
        CommonUtil.lsf("getMediaModelList="+mediaModels.size());
        return mediaModels;
    }

    private int getMediaModlePosition(List<MediaModel> mediaModels, String realPath) {
        // Returns the first match, so two items with the same path both preview from the earlier
        // one, and -1 when nothing matches; for example, paths [a.jpg, b.jpg] searched for b.jpg
        // give 1.
        for (int i = 0; i < mediaModels.size(); i++) {
            if (mediaModels.get(i).getUrl().equals(realPath)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 大图预览
     */
    public void previewMedia(int position, View imageView, List<MediaModel> mediaModels) {
        try {
            // Views are collected before the -1 check; any exception, such as mContext not being
            // an Activity, is printed and the preview is skipped.
            View[] viewss = getItemViews();
            if (position == -1) {
                return;
            }
            CommonUtil.lsf("position=" + position+viewss.length+" "+mediaModels.size());
            FileChooser.previewMedia((Activity) mContext, position, viewss, mediaModels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View[] getItemViews() {
        try {
            List<ImgBean> datas = getRealDatas();
            List<View> viewList = new ArrayList<>();
            // Without setRecyclerView the null field throws here, and the catch below makes the
            // method return null.
            CommonUtil.lsf("getChildCount="+mRecyclerView.getChildCount());
            // Only items whose holder is currently laid out yield a view, so the array can be
            // shorter than the data.
            for (int i = 0; i < datas.size(); i++) {
                RecyclerView.ViewHolder helper = mRecyclerView.findViewHolderForLayoutPosition(i);
                if (helper != null && helper.itemView != null) {
                    CommonUtil.lsf("helper!=null and helper.itemView!=null");
                    viewList.add(helper.itemView.findViewById(R.id.iv_photo));
                }else{
                    CommonUtil.lsf("helper=null or helper.itemView=null");
                }
            }
            View[] viewss = viewList.toArray(new View[viewList.size()]);
            CommonUtil.lsf("viewss="+viewss.length);
            return viewss;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    OnAddClickistener onAddClickistener;

    public void setOnAddClickistener(OnAddClickistener onAddClickistener) {
        this.onAddClickistener = onAddClickistener;
    }

    /**
     * add() fires when the add tile is tapped; deled() receives the item just before it is removed
     * from the data.
     */
    public interface OnAddClickistener {
        void add();
        void deled(ImgBean bean);
    }
}

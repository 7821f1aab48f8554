/*
 * Shows up to nine ImgBean images in a RecyclerView and opens a media preview when one is tapped.
 * convert picks each item's source in a fixed order: placeholder resource first, then local path,
 * then URL. A tap builds a MediaModel list from all items through getRealPath, then finds the
 * tapped item's index by comparing those same strings. previewMedia hands the list and index to
 * FileChooser, anchored on the RecyclerView given to setRecyclerView, which must be called before
 * any tap.
 */
package com.garberen.kangkang.schooltribe.ui.information.list;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.mediapreview.config.PreviewConfig;
import com.garberen.kangkang.schooltribe.mediapreview.model.MediaModel;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.utils.ImgBeanUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.preview.FileChooser;

import java.util.ArrayList;
import java.util.List;

public class InformationImgBeanAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

	/**
	 * Caps getItemCount, so data items past the ninth are never shown.
	 */
	public static final int MAX_PHOTO_COUNT = 9;
	public static final int UPLOAD_IMG_SPAN = 4;
	public static final int UPLOAD_IMG_SPAN_3 = 3;
	/**
	 * Used by the preview and by getItemViews; it stays null until setRecyclerView is called.
	 */
	RecyclerView mRecyclerView;

	public void setRecyclerView(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
	}

	public InformationImgBeanAdapter(@Nullable List<ImgBean> data) {
		this(R.layout.item_information_photo, data);
	}

	public InformationImgBeanAdapter(int layoutResId, @Nullable List<ImgBean> data) {
		super(layoutResId, data);
	}

	@Override
	public int getItemCount() {
		// For example, 12 data items give a count of 9, and 5 give 5.
		return super.getItemCount() > MAX_PHOTO_COUNT ? MAX_PHOTO_COUNT : super.getItemCount();
	}

	@Override
	protected void convert(BaseViewHolder holder, ImgBean item) {
		ImageView mIvPhoto = (ImageView) holder.getView(R.id.iv_photo);
		// A placeholder wins over a path, and a local path wins over a URL. This is the same order
		// getRealPath uses, so the tapped item can be matched in the preview list.
		if (ImgBeanUtils.imgBeanIsPlaceHolder(item)) {
			mIvPhoto.setImageResource(item.getImgResId());
		} else if (!TextUtils.isEmpty(item.getImgPath())) {
			ImageLoader.getInstance().loadRoundImageByUrl(item.getImgPath(), mIvPhoto);
		} else if (!TextUtils.isEmpty(item.getImgUrl())) {
			ImageLoader.getInstance().loadRoundImageByUrl(item.getImgUrl(), mIvPhoto);
		}
		mIvPhoto.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				// The list is rebuilt from the current data on every tap, so it reflects items
				// added or removed since binding.
				List<MediaModel> mediaList = getMediaModelList(2, getRealPath(item), "", item);
				if (mediaList != null && mediaList.size() > 0) {
					// The match is by path string; if two items share a path, the first match's
					// index is used.
					int position = getMediaModlePosition(mediaList, getRealPath(item));
					previewMedia(position, v, mediaList);
				}
			}
		});

	}

	/**
	 * Returns the string used both as the preview URL and as the match key. A placeholder yields
	 * its resource id as text, and an item with neither path nor URL yields an empty string.
	 */
	private String getRealPath(ImgBean item) {
		if (ImgBeanUtils.imgBeanIsPlaceHolder(item)) {
			return "" + item.getImgResId();
		} else if (!TextUtils.isEmpty(item.getImgPath())) {
			return item.getImgPath();
		} else if (!TextUtils.isEmpty(item.getImgUrl())) {
			// A value starting with http, including https, is returned as is. Anything else, such
			// as a bare file name, is prefixed with a fixed base address.
			if (item.getImgUrl().startsWith("http")) {
				return item.getImgUrl();
			} else {
				return "https://media.example/" + item.getImgUrl();
			}
		} else {
			return "";
		}
	}

	public List<ImgBean> getRealDatas() {
		return getData();
	}

	private List<MediaModel> getMediaModelList(int changeNumber, String realPath, String mediaName,
											   ImgBean item) {
		List<MediaModel> mediaList = new ArrayList<>();
		// One model is made per data item, without the nine-item cap, so model positions equal
		// data indexes.
		for (ImgBean imgBean : this.getRealDatas()) {
			mediaList.add(new MediaModel(getRealPath(imgBean), "", PreviewConfig.PHOTO, ""));
		}
		CommonUtil.lsf("getMediaModelList=" + mediaList.size());
		return mediaList;
	}

	/**
	 * Returns -1 when no model URL equals the given string. The parameter named position holds a
	 * path, not an index.
	 */
	private int getMediaModlePosition(List<MediaModel> imgList, String position) {
		for (int i = 0, size = imgList.size(); i < size; i++) {
			if (imgList.get(i).getUrl().equals(position)) {
				return i;
			}
		}
		return -1;
	}

	public void previewMedia(int position, View itemView,
							 List<MediaModel> mediaList) {
		try {
			getItemViews();
			// A -1 from the lookup ends here without opening any preview.
			if (position == -1)
				return;
			// The adapter's context is cast to Activity. A failing cast or preview call is caught
			// below and only printed.
			FileChooser.previewMedia((Activity) mContext, position, mRecyclerView, R.id.layoutMain, mediaList);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the photo views of the items currently laid out. Positions with no view holder,
	 * such as off-screen ones, are skipped, so the array can be shorter than the data. Returns
	 * null if anything throws, for example when mRecyclerView is unset.
	 */
	private View[] getItemViews() {
		View[] viewss = null;
		try {
			List<ImgBean> datas = getRealDatas();
			List<View> viewsList = new ArrayList<>();
			CommonUtil.lsf("getChildCount=" + mRecyclerView.getChildCount());
			for (int i = 0; i < datas.size(); i++) {
				RecyclerView.ViewHolder helper = mRecyclerView.findViewHolderForLayoutPosition(i);
				if (helper != null && helper.itemView != null) {
					CommonUtil.lsf("helper!=null and helper.itemView!=null");
					viewsList.add(helper.itemView.findViewById(R.id.iv_photo));
				} else {
					CommonUtil.lsf("helper=null or helper.itemView=null");
				}
			}
			viewss = viewsList.toArray(new View[viewsList.size()]);
			CommonUtil.lsf("viewss=" + viewss.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewss;
	}
}

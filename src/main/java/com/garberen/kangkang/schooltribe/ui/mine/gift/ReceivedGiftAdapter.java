/*
 * Binds each received gift to an item_received_gift row. The row shows the sender's avatar, loaded
 * by URL, and the sender's name. It also shows the gift's title and image, both looked up from the
 * gift name through GiftUtils. The avatar and name views are registered as child-click targets, so
 * the hosting screen's item-child listener can react to taps on them.
 */
package com.garberen.kangkang.schooltribe.ui.mine.gift;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.entity.QueryReceivedGiftListResponse;
import com.garberen.kangkang.schooltribe.utils.GiftUtils;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;

import java.util.List;

public class ReceivedGiftAdapter extends BaseQuickAdapter<QueryReceivedGiftListResponse.ReceivedGift, BaseViewHolder> {

    public ReceivedGiftAdapter(List<QueryReceivedGiftListResponse.ReceivedGift> data) {
        super(R.layout.item_received_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryReceivedGiftListResponse.ReceivedGift item) {
        // Any exception while binding is caught and printed, so one bad item leaves its row partly
        // filled instead of breaking the whole list.
        try {
            ImageView ivLogo = helper.getView(R.id.iv_logo);
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView ivGift = helper.getView(R.id.iv_gift);
            TextView tvGiftName = helper.getView(R.id.tv_gift_name);

            ImageLoader.getInstance().loadImageByUrl(item.getHeadPic(), ivLogo);
            tvName.setText(item.getCreatorName());
            tvGiftName.setText(GiftUtils.getGiftTitleByGiftName(item.getGift()));
            ivGift.setImageResource(GiftUtils.getGiftImgResByGiftName(item.getGift()));

            // These ids route taps on the avatar or the name to the adapter's
            // OnItemChildClickListener, together with this row's position.
            helper.addOnClickListener(R.id.iv_logo)
                    .addOnClickListener(R.id.tv_name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

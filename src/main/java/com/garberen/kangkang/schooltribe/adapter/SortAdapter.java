/*
 * Binds FriendEntity entries into a sectioned friend list, drawing header entries as letter titles
 * and other entries as friend rows. The type given to the constructor controls only whether the
 * visit-time column shows. Row action buttons are registered as child clicks for the caller to
 * handle, and the inline action bar follows each entry's longClickModel flag. The two section
 * lookups map letters to positions for an alphabet index bar.
 */
package com.garberen.kangkang.schooltribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;

import java.util.List;

public class SortAdapter extends BaseSectionQuickAdapter<FriendEntity, BaseViewHolder> {

    private int type;

    public SortAdapter(int layoutResId, int sectionHeadResId, List<FriendEntity> data) {
        // Always binds R.layout.item_friend whatever layoutResId is passed, and uses type 0, the
        // TYPE_MY_FOLLOW value.
        this(R.layout.item_friend, sectionHeadResId, data, 0);
    }

    public SortAdapter(int layoutResId, int sectionHeadResId, List<FriendEntity> data, int type) {
        super(layoutResId, sectionHeadResId, data);
        this.type = type;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FriendEntity item) {
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendEntity item) {
        // A non-header entry wraps its Friend in t; header entries go through convertHead instead.
        FriendListResponse.Friend friend = item.t;
        helper.setText(R.id.tv_nickname, friend.getName());


        final ImageView ivAvator = helper.getView(R.id.iv_avator);
        ImageView ivSex = helper.getView(R.id.iv_sex);

        // The avatar URL is passed on unchecked.
        ImageLoader.getInstance().loadImageByUrl(friend.getHeadPic(), ivAvator);

        if ("0".equals(friend.getSex())) {
            ivSex.setBackgroundResource(R.drawable.ic_sex_boy);
        } else {
            ivSex.setBackgroundResource(R.drawable.ic_sex_girl);
        }

        helper.setText(R.id.tv_school, friend.getSchool());
        helper.setText(R.id.textviewGrade, friend.getGrade());
        // Grade and major are joined with no separator, so grade "Year 2" and major "Math" show as
        // "Year 2Math".
        helper.setText(R.id.tv_prompt, (friend.getGrade()+friend.getMajor()));
        TextView tvTime = helper.getView(R.id.tv_time);
        if (type == FriendsAdapter.TYPE_HISTROY_VISITER) {
            tvTime.setVisibility(View.VISIBLE);
            // Cuts the timestamp to its time of day, as in the plain friend list.
            tvTime.setText(DateUtils.reFormat(friend.getTime(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss"));
        } else {
            tvTime.setVisibility(View.GONE);
        }

        LinearLayout llayoutAction = helper.getView(R.id.llayout_long_click_mode);
        ImageView iv_action_add_friend_to_black_friend_list = helper.getView(R.id.iv_action_add_friend_to_black_friend_list);
        ImageView iv_action_delete = helper.getView(R.id.iv_action_delete);

        helper.addOnClickListener(R.id.llayout_long_click_mode);
        helper.addOnClickListener(R.id.iv_action_add_friend_to_black_friend_list);
        helper.addOnClickListener(R.id.iv_action_delete);

        if (item.longClickModel) {
            llayoutAction.setVisibility(View.VISIBLE);
        } else {
            llayoutAction.setVisibility(View.GONE);
        }

    }


    /**
     * 更新数据
     *
     * @param data
     */
    public void updateList(List<FriendEntity> data) {
        // Swaps in the caller's list object and redraws every entry.
        mData = data;
        notifyDataSetChanged();
    }

    public int getSectionForPosition(int position) {
        // Reads t, so a position holding a header entry, whose t is not set by its constructor,
        // cannot be looked up here.
        return mData.get(position).t.getLetters().charAt(0);
    }

    /**
     * Returns the index of the first header or friend whose first letter, upper-cased, equals
     * section, or -1 if none matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mData.size(); i++) {
            FriendEntity sortModel = mData.get(i);
            String firstLetter;
            if (sortModel.isHeader) {
                firstLetter = sortModel.header;
            } else {
                firstLetter = sortModel.t.getLetters();
            }
            char firstChar = firstLetter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}

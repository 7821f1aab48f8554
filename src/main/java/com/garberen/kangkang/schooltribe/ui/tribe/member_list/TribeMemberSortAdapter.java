/*
 * Binds member rows and letter header rows of the sectioned grid, and registers the action panel
 * views so taps reach the fragment's child-click listener. It also maps a letter to the first row
 * carrying it, which the side bar uses to scroll.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.member_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.entity.TribeMemberListResponse;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;

import java.util.List;

public class TribeMemberSortAdapter extends BaseSectionQuickAdapter<TribeMemberEntity, BaseViewHolder> {

    public TribeMemberSortAdapter(int layoutResId, int sectionHeadResId, List<TribeMemberEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TribeMemberEntity item) {
        // convert is called only for member rows, so t is set. Header rows go to convertHead
        // instead.
        TribeMemberListResponse.TribeMember tribeMember = item.t;

        helper.setText(R.id.tv_nickname, tribeMember.getSortModelname());

        ImageView iv_avator = helper.getView(R.id.iv_avator);
        ImageLoader.getInstance().loadImageByUrl(tribeMember.getHeadPic(), iv_avator);

        helper.setText(R.id.tv_phone, tribeMember.getPhoneNo());
        // Shows only the year and month of the join time, parsed from the yyyy-MM-dd HH:mm:ss
        // format.
        helper.setText(R.id.tv_date, "加入时间:" + DateUtils.reFormat(tribeMember.getCreateTime(), "yyyy-MM-dd HH:mm:ss",
                "yyyy/MM"));
        LinearLayout ll_long_click_mode = helper.getView(R.id.llayout_long_click_mode);
        ImageView iv_action_add_friend_to_black_friend_list = helper.getView(R.id.iv_action_add_friend_to_black_friend_list);
        ImageView iv_action_delete = helper.getView(R.id.iv_action_delete);
        // Registering these ids routes their taps to the fragment's child click listener. The
        // panel container is registered too, so tapping it closes the panel.
        helper.addOnClickListener(R.id.iv_action_add_friend_to_black_friend_list);
        helper.addOnClickListener(R.id.iv_action_delete);
        helper.addOnClickListener(R.id.iv_action_histroy);
        helper.addOnClickListener(R.id.llayout_long_click_mode);
        ImageView iv_sex = helper.getView(R.id.iv_sex);
        // A sex value of "1" shows the girl icon. Any other value, including null, shows the boy
        // icon.
        if ("1".equals(tribeMember.getSex())) {
            iv_sex.setImageResource(R.drawable.ic_sex_girl);
        } else {
            iv_sex.setImageResource(R.drawable.ic_sex_boy);
        }
        // Visibility is set in both branches because row views are recycled.
        if (item.longClickModel) {
            ll_long_click_mode.setVisibility(View.VISIBLE);
        } else {
            ll_long_click_mode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, TribeMemberEntity item) {
        helper.setText(R.id.tv_header, item.header);
    }

    /**
     * 更新list
     *
     * @param data
     */
    public void updateList(List<TribeMemberEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }


    /**
     * 获取首部字母
     *
     * @param position
     * @return
     */
    public int getSectionForPosition(int position) {
        // Meant for member rows. Returns the member's letter as an int char code.
        return mData.get(position).t.getLetters().charAt(0);
    }

    /**
     * 获取该字母首次出现的位置
     *
     * @param section
     * @return
     */
    public int getPositionForSection(int section) {
        // Scans rows from the top and returns the first row whose header or member letter,
        // upper-cased, equals section. Headers precede their members, so a match is normally the
        // header. For example, 'B' over rows [A], a1, [B] returns 2, and no match returns -1.
        for (int i = 0; i < getItemCount(); i++) {
            TribeMemberEntity item = mData.get(i);
            String letters = item.isHeader ? item.header : item.t.getLetters();
            if (letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }

}

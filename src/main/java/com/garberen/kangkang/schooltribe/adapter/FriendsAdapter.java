/*
 * Binds a list of FriendListResponse.Friend records into item_friend rows, with one adapter
 * instance fixed to one of five list types passed to the constructor. The type decides whether the
 * visit-time column shows and whether a long press on the row opens an action popup. The popup's
 * two buttons call back into the FriendsFragment set through setFriendsFragment, so that must be
 * set before the user long-presses. Avatar taps go to the OnClickItems listener instead. The
 * section lookups let an alphabet index bar map between letters and positions.
 */
package com.garberen.kangkang.schooltribe.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.list.FriendsFragment;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;

import java.util.List;

public class FriendsAdapter extends BaseQuickAdapter<FriendListResponse.Friend, BaseViewHolder> {

    /**
     * Receives avatar taps; it may stay null, in which case taps are ignored.
     */
    private OnClickItems onClickItems;

    /**
     * List kinds chosen per adapter instance; convert and showAnimation switch on them, and only
     * TYPE_CLOSE_FRIENDS and TYPE_BLACK_FRIENDS get a long-press menu.
     */
    public static final int TYPE_MY_FOLLOW = 0;
    public static final int TYPE_FOLLOW_MY = 1;
    public static final int TYPE_CLOSE_FRIENDS = 2;
    public static final int TYPE_BLACK_FRIENDS = 3;
    public static final int TYPE_HISTROY_VISITER = 4;


    public void addOnClickItems(OnClickItems onClickItems) {
        this.onClickItems = onClickItems;
    }

    /**
     * Target of the popup actions; each action checks it for null, so an unset fragment makes the
     * buttons only dismiss the popup.
     */
    FriendsFragment friendsFragment;

    public void setFriendsFragment(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    private int type;
    /**
     * Holds the most recently shown popup; a new long press replaces it, and the button handlers
     * dismiss whatever this field holds when they run.
     */
    PopupWindow popupWindow;

    public FriendsAdapter(@Nullable List<FriendListResponse.Friend> data, int type) {
        super(R.layout.item_friend, data);
        this.type = type;
    }


    /**
     * Writes the section title of a FriendEntity into tv_header.
     */
    protected void convertHead(BaseViewHolder helper, FriendEntity item) {
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListResponse.Friend item) {
        // Any exception while binding is printed and swallowed, so a bad record leaves its row
        // only partly filled rather than crashing the list.
        try {
            final LinearLayout layoutMain = helper.getView(R.id.layoutMain);
            View line1 = helper.getView(R.id.line1);
            View line2 = helper.getView(R.id.line2);

            final FriendListResponse.Friend friend = item;
            helper.setText(R.id.tv_nickname, item.getName());
            helper.setText(R.id.textviewTick, item.getSignature());

            final ImageView ivAvator = helper.getView(R.id.iv_avator);
            ImageView ivSex = helper.getView(R.id.iv_sex);

            // A new listener is set on each bind so it captures the friend now shown in this
            // recycled row.
            ivAvator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItems != null) {
                        onClickItems.onAvatorClick(friend);
                    }
                }
            });
            if (TextUtils.isEmpty(item.getHeadPic())) {
                ivAvator.setBackgroundResource(R.drawable.ic_logo);
            } else {
                ImageLoader.getInstance().loadImageByUrl(item.getHeadPic(), ivAvator);
            }
            // Only the string "0" picks the boy icon; any other value, including null, shows the
            // girl icon.
            if ("0".equals(item.getSex())) {
                ivSex.setBackgroundResource(R.drawable.ic_sex_boy);
            } else {
                ivSex.setBackgroundResource(R.drawable.ic_sex_girl);
            }

            // The school and grade dividers are hidden when their text is null or empty, so no
            // stray separator appears beside a missing field.
            if (TextUtils.isEmpty(item.getSchool())) {
                line1.setVisibility(View.GONE);
            } else {
                line1.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getGrade())) {
                line2.setVisibility(View.GONE);
            } else {
                line2.setVisibility(View.VISIBLE);
            }

            helper.setText(R.id.tv_school, item.getSchool());
            helper.setText(R.id.textviewGrade, item.getGrade());
            helper.setText(R.id.tv_prompt, item.getMajor());

            TextView tvTime = helper.getView(R.id.tv_time);

            if (type == TYPE_HISTROY_VISITER) {
                tvTime.setVisibility(View.VISIBLE);
                // Keeps only the time of day from a full "yyyy-MM-dd HH:mm:ss" timestamp, so a
                // visit at 14:05:09 on any day shows "14:05:09".
                tvTime.setText(DateUtils.reFormat(item.getTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
            } else {
                tvTime.setVisibility(View.GONE);
            }


            LinearLayout llayoutAction = helper.getView(R.id.llayout_long_click_mode);
            ImageView iv_action_add_friend_to_black_friend_list = helper.getView(R.id.iv_action_add_friend_to_black_friend_list);
            ImageView iv_action_delete = helper.getView(R.id.iv_action_delete);

            // Registering these child ids routes their taps to the adapter's child-click listener,
            // which is where the row action buttons are handled.
            helper.addOnClickListener(R.id.llayout_long_click_mode);
            helper.addOnClickListener(R.id.iv_action_add_friend_to_black_friend_list);
            helper.addOnClickListener(R.id.iv_action_delete);

            // The flag on the friend record, not the adapter, decides whether the inline action
            // bar shows, so the caller toggles it and refreshes.
            if (item.longClickModel) {
                llayoutAction.setVisibility(View.VISIBLE);
            } else {
                llayoutAction.setVisibility(View.GONE);
            }

            // Only the close-friend and blacklist lists get a long-press menu; other types never
            // set a listener, which holds because a given adapter's type never changes.
            switch (type) {
                case TYPE_CLOSE_FRIENDS:
                    layoutMain.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showAnimation(layoutMain, friend);
                            // Returning false leaves the long press unconsumed by this listener.
                            return false;
                        }
                    });
                    break;
                case TYPE_BLACK_FRIENDS:
                    layoutMain.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showAnimation(layoutMain, friend);
                            return false;
                        }
                    });
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 更新数据
     *
     * @param data
     */
    public void updateList(List<FriendListResponse.Friend> data) {
        // Replaces the backing list with the caller's own list object rather than a copy, then
        // redraws every row.
        mData = data;
        notifyDataSetChanged();
    }

    public int getSectionForPosition(int position) {
        // Returns the first character of the friend's letters as its char code, without case
        // change; for letters "b" that is 98.
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * Linear scan for the first entry whose header (for header entries) or letters start with the
     * given letter after upper-casing; for section 66 ('B'), an entry with letters "b" or "B"
     * matches. Returns -1 when none does, and an empty letters string would throw on charAt(0).
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mData.size(); i++) {
            FriendListResponse.Friend sortModel = mData.get(i);
            String firstLetter;
            if (sortModel.isHeader) {
                firstLetter = sortModel.header;
            } else {
                firstLetter = sortModel.getLetters();
            }
            char firstChar = firstLetter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public interface OnClickItems {
        void onAvatorClick(FriendListResponse.Friend friend);
    }

    private void showAnimation(View view, final FriendListResponse.Friend friend) {

        // Inflates popup_friend_action against the adapter context, which must be an Activity for
        // this cast to succeed.
        View v = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popup_friend_action, null, false);

        // The popup is focusable and closes on outside touch, so only one menu at a time takes
        // input.
        popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        TextView textviewLeft = v.findViewById(R.id.textviewActionLeft);
        TextView textviewRight = v.findViewById(R.id.textviewActionRight);
        View line = v.findViewById(R.id.line);
        // Close friends get two buttons, blacklist and unfollow; the blacklist list hides the left
        // button and divider and shows only a remove-from-blacklist action.
        switch (type) {
            case TYPE_CLOSE_FRIENDS:
                textviewLeft.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                textviewLeft.setText("拉黑");
                textviewRight.setText("取消关注");
                break;
            case TYPE_BLACK_FRIENDS:
                textviewLeft.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                textviewRight.setText("移除黑名单");
                break;

        }

        // Each handler runs the action for the adapter's type and then dismisses the popup.
        textviewLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switch (type) {
                    case TYPE_CLOSE_FRIENDS:
                        if (friendsFragment != null) {
                            friendsFragment.addBlackList(friend);
                        }
                        break;
                    case TYPE_BLACK_FRIENDS:
                        if (friendsFragment != null) {
                            friendsFragment.deleteFriend(friend);
                        }
                        break;

                }
                popupWindow.dismiss();
            }
        });
        textviewRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switch (type) {
                    case TYPE_CLOSE_FRIENDS:
                        if (friendsFragment != null) {
                            friendsFragment.cancelFollow(friend);
                        }
                        break;
                    case TYPE_BLACK_FRIENDS:
                        if (friendsFragment != null) {
                            friendsFragment.removeFromBlackList(friend);
                        }
                        break;

                }
                popupWindow.dismiss();
            }
        });


        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Places the popup's top-left at the row's left edge, raised by the popup_upload_height
        // dimension so it sits just above the pressed row.
        int[] location = new int[2];
        int[] point = new int[2];
        view.getLocationOnScreen(location);
        point[0] = location[0] + view.getWidth() / 2;
        point[1] = location[1];
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, location[0], point[1] - SchoolTribeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.popup_upload_height) + 0);


    }
}

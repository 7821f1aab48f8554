/*
 * The constructor fills mActionBeanList from type, adds delete when allowed, and builds one
 * TextView row per bean in a rounded vertical layout. Rows and beans stay paired by index in
 * mItemViews and mActionBeanList. refreshItems writes each row's text from its bean, once in the
 * constructor and again in showAsDropDown. Counts set through getActionBeanList after construction
 * therefore appear when the popup is shown that way.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯右上角"更多"弹窗：按类型列出操作及其次数，资讯的发布者本人（或部落首领）多一项"删除"。
 * type 0 普通资讯：转发、收藏、举报；type 1 资讯详情：礼物、评论、转发、收藏、举报；type 2 求助资讯：转发、举报。
 * 点击某一项时以该项的位置回调 OnItemClickListener（adapter 参数为 null）。
 */
public class ActionPopUpWindow extends PopupWindow {

    private final List<ActionBean> mActionBeanList = new ArrayList<>();
    private final List<TextView> mItemViews = new ArrayList<>();
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;

    public ActionPopUpWindow(Context context, int type, String creatorId) {
        this(context, type, creatorId, false);
    }

    public ActionPopUpWindow(Context context, int type, String creatorId, boolean isTribeLeader) {
        super(context);
        String[] names;
        // Any type other than 1 or 2 gets the type 0 list.
        if (type == 1) {
            names = new String[]{"礼物", "评论", "转发", "收藏", "举报"};
        } else if (type == 2) {
            names = new String[]{"转发", "举报"};
        } else {
            names = new String[]{"转发", "收藏", "举报"};
        }
        for (String name : names) {
            // Counts start at "0" and are shown until the caller sets real ones.
            mActionBeanList.add(new ActionBean(name, "0"));
        }
        LoginResponse.UserData user = SchoolTribeApp.getUserData();
        // There is no delete row when no user is logged in or creatorId is null, unless
        // isTribeLeader is true.
        boolean isCreator = user != null && creatorId != null && creatorId.equals(user.getId());
        if (isCreator || isTribeLeader) {
            // An empty count makes refreshItems show the name alone. With type 2 and the creator
            // viewing, the rows are forward, report and delete at positions 0, 1 and 2.
            mActionBeanList.add(new ActionBean("删除", ""));
        }

        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xF0333333);
        bg.setCornerRadius(6 * density);
        layout.setBackground(bg);
        // Sizes are in dp scaled by density: at density 3, 16dp gives 48px and the 110dp minimum
        // width gives 330px.
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        for (int i = 0; i < mActionBeanList.size(); i++) {
            // Copied to a final local so each click listener reports its own row's position.
            final int position = i;
            TextView item = new TextView(context);
            item.setTextColor(0xFFFFFFFF);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padH, padV, padH, padV);
            item.setMinWidth((int) (110 * density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, v, position);
                    }
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mItemViews.add(item);
        }
        refreshItems();

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so a back press dismisses the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 各项的顺序与构造时的 type 对应，调用方在显示前用 setNum 填入次数
     */
    public List<ActionBean> getActionBeanList() {
        // This is the live list, not a copy. setNum on its beans shows at the next refresh, but
        // adding beans adds no rows.
        return mActionBeanList;
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void refreshItems() {
        for (int i = 0; i < mItemViews.size(); i++) {
            ActionBean bean = mActionBeanList.get(i);
            // A name with num "3" shows the name, two spaces, then 3; an empty or null num shows
            // the name alone.
            mItemViews.get(i).setText(TextUtils.isEmpty(bean.getNum()) ? bean.getName() : bean.getName() + "  " + bean.getNum());
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Refreshes before showing; showAtLocation does not pass through here, so it shows the
        // counts from the last refresh.
        refreshItems();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * 弹窗中的一项：名称和次数
     */
    public static class ActionBean {
        private String name;
        private String num;

        public ActionBean(String name, String num) {
            this.name = name;
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}

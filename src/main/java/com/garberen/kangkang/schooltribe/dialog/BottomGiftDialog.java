/*
 * Shows a bottom sheet with an eight-cell, four-column grid of gift images, where tapping a cell
 * makes it the only checked GiftBean and redraws the grid to show its check mark. The send button
 * does nothing by itself: it forwards the click to the listener set through setSubmitClickListenr,
 * which can find the chosen gift in getGiftBeanList by its checked flag. No gift starts out
 * checked.
 */
package com.garberen.kangkang.schooltribe.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼页面  送出礼物功能
 */
public class BottomGiftDialog extends BottomSheetDialog{
    public static final int TYPE_INFORMATION =0;
    private TextView tv_dialog_title;
    private Context context;
    private View dialogView;
    private int type;
    private TextView tv_other_reason;
    private TextView iv_submit;
    private View.OnClickListener submitClickListenr;
    private RecyclerView recyclerview;
    /**
     * Data for the adapter; the checked flags here decide which cell's check icon convert shows.
     */
    private List<GiftBean> giftBeanList=new ArrayList<>();

    public BottomGiftDialog(@NonNull Context context,int type) {
        super(context);
        this.context=context;
        this.type=type;
        initViews();
    }

    private void initViews() {
        // Uses the report layout, then retitles it, relabels the submit button and hides
        // tv_other_reason so it fits gift sending.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_report, null,false);
        tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        recyclerview= (RecyclerView) dialogView.findViewById(R.id.recyclerview);
        tv_other_reason= (TextView) dialogView.findViewById(R.id.tv_other_reason);
        iv_submit= (TextView) dialogView.findViewById(R.id.iv_submit);

        setContentView(dialogView);
        tv_dialog_title.setText("送他礼物");
        iv_submit.setText("送出");
        tv_other_reason.setVisibility(View.GONE);
        ((View)dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));//使背景透明
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(),4));
        giftBeanList.clear();
        // The add order fixes the grid positions the click handler uses; the data strings are
        // stored as given.
        giftBeanList.add(new GiftBean(R.drawable.ic_gift_love,"4"));
        giftBeanList.add(new GiftBean(R.drawable.ic_gift_rose,"5"));
        giftBeanList.add(new GiftBean(R.drawable.ic_gift_gift,"8"));
        giftBeanList.add(new GiftBean(R.drawable.ic_gift_strawberry,"2"));
        giftBeanList.add(new GiftBean(R.drawable.ic_gift_apple,"6"));
        giftBeanList.add(new GiftBean(R.drawable.ic_gift_hug,"1"));
        giftBeanList.add(new GiftBean(R.drawable.ic_gift_kiss,"3"));
        giftBeanList.add(new GiftBean(R.drawable.ic_gift_cake,"7"));

        GiftBeanAdapter adapter=new GiftBeanAdapter(R.layout.item_bottom_gift,giftBeanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //设置前中状态的数据
                resetAllModel();
                giftBeanList.get(position).setChecked(true);
                recyclerview.getAdapter().notifyDataSetChanged();
            }
        });
        recyclerview.setAdapter(adapter);
        iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored and the dialog stays open.
                if(submitClickListenr!=null){
                    submitClickListenr.onClick(v);
                }
            }
        });
    }

    /**
     * 重置所有选中状态
     */
    private void resetAllModel() {
        for (GiftBean bean:giftBeanList){
            bean.setChecked(false);
        }
    }

    public void setSubmitClickListenr(View.OnClickListener submitClickListenr){
        this.submitClickListenr=submitClickListenr;
    }

    public List<GiftBean> getGiftBeanList(){
        return giftBeanList;
    }
    /**
     * 礼物处理 实体
     */
    public static class GiftBean{
        private int giftImgRes;
        private Object data;
        /**
         * False by default, so a newly built list has no selection.
         */
        private boolean checked=false;

        public GiftBean(int giftImgRes) {
            this.giftImgRes = giftImgRes;
        }

        public GiftBean(int giftImgRes, Object data) {
            this.giftImgRes = giftImgRes;
            this.data = data;
        }

        public GiftBean(boolean checked, int giftImgRes, Object data) {
            this.checked = checked;
            this.giftImgRes = giftImgRes;
            this.data = data;
        }

        public int getGiftImgRes() {
            return giftImgRes;
        }

        public void setGiftImgRes(int giftImgRes) {
            this.giftImgRes = giftImgRes;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
    /**
     * 礼物的适配器
     */
    public static class GiftBeanAdapter extends BaseQuickAdapter<GiftBean,BaseViewHolder>{

        public GiftBeanAdapter(int layoutResId, @Nullable List<GiftBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftBean item) {
            ImageView iv_gift=helper.getView(R.id.iv_gift);
            ImageView iv_check_status=helper.getView(R.id.iv_check_status);
            iv_gift.setImageResource(item.getGiftImgRes());
            if(item.checked){
                iv_check_status.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the icon's layout space, so checked and
                // unchecked cells keep the same size.
                iv_check_status.setVisibility(View.INVISIBLE);
            }
        }
    }
}

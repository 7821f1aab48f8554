/*
 * Shows a bottom sheet with a four-column grid of four share channels, and when a cell is tapped
 * it either hands the tap to a caller-set listener or builds a Umeng UMWeb share for the
 * SHARE_MEDIA platform picked by the cell's position. The type/content constructors end in
 * initViews(), whose share uses a fixed link and thumbnail with mContent as the description. The
 * title/description/image/link constructor ends in initViews(String, ...), whose share uses the
 * caller's values through startShareByPre. Both paths fill channelBeanList in the same order, and
 * that order must match the position switch in both share methods. Sharing needs an Activity
 * context; with any other context a toast is shown instead.
 */
package com.garberen.kangkang.schooltribe.dialog;

import android.app.Activity;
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
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发页面
 */
public class BottomForwardDialog extends BottomSheetDialog{
    /**
     * Type passed on by the one-argument constructor.
     */
    public static final int TYPE_DEFAULT=0;
    private TextView tv_dialog_title;
    private Context context;
    private View dialogView;
    private RecyclerView recyclerview;
    private TextView textviewCancel;
    /**
     * When set, this replaces the built-in sharing on both construction paths: a tap dismisses the
     * dialog and forwards adapter, view and position here.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Grid data; positions 0 to 3 follow the add order in initViews, which both share methods rely
     * on when mapping a position to a platform.
     */
    private List<ChannelBean> channelBeanList = new ArrayList<>();
    private int type;
    /**
     * Passed as the ShareAction callback; it is null when either of the two shorter constructors
     * is used.
     */
    private UMShareListener mUMShareListener;
    /**
     * Description for the fixed-link share; the six-argument constructor sets it to description.
     */
    private String mContent;

    public BottomForwardDialog(@NonNull Context context) {
        this(context,TYPE_DEFAULT);
    }

    public BottomForwardDialog(@NonNull Context context, int type) {
        // Chains with no share listener and a fixed greeting as the shared description.
        this(context,type,null,"Hi同学.我在这里等你哦...");
    }

    /**
     *
     * @param context
     * @param type
     * @param mUMShareListener
     * @param mContent 要分享出去的内容
     */
    public BottomForwardDialog(@NonNull Context context, int type,UMShareListener mUMShareListener,String mContent) {
        super(context);
        this.context=context;
        this.type=type;
        this.mUMShareListener=mUMShareListener;
        this.mContent=mContent;
        // Views and the click handler are built here, so the dialog is ready before show() is
        // called.
        initViews();
    }
    /**
     * 设置分享的内容
     * @param context
     * @param title
     * @param description
     * @param imageUrl
     * @param jumpUrl
     */
    public BottomForwardDialog(@NonNull Context context,String title,String description,String imageUrl,String jumpUrl,UMShareListener mUMShareListener) {
        super(context);
        this.context=context;
        this.mUMShareListener=mUMShareListener;
        this.mContent=description;
        // type is not set on this path and keeps 0; the four share values are captured by the
        // click handler rather than stored in fields.
        initViews(title,description,imageUrl,jumpUrl);
    }

    private void initViews() {
        // Inflated with a null root; setContentView later places it inside the sheet's own
        // container.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_forward, null ,false);
        textviewCancel = (TextView) dialogView.findViewById(R.id.textviewCancel);
        tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        recyclerview= (RecyclerView) dialogView.findViewById(R.id.recyclerview);
        textviewCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        setContentView(dialogView);
        tv_dialog_title.setText("分享至");
        ((View)dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));//使背景透明
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(),4));
        // Clearing first keeps the list at exactly four entries if this runs again.
        channelBeanList.clear();
        // The second argument is a data value only; the platform is chosen by position, not by
        // this string.
        channelBeanList.add(new ChannelBean(R.drawable.umeng_socialize_wechat,"2","微信"));
        channelBeanList.add(new ChannelBean(R.drawable.umeng_socialize_qq,"3","QQ"));
        channelBeanList.add(new ChannelBean(R.drawable.umeng_socialize_wxcircle,"4","朋友圈"));
        channelBeanList.add(new ChannelBean(R.drawable.umeng_socialize_qzone,"5","QQ空间"));
        ChannelBeanAdapter adapter=new ChannelBeanAdapter(R.layout.item_bottom_forward,channelBeanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A caller listener takes priority; the dialog still dismisses itself before
                // forwarding.
                if (mOnItemClickListener!=null){
                    dismiss();//关闭弹出和
                    mOnItemClickListener.onItemClick(adapter,view,position);
                }else {
                    // ShareAction needs an Activity, so a non-Activity context gets a failure
                    // toast and the dialog stays open.
                    if(context instanceof Activity){
                        dismiss();//关闭弹出和
                        // Example: tapping the third cell (position 2) shares to
                        // SHARE_MEDIA.WEIXIN_CIRCLE with mContent as the description.
                        startShareByType(((Activity)context),mUMShareListener,mContent,position);
                    }else {
                        ToastShow.showMessage("分享失敗");
                    }
                }
            }
        });
        recyclerview.setAdapter(adapter);
    }

    /**
     * Same layout, grid and channels as initViews(); the only difference is that a tap shares the
     * given title, description, imageUrl and jumpUrl, which the anonymous listener captures.
     */
    private void initViews(String title,final String description,final String imageUrl,final String jumpUrl) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_forward, null ,false);
        textviewCancel = (TextView) dialogView.findViewById(R.id.textviewCancel);
        tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        recyclerview= (RecyclerView) dialogView.findViewById(R.id.recyclerview);
        textviewCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        setContentView(dialogView);
        tv_dialog_title.setText("分享至");
        ((View)dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));//使背景透明
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(),4));
        channelBeanList.clear();
        channelBeanList.add(new ChannelBean(R.drawable.umeng_socialize_wechat,"2","微信"));
        channelBeanList.add(new ChannelBean(R.drawable.umeng_socialize_qq,"3","QQ"));
        channelBeanList.add(new ChannelBean(R.drawable.umeng_socialize_wxcircle,"4","朋友圈"));
        channelBeanList.add(new ChannelBean(R.drawable.umeng_socialize_qzone,"5","QQ空间"));
        ChannelBeanAdapter adapter=new ChannelBeanAdapter(R.layout.item_bottom_forward,channelBeanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnItemClickListener!=null){
                    dismiss();//关闭弹出和
                    mOnItemClickListener.onItemClick(adapter,view,position);
                }else {
                    if(context instanceof Activity){
                        dismiss();//关闭弹出和
                        startShareByPre(((Activity)context),mUMShareListener,title,description,imageUrl,jumpUrl,position);
                    }else {
                        // Same rule as the other path: without an Activity, nothing is shared and
                        // the dialog stays open.
                        ToastShow.showMessage("不知道类型的上下文.无法进行分享");
                    }

                }
            }
        });
        recyclerview.setAdapter(adapter);
    }

    /**
     * Maps the position to a platform, builds a UMWeb with a fixed link, the app name as title, a
     * fixed thumbnail and the mContent argument as description, then starts the share. Any
     * position outside 0 to 3 leaves platform null.
     */
    public void startShareByType(Activity activity, UMShareListener mUMShareListener, String mContent, int position){
        SHARE_MEDIA platform=null;
        switch (position){
            case 0://微信好友
                platform=SHARE_MEDIA.WEIXIN;
                break;
            case 1://QQ
                platform=SHARE_MEDIA.QQ;
                break;
            case 2://微信朋友圈
                platform=SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3://QQ空间
                platform=SHARE_MEDIA.QZONE;
                break;
            default:
                break;
        }
        // The mContent parameter shadows the field; the description comes from the argument.
        UMWeb web = new UMWeb("http://www.sharesite.example");
        web.setTitle(activity.getString(R.string.app_name));
        //缩略图
        UMImage thumb = new UMImage(context, "http://sharesite.example/update/share.png");
        web.setThumb(thumb);
        //描述
        web.setDescription(mContent);
        // The callback may be null when the dialog was built without a listener.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(mUMShareListener)
                .share();
    }
    /**
     * 执行分享操作
     * @param activity
     * @param mUMShareListener 回调函数
     * @param title 分享的标题
     * @param description   描述
     * @param imageUrl  图片路径
     * @param jumpUrl   分享的链接
     */
    public void startShareByPre(Activity activity, UMShareListener mUMShareListener, String title, String description, String imageUrl, String jumpUrl, int position){
        SHARE_MEDIA platform=null;
        // Same position-to-platform mapping as startShareByType; both must change together with
        // the channel order.
        switch (position){
            case 0://微信好友
                platform=SHARE_MEDIA.WEIXIN;
                break;
            case 1://QQ
                platform=SHARE_MEDIA.QQ;
                break;
            case 2://微信朋友圈
                platform=SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3://QQ空间
                platform=SHARE_MEDIA.QZONE;
                break;
            default:
                break;
        }
        // All card fields come from the caller; jumpUrl becomes the shared web link and imageUrl
        // the thumbnail source.
        UMWeb  web = new UMWeb(jumpUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(context, imageUrl));  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(mUMShareListener)
                .share();
    }

    /**
     * Takes effect on the next tap, so it can be set after construction; once set, built-in
     * sharing no longer runs.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<ChannelBean> getChannelBeanList(){
        return channelBeanList;
    }
    /**
     * 分享平台实体
     */
    public static class ChannelBean{
        private int imgRes;
        private Object data;
        /**
         * Defaults to empty, so the two-argument constructor gives a cell with a blank label.
         */
        private String name = "";

        public ChannelBean(int imgRes, Object data) {
            this.imgRes = imgRes;
            this.data = data;
        }

        public ChannelBean(int imgRes, Object data, String name) {
            this.imgRes = imgRes;
            this.data = data;
            this.name = name;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }


    /**
     * 分享平台的适配器
     */
    public static class ChannelBeanAdapter extends BaseQuickAdapter<ChannelBean,BaseViewHolder>{

        public ChannelBeanAdapter(int layoutResId, @Nullable List<ChannelBean> data) {
            super(layoutResId, data);
        }

        /**
         * Uses the gift item layout, so convert only works if that layout also has iv_gift and
         * textviewTitle views.
         */
        public ChannelBeanAdapter(@Nullable List<ChannelBean> data) {
            this(R.layout.item_bottom_gift,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelBean item) {
            ImageView iv_gift=helper.getView(R.id.iv_gift);
            TextView textviewTitle=helper.getView(R.id.textviewTitle);
            iv_gift.setImageResource(item.getImgRes());
            // Reads name directly because the class has no getter for it.
            textviewTitle.setText(item.name);
        }
    }

}

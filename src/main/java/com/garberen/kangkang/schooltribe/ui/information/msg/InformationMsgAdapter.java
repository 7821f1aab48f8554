/*
 * Builds each row of a notification list: an avatar, a styled title sentence, a time label and an
 * optional right-hand icon. convert picks the unread or read styling by checking the row's notice
 * id against readMap, which setReadList rebuilds and then refreshes the list. getContent2 and
 * getContent2Read build the same sentence from the sender name, the notice type code and
 * requestType, then hand it to the matching span builder. The span builders grey the whole text,
 * embolden the action words or gift title, and swap a heart image into like notices.
 */
package com.garberen.kangkang.schooltribe.ui.information.msg;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.entity.InformationMsgResponse.InformationMsg;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.GiftUtils;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationMsgAdapter extends BaseQuickAdapter<InformationMsg,BaseViewHolder> {

    /**
     * Empty or null selects the long wording, with the quoted message and a visible right icon;
     * any other value selects the short wording with the icon hidden.
     */
    private String requestType;

    /**
     * Notice ids already read, stored as both key and value, so convert's membership test is a
     * hash lookup.
     */
    public Map<String, String> readMap = new HashMap<>();
    List<String> readList = new ArrayList<>();

    /**
     * Uses the caller's layout and leaves requestType null, which gives the long wording.
     */
    public InformationMsgAdapter(int layoutResId, @Nullable List<InformationMsg> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the fixed notification row layout.
     */
    public InformationMsgAdapter(@Nullable List<InformationMsg> data, String requestType) {
        this(R.layout.item_information_msg, data);

        this.requestType = requestType;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationMsg item) {

        // Any exception while binding, such as a null type code reaching the switch or a span
        // range past the text end, is caught and printed, so the row keeps whatever views were
        // already set.
        try {
            ImageView iv_logo = helper.getView(R.id.iv_logo);
            TextView tv_left_title = helper.getView(R.id.tv_left_title);
            TextView tv_time = helper.getView(R.id.tv_time);
            ImageView iv_right_icon = helper.getView(R.id.iv_right_icon);

            // A read notice gets the faintest grey on both the title and the time; unread notices
            // get a darker grey.
            if(readMap!=null && readMap.containsKey(item.getNoticeId())){
                tv_left_title.setText(getContent2Read(requestType, item));
                tv_time.setTextColor(SchoolTribeApp.getInstance().getColors(R.color.notifcation_text_littlest_gray));
            }else{
                tv_left_title.setText(getContent2(requestType, item));
                tv_time.setTextColor(SchoolTribeApp.getInstance().getColors(R.color.notifcation_text_little_gray));
            }

            //给头像添加监听
            helper.addOnClickListener(R.id.iv_logo);

            // The avatar click is handled by the adapter's child-click listener registered above,
            // not here.
            ImageLoader.getInstance().loadImageByUrl(item.getHeadPic(),iv_logo);

            //加载种类:1：赞，2：收藏，3：评论，4：转发，5：投诉，6：送礼，7：求助，8：回答，9：关注
            //如果为null则会在右边显示

            if(TextUtils.isEmpty(requestType)){
                // The right icon shows only in the long-wording mode.
                iv_right_icon.setVisibility(View.VISIBLE);
            }else{
                iv_right_icon.setVisibility(View.GONE);
            }

            //时间的显示
            if(!TextUtils.isEmpty(item.getNewTime()))
                tv_time.setText(DateUtils.getInformationDateTitleString(item.getNewTime()));
            else
                tv_time.setText(DateUtils.getInformationDateTitleString(item.getCreateTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取非已读信息
     */
    private SpannableString getContent2(String requestType, InformationMsg bean) {

        // The sentence always starts with the sender name, because the span builders measure the
        // highlighted range from the end of that name.
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getUserName());

        // Each case calls the span builder with an extraLength equal to the number of characters
        // in the action word, so the bold range covers the space, the word and one more character.
        switch (bean.getType()){
            case "1":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 赞图了你的说说");
                    //如果不为空
                    if(!TextUtils.isEmpty(bean.getMessageContent())){
                        sb.append("\"");
                        sb.append(bean.getMessageContent());
                        sb.append("\"");
                    }

                }else{
                    sb.append(" 赞图了你");
                }
                // For like notices extraLength is 1, so the bold range is the space plus "赞图", and
                // the heart image later replaces "图".
                return getSpannableString2(bean, sb.toString(), 1);
            case "2":
                sb.append(" 收藏了 你的说说");

                if(!TextUtils.isEmpty(bean.getMessageContent())){
                    sb.append("\"");
                    sb.append(bean.getMessageContent());
                    sb.append("\"");
                }
                return getSpannableString2(bean, sb.toString(),3);
            case "3":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 评论了 你的说说");

                    if(!TextUtils.isEmpty(bean.getMessageContent())){
                        sb.append("\"");
                        sb.append(bean.getMessageContent());
                        sb.append("\"");
                    }

                    return getSpannableString2(bean, sb.toString(),3);
                }else{
                    // In short mode a comment notice shows the comment text itself, not the quoted
                    // message.
                    sb.append(" 评论 ").append(bean.getNoticeContent());
                    return getSpannableString2(bean, sb.toString(),2);
                }
            case "4":
                sb.append(" 转发了 你的说说");

                if(!TextUtils.isEmpty(bean.getMessageContent())){
                    sb.append("\"");
                    sb.append(bean.getMessageContent());
                    sb.append("\"");
                }

                return getSpannableString2(bean, sb.toString(),3);
            case "5":
                sb.append(" 投诉 了你");
                return getSpannableString2(bean, sb.toString(),2);
            case "6":
                // This text has no leading space, and the span builder finds the gift title
                // through "一个" instead of the name length.
                sb.append("送了你一个 ").append(GiftUtils.getGiftTitleByGiftName(bean.getNoticeContent()));
                return getSpannableString2(bean, sb.toString(),2);
            case "7":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 同求了你的求助");
                    //如果不为空
                    if(!TextUtils.isEmpty(bean.getMessageContent())){
                        sb.append("\"");
                        sb.append(bean.getMessageContent());
                        sb.append("\"");
                    }

                }else{
                    sb.append(" 同求了你");
                }
                return getSpannableString2(bean, sb.toString(), 1);
            case "8":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 回答了 你的帖子");

                    if(!TextUtils.isEmpty(bean.getMessageContent())){
                        sb.append("\"");
                        sb.append(bean.getMessageContent());
                        sb.append("\"");
                    }

                    return getSpannableString2(bean, sb.toString(),3);
                }else{
                    sb.append(" 回答 ").append(bean.getNoticeContent());
                    return getSpannableString2(bean, sb.toString(),2);
                }
            case "9":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 关注了你");
                    return getSpannableString2(bean, sb.toString(), 3);
                }
                // In short mode a follow notice matches no return here, so it falls through to the
                // final null like an unknown type code.
                break;
        }
        // A null result is passed straight to setText.
        return null;
    }

    /**
     * The same sentences and type rules as getContent2, but every span is built by the read-style
     * builder.
     */
    private SpannableString getContent2Read(String requestType, InformationMsg bean) {

        StringBuilder sb = new StringBuilder();
        sb.append(bean.getUserName());

        // A null type code throws here, and the exception is caught in convert.
        switch (bean.getType()){
            case "1":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 赞图了你的说说");
                    //如果不为空
                    if(!TextUtils.isEmpty(bean.getMessageContent())){
                        sb.append("\"");
                        sb.append(bean.getMessageContent());
                        sb.append("\"");
                    }

                }else{
                    sb.append(" 赞图了你");
                }
                return getSpannableString2Read(bean, sb.toString(), 1);
            case "2":
                sb.append(" 收藏了 你的说说");

                if(!TextUtils.isEmpty(bean.getMessageContent())){
                    sb.append("\"");
                    sb.append(bean.getMessageContent());
                    sb.append("\"");
                }

                return getSpannableString2Read(bean, sb.toString(),3);
            case "3":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 评论了 你的说说");

                    if(!TextUtils.isEmpty(bean.getMessageContent())){
                        sb.append("\"");
                        sb.append(bean.getMessageContent());
                        sb.append("\"");
                    }

                    return getSpannableString2Read(bean, sb.toString(),3);
                }else{
                    sb.append(" 评论 ").append(bean.getNoticeContent());
                    return getSpannableString2Read(bean, sb.toString(),2);
                }
            case "4":
                sb.append(" 转发了 你的说说");

                if(!TextUtils.isEmpty(bean.getMessageContent())){
                    sb.append("\"");
                    sb.append(bean.getMessageContent());
                    sb.append("\"");
                }

                return getSpannableString2Read(bean, sb.toString(),3);
            case "5":
                sb.append(" 投诉 了你");
                return getSpannableString2Read(bean, sb.toString(),2);
            case "6":
                sb.append("送了你一个 ").append(GiftUtils.getGiftTitleByGiftName(bean.getNoticeContent()));
                return getSpannableString2Read(bean, sb.toString(),2);
            case "7":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 同求了你的求助");
                    //如果不为空
                    if(!TextUtils.isEmpty(bean.getMessageContent())){
                        sb.append("\"");
                        sb.append(bean.getMessageContent());
                        sb.append("\"");
                    }

                }else{
                    sb.append(" 同求了你");
                }
                return getSpannableString2Read(bean, sb.toString(), 1);
            case "8":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 回答了 你的帖子");

                    if(!TextUtils.isEmpty(bean.getMessageContent())){
                        sb.append("\"");
                        sb.append(bean.getMessageContent());
                        sb.append("\"");
                    }

                    return getSpannableString2Read(bean, sb.toString(),3);
                }else{
                    sb.append(" 回答 ").append(bean.getNoticeContent());
                    return getSpannableString2Read(bean, sb.toString(),2);
                }
            case "9":
                if(TextUtils.isEmpty(requestType)){
                    sb.append(" 关注了你");
                    return getSpannableString2Read(bean, sb.toString(), 3);
                }
                break;
        }
        return null;
    }

    //标题有色彩变化
    private SpannableString getSpannableString2(InformationMsg bean, String content, int extraLength) {
        // The span over the full length sets the base colour; the narrower spans added later sit
        // on top of it for the action range.
        SpannableString result = new SpannableString(content);
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.notifcation_text_little_gray)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked example: for name "Tom" and " 收藏了 你的说说" with extraLength 3, startIndex is 3 and
        // endIndex is 3 + 3 + 2 = 8, so characters 3 to 7, " 收藏了 ", turn darker and bold.
        int startIndex = bean.getUserName().length();
        int endIndex = extraLength + startIndex + 2;

        //送礼的时候
        if("6".equals(bean.getType())){
            // The title starts right after "一个", at the space, and runs to the end, so it covers
            // the gift title and not the action words.
            startIndex = content.indexOf("一个") + 2;
            endIndex = content.length();
        }

        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.notifcation_text_gray)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // For a like notice, endIndex - 1 is the last character of " 赞图", so the image span draws
        // the heart in place of "图".
        if(bean.getType().equals("1")){
            Drawable drawable = SchoolTribeApp.getInstance().getResources().
                    getDrawable(R.drawable.notifcation_heart);
            // An ImageSpan draws its drawable inside the drawable's bounds, so the intrinsic size
            // is set here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // 必须设置边界
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

            result.setSpan(span, endIndex - 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }

    //包括已读消息的颜色
    private SpannableString getSpannableString2Read(InformationMsg bean, String content, int extraLength) {
        SpannableString result = new SpannableString(content);
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.notifcation_text_littlest_gray)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex = bean.getUserName().length();
        // Same range arithmetic as the unread builder; for a gift notice the range again runs from
        // after "一个" to the end.
        int endIndex = extraLength + startIndex + 2;

        //送礼的时候
        if("6".equals(bean.getType())){
            startIndex = content.indexOf("一个") + 2;
            endIndex = content.length();
        }

        // The range keeps the faintest grey, so read notices differ from the rest of the text only
        // by bold weight.
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.notifcation_text_littlest_gray)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(bean.getType().equals("1")){
            Drawable drawable = SchoolTribeApp.getInstance().getResources().
                    getDrawable(R.drawable.notifcation_heart);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // 必须设置边界
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

            result.setSpan(span, endIndex - 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }

    /**
     * A null list is replaced with an empty one, so every notice then shows as unread.
     */
    public void setReadList(List<String> readList){
        if(null == readList){
            readList = new ArrayList<>();
        }
        this.readList = readList;

        // A new map replaces the old one, so ids left out of this call stop counting as read.
        readMap =  new HashMap<>();
        for(String s : readList) {
            readMap.put(s, s);
        }

        // Re-binds all visible rows so convert applies the new read state.
        notifyDataSetChanged();
    }

}

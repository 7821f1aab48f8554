/*
 * Binds each reply into the item_comment layout: avatar, author name, shortened time, text with
 * any quoted reply, like and reply counts. It also registers the avatar, name and praise area as
 * child-click targets. getContentSpannableString joins the reply with the quoted one as
 * "content//@name:quoted" and colors the "@name" part blue.
 */
package com.garberen.kangkang.schooltribe.ui.information.comment;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.entity.CommentReplyListResponse;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentReplyListResponse.ReplyBean, BaseViewHolder> {

    public CommentReplyAdapter(int layoutResId, @Nullable List<CommentReplyListResponse.ReplyBean> data) {
        super(layoutResId, data);
    }

    /**
     * The one-argument constructor always uses the item_comment layout.
     */
    public CommentReplyAdapter(@Nullable List<CommentReplyListResponse.ReplyBean> data) {
        this(R.layout.item_comment, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, CommentReplyListResponse.ReplyBean item) {
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoader.getInstance().loadImageByUrl(item.getHeadPic(), iv_logo);
        helper.setText(R.id.tv_nickname, item.getCreatorName());
        // The time is reparsed from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm", dropping the year and
        // the seconds.
        helper.setText(R.id.tv_date_time, DateUtils.reFormat(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        //评论内容
        helper.setText(R.id.tv_comment_content, getContentSpannableString(item.getContent(), item.getReplyedContent(), item.getReplyedCreatorName()));
        helper.setText(R.id.tv_praise_count, item.getLikes()+"");
        helper.setText(R.id.tv_reply_count, item.getReplys()+"回复");
        // These three ids are the ones the activity's child-click handler switches on.
        helper.addOnClickListener(R.id.rlayout_praise).addOnClickListener(R.id.iv_logo).addOnClickListener(R.id.tv_nickname);

        //回复
        CustomRecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // The nested list in item_comment is always hidden for reply rows.
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Null or empty parts become "" so that the concatenation and length arithmetic below work on
     * any input.
     */
    private SpannableString getContentSpannableString(String content, String replyedContent, String replyedCreatorName) {
        if(TextUtils.isEmpty(content)){
            content = "";
        }
        if(TextUtils.isEmpty(replyedContent)){
            replyedContent = "";
        }
        if(TextUtils.isEmpty(replyedCreatorName)){
            replyedCreatorName = "";
        }
        // Without quoted content, only the plain text is returned, even if a quoted author name
        // exists.
        if(TextUtils.isEmpty(replyedContent)){
            return new SpannableString(content);
        }else {
            SpannableString spannableString = new SpannableString(content+"//@"+replyedCreatorName+":"+replyedContent);
            // The span starts past the "//", on the "@", and covers "@" plus the name, stopping
            // before ":". For example, content "hi" and name "Tom" give "hi//@Tom:..." with start
            // 4 and end 8, which colors "@Tom".
            int start = content.length()+2;
            int end = start+replyedCreatorName.length()+1;
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }
}

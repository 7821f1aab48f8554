/*
 * Chat screen for one conversation. initView reads the conversation type, target id and title from
 * the launching intent's data URI and shows the title in the bound title bar. Without a URI it
 * shows a fixed label instead, and the type and ids stay null.
 */
package com.garberen.kangkang.schooltribe.ui.friends.im;

import android.net.Uri;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.views.TitleBar;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    Uri mUri;
    private Conversation.ConversationType mConversationType;
    private String mTitle;
    private String mTargetId;

    @Override
    public void initView() {
        mUri = getIntent().getData();
        if (mUri != null) {
            // The last path segment is upper-cased with Locale.US to match the enum constant
            // names, so "private" becomes PRIVATE. valueOf throws IllegalArgumentException if no
            // constant matches.
            mConversationType = Conversation.ConversationType
                    .valueOf(mUri.getLastPathSegment()
                            .toUpperCase(Locale.US));
            mTargetId = mUri.getQueryParameter("targetId");
            mTitle = mUri.getQueryParameter("title");
            mTitlebar.setTitle(mTitle);
        }else{
            mTitlebar.setTitle("未知联系人");
        }
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initData() {

    }
}

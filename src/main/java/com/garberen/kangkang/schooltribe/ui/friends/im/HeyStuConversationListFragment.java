/*
 * Subclasses the IM kit's conversation list without changes and adds a static factory, so callers
 * create it like the app's other fragments.
 */
package com.garberen.kangkang.schooltribe.ui.friends.im;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 【消息】页的会话列表：IM 套件的会话列表，点一条会话进入聊天。
 */
public class HeyStuConversationListFragment extends ConversationListFragment {

    public static HeyStuConversationListFragment newInstance() {
        return new HeyStuConversationListFragment();
    }
}

// Stand-in for the RongCloud IM kit (not served): the signed-in user's conversations as a list built in code, each with its title, last message summary and unread count; a tap opens the chat.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ConversationListFragment extends Fragment {
    private LinearLayout mList;
    private TextView mEmpty;
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public ConversationListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ScrollView scrollView = new ScrollView(context);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mEmpty = new TextView(context);
        mEmpty.setText("暂无会话");
        mEmpty.setTextColor(Color.GRAY);
        root.addView(mEmpty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        RongIMClient.addStoreListener(mRefresh);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeStoreListener(mRefresh);
        mList = null;
        mEmpty = null;
        super.onDestroyView();
    }

    private void refresh() {
        if (mList == null) return;
        mList.removeAllViews();
        List<Conversation> conversations = RongIMClient.getInstance().getConversationList();
        mEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        for (Conversation conversation : conversations) {
            mList.addView(itemView(mList.getContext(), conversation));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View itemView(Context context, final Conversation conversation) {
        float dp = context.getResources().getDisplayMetrics().density;
        final String title = RongIM.getConversationTitle(conversation.getConversationType(), conversation.getTargetId());
        MessageContent content = conversation.getLatestMessage();
        IContainerItemProvider.MessageProvider provider = content == null ? null : RongIM.getMessageTemplate(content.getClass());
        CharSequence summary = provider != null ? provider.getContentSummary(content) : content == null ? "" : content.toString();

        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        TextView summaryView = new TextView(context);
        summaryView.setText(summary);
        summaryView.setTextColor(Color.GRAY);
        summaryView.setSingleLine(true);
        texts.addView(titleView);
        texts.addView(summaryView);
        item.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        int unread = conversation.getUnreadMessageCount();
        if (unread > 0) {
            TextView unreadView = new TextView(context);
            unreadView.setText(String.valueOf(unread));
            unreadView.setTextColor(Color.WHITE);
            unreadView.setBackgroundColor(Color.RED);
            unreadView.setPadding((int) (6 * dp), 0, (int) (6 * dp), 0);
            item.addView(unreadView);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startConversation(v.getContext(), conversation.getConversationType(),
                        conversation.getTargetId(), title);
            }
        });
        return item;
    }
}

// Stand-in for the RongCloud IM kit (not served): the chat of the conversation named by the host activity's rong://<package>/conversation/<type>?targetId= URI; messages are drawn through the registered item providers, and an input box with a send button, built in code, sends TextMessages into the in-process store.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType mType;
    private String mTargetId;
    private ScrollView mScrollView;
    private LinearLayout mList;
    private EditText mInput;
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public ConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            try {
                mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                mType = null;
            }
            mTargetId = uri.getQueryParameter("targetId");
        }
        Context context = inflater.getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mScrollView = new ScrollView(context);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setPadding((int) (8 * dp), (int) (8 * dp), (int) (8 * dp), (int) (8 * dp));
        mScrollView.addView(mList, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        mInput.setHint("请输入消息");
        inputBar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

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
        super.onDestroyView();
    }

    private void send() {
        String text = mInput.getText().toString();
        if (text.trim().isEmpty() || mType == null || mTargetId == null) return;
        Message sent = RongIMClient.getInstance().sendMessage(Message.obtain(mTargetId, mType, TextMessage.obtain(text)));
        if (sent == null) {
            Toast.makeText(getContext(), "发送失败，未连接", Toast.LENGTH_SHORT).show();
        } else {
            mInput.setText("");
        }
    }

    private void refresh() {
        if (mList == null) return;
        // Messages shown on a resumed screen count as read; that change calls refresh again.
        if (isResumed() && mType != null && RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTargetId)) return;
        mList.removeAllViews();
        if (mType == null) return;
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(mType, mTargetId);
        for (int i = 0; i < messages.size(); i++) {
            mList.addView(itemView(mList.getContext(), i, messages.get(i)));
        }
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (mScrollView != null) mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View itemView(Context context, final int position, Message message) {
        float dp = context.getResources().getDisplayMetrics().density;
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(sent ? Gravity.END : Gravity.START);
        row.setPadding(0, (int) (4 * dp), 0, (int) (4 * dp));
        final IContainerItemProvider.MessageProvider provider = message.getContent() == null ? null
                : RongIM.getMessageTemplate(message.getContent().getClass());
        if (provider == null) {
            TextView unknown = new TextView(context);
            unknown.setText(String.valueOf(message.getContent()));
            row.addView(unknown);
            return row;
        }
        final UIMessage uiMessage = UIMessage.obtain(message);
        final View view = provider.newView(context, row);
        row.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        provider.bindView(view, position, uiMessage);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provider.onItemClick(v, position, uiMessage.getContent(), uiMessage);
            }
        });
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (sent && tag != null && tag.showReadState()) {
            TextView state = new TextView(context);
            state.setText(message.isRead() ? "已读" : "未读");
            state.setTextColor(Color.GRAY);
            state.setTextSize(12);
            row.addView(state);
        }
        return row;
    }
}

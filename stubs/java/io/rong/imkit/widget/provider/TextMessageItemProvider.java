// Stand-in for the RongCloud IM kit (not served): draws a TextMessage as a TextView bubble.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView textView = new TextView(context);
        float dp = context.getResources().getDisplayMetrics().density;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        textView.setMaxWidth((int) (260 * dp));
        return textView;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        TextView textView = (TextView) v;
        textView.setText(content.getContent());
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        textView.setBackgroundColor(sent ? Color.rgb(0x3F, 0x9D, 0xFD) : Color.rgb(0xEE, 0xEE, 0xEE));
        textView.setTextColor(sent ? Color.WHITE : Color.BLACK);
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data == null || data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}

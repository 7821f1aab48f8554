/*
 * Draws chat text messages through the stock text provider, then recolors the text by direction:
 * white for messages this user sent, black for received ones.
 */
package com.garberen.kangkang.schooltribe.rongyun;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Registers this provider for TextMessage content with the read state shown.
 */
@ProviderTag(messageContent = TextMessage.class,showReadState = true)
public class MyTextMessageItemProvider extends TextMessageItemProvider {

    @Override
    public void bindView(View v, int p, TextMessage content, UIMessage message) {
        super.bindView(v, p, content, message);
        // The cast assumes the passed view is itself a TextView; the color is set after super so
        // it overrides whatever the base provider applied.
        TextView textView= (TextView) v;
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.BLACK);
        }
    }
}

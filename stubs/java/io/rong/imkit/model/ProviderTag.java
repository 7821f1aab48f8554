// Stand-in for the RongCloud IM kit (not served): ties a message item provider to its content type.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** When true, the chat screen shows 已读/未读 under the messages the user sent. */
    boolean showReadState() default false;
}

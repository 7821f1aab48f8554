// Stand-in for the RongCloud push SDK (not served): the content of a chat push notification.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotificationMessage implements Parcelable {
    /**
     * A plain lower-case string here; in the SDK the conversation type is an enum of the push
     * client, and the message also carries sender, title, id and extra fields.
     */
    private String conversationType;
    private String targetId;
    private String targetUserName;
    private String pushContent;

    /** conversationType is the lower-case type name, as in the conversation URI ("private"). */
    public PushNotificationMessage(String conversationType, String targetId, String targetUserName, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.targetUserName = targetUserName;
        this.pushContent = pushContent;
    }

    protected PushNotificationMessage(Parcel in) {
        conversationType = in.readString();
        targetId = in.readString();
        targetUserName = in.readString();
        pushContent = in.readString();
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType);
        dest.writeString(targetId);
        dest.writeString(targetUserName);
        dest.writeString(pushContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };

    @Override
    public String toString() {
        return "PushNotificationMessage{" + conversationType + ", targetId=" + targetId + ", targetUserName="
                + targetUserName + ", pushContent=" + pushContent + "}";
    }
}

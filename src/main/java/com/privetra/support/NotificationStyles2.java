/*
 * Static one-line wrappers over Notification.Builder, Notification.Action.Builder and
 * Notification.MessagingStyle, plus three empty methods; each wrapper passes its arguments
 * straight through. A messaging style is built with createMessagingStyle, filled through
 * createMessage, setMessageData and addMessage, and titled with setConversationTitle.
 */
package com.privetra.support;

import android.app.Notification;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Notification style and custom view helpers.
 */
public abstract class NotificationStyles2 {

    public static void setConversationTitle(Notification.MessagingStyle messagingStyle, CharSequence str) {
        messagingStyle.setConversationTitle(str);
    }

    public static void setCustomContentView(android.app.Notification.Builder builder, RemoteViews remoteViews) {
        builder.setCustomContentView(remoteViews);
    }

    /**
     * Empty body; calling it has no effect, as with noOp2 and noOp.
     */
    public static void noOp3() {}

    public static void setAllowGeneratedReplies(android.app.Notification.Action.Builder builder, boolean z) {
        builder.setAllowGeneratedReplies(z);
    }

    public static void noOp2() {}

    /**
     * The RemoteViews replace the layout used when the notification appears heads-up.
     */
    public static void setCustomHeadsUpContentView(android.app.Notification.Builder builder, RemoteViews remoteViews) {
        builder.setCustomHeadsUpContentView(remoteViews);
    }

    /**
     * Arguments are the message text, its timestamp in milliseconds and the sender, in the
     * platform constructor's order.
     */
    public static Notification.MessagingStyle.Message createMessage(CharSequence charSequence, long j, CharSequence charSequence2) {
        return new Notification.MessagingStyle.Message(charSequence, j, charSequence2);
    }

    /**
     * The RemoteViews replace the expanded layout of the notification.
     */
    public static void setCustomBigContentView(android.app.Notification.Builder builder, RemoteViews remoteViews) {
        builder.setCustomBigContentView(remoteViews);
    }

    public static void noOp() {}

    /**
     * The argument becomes the display name of the local user for this style.
     */
    public static Notification.MessagingStyle createMessagingStyle(CharSequence charSequence) {
        return new Notification.MessagingStyle(charSequence);
    }

    /**
     * Attaches a MIME type and content Uri to the message, in that order.
     */
    public static void setMessageData(Notification.MessagingStyle.Message message, String str, Uri uri) {
        message.setData(str, uri);
    }

    public static Notification.DecoratedCustomViewStyle createDecoratedCustomViewStyle() {
        return new Notification.DecoratedCustomViewStyle();
    }

    public static void addMessage(Notification.MessagingStyle messagingStyle, Notification.MessagingStyle.Message message) {
        messagingStyle.addMessage(message);
    }

    /**
     * The array is shown as earlier remote-input replies on the notification.
     */
    public static void setRemoteInputHistory(android.app.Notification.Builder builder, CharSequence[] history) {
        builder.setRemoteInputHistory(history);
    }
}

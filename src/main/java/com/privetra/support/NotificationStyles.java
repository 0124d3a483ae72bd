/*
 * Static wrappers that pass their arguments straight to the platform Notification and Person APIs.
 * Person, MessagingStyle(Person), setGroupConversation and setSemanticAction exist only from API
 * level 28, so callers must be on 28 or later.
 */
package com.privetra.support;

import android.app.Notification;
import android.app.Person;

public abstract class NotificationStyles {

    /**
     * Has an empty body.
     */
    public static void placeholder() {}

    public static void setSemanticAction(Notification.Action.Builder builder, int action) {
        builder.setSemanticAction(action);
    }

    public static Notification.MessagingStyle.Message newMessage(CharSequence text, long timestamp, Person person) {
        return new Notification.MessagingStyle.Message(text, timestamp, person);
    }

    public static Notification.MessagingStyle createMessagingStyle(Person person) {
        return new Notification.MessagingStyle(person);
    }

    public static Person.Builder newPersonBuilder() {
        return new Person.Builder();
    }

    public static void setGroupConversation(Notification.MessagingStyle style, boolean isGroupConversation) {
        style.setGroupConversation(isGroupConversation);
    }
}

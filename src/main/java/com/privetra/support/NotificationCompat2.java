/*
 * Static helpers that each forward one argument to a platform notification, bubble, remote-input
 * or shortcut builder method, so callers reach these setters through a single class. noOp does
 * nothing.
 */
package com.privetra.support;

import android.app.Notification;
import android.app.Person;
import android.app.RemoteInput;
import android.content.pm.ShortcutInfo;

public abstract class NotificationCompat2 {
   /**
    * Each builder method is resolved against the platform class when the call runs, so callers
    * must only reach these helpers on a platform that has the method.
    */
   public static void setDesiredHeight(Notification.BubbleMetadata.Builder builder, int height) {
      builder.setDesiredHeight(height);
   }

   public static void noOp() {
   }

   public static void setBubbleMetadata(Notification.Builder builder, Notification.BubbleMetadata metadata) {
      builder.setBubbleMetadata(metadata);
   }

   public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allowed) {
      builder.setAllowSystemGeneratedContextualActions(allowed);
   }

   public static void setEditChoicesBeforeSending(RemoteInput.Builder builder, int editChoicesBeforeSending) {
      builder.setEditChoicesBeforeSending(editChoicesBeforeSending);
   }

   public static void setLongLived(ShortcutInfo.Builder builder, boolean longLived) {
      builder.setLongLived(longLived);
   }

   public static void setPersons(ShortcutInfo.Builder builder, Person[] persons) {
      builder.setPersons(persons);
   }

   /**
    * Returns a fresh, unconfigured bubble metadata builder; the setters in this class take such a
    * builder as their first argument.
    */
   public static Notification.BubbleMetadata.Builder newBubbleMetadataBuilder() {
      return new Notification.BubbleMetadata.Builder();
   }

   public static void setContextual(Notification.Action.Builder builder, boolean contextual) {
      builder.setContextual(contextual);
   }

   public static void setDesiredHeightResId(Notification.BubbleMetadata.Builder builder, int heightResId) {
      builder.setDesiredHeightResId(heightResId);
   }
}

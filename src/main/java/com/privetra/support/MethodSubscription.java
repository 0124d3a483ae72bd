/*
 * Describes one event-subscriber method with its event type, thread mode, priority and sticky
 * flag. Equality compares a key built lazily from the declaring class, method name and event type,
 * while hashCode uses the Method's own hash.
 */
package com.privetra.support;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class MethodSubscription {
  public final ThreadMode threadMode;
  public final Class eventType;
  public final int priority;
  public final boolean sticky;
  /** Used for comparison in equals */
  public String cachedKey;

  public final Method method;
  public MethodSubscription(Method method, Class eventType, ThreadMode threadMode, int priority, boolean sticky) {
    this.method = method;
    this.threadMode = threadMode;
    this.eventType = eventType;
    this.priority = priority;
    this.sticky = sticky;
  }

  /**
   * Builds the key once under the instance lock, e.g. 'a.Sub#onEvent(a.Msg'; later calls keep the
   * cached value.
   */
  public synchronized void buildKey() {
    if (cachedKey == null) {
      StringBuilder builder = new StringBuilder(64);
      builder.append(method.getDeclaringClass().getName());
      builder.append('#').append(method.getName());
      builder.append('(').append(eventType.getName());
      cachedKey = builder.toString();
    }
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (other instanceof MethodSubscription) {
      // Both keys are built first, since either side may not have built its key yet.
      buildKey();
      MethodSubscription subscription = (MethodSubscription) other;
      subscription.buildKey();
      return cachedKey.equals(subscription.cachedKey);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return method.hashCode();
  }
}

package com.privetra.support;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The subscriber-method finder of an EventBus: a subscriber's public methods that carry OnBusEvent
 * and take one parameter, the event type. It holds no state.
 */
public final class ViewPool {

    public final List<MethodSubscription> findSubscriberMethods(Class<?> subscriberClass) {
        List<MethodSubscription> found = new ArrayList<>();
        for (Method method : subscriberClass.getMethods()) {
            OnBusEvent annotation = method.getAnnotation(OnBusEvent.class);
            if (annotation != null && method.getParameterTypes().length == 1) {
                found.add(new MethodSubscription(method, method.getParameterTypes()[0], annotation.threadMode(), 0, false));
            }
        }
        return found;
    }
}

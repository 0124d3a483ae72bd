/*
 * Delivers posted events to subscriber methods registered for each event type, and picks the
 * thread for each method by its thread mode. register adds each method to a priority-ordered list
 * for its event type and records the types per subscriber so that unregister can remove them. post
 * queues events for each thread and drains that queue once, matching each event against its class,
 * superclasses and interfaces. Delivery happens right away or through the main-thread handler, the
 * background dispatcher or the async poster; queued posts come back through releasePendingPost.
 */
package com.privetra.support;

import android.os.Looper;

import com.privetra.colors.mine.CollectionTask;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.NoSubscriberEvent;

public final class EventBus {
    /**
     * Shared builder whose executor becomes each instance's executorService, so async deliveries
     * from every EventBus built here run on the same executor.
     */
    public static final ThreadPool defaultBuilder = new ThreadPool();
    /**
     * Maps an event class to its flattened list of classes and interfaces. It is shared by all
     * instances and guarded by synchronizing on itself.
     */
    public static final HashMap methodCache = new HashMap();
    public final ExecutorService executorService;
    /**
     * Created lazily by getDefault; it is volatile so that the double-checked creation hands other
     * threads a fully built instance.
     */
    public static volatile EventBus defaultInstance;
    public final boolean eventInheritance;
    public final CollectionTask asyncPoster;
    public final EventDispatcher backgroundPoster;
    /**
     * Posting state for each thread (queue, posting flag, main-thread flag), so a post made during
     * delivery on the same thread is queued instead of run recursively.
     */
    public final PostingStateLocal currentPostingThreadState = new PostingStateLocal();
    public final boolean logNoSubscriberMessages;
    public final boolean logSubscriberExceptions;
    public final PosterHandler mainThreadPoster;
    public final boolean sendNoSubscriberEvent;
    public final boolean sendSubscriberExceptionEvent;
    /**
     * Maps an event type to a CopyOnWriteArrayList of subscriptions in descending priority. It is
     * read under this object's lock and iterated outside it.
     */
    public final HashMap subscriptionsByEventType = new HashMap();
    public final ViewPool subscriberMethodFinder;
    /**
     * Maps a subscriber to the event types it registered, so unregister can find its
     * subscriptions.
     */
    public final HashMap typesBySubscriber = new HashMap();
    public final ConcurrentHashMap stickyEvents = new ConcurrentHashMap();

    /**
     * All five flags are fixed at true, so inheritance matching, exception events and
     * no-subscriber events are always on.
     */
    public EventBus() {
        this.subscriberMethodFinder = new ViewPool();
        this.mainThreadPoster = new PosterHandler(this, Looper.getMainLooper());
        this.backgroundPoster = new EventDispatcher(this);
        this.asyncPoster = new CollectionTask(this);
        this.logSubscriberExceptions = true;
        this.logNoSubscriberMessages = true;
        this.sendSubscriberExceptionEvent = true;
        this.sendNoSubscriberEvent = true;
        this.eventInheritance = true;
        this.executorService = defaultBuilder.executor;
    }

    /**
     * Adds each interface not already listed, then recurses into its superinterfaces. The contains
     * check also stops a second visit when two paths lead to the same interface.
     */
    public static void addInterfaces(ArrayList eventTypes, Class[] interfaces) {
        for (Class interfaceClass : interfaces) {
            if (!eventTypes.contains(interfaceClass)) {
                eventTypes.add(interfaceClass);
                addInterfaces(eventTypes, interfaceClass.getInterfaces());
            }
        }
    }

    /**
     * Calls the subscriber method through reflection. If the subscriber throws, an ordinary event
     * leads to a Pair2 with the cause, the event and the target being posted. If the failing event
     * is itself a Pair2, nothing is posted, so a failing exception subscriber cannot start an
     * endless chain. An IllegalAccessException is rethrown as IllegalStateException.
     */
    public final void invokeSubscriber(Object event, ListenerKey subscription) {
        try {
            subscription.method.method.invoke(subscription.target, new Object[]{event});
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (event instanceof Pair2) {
                if (this.logSubscriberExceptions) {
                    subscription.target.getClass().toString();
                    Pair2 pair2 = (Pair2) event;
                    Objects.toString(pair2.first);
                    Objects.toString(pair2.second);
                }
            } else {
                if (this.logSubscriberExceptions) {
                    event.getClass().toString();
                    subscription.target.getClass().toString();
                }
                if (this.sendSubscriberExceptionEvent) {
                    post(new Pair2(cause, event, subscription.target));
                }
            }
        } catch (IllegalAccessException e2) {
            throw new IllegalStateException("Unexpected exception", e2);
        }
    }

    /**
     * Picks the delivery route. POSTING runs on the caller's thread. MAIN runs right away only on
     * the main thread and otherwise queues to the main handler. BACKGROUND queues only when called
     * from the main thread and otherwise runs right away. ASYNC always queues and hands the poster
     * to the executor.
     */
    public final void postToSubscription(ListenerKey subscription, Object event, boolean isMainThread) {
        switch (subscription.method.threadMode) {
            case POSTING:
                invokeSubscriber(event, subscription);
                return;
            case MAIN:
                if (isMainThread) {
                    invokeSubscriber(event, subscription);
                    return;
                } else {
                    PosterHandler handler = this.mainThreadPoster;
                    PooledMessage pendingPost = PooledMessage.obtain(event, subscription);
                    // Enqueueing and the handlerActive check share the handler's lock with its
                    // drain loop, so a message is sent only when the handler has stopped draining;
                    // a handler that is still draining will pick this post up itself.
                    synchronized (handler) {
                        handler.queue.enqueue(pendingPost);
                        if (!handler.handlerActive) {
                            handler.handlerActive = true;
                            if (!handler.sendMessage(handler.obtainMessage())) {
                                throw new EventBusException("Could not send handler message");
                            }
                        }
                    }
                    return;
                }
            case BACKGROUND:
                if (isMainThread) {
                    this.backgroundPoster.enqueue(event, subscription);
                    return;
                } else {
                    invokeSubscriber(event, subscription);
                    return;
                }
            case ASYNC:
                CollectionTask poster = this.asyncPoster;
                PooledMessage asyncPost = PooledMessage.obtain(event, subscription);
                ((NoSubscriberEvent) poster.payload).enqueue(asyncPost);
                ((EventBus) poster.target).executorService.execute(poster);
                return;
            default:
                StringBuilder stringBuilder = new StringBuilder("Unknown thread mode: ");
                stringBuilder.append(subscription.method.threadMode);
                throw new IllegalStateException(stringBuilder.toString());
        }
    }

    /**
     * Reads the list reference under the lock and iterates outside it; the copy-on-write list
     * keeps the loop unaffected by a register or unregister running at the same time. Returns
     * false for an unknown or empty type and true once any subscription received the event.
     */
    public final boolean postSingleEventForEventType(Object event, Slot postingState, Class<?> eventClass) {
        CopyOnWriteArrayList subscriptions;
        synchronized (this) {
            subscriptions = (CopyOnWriteArrayList) this.subscriptionsByEventType.get(eventClass);
        }
        if (subscriptions == null || subscriptions.isEmpty()) {
            return false;
        }
        for (Object item : subscriptions) {
            ListenerKey subscription = (ListenerKey) item;
            postingState.value = event;
            postToSubscription(subscription, event, postingState.done);
        }
        return true;
    }

    public static EventBus getDefault() {
        // Double-checked locking: the first read avoids taking the lock once the bus exists, and
        // the second check stops two threads that both saw null from creating two buses.
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Delivers the event for its class, every superclass up to Object and each interface they
     * implement, so a subscription for Object receives every event. The type list for a class is
     * built once and then cached. If no type had a subscriber, a NoSubscriberEvent is posted,
     * except for NoSubscriberEvent and Pair2 events, which prevents a recursive loop.
     */
    public final void postSingleEvent(Object event, Slot postingState) {
        Class eventClass = event.getClass();
        boolean subscriptionFound = false;
        if (this.eventInheritance) {
            List lookupAllEventTypes;
            synchronized (methodCache) {
                lookupAllEventTypes = (List) methodCache.get(eventClass);
                if (lookupAllEventTypes == null) {
                    ArrayList eventTypes = new ArrayList();
                    lookupAllEventTypes = eventTypes;
                    for (Class cls = eventClass; cls != null; cls = cls.getSuperclass()) {
                        eventTypes.add(cls);
                        addInterfaces(eventTypes, cls.getInterfaces());
                    }
                    methodCache.put(eventClass, lookupAllEventTypes);
                }
            }
            int size = lookupAllEventTypes.size();
            for (int h = 0; h < size; h++) {
                subscriptionFound |= postSingleEventForEventType(event, postingState, (Class) lookupAllEventTypes.get(h));
            }
        } else {
            subscriptionFound = postSingleEventForEventType(event, postingState, eventClass);
        }
        if (!subscriptionFound) {
            if (this.logNoSubscriberMessages) {
                eventClass.toString();
            }
            if (this.sendNoSubscriberEvent && eventClass != NoSubscriberEvent.class) {
                if (!(eventClass == Pair2.class)) {
                    post(new NoSubscriberEvent(0, this, event));
                }
            }
        }
    }

    /**
     * Appends to this thread's queue; only the outermost post on a thread drains it, so an event
     * posted from inside a subscriber is delivered after the current one instead of nested within
     * it. If a subscriber throws, the finally block still resets the flags, and the events left in
     * the queue are delivered on this thread's next post.
     */
    public final void post(Object event) {
        Slot postingState = this.currentPostingThreadState.get();
        ArrayList eventQueue = postingState.items;
        eventQueue.add(event);
        if (!postingState.ready) {
            // Worked out once per drain: whether this thread runs the main looper, which decides
            // direct or queued delivery for the MAIN and BACKGROUND modes.
            postingState.done = Looper.getMainLooper() == Looper.myLooper();
            postingState.ready = true;
            try {
                while (!eventQueue.isEmpty()) {
                    postSingleEvent(eventQueue.remove(0), postingState);
                }
            } finally {
                postingState.ready = false;
                postingState.done = false;
            }
        }
    }

    /**
     * Subscribes each OnBusEvent method of the subscriber to its event type.
     */
    public final synchronized void register(Object subscriber) {
        for (MethodSubscription subscription : subscriberMethodFinder.findSubscriberMethods(subscriber.getClass())) {
            register(subscriber, subscription);
        }
    }

    /**
     * Takes no lock of its own; register(Object) calls it while holding the bus lock. Registering
     * the same subscriber and method twice throws EventBusException.
     */
    public final void register(Object subscriber, MethodSubscription subscription) {
        Class eventType = subscription.eventType;
        ListenerKey newSubscription = new ListenerKey(subscriber, subscription);
        CopyOnWriteArrayList subscriptions = (CopyOnWriteArrayList) this.subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList();
            this.subscriptionsByEventType.put(eventType, subscriptions);
        } else if (subscriptions.contains(newSubscription)) {
            StringBuilder stringBuilder = new StringBuilder("Subscriber ");
            stringBuilder.append(subscriber.getClass());
            stringBuilder.append(" already registered to event ");
            stringBuilder.append(eventType);
            throw new EventBusException(stringBuilder.toString());
        }
        int size = subscriptions.size();
        int h = 0;
        // Inserts before the first subscription with a lower priority, so equal priorities keep
        // registration order. For existing priorities [5, 1], a new 3 goes at index 1; reaching h
        // == size appends at the end.
        while (h <= size) {
            if (h == size || subscription.priority > ((ListenerKey) subscriptions.get(h)).method.priority) {
                subscriptions.add(h, newSubscription);
                break;
            } else {
                h++;
            }
        }
        List subscribedEvents = (List) this.typesBySubscriber.get(subscriber);
        if (subscribedEvents == null) {
            subscribedEvents = new ArrayList();
            this.typesBySubscriber.put(subscriber, subscribedEvents);
        }
        subscribedEvents.add(eventType);
        // A sticky subscription is sent stored sticky events at once: with inheritance, each
        // stored event whose class is the subscribed type or a subtype; otherwise only the event
        // stored under exactly that type.
        if (subscription.sticky) {
            Class stickyEvent;
            Object obj;
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            ConcurrentHashMap concurrentHashMap;
            if (this.eventInheritance) {
                concurrentHashMap = this.stickyEvents;
                for (Map.Entry entry : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                    stickyEvent = (Class) entry.getKey();
                    if (eventType.isAssignableFrom(stickyEvent)) {
                        obj = entry.getValue();
                        if (obj != null) {
                            postToSubscription(newSubscription, obj, isMainThread);
                        }
                    }
                }
            } else {
                obj = this.stickyEvents.get(eventType);
                if (obj != null) {
                    postToSubscription(newSubscription, obj, isMainThread);
                }
            }
        }
    }

    /**
     * Removes each subscription whose target is this same object, compared by identity, and marks
     * it inactive, so posts already queued for it are dropped by releasePendingPost. An unknown
     * subscriber causes no change.
     */
    public final synchronized void unregister(Object subscriber) {
        List subscribedTypes = (List) this.typesBySubscriber.get(subscriber);
        if (subscribedTypes != null) {
            Iterator it = subscribedTypes.iterator();
            while (it.hasNext()) {
                List subscriptions = (List) this.subscriptionsByEventType.get((Class) it.next());
                if (subscriptions != null) {
                    int size = subscriptions.size();
                    int i = 0;
                    while (i < size) {
                        ListenerKey subscription = (ListenerKey) subscriptions.get(i);
                        if (subscription.target == subscriber) {
                            subscription.active = false;
                            subscriptions.remove(i);
                            // Moving i and size back keeps the loop on the element that shifted
                            // into the removed slot.
                            i--;
                            size--;
                        }
                        i++;
                    }
                }
            }
            this.typesBySubscriber.remove(subscriber);
        } else {
            subscriber.getClass().toString();
        }
    }

    /**
     * Reads the event and subscription out before clearing the pending post, then returns it to
     * the shared pool, which is capped at 10000 entries. Returning it before invoking lets the
     * pooled object be reused even if the subscriber throws.
     */
    public final void releasePendingPost(PooledMessage pendingPost) {
        Object event = pendingPost.payload;
        ListenerKey subscription = pendingPost.handler;
        pendingPost.payload = null;
        pendingPost.handler = null;
        pendingPost.next = null;
        ArrayList arrayList = PooledMessage.pool;
        synchronized (arrayList) {
            if (arrayList.size() < 10000) {
                arrayList.add(pendingPost);
            }
        }
        // Skips delivery when the subscriber was unregistered after this post was queued.
        if (subscription.active) {
            invokeSubscriber(event, subscription);
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("EventBus[indexCount=");
        stringBuilder.append(0);
        stringBuilder.append(", eventInheritance=");
        stringBuilder.append(this.eventInheritance);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}

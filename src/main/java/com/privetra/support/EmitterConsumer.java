/*
 * Relays integer ad events from an upstream source to an ObservableEmitter, and on selected event
 * codes asks an AdManager to subscribe the activity again to a full-screen, splash or reward flow
 * on that same emitter. The kind field decides which codes trigger which subscribe call, and the
 * three-argument constructor fixes kind at 10. Each accept call casts its argument to Integer, so
 * any other type throws ClassCastException, and a null event throws NullPointerException when it
 * is compared.
 */
package com.privetra.support;

import android.app.Activity;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class EmitterConsumer implements Consumer {
    /**
     * Selects the branch in accept: values 0 through 14 have their own cases, and any other value
     * falls to the default branch.
     */
    public final int kind;
    public final AdManager target;
    public final Activity activity;
    public final ObservableEmitter emitter;

    /**
     * Fixes kind at 10, which is the only branch that also mirrors events to target's own emitter
     * and can start a nested load.
     */
    public EmitterConsumer(AdManager target, Activity activity, ObservableEmitter emitter) {
        this.kind = 10;
        this.target = target;
        this.activity = activity;
        this.emitter = emitter;
    }

    /**
     * The argument order differs from the other constructor, with emitter before activity, so
     * mixing up the two calls fails to compile rather than swapping fields.
     */
    public EmitterConsumer(AdManager target, ObservableEmitter emitter, Activity activity, int kind) {
        this.kind = kind;
        this.target = target;
        this.emitter = emitter;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Triggers, each checked after the event is forwarded: kinds 0 and 2 on 22, 10 or 24, kind
        // 1 on 10, 34 or 33, and kind 3 on 10 call subscribeFullScreen. Kinds 4–6 and 14 on 22 or
        // 10, and kind 13 on 22, call subscribeSplash. Kinds 7–9 on 22 or 10, and kinds 11 and 12
        // on 22, call subscribeReward. Any other kind on 22 calls subscribeFullScreen.
        switch (kind) {
            case 0: {
                Integer event = (Integer) o;
                // getClass() throws NullPointerException when target is null, before anything is
                // emitted.
                target.getClass();
                // The event is emitted before any resubscription, so downstream sees the code that
                // caused the new flow before anything that flow produces.
                emitter.onNext(event);
                if (event.intValue() == 22
                        || event.intValue() == 10
                        || event.intValue() == 24) {
                    // Example: with kind 0, event 24 is emitted and then subscribeFullScreen runs;
                    // event 23 is only emitted.
                    target.subscribeFullScreen(activity, emitter);
                }
                break;
            }
            case 1: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 10
                        || event.intValue() == 34
                        || event.intValue() == 33) {
                    // Kind 1 shares 10 with kind 0 but swaps 22 and 24 for 34 and 33, so event 22
                    // here is only forwarded.
                    target.subscribeFullScreen(activity, emitter);
                }
                break;
            }
            case 2: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22
                        || event.intValue() == 10
                        || event.intValue() == 24) {
                    target.subscribeFullScreen(activity, emitter);
                }
                break;
            }
            case 3: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                // Kind 3 resubscribes on code 10 alone.
                if (event.intValue() == 10) {
                    target.subscribeFullScreen(activity, emitter);
                }
                break;
            }
            case 4: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22
                        || event.intValue() == 10) {
                    // Kinds 4, 5 and 6 behave the same: codes 22 and 10 restart the splash flow.
                    target.subscribeSplash(activity, emitter);
                }
                break;
            }
            case 5: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22
                        || event.intValue() == 10) {
                    target.subscribeSplash(activity, emitter);
                }
                break;
            }
            case 6: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22
                        || event.intValue() == 10) {
                    target.subscribeSplash(activity, emitter);
                }
                break;
            }
            case 7: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22
                        || event.intValue() == 10) {
                    // Kinds 7, 8 and 9 behave the same, restarting the reward flow on 22 or 10.
                    target.subscribeReward(activity, emitter);
                }
                break;
            }
            case 8: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22
                        || event.intValue() == 10) {
                    target.subscribeReward(activity, emitter);
                }
                break;
            }
            case 9: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22
                        || event.intValue() == 10) {
                    target.subscribeReward(activity, emitter);
                }
                break;
            }
            case 10: {
                Integer event = (Integer) o;
                // Kind 10 first mirrors the event to target's emitter field when one is set, and
                // skips the mirror when that field is null.
                Emitter emnitter = target.emitter;
                if (emnitter != null) {
                    emnitter.onNext(event);
                }
                if (event.intValue() == 22) {
                    // Only on 22, a new Observable built from AdLoadSubscriber mode 5 is
                    // subscribed, and its results are forwarded to this emitter through
                    // ResultForwarder mode 8. This happens before the event is emitted below, so
                    // anything that chain emits synchronously reaches the emitter ahead of this
                    // event.
                    Observable.create(new AdLoadSubscriber(target, activity, 5))
                            .subscribe(new ResultForwarder(emitter, 8));
                }
                // Unlike the other kinds, kind 10 emits on its own emitter last, after the
                // optional mirror and nested load.
                emitter.onNext(event);
                break;
            }
            case 11: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22) {
                    // Kinds 11 and 12 restart the reward flow on 22 only; code 10 is just
                    // forwarded.
                    target.subscribeReward(activity, emitter);
                }
                break;
            }
            case 12: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22) {
                    target.subscribeReward(activity, emitter);
                }
                break;
            }
            case 13: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22) {
                    target.subscribeSplash(activity, emitter);
                }
                break;
            }
            case 14: {
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                // Kind 14 matches kinds 4–6 with the condition inverted: codes other than 22 and
                // 10 are only emitted, and those two restart the splash flow.
                if (event.intValue() != 22
                        && event.intValue() != 10) {
                    event.intValue();
                } else {
                    target.subscribeSplash(activity, emitter);
                }
                break;
            }
            default: {
                // Covers every kind outside 0–14, including negative values; only code 22 restarts
                // the full-screen flow.
                Integer event = (Integer) o;
                target.getClass();
                emitter.onNext(event);
                if (event.intValue() == 22) {
                    target.subscribeFullScreen(activity, emitter);
                }
                break;
            }
        }
    }
}

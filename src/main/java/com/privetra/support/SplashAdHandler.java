/*
 * Multi-purpose callback whose three Object fields owner, timer and sink mean different things
 * depending on the constructor used. Built with a RewardAdProvider and an emitter, it forwards
 * splash ad events into sink as numeric codes. Built with a method name, parameter types and an
 * optional return type, findMethod, invoke and invokeOptional look up and call a public method on
 * a target by reflection. The remaining uses have onAccountResult store a user and toast a login
 * error, and onSelect apply a chosen color list.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.View;

import com.privetra.account.AppHelper;
import com.privetra.account.entity.UserEntity;
import com.privetra.colors.more.mul.MultiColorActivity;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.ObservableEmitter;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public final class SplashAdHandler implements SplashADListener, ActionListener {
    public Object owner, timer, sink;

    public SplashAdHandler() {
    }

    /**
     * Calls the looked-up method if target's class has one, and does nothing when it lacks one or
     * access is refused; a RuntimeException from the method comes out unchanged, and any other
     * throwable becomes the cause of an AssertionError.
     */
    public final void invokeOptional(final Object[] args, final Object target) {
        try {
            final Method method = findMethod(target.getClass());
            if (method != null) {
                try {
                    method.invoke(target, args);
                } catch (IllegalAccessException ex) {
                }
            }
        } catch (InvocationTargetException ex) {
            final Throwable cause = ex.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            final AssertionError assertionError = new AssertionError((Object) "Unexpected exception");
            assertionError.initCause(cause);
            throw assertionError;
        }
    }

    public final void onAccountResult(final int errCode, final UserEntity userEntity) {
        final MultiCallback callback = (MultiCallback) this.timer;
        // Only the activation-code account and the QQ account hand themselves in here.
        if (this.owner instanceof UserAccount) {
            ((UserAccount) this.owner).user = userEntity;
        } else {
            ((QqLoginManager) this.owner).userEntity = userEntity;
        }
        // This runs before the error code is examined, so it happens on every result, not only on
        // failure.
        callback.checkLoginAndSync();
        int n;
        // Maps errCode to a message: 1000 or 1001 gives login_error_not_installed, 2000 or 2001
        // login_error_failed, 2100 or 2101 login_error_denied, 3000 login_error_canceled; any
        // other code leaves n at 0 and no toast is shown.
        if (errCode != 1000 && errCode != 1001) {
            if (errCode != 2000 && errCode != 2001) {
                if (errCode != 2100 && errCode != 2101) {
                    if (errCode != 3000) {
                        n = 0;
                    } else {
                        n = R.string.login_error_canceled;
                    }
                } else {
                    n = R.string.login_error_denied;
                }
            } else {
                n = R.string.login_error_failed;
            }
        } else {
            n = R.string.login_error_not_installed;
        }

        if (n != 0) {
            final Context context = (Context) this.sink;
            Toaster.showShortToast(context.getString(n));
        }
    }

    @Override
    public final void onSelect(final View firstView, final String result) {
        final Object tag = firstView.getTag(0x7f0a04b2);
        if (!(tag instanceof String)) {
            return;
        }
        String s = (String) tag;
        // Looks for the first pair whose String first equals the view's tag, then dismisses the
        // dialog in sink and passes that pair's color list to MultiColorActivity.updateItems for
        // the owner's activity; when no key matches, nothing happens.
        for (Pair pair : (List<Pair>) this.timer) {
            if (!Objects.equals((String) pair.first, s)) {
                continue;
            }
            ((AlertDialog) this.sink).dismiss();
            final Dismissible dismissible = (Dismissible) this.owner;
            final List colors = (List) pair.second;
            final MultiColorCallbacks handler = (MultiColorCallbacks) dismissible;
            final int mode = handler.index;
            MultiColorActivity.updateItems(handler.activity, colors);
            break;
        }
    }

    /**
     * Returns null when sink holds no method name. Otherwise it looks up the public method named
     * by sink with owner's parameter types, and also returns null when timer holds a class the
     * method's return type cannot be assigned to; with timer null, any return type passes.
     */
    public final Method findMethod(final Class<?> clazz) {
        final String s = (String) this.sink;
        Method declaredMethod = null;
        if (s != null) {
            final Class[] array = (Class[]) this.owner;
            Method declaredMethod2;
            try {
                declaredMethod2 = clazz.getMethod(s, array);
                if ((declaredMethod2.getModifiers() & 0x1) == 0x0) {
                    declaredMethod2 = null;
                }
            } catch (NoSuchMethodException ex) {
                declaredMethod2 = null;
            }
            if (declaredMethod2 != null) {
                final Class<?> clazz2 = (Class<?>) this.timer;
                // Example: with timer set to String.class, a method declared to return Object
                // fails this check and the lookup yields null.
                if (clazz2 != null && !clazz2.isAssignableFrom(declaredMethod2.getReturnType())) {
                    return declaredMethod;
                }
            }
            declaredMethod = declaredMethod2;
        }
        return declaredMethod;
    }

    /**
     * Unlike invokeOptional, a missing method raises an AssertionError, and any exception the
     * method throws, checked or not, is rethrown as is through rethrow.
     */
    public final Object invoke(final Object[] args, final Object target) {
        final Method method = findMethod(target.getClass());
        if (method == null) {
            throw new AssertionError((Object) ("Method " + (String) this.sink + " not supported for object " + target));
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException ex) {
            final AssertionError assertionError = new AssertionError((Object) ("Unexpectedly could not call: " + method));
            assertionError.initCause(ex);
            throw assertionError;
        } catch (InvocationTargetException ex) {
            throw rethrow(ex.getTargetException());
        }
    }

    @Override
    public final void onADClicked() {
        // The ad constructor leaves timer null, so the countdown is cancelled only if a
        // CountDownTimer was stored there afterwards.
        if (this.timer != null) {
            ((CountDownTimer) this.timer).cancel();
        }
        ((ObservableEmitter<Object>) this.sink).onNext(26);
    }

    @Override
    public final void onADDismissed() {
        if (this.timer != null) {
            ((CountDownTimer) this.timer).cancel();
        }
        ((ObservableEmitter<Object>) this.sink).onNext(22);
    }

    @Override
    public final void onNoAD(final AdError adError) {
        if (adError != null) {
            int level = LogConfig.level;
            adError.getErrorCode();
            adError.getErrorMsg();
        }
        ((ObservableEmitter<Object>) this.sink).onNext(24);
        // A failed load emits code 24 and then, when an error object is present, that error's own
        // code as a second item.
        if (adError != null) {
            ((ObservableEmitter<Object>) this.sink).onNext(adError.getErrorCode());
        }
    }

    /**
     * For onAccountResult: owner receives appHelper, which that method casts to UserAccount or
     * QqLoginManager; timer is the callback and sink the Context used for the toast.
     */
    public SplashAdHandler(final AppHelper appHelper, final MultiCallback obj, final Context obj2) {
        super();
        this.owner = appHelper;
        this.timer = obj;
        this.sink = obj2;
    }

    /**
     * Serves both reflection and onSelect: timer takes the return type or the pair list, sink the
     * method name or the dialog, owner the parameter types or the selection owner.
     */
    public SplashAdHandler(final Serializable obj, final Object obj2, final Object obj3) {
        super();
        this.timer = obj;
        this.sink = obj2;
        this.owner = obj3;
    }

    public SplashAdHandler(final RewardAdProvider provider, final ObservableEmitter observableEmitter) {
        this.owner = provider;
        this.sink = observableEmitter;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onQuery(final String s) {
    }

    @Override
    public final void onADExposure() {
        ((ObservableEmitter<Object>) this.sink).onNext(30);
    }

    @Override
    public final void onADLoaded(final long n) {
        ((ObservableEmitter<Object>) this.sink).onNext(11);
    }

    @Override
    public final void onADPresent() {
        ((ObservableEmitter<Object>) this.sink).onNext(21);
    }

    @Override
    public final void onADTick(final long n) {
        ((ObservableEmitter<Object>) this.sink).onNext(32);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast to T is erased, so any throwable, checked ones included, is thrown
        // here; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

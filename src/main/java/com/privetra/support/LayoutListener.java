/*
 * One global-layout callback whose kind picks what to do with target, which is cast to the type
 * that kind expects, so a mismatched pair throws ClassCastException on layout. Kinds 0, 1 and 3
 * size their view once and detach. Kinds 2 and 5 wait until the view has a nonzero size before
 * acting and detaching. Kind 4 stays attached and watches the visible window height. Any other
 * kind, including 6 from the second constructor, reapplies a TargetAnimator's target on every
 * layout pass.
 */
package com.privetra.support;

import android.graphics.Rect;
import android.os.Message;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.privetra.colors.pur.saving.SavingBookmark;
import com.privetra.colors.pur.saving.SavingColorful;
import com.privetra.colors.pur.saving.SavingMainCard;
import com.privetra.colors.pur.saving.SavingPurCard;
import com.privetra.w.other.SmallerIconImage;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public int kind;
    public final Object target;

    /**
     * The caller must register the listener on the target's ViewTreeObserver, because the cases
     * below detach from that same observer.
     */
    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shorthand for kind 6, which falls to the default branch.
     */
    public LayoutListener(TargetAnimator targetAnimator) {
        this(6, targetAnimator);
    }

    public final void onGlobalLayout() {
        ViewGroup.LayoutParams layoutParams;
        int screenWidth;
        switch (this.kind) {
            case 0:
                SavingBookmark savingBookmark = (SavingBookmark) this.target;
                // Removed first so the sizing runs only on the first layout pass.
                savingBookmark.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutParams = savingBookmark.getLayoutParams();
                // Fields are written in place on the existing params object; setLayoutParams is
                // not called.
                layoutParams.width = DisplayUtils.getDimensionPixelSize(R.dimen.bookmark_width);
                layoutParams.height = DisplayUtils.getDimensionPixelSize(R.dimen.bookmark_height);
                return;
            case 1:
                SavingColorful savingColorful = (SavingColorful) this.target;
                savingColorful.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutParams = savingColorful.getLayoutParams();
                screenWidth = DisplayUtils.screenWidth;
                // Width is 11/18 of the screen, and height keeps the screen's aspect ratio; e.g.
                // 1080x1920 gives width 660 and height 660/1080 × 1920 = 1173.
                layoutParams.width = screenWidth * 11 / 18;
                layoutParams.height = (int) (((float) layoutParams.width) / screenWidth * DisplayUtils.screenHeight);
                return;
            case 2:
                SavingMainCard savingMainCard = (SavingMainCard) this.target;
                // Before measurement the size is 0, so the listener stays attached and tries again
                // on the next pass.
                if (savingMainCard.getWidth() >= 1 && savingMainCard.getHeight() >= 1) {
                    savingMainCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutParams = savingMainCard.image.getLayoutParams();
                    layoutParams.width = savingMainCard.getWidth();
                    // The image takes the card's full width and its height minus the name view and
                    // gap; e.g. a 400 px card, a 40 px name and an 8 px gap give 352.
                    layoutParams.height = savingMainCard.getHeight() - (savingMainCard.nameView.getHeight() + DisplayUtils.getDimensionPixelSize(R.dimen.card_name_gap));
                    return;
                }
                return;
            case 3:
                SavingPurCard savingPurCard = (SavingPurCard) this.target;
                savingPurCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutParams = savingPurCard.getLayoutParams();
                screenWidth = DisplayUtils.screenWidth;
                // Same sizing as kind 1, applied to a different card type.
                layoutParams.width = screenWidth * 11 / 18;
                layoutParams.height = (int) (((float) layoutParams.width) / screenWidth * DisplayUtils.screenHeight);
                return;
            case 4:
                KeyboardWatcher keyboardWatcher = (KeyboardWatcher) this.target;
                // This listener is never removed, so the check runs on every layout pass while the
                // watcher is enabled and has a callback and root view.
                if (keyboardWatcher.callback != null && keyboardWatcher.rootView != null && keyboardWatcher.enabled) {
                    Rect rect = new Rect();
                    keyboardWatcher.rootView.getWindowVisibleDisplayFrame(rect);
                    int height = rect.height();
                    // Only a change in the visible height does anything, so repeated passes at the
                    // same height are ignored.
                    if (keyboardWatcher.lastHeight != height) {
                        keyboardWatcher.lastHeight = height;
                        // The hidden height is the full root height minus the visible frame, e.g.
                        // 2000 − 1200 = 800, sent as arg1.
                        int height2 = keyboardWatcher.rootView.getRootView().getHeight() - height;
                        // Dropping any pending message before posting a new one delayed by 300 ms
                        // means only the last change in a burst is delivered.
                        keyboardWatcher.handler.removeMessages(1);
                        Message obtain = Message.obtain();
                        obtain.what = 1;
                        obtain.arg1 = height2;
                        keyboardWatcher.handler.sendMessageDelayed(obtain, 300);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                SmallerIconImage smallerIconImage = (SmallerIconImage) this.target;
                int width = smallerIconImage.getWidth();
                int height3 = smallerIconImage.getHeight();
                // A zero width or height means the view is not laid out yet, so the listener waits
                // for a later pass.
                if (width >= 1 && height3 >= 1) {
                    smallerIconImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (smallerIconImage.getDrawable() != null) {
                        // The bounds are 60% of the view and centred; e.g. a 200x100 view gives
                        // 120x60 offset by (40, 20). With no drawable, bounds stay unchanged.
                        smallerIconImage.bounds = new Rect(0, 0, (int) (0.6f * ((float) width)), (int) (0.6f * ((float) height3)));
                        smallerIconImage.bounds.offset((width - smallerIconImage.bounds.width()) / 2, (height3 - smallerIconImage.bounds.height()) / 2);
                        return;
                    }
                    return;
                }
                return;
            default:
                TargetAnimator targetAnimator = (TargetAnimator) this.target;
                // Runs on every layout pass, since this branch never removes the listener.
                targetAnimator.setTarget(targetAnimator.target);
                return;
        }
    }
}

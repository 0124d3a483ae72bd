/*
 * Acts as a single click listener whose behavior is chosen by actionType. onClick switches on it,
 * casts target and argument to whatever types that case expects, and usually records a tracking
 * event before acting. Cases 0 through 22 each run one action, such as dismissing a dialog and
 * calling back, opening a link, toggling a flag or background, or capturing a card image. Every
 * other value falls to the default, which selects a card in a CardStackView. Only the three final
 * fields are kept, so one handler can fire repeatedly. A wrongly typed target or argument fails
 * only at click time, with a ClassCastException.
 */
package com.privetra.support;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.ValueType;
import com.privetra.colors.college.CollegeActivity;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.mine.CollectionCardAdapter;
import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.MoEntityCustom;
import com.privetra.colors.more.MoEntityRec;
import com.privetra.colors.more.MoEntityRecCustom;
import com.privetra.colors.more.gradient.GradientAdapter;
import com.privetra.colors.more.gradient.edit.GradualColorView;
import com.privetra.colors.more.mul.MultiColorAdapter;
import com.privetra.colors.more.rec.RectImageAdapter;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.flow.CustomEntity;
import com.privetra.colors.pur.flow.GridFlowAdapter;
import com.privetra.colors.pur.pantong.PantongAdapter;
import com.privetra.colors.pur.saving.SavingBookmark;
import com.privetra.colors.pur.saving.SavingCircle;
import com.privetra.colors.pur.saving.SavingPurCard;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.setting.BaseSettingActivity;
import com.privetra.money.setting.widget.StarView;
import com.privetra.rxpermission.PermissionChecker;
import com.privetra.w.colorcard.CardStackView;
import com.privetra.w.input.XEditText;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ClickHandler implements View.OnClickListener {
    public final Object argument;
    public final int actionType;
    public final Object target;

    public ClickHandler(int actionType, Object target, Object argument) {
        this.actionType = actionType;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Stores the callback as the argument, not the target, so cases built through this constructor
     * read it from argument; the parameter order differs from the other constructor.
     */
    public ClickHandler(KeyEvent.Callback callback, Object target, int actionType) {
        this.actionType = actionType;
        this.argument = callback;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        Object arg = this.argument;
        // Each case returns right after its action. The clicked view itself is used only by cases
        // 2, 4 and 7 through 11, for animation, parent lookup or as a callback argument.
        switch (this.actionType) {
            case 0: {
                Context context = (Context) obj;
                Dialog dialog = (AlertDialog) arg;
                // Logs the event, with a payload built from the current AppUtils.valueType, before
                // dismissing the dialog.
                AnalyticsHelper.logEvent(context, "setting_item_clicked", EventBuilder.build(AppUtils.valueType, ValueType.class));
                dialog.dismiss();
                return;
            }
            case 1: {
                CollegeActivity collegeActivity = (CollegeActivity) obj;
                ResourceKey resourceKey = (ResourceKey) arg;
                collegeActivity.trackEvent(resourceKey.index);
                // Tracks the resource's index first, then opens its value as a web link.
                WebLinks.open(collegeActivity, resourceKey.value, true);
                return;
            }
            case 2: {
                NameGameLayout nameGameLayout = (NameGameLayout) obj;
                ProfileItemView profileItemView = (ProfileItemView) arg;
                // Clicks are ignored while any falling item animation is paused
                Iterator iterator = ((NameGameActivity) nameGameLayout.gameActivity).runningAnimators.values().iterator();
                boolean paused = false;
                while (iterator.hasNext()) {
                    if (((ValueAnimator) iterator.next()).isPaused()) {
                        paused = true;
                        break;
                    }
                }
                if (!paused) {
                    String charSequence = profileItemView.titleView.getText().toString();
                    // A name found in the game state counts as a correct pick; anything else takes
                    // the penalty branch below.
                    if (NameGameActivity.gameState.containsName(charSequence)) {
                        NameGameActivity nameGameActivity = (NameGameActivity) nameGameLayout.gameActivity;
                        // Stays -1 unless a falling view matching the tapped item is found, and -1
                        // skips the fly-over animation of the tapped view further down.
                        int correctX = -1;
                        if (!nameGameActivity.noAnimatorsRunning()) {
                            Entity entity = (Entity) profileItemView.getTag(R.id.item_key);
                            // Matches by identity, so the item's entity tag must be the very
                            // object stored on the falling view. Only the first match is handled
                            // because of the break.
                            for (View fallingView : (Set<View>) nameGameActivity.runningAnimators.keySet()) {
                                if (entity != fallingView.getTag(R.id.entity_key)) {
                                    continue;
                                }
                                fallingView.setTag(R.id.is_correct, Boolean.TRUE);
                                correctX = (Integer) fallingView.getTag(R.id.correct_x_key);
                                NameGameActivity.trackPage(1100, null);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fallingView.getLayoutParams();
                                // Animates the falling view's top margin from its current value
                                // down to the screen height minus one character size, a quarter of
                                // the title height and the item margin, over 300 ms. The remove
                                // listener then takes the view away.
                                ValueAnimator ofInt = ValueAnimator.ofInt(layoutParams.topMargin,
                                        DisplayUtils.screenHeight - DisplayUtils.getDimensionPixelSize(R.dimen.view_character_normal)
                                                - DisplayUtils.getDimensionPixelSize(R.dimen.title_height) / 4 - NameGameActivity.itemMargin);
                                ofInt.setInterpolator(new DecelerateInterpolator());
                                ofInt.addUpdateListener(new LayoutAnimatorUpdater(fallingView, 0, layoutParams));
                                ofInt.addListener(new ItemRemoveAnimatorListener(nameGameActivity, profileItemView, fallingView, 0));
                                ofInt.setDuration(300L);
                                ofInt.start();
                                break;
                            }
                        }
                        if (correctX >= 0) {
                            // Aims the tapped view so its center lands on correctX. With correctX
                            // 500, a width of 100 and an original x of 200, the left-edge target
                            // is 450 and the shift is 250.
                            int width = correctX - view.getWidth() / 2;
                            AnimatorSet animatorSet = new AnimatorSet();
                            AnimatorSet fadeOutSet = new AnimatorSet();
                            AnimatorSet resetSet = new AnimatorSet();
                            int offsetX = width - ((Point) view.getTag(R.id.original_location_key)).x;
                            float translationX = offsetX;
                            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", 0.0f, translationX);
                            moveX.setDuration(300L);
                            int offsetY = DisplayUtils.getDimensionPixelSize(R.dimen.view_character_normal);
                            float translationY = offsetY;
                            fadeOutSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0.0f, translationY),
                                    ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f));
                            fadeOutSet.setDuration(300L);
                            fadeOutSet.addListener(new AnimatorCallback(0, nameGameLayout));
                            resetSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", translationY, 0.0f),
                                    ObjectAnimator.ofFloat(view, "translationX", translationX, 0.0f));
                            resetSet.setDuration(0L);
                            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
                            fadeIn.setDuration(1000L);
                            // Plays in order: slide sideways, drop one character height while
                            // fading out, jump back with a zero-length set, then fade in over one
                            // second. The view therefore ends where it started.
                            animatorSet.playSequentially(moveX, fadeOutSet, resetSet, fadeIn);
                            animatorSet.setTarget(view);
                            animatorSet.start();
                        }
                    } else {
                        NameGameActivity nameGameActivity = (NameGameActivity) nameGameLayout.gameActivity;
                        NameGameActivity.trackPage(1102, null);
                        // The penalty subtracts ViewConfig.INSTANCE.minCount from the current
                        // score; the empty prefix in the format means only the number is shown.
                        int score = nameGameActivity.currentScore() - ViewConfig.INSTANCE.minCount;
                        nameGameActivity.scoreText.setText(String.format("%s%d", "", Integer.valueOf(score)));
                        nameGameActivity.soundPlayer.play(R.raw.wrong, 0);
                        profileItemView.startAnimation(NameGameLayout.fadeInAnimation);
                    }
                }
                return;
            }
            case 3: {
                MorandiActivity morandiActivity = (MorandiActivity) obj;
                MorandiItem morandiColor = (MorandiItem) arg;
                // Tracks event 700, then copies the tapped item's color value.
                morandiActivity.trackEvent(700);
                AppUtils.copyColorValue(morandiColor.color);
                return;
            }
            case 4: {
                GradualColorView gradualColorView = (GradualColorView) obj;
                IntCallback intCallback = (IntCallback) arg;
                ViewPropertyAnimator animate = view.animate();
                // The angle grows by 45 on every click without wrapping, so after eight clicks it
                // reads 360. The shader is rebuilt before the view rotates to match it.
                gradualColorView.angle += 45;
                gradualColorView.updateShader();
                animate.rotation(gradualColorView.angle).setInterpolator(new OvershootInterpolator()).start();
                // Reports 5 to the callback once the rotation has started.
                intCallback.onResult(5);
                return;
            }
            case 5: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) obj;
                View container = (View) arg;
                // Flips the shared flag. The mask is then VISIBLE (0) when the flag is true and
                // INVISIBLE (4) when false, so it keeps its layout space either way.
                atomicBoolean.set(!atomicBoolean.get());
                container.findViewById(R.id.view_mask).setVisibility(atomicBoolean.get() ? 0 : 4);
                return;
            }
            case 6:
                ((XEditText) obj).setTextEx(((RotatingNamePicker) arg).nextName());
                return;
            case 7: {
                GradientAdapter.ColorHolder colorHolder = (GradientAdapter.ColorHolder) obj;
                View itemView = (View) arg;
                // Custom gradients open a delete confirmation. Built-in ones go to the collection
                // through pickColor with type code 2051, and the clicked view is passed on to the
                // follow-up task.
                if (colorHolder.entity instanceof MoEntityCustom) {
                    colorHolder.adapter.reportEvent(510);
                    ColorsAppUtil.showDeleteConfirm(colorHolder.likeIcon.getContext(), new CallbackDispatcher(12, colorHolder));
                } else {
                    colorHolder.adapter.reportEvent(300);
                    Activity activity = (Activity) itemView.getContext();
                    MoEntity moEntity = colorHolder.entity;
                    ColorCollection.pickColor(activity, new CDE(moEntity.name, moEntity.palette, 2051), new CallbackTask(16, colorHolder, view));
                }
                return;
            }
            case 8: {
                MultiColorAdapter.ColorHolder colorHolder = (MultiColorAdapter.ColorHolder) obj;
                View itemView = (View) arg;
                // Same split as the gradient case, using this holder's fields, dispatcher code 13,
                // type 2050 and task 19.
                if (colorHolder.entity instanceof MoEntityCustom) {
                    colorHolder.adapter.trackEvent(510);
                    ColorsAppUtil.showDeleteConfirm(colorHolder.iconView.getContext(), new CallbackDispatcher(13, colorHolder));
                } else {
                    colorHolder.adapter.trackEvent(300);
                    Activity activity = (Activity) itemView.getContext();
                    MoEntity moEntity = colorHolder.entity;
                    ColorCollection.pickColor(activity, new CDE(moEntity.name, moEntity.palette, 2050), new CallbackTask(19, colorHolder, view));
                }
                return;
            }
            case 9: {
                RectImageAdapter.ColorHolder colorHolder = (RectImageAdapter.ColorHolder) obj;
                View itemView = (View) arg;
                if (colorHolder.entity instanceof MoEntityRecCustom) {
                    colorHolder.adapter.trackEvent(520);
                    ColorsAppUtil.showDeleteConfirm(colorHolder.typeIcon.getContext(), new CallbackDispatcher(15, colorHolder));
                } else {
                    colorHolder.adapter.trackEvent(300);
                    Activity activity = (Activity) itemView.getContext();
                    MoEntityRec moEntityRec = colorHolder.entity;
                    String[] palette = moEntityRec.palette;
                    // A null palette stays null rather than becoming an empty list, and the
                    // entity's url goes with it to the collection.
                    List<String> colors = palette != null ? Arrays.asList(palette) : null;
                    ColorCollection.pickColor(activity, new CDE(colors, moEntityRec.url), new CallbackTask(23, colorHolder, view));
                }
                return;
            }
            case 10: {
                GridFlowAdapter.ColorHolder colorHolder = (GridFlowAdapter.ColorHolder) obj;
                View cardView = (View) arg;
                colorHolder.adapter.trackPage(400, null);
                // Continues only when PayUtil.tryUseFeature(724) returns true; otherwise the click
                // has no effect beyond the tracking call.
                if (PayUtil.tryUseFeature(724)) {
                    // Sets the delete button, container and copy button to GONE (8) so the
                    // snapshot shows the card alone.
                    View deleteButton = colorHolder.deleteButton;
                    deleteButton.setVisibility(8);
                    View container = colorHolder.container;
                    container.setVisibility(8);
                    View copyButton = colorHolder.copyButton;
                    copyButton.setVisibility(8);
                    // Capture the card without its overlay buttons, then restore them
                    Bitmap captureScaledView = Toaster.captureScaledView(cardView, 2.0f, Bitmap.Config.ARGB_8888);
                    // Restores the buttons right after the capture, and the delete button comes
                    // back only for CustomEntity cards. Moving this above the capture would put
                    // the buttons into the image.
                    deleteButton.setVisibility(colorHolder.entity instanceof CustomEntity ? 0 : 8);
                    container.setVisibility(0);
                    copyButton.setVisibility(0);
                    Activity activity = (Activity) container.getContext();
                    ViewGroup parent = (ViewGroup) view.getParent();
                    ActivityCallback activityCallback = new ActivityCallback(activity, 0);
                    // Requests write-storage permission, then hands the bitmap, the clicked view's
                    // parent and an activity callback to ResultConsumer5 when the result arrives.
                    PermissionChecker.requestWriteStorage(activity).subscribe(new ResultConsumer5(activity, captureScaledView, parent, activityCallback));
                }
                return;
            }
            case 11: {
                PantongAdapter.ColorHolder colorHolder = (PantongAdapter.ColorHolder) obj;
                View cardView = (View) arg;
                colorHolder.adapter.recordEvent(210);
                // Same capture flow as the grid card, gated by feature 730 and hiding only the
                // single action view.
                if (PayUtil.tryUseFeature(730)) {
                    View actionView = colorHolder.actionView;
                    actionView.setVisibility(8);
                    Bitmap captureScaledView = Toaster.captureScaledView(cardView, 2.0f, Bitmap.Config.ARGB_8888);
                    actionView.setVisibility(0);
                    Activity activity = (Activity) actionView.getContext();
                    ViewGroup parent = (ViewGroup) view.getParent();
                    ActivityCallback activityCallback = new ActivityCallback(activity, 0);
                    PermissionChecker.requestWriteStorage(activity).subscribe(new ResultConsumer5(activity, captureScaledView, parent, activityCallback));
                }
                return;
            }
            case 12:
                SavingBookmark.applyRandomBackground((SavingBookmark) obj, (Runnable) arg);
                return;
            case 13:
                SavingCircle.applyRandomBackground((SavingCircle) obj, (Runnable) arg);
                return;
            case 14: {
                SavingPurCard savingPurCard = (SavingPurCard) obj;
                Runnable runnable = (Runnable) arg;
                // Toggles the background flag and redraws, then runs the caller's runnable so it
                // sees the new state.
                savingPurCard.showBackground = !savingPurCard.showBackground;
                savingPurCard.updateBackground();
                runnable.run();
                return;
            }
            case 15:
                ((TextCallback) obj).onText((String) arg);
                return;
            case 16: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) obj;
                CompoundButton checkBox = (CheckBox) arg;
                // Toggles the checkbox only while the shared flag is set; otherwise the click
                // changes nothing.
                if (atomicBoolean.get()) {
                    checkBox.toggle();
                }
                return;
            }
            case 17: {
                ToastView toastView = (ToastView) arg;
                Context context = (Context) obj;
                // Removes the toast view from its window before showing the payment prompt, whose
                // confirm and cancel actions are startup tasks 7 and 17.
                toastView.dismiss((WindowManager) toastView.getContext().getSystemService("window"));
                StartupTaskRunnable confirmAction = new StartupTaskRunnable(context, 7);
                StartupTaskRunnable cancelAction = new StartupTaskRunnable(context, 17);
                ErrorLogger.requireVip(context, context.getString(R.string.go_to_pay), confirmAction, cancelAction);
                return;
            }
            case 18: {
                Dialog dialog = (AlertDialog) arg;
                IntCallback intCallback = (IntCallback) obj;
                // Dismisses the dialog first, then reports 0 to the callback.
                dialog.dismiss();
                intCallback.onResult(0);
                return;
            }
            case 19: {
                Dialog dialog = (AlertDialog) arg;
                BooleanCallback booleanCallback = (BooleanCallback) obj;
                // Dismisses the dialog first, then reports true to the callback.
                dialog.dismiss();
                booleanCallback.onResult(true);
                return;
            }
            case 20:
                BaseSettingActivity.startStarAnimation((BaseSettingActivity) obj, (StarView) arg);
                return;
            case 21: {
                Activity activity = (AppCompatActivity) obj;
                String groupKey = (String) arg;
                // A null or empty key falls back to a fixed placeholder before it is appended to
                // the deep link.
                if (TextUtils.isEmpty(groupKey)) {
                    groupKey = "YOUR_QQ_GROUP_KEY";
                }
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey));
                // startActivity throws when no installed app handles the link; the catch shows a
                // short toast instead of letting the exception escape.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "未安装QQ?", 0).show();
                }
                return;
            }
            case 22:
                ((Runnable) arg).run();
                return;
            // Covers every actionType outside 0 to 22: tracks event 120 and selects the holder's
            // card at its stored position.
            default: {
                CardStackView cardStackView = (CardStackView) obj;
                ColorItemViewHolder colorItemViewHolder = (ColorItemViewHolder) arg;
                CollectionCardAdapter.trackPage(120);
                cardStackView.selectCard(colorItemViewHolder, colorItemViewHolder.position);
                return;
            }
        }
    }
}

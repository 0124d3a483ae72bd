/*
 * Routes many unrelated clicks through one View.OnClickListener: the constructor stores a case
 * number and a target object, and onClick casts the target to the type that case expects and acts
 * on it. The actions include toggling a color-picker palette, copying color values or text, and
 * keeping a capped list of picked colors. Others rotate a gradient or flip a block layout with an
 * icon animation, open paid screens only after PayUtil allows them, dismiss dialogs, forward to
 * other callbacks, or open the app's store page. A target of the wrong type for its case makes the
 * cast throw ClassCastException.
 */
package com.privetra.support;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.privetra.colorpicker.TestActivity;
import com.privetra.colors.R;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.colors.morandi.MorandiAdapter;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.colors.more.create.block.BlockView;
import com.privetra.colors.more.gradient.edit.GradualColorView;
import com.privetra.colors.pur.PurColorActivity;
import com.privetra.colors.pur.PurColorTracking;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.entity.Group;
import com.privetra.money.pay.PayAppChoosingDialog;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.setting.BaseSettingActivity;
import com.privetra.picker.ImagesPickerActivity;
import com.privetra.rxpermission.PermissionChecker;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 18 have their own case and every other value
     * opens the store page.
     */
    public final int caseId;
    /**
     * Receiver of the action; its runtime type must match what the chosen case casts it to.
     */
    public final Object target;
    @Override
    public final void onClick(View view) {
        // Default icon rotation used only by case 7; its block branch overrides it with 0 when the
        // layout ends up vertical.
        int rotation = 90;
        int caseId = this.caseId;
        // Loop counter for the copy loops of cases 10 and 11; only one case runs per click, so it
        // always starts at 0.
        int index = 0;
        Object target = this.target;
        switch (caseId) {
            case 0:
                ((ObservableEmitter) target).onNext(29);
                return;
            case 1: {
                TestActivity activity = (TestActivity) target;
                // The flag records which palette is showing; each click switches to the other one
                // and then flips the flag, so clicks alternate between the default palette and the
                // drawable.
                if (activity.paletteShown) {
                    activity.pickerView.useDefaultPalette();
                } else {
                    activity.pickerView.setPaletteDrawable(ContextCompat.getDrawable(activity, R.drawable.paletti));
                }

                activity.paletteShown = !activity.paletteShown;
                return;
            }
            case 2: {
                Context context = (Context) target;
                ErrorLogger.openWeChat(context, R.drawable.back);
                return;
            }
            case 3: {
                NameGameActivity activity = (NameGameActivity) target;
                Drawable hintIcon = NameGameActivity.hintIcon;
                activity.getClass();
                NameGameActivity.trackPage(1700, null);
                activity.physicsHolder.kick();
                return;
            }
            case 4: {
                AtomicInteger colorValue = (AtomicInteger) target;
                // Reads the color at click time, so the latest value stored in the AtomicInteger
                // is the one passed on.
                AppUtils.copyColorValue(colorValue.get());
                return;
            }
            case 5: {
                RevealAnimatorListener listener = (RevealAnimatorListener) target;
                listener.getClass();
                MorandiActivity activity = listener.activity;
                activity.trackEvent(600);
                // The throttle decides whether an interstitial appears; the kick and the sound
                // follow either way.
                InterstitialThrottle.maybeShowInterstitial(activity);
                activity.physicsHolder.kick();
                activity.soundHelper.play(R.raw.ring_notification, 0);
                return;
            }
            case 6: {
                final ColorViewHolder2 holder = (ColorViewHolder2) target;
                MorandiAdapter adapter = holder.adapter;
                adapter.trackPage(90);
                OrientationCallback callback = adapter.listener;
                int color = holder.data.color;
                MorandiActivity activity = callback.activity;
                // A nearly opaque mask (alpha above 0.8) means pick mode; otherwise the tap only
                // passes the color's name view to copyTextViewContent.
                if (activity.maskView.getAlpha() > .8f) {
                    // Boxing matters here: remove(Integer) removes the matching color, whereas
                    // remove(int) would treat the color value as an index.
                    Integer boxedColor = color;
                    ArrayList picked = activity.picked;
                    if (picked.contains(boxedColor)) {
                        picked.remove(boxedColor);
                    } else {
                        // The list holds at most five colors: with five already picked, tapping a
                        // sixth shows the tip formatted with 5 and returns without refreshing the
                        // thumbnail, while tapping a picked color still removes it.
                        if (picked.size() >= 5) {
                            Toaster.showShortToast(String.format(activity.getString(R.string.morandi_tip), 5));
                            return;
                        }

                        // New picks go to the front, so the most recent color comes first.
                        picked.add(0, boxedColor);
                    }

                    activity.refreshThumb();
                } else {
                    AppUtils.copyTextViewContent(holder.nameView);
                }

                return;
            }
            case 7: {
                final CreateActivity activity = (CreateActivity) target;
                if (activity.isGradient) {
                    GradualColorView gradualView = activity.gradualView;
                    // Each click advances the gradient angle by 45 degrees and the icon rotates to
                    // that same angle, e.g. from 45 to 90.
                    gradualView.angle += 45;
                    gradualView.updateShader();
                    rotation = gradualView.angle;
                } else {
                    BlockView blockView = activity.blockView;
                    // Toggles the block direction; setOrientation receives the inverted flag, so
                    // vertical true passes 0 and false passes 1.
                    boolean vertical = blockView.vertical ^ true;
                    blockView.vertical = vertical;
                    byte verticalFlag;
                    if (vertical) {
                        verticalFlag = 1;
                    } else {
                        verticalFlag = 0;
                    }

                    blockView.setOrientation(1 ^ verticalFlag);
                    blockView.updateWeights();
                    // The icon ends at 0 degrees when vertical and keeps the default 90 otherwise.
                    if (blockView.vertical) {
                        rotation = 0;
                    }
                }

                // Runs the overshoot rotation for both modes before the tracking event.
                view.animate().rotation((float) rotation).setInterpolator(new OvershootInterpolator()).start();
                activity.trackEvent(100);
                return;
            }
            case 8: {
                GroupViewHolder holder = (GroupViewHolder) target;
                PurColorHost marker = holder.adapter.host;
                Group group = holder.group;
                // The adapter's host must be the PurColorActivity; any other host fails the cast.
                PurColorActivity activity = (PurColorActivity) marker;
                activity.getClass();
                PurColorTracking.trackPage(400);
                // Shows the group only when tryUseFeature returns true; on false the click does
                // nothing more.
                if (PayUtil.tryUseFeature(681)) {
                    activity.showGroup(group);
                }

                return;
            }
            case 9: {
                EntryViewHolder holder = (EntryViewHolder) target;
                OptionalMarker marker = holder.with.owner;
                Entity entity = holder.entry;
                PurColorActivity activity = (PurColorActivity) marker;
                activity.getClass();
                PurColorTracking.trackPage(500);
                // Same gate as the group case, with its own feature number, before showing the
                // entity.
                if (PayUtil.tryUseFeature(680)) {
                    activity.showEntity(entity);
                }

                return;
            }
            case 10: {
                Object[] colors = ((ItemViewHolder) target).item.colors.toArray();
                int length = colors.length;
                String[] hexColors = new String[length];
                for (; index < length; index++) {
                    // Each color is stored boxed, so it is unboxed and formatted as hex text; an
                    // empty color list passes an empty array to copyJoined.
                    hexColors[index] = BytesUtils.formatHexColor((Integer) colors[index]);
                }

                AppUtils.copyJoined(hexColors);
                return;
            }
            case 11: {
                Object[] colors = ((ChannelViewHolder) target).boundItem.colors.toArray();
                int length = colors.length;
                String[] hexColors = new String[length];
                for (; index < length; index++) {
                    // Same conversion as the previous case, reading the colors from the channel
                    // holder's bound item.
                    hexColors[index] = BytesUtils.formatHexColor((Integer) colors[index]);
                }

                AppUtils.copyJoined(hexColors);
                return;
            }
            case 12:
                AppUtils.copyTextViewContent(((ColorViewHolder) target).verticalText);
                return;
            case 13: {
                View.OnClickListener listener = (View.OnClickListener) target;
                // Forwards the same clicked view, so the wrapped listener sees the original
                // source.
                listener.onClick(view);
                return;
            }
            case 14: {
                Dialog dialog = (PayAppChoosingDialog) target;
                dialog.dismiss();
                return;
            }
            case 15: {
                ResultCallback callback = (ResultCallback) target;
                callback.onResult(view);
                return;
            }
            case 16:
                ((InviteViewHolder) target).checkBox.toggle();
                return;
            case 17:
                BaseSettingActivity.stopPhysics((BaseSettingActivity) target);
                return;
            case 18: {
                ImagesPickerActivity activity = (ImagesPickerActivity) target;
                activity.getClass();
                // Subscribes an ActivityResultConsumer for this activity to the result of the
                // read-storage permission request.
                PermissionChecker.requestReadStorage(activity).subscribe((new ActivityResultConsumer(activity, 0)));
                return;
            }
            default: {
                Context context = ((DialogBuilder) target).context;
                String packageName = context.getPackageName();
                Intent intent = new Intent("android.intent.action.VIEW");
                // Builds a market URI for this app's own package so the store opens its details
                // page.
                intent.setData(Uri.parse("market://details?id=" + packageName));
                if (intent.getData() != null) {
                    // Checks that some installed app handles the URI before launching;
                    // startActivity would otherwise throw ActivityNotFoundException.
                    List activities = context.getPackageManager().queryIntentActivities(intent, 0);
                    if (!activities.isEmpty()) {
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
                        // builder's context is not an Activity.
                        intent.addFlags(268435456);
                        context.startActivity(intent);
                    } else {
                        // Toast length 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(context, context.getString(R.string.action_not_allowed), 0).show();
                    }
                }

                return;
            }
        }
    }

    /**
     * Stores the case and target unchanged; nothing is checked until onClick casts the target.
     */
    public ClickDispatcher2(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }
}

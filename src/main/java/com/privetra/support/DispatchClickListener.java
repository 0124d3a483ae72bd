/*
 * One click listener shared by many screens: kind picks the action, and the three Object slots
 * hold that action's inputs, cast to the types each case expects. Building it with a kind whose
 * slots hold other types fails with a ClassCastException on click. Kind 8, and any kind without
 * its own case, falls through to the color-preview branch.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.export.ExportActivity;
import com.privetra.colors.pur.saving.SavingColorful;
import com.privetra.colors.pur.saving.SavingPurCard;
import com.privetra.colors.screen.ColorCollectionView;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.accountless.ColorsProduct;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.privetra.colorpicker.ColorPickerDialog;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ExportActivity exportActivity = (ExportActivity) this.firstArg;
                TextView textView = (TextView) this.secondArg;
                TextCallback textCallback = (TextCallback) this.thirdArg;
                // Editing is blocked while the paywall applies. Otherwise an input dialog opens,
                // prefilled with the label's current text, and is handed a CallbackTask built from
                // the activity and the text callback.
                if (ProductManager.shouldShowPaywall()) {
                    Toaster.showShortToast("会员才能修改这哟，你登录会员了吗?");
                    return;
                } else {
                    ColorsAppUtil.showInputDialog(exportActivity, "替换", textView.getText().toString(), new CallbackTask(8, exportActivity, textCallback));
                    return;
                }
            case 1:
                AlertDialog alertDialog = (AlertDialog) this.firstArg;
                IntCallback intCallback = (IntCallback) this.secondArg;
                AtomicInteger atomicInteger = (AtomicInteger) this.thirdArg;
                // The dialog closes before the callback sees the chosen color. The value is copied
                // only when it is non-zero, so 0 still reaches the callback but nothing is copied.
                alertDialog.dismiss();
                intCallback.onResult(atomicInteger.get());
                if (atomicInteger.get() != 0) {
                    AppUtils.copyColorValue(atomicInteger.get());
                    return;
                }
                return;
            case 2:
                SavingPurCard savingPurCard = (SavingPurCard) this.firstArg;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.secondArg;
                Runnable runnable = (Runnable) this.thirdArg;
                // The shared AtomicBoolean flips on each click, and both texts follow it: visible
                // when true, gone when false. The runnable runs after the views have changed.
                atomicBoolean.set(!atomicBoolean.get());
                savingPurCard.primaryText.setVisibility(atomicBoolean.get() ? 0 : 8);
                savingPurCard.secondaryText.setVisibility(atomicBoolean.get() ? 0 : 8);
                runnable.run();
                return;
            case 3:
                ColorCollectionView colorCollectionView = (ColorCollectionView) this.firstArg;
                LinkedHashSet linkedHashSet = (LinkedHashSet) this.secondArg;
                AtomicInteger atomicInteger2 = (AtomicInteger) this.thirdArg;
                ColorCollectionView.trackEvent(400);
                String formatHexColor = BytesUtils.formatHexColor(atomicInteger2.get());
                // The set keeps insertion order and ignores a hex string already in it, yet the
                // name hint is shown either way.
                linkedHashSet.add(formatHexColor);
                colorCollectionView.showNameHint(formatHexColor);
                return;
            case 4:
                // Collecting is delegated to ColorCollectionView, which is passed the view, the
                // hex set and the context.
                ColorCollectionView.collect((ColorCollectionView) this.firstArg, (LinkedHashSet) this.secondArg, (Context) this.thirdArg);
                return;
            case 5:
                Activity activity = (Activity) this.firstArg;
                BooleanCallback booleanCallback = (BooleanCallback) this.secondArg;
                AlertDialog alertDialog2 = (AlertDialog) this.thirdArg;
                // The invite code is shared only for a logged-in user; otherwise the empty
                // parameter makes the share text leave the invite part out. The Pair's first
                // element is built, but only its Runnable is run. Then the callback gets false and
                // the dialog is dismissed.
                String shareParam = AppHolder.settings.isLoggedIn() ? AppHolder.settings.getInviteCode() : "";
                ((Runnable) new Pair<>(activity.getString(R.string.share_invite), new PayShareRunnable(shareParam, activity, null, 1)).second).run();
                booleanCallback.onResult(false);
                alertDialog2.dismiss();
                return;
            case 6:
                LinearLayout linearLayout = (LinearLayout) this.firstArg;
                MultiCallback multiCallback = (MultiCallback) this.secondArg;
                ColorsProduct colorsProduct = (ColorsProduct) this.thirdArg;
                // The MultiCallback carries the PayActivity as its target and the price TextView
                // as its extra. The clicked product becomes the activity's selection before the
                // label is replaced with text built from the formatted price and the type.
                PayUtil.scaleSelectedItem(linearLayout, view);
                PayActivity payActivity = (PayActivity) multiCallback.target;
                TextView priceView = (TextView) multiCallback.extra;
                payActivity.selectedProduct = colorsProduct;
                String priceText = String.format(payActivity.getString(R.string.product_price), AppUtils.formatPrice(colorsProduct.getPrice()),
                        BytesUtils.formatAgeText(colorsProduct.getType()));
                // Append the discount when the product has one
                priceView.setText(colorsProduct.getDiscount() > 0
                        ? StringUtil.builderOf(priceText, " - ").append(AppUtils.formatPrice(colorsProduct.getDiscount())).toString() : priceText);
                payActivity.trackPageEvent(10);
                return;
            case 7:
                LoadingDialog loadingDialog = (LoadingDialog) this.firstArg;
                DialogBuilder dialogBuilder = (DialogBuilder) this.secondArg;
                Dialog dialog = (Dialog) this.thirdArg;
                // The positive listener is optional and receives the loading dialog; the dialog is
                // dismissed whether or not a listener was set.
                ResultListener listener = dialogBuilder.positiveButton;
                if (listener != null) {
                    listener.onResult(loadingDialog);
                }
                dialog.dismiss();
                return;
            case 9: {
                SavingColorful savingColorful = (SavingColorful) this.firstArg;
                Runnable callback = (Runnable) this.secondArg;
                // The third slot says what was tapped: 0 the card, which takes the next title; 1
                // and 2 the top and middle views, which step the background back and forth; 3 the
                // bottom view, which turns the border on or off. The callback runs after.
                switch ((Integer) this.thirdArg) {
                    case 0:
                        savingColorful.textView.setText(SavingColorful.textProvider.next());
                        break;
                    case 1:
                        savingColorful.imageView.setBackground(savingColorful.nextBackground(false));
                        break;
                    case 2:
                        savingColorful.imageView.setBackground(savingColorful.nextBackground(true));
                        break;
                    default:
                        savingColorful.showBorder = !savingColorful.showBorder;
                        savingColorful.applyBorder();
                }
                callback.run();
                return;
            }
            default:
                // The preview view in the second slot gets a drawable of the picker's current
                // color as its background.
                View view2 = (View) this.secondArg;
                ColorPicker colorPicker = (ColorPicker) this.thirdArg;
                view2.setBackground(ColorPickerDialog.colorDrawable(colorPicker.getColor()));
                return;
        }
    }

    public DispatchClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }
}

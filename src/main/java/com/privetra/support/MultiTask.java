/*
 * Stores a task kind and up to three untyped objects, and later has run() cast them and do one
 * deferred job. The jobs are loading ads, starting an entry animation, composing and saving a
 * colour card image, deleting a pending entry, starting payment, showing a cancel-reason dialog,
 * or sending a payment request off the calling thread. Callers must pass objects whose runtime
 * types match the casts of the chosen kind, or run() throws ClassCastException. Kinds 0 to 5 each
 * have a case, and every other value goes to the default payment branch.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.privetra.account.AppHelper;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.pur.PColorSavingActivity;
import com.privetra.money.pay.PayOrder;
import com.privetra.net.result.Result;
import com.privetra.rx.AsyncRunner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

// Runs one of several deferred tasks, selected by kind, on up to three captured objects.
public final class MultiTask implements Runnable {

    /**
     * Picks the branch in run(); no constructor checks its range, and any unmatched value goes to
     * the default branch.
     */
    public final int kind;
    /**
     * The expected types of these arguments depend on kind, and run() casts them without checks,
     * so a mismatch only fails when the task runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 subscribes to three ad loads, and only the first one forwards its result
                // to the captured emitter; the reward and splash loads go to tagged
                // SwitchConsumers only.
                AdManager me = (AdManager) first;
                Activity activity = (Activity) second;
                ObservableEmitter emitter = (ObservableEmitter) third;
                System.currentTimeMillis();
                Observable.create(new AdLoadSubscriber(me, activity, 5))
                        .subscribe(new ResultForwarder(emitter, 0), new SwitchConsumer(0));
                me.loadRewardAd(activity).subscribe(new SwitchConsumer(1));
                me.loadSplashAd(activity).subscribe(new SwitchConsumer(2));
                System.currentTimeMillis();
                return;
            case 1:
                // Kind 1 passes the flag and completion callback straight to the activity's entry
                // animation.
                ColorEntryActivity colorEntryActivity = (ColorEntryActivity) first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) second;
                Runnable onEntered = (Runnable) third;
                colorEntryActivity.startEntryAnimation(atomicBoolean, onEntered);
                return;
            case 2:
                PColorSavingActivity pColorSavingActivity = (PColorSavingActivity) first;
                View view = (View) second;
                Bitmap result = (Bitmap) third;
                // Color.parseColor throws IllegalArgumentException if the entity's value is not a
                // colour string it can parse.
                int backgroundColor = Color.parseColor(pColorSavingActivity.colorEntity.getValue());
                // Only the tv_save_round view gets rounded corners; any other view gives radius 0,
                // so the shadow outline is a plain rectangle.
                int radius = view.getId() == R.id.tv_save_round ? DisplayUtils.getDimensionPixelSize(R.dimen.radius) : 0;
                ViewGroup group = pColorSavingActivity.cardContainer;
                StartupTask t = new StartupTask(13);
                Random random = ColorsAppUtil.random;
                // Nothing is drawn or saved when the captured bitmap fails ImageUtils.isValid.
                if (ImageUtils.isValid(result)) {
                    // Builds a full-screen ARGB_8888 image in layers: white, then the tiled cell
                    // pattern, then a shadowed rounded rectangle, and finally the card on top.
                    Bitmap result2 = Bitmap.createBitmap(DisplayUtils.screenWidth, DisplayUtils.screenHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result2);

                    canvas.drawColor(Color.WHITE);
                    Paint bgPaint = new Paint();
                    Bitmap cellResultBmp = BitmapFactory.decodeResource(pColorSavingActivity.getResources(), R.drawable.qshare_bg_cell);
                    Shader bgShader = new BitmapShader(cellResultBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bgPaint.setShader(bgShader);
                    canvas.drawRect(0, 0, result2.getWidth(), result2.getHeight(), bgPaint);
                    // Centres the card. For example, a 1080x1920 screen and an 800x1200 card give
                    // left (1080-800)/2 = 140 and top (1920-1200)/2 = 360; a card larger than the
                    // screen gets negative offsets and is clipped.
                    int left = (DisplayUtils.screenWidth - result.getWidth()) / 2;
                    int top = (DisplayUtils.screenHeight - result.getHeight()) / 2;
                    // Reset drops the tile shader so the reused Paint does not fill the shadow
                    // rectangle with the pattern.
                    bgPaint.reset();
                    // The shadow has an 8dp blur and no offset, coloured from the card colour
                    // through AppHelper.tintColor with 0.4.
                    bgPaint.setShadowLayer(DisplayUtils.dpToPx(8), 0, 0, AppHelper.tintColor(0.4f, backgroundColor));
                    float l = (float) left;
                    float t2 = (float) top;
                    float r = (float) (result.getWidth() + left);
                    float b = (float) (result.getHeight() + top);
                    canvas.drawRoundRect(new RectF(l, t2, r, b), (float) radius, (float) radius, bgPaint);
                    // The card is drawn at the same offsets as the rectangle, so it covers the
                    // rectangle and only the shadow stays visible around it.
                    canvas.drawBitmap(result, (float) left, (float) top, null);
                    // Frees the source card and the tile bitmap once they are drawn, so result2 is
                    // the only bitmap handed on for saving.
                    if (result != result2) {
                        ImageUtils.recycleAll(result);
                    }
                    ImageUtils.recycleAll(cellResultBmp);
                    ColorsAppUtil.saveBitmap(pColorSavingActivity, result2, group, t);
                }
                return;
            case 3:
                // Kind 3 appends includePending=1 to the Uri query before deleting through the
                // resolver, and the row count that delete returns is ignored.
                Uri uri = (Uri) first;
                ContentResolver contentResolver = (ContentResolver) second;
                contentResolver.delete(uri.buildUpon().appendQueryParameter("includePending", "1").build(), null, null);
                return;
            case 4:
                // Kind 4 chooses the payment path by backend type: a QqLoginManager runs whenPaied
                // at once, and an AppHelper starts payment with a kind 1 MultiCallback holding the
                // crash and cancel handlers.
                Runnable whenPaied = (Runnable) first;
                Runnable unknowCrash = (Runnable) second;
                TextCallback userCancel = (TextCallback) third;
                Object instance = AppHolder.settings.backend;
                // Any backend that is neither QqLoginManager nor AppHelper throws
                // ClassCastException here.
                if (instance instanceof QqLoginManager) {
                    whenPaied.run();
                } else {
                    ((AppHelper) instance).startPay(ErrorLogger.appContext, new MultiCallback(1, unknowCrash, userCancel));
                }
                return;
            case 5:
                // Kind 5 builds a bottom dialog of cancel reasons; a null or empty list shows
                // nothing.
                List<String> items = (List<String>) first;
                Activity context = (Activity) second;
                TextHolder callback = (TextHolder) third;
                // Created before the list check; item clicks reach it through the kind 2
                // UriResultCallback together with the dialog.
                MultiCallback cancelCallback = new MultiCallback(6, callback, context);
                if (items != null) {
                    if (items.size() >= 1) {
                        Dialog dialog = new Dialog(context, R.style.v2_Theme_Common_Dialog_Translucent);
                        // Back presses and outside touches do not dismiss this dialog.
                        dialog.setCancelable(false);
                        View view2 = LayoutInflater.from(context).inflate(R.layout.menu_cancel_donate, (ViewGroup) null);
                        LinearLayout ll = view2.findViewById(R.id.ll_items);
                        UriResultCallback itemClick = new UriResultCallback(2, dialog, cancelCallback);

                        // Tool apps are recognised by AppHelper flags or by package name, and the
                        // flag picks which title suffix follows the fixed prefix.
                        boolean toolApp = AppHelper.isQinputApp() || AppHelper.isFuiApp() || "com.privetra.stamp.diy".equals(ErrorLogger.appContext.getPackageName()) || ErrorLogger.appContext.getPackageName().startsWith("com.privetra.calculator");
                        TextView tvTitle = view2.findViewById(R.id.tv_label);
                        StringBuilder sb = new StringBuilder();
                        sb.append("为何取消？");
                        sb.append(toolApp ? "好工具事半功倍哟" : "是时候为热爱投资了");
                        tvTitle.setText(sb.toString());
                        int size = items.size();
                        for (int i2 = 0; i2 < size; i2++) {
                            String s = items.get(i2);
                            TextView item = new TextView(context);
                            item.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            item.setGravity(17);
                            Resources resources = context.getResources();
                            // Converts 20dp to pixels for top and bottom padding; at density 3.0
                            // this gives 60px, and the cast drops any fraction.
                            int dpFactor = (int) (resources.getDisplayMetrics().density * 20);
                            item.setPadding(0, dpFactor, 0, dpFactor);
                            item.setText(s);
                            item.setTextColor(-8947849);
                            item.setTextSize(16);
                            item.setTypeface(null, 1);
                            // Each item gets its own kind 15 ClickDispatcher2, but all of them
                            // share the one itemClick callback.
                            item.setOnClickListener(new ClickDispatcher2(15, itemClick));
                            ll.addView(item);
                            // Dividers go only between items, so three items get two dividers and
                            // one item gets none.
                            if (i2 < items.size() - 1) {
                                ll.addView(LayoutInflater.from(context).inflate(R.layout.qdivider_h, ll, false));
                            }
                        }
                        dialog.setContentView(view2);
                        Window window = dialog.getWindow();
                        // If getWindow returns null, the dialog keeps its default placement and
                        // size.
                        if (window != null) {
                            window.setGravity(80);
                            window.setWindowAnimations(R.style.v2_Theme_Common_ActivityAnim_ShareBottom);
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            WindowManager.LayoutParams lp = window.getAttributes();
                            // Full screen pixel width and a y offset of 0 make the sheet span the
                            // bottom edge.
                            lp.width = context.getResources().getDisplayMetrics().widthPixels;
                            lp.y = 0;
                            window.setAttributes(lp);
                        }
                        AppUtils.showSafely(dialog, "CancelPayAsk");
                    }
                }
                return;
            default:
                // The default branch serves every unmatched kind; the Result's data must be a
                // String, or the cast throws ClassCastException.
                PayOrder payOrder = (PayOrder) first;
                Activity activity3 = (Activity) second;
                Result result3 = (Result) third;
                String param = (String) result3.getData();
                ActionDispatcher dispatcher = new ActionDispatcher(activity3, payOrder, result3);
                PayTask task2 = new PayTask(activity3);

                // CallbackTask kind 3 runs the Alipay PayTask with the parameter through
                // AsyncRunner, and CallbackDispatcher kind 1 passes the outcome to an
                // ActionDispatcher holding the activity, order and result.
                CallbackTask task3 = new CallbackTask(3, task2, param);
                AsyncRunner.executeAsync(task3, new CallbackDispatcher(1, dispatcher), null);

                return;
        }
    }

    /**
     * Shortcut for kind 5; the list goes into first and the Activity into second to match the
     * casts in case 5.
     */
    public MultiTask(Activity second, List list, TextHolder callback) {
        kind = 5;
        this.second = second;
        first = list;
        third = callback;
    }
}

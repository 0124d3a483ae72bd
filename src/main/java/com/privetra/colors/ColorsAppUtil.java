/*
 * Static helpers for the colour app's screens: dialogs for server messages, short text input,
 * delete confirmation and a selectable colour grid; capturing views as bitmaps and saving or
 * sharing them; opening a saved file or image in another app; a burst of animated coloured dots;
 * and lookups over colour-book entities and asset paths. Most methods stand alone and use the
 * Activity or Context passed in. Two pieces of static state are shared. entityCache is filled on
 * the first findNearestColor call from the bundles held in ErrorLogger. saveBitmap caches the
 * detected ROM name in BytesUtils.romName, so the system properties are read once per process.
 * shareViews feeds saveBitmap, which either hands the bitmap to SystemProps or saves it through
 * AsyncRunner.
 */
package com.privetra.colors;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.privetra.account.AppHelper;
import com.privetra.colorpicker.ColorPickerView;
import com.privetra.colorpicker.flag.FlagMode;
import com.privetra.colors.more.mul.entity.TMCategory;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.entity.Group;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.net.result.Result;
import com.privetra.rx.AsyncRunner;
import com.privetra.rxpermission.PermissionChecker;
import com.privetra.support.ActionDispatcher;
import com.privetra.support.FileUtil;
import com.privetra.support.DialogActionListener;
import com.privetra.support.ClickDispatcher2;
import com.privetra.support.TaskRunner;
import com.privetra.support.ColorNamePicker;
import com.privetra.support.ShareResultCallback;
import com.privetra.support.ImagePickConsumer;
import com.privetra.support.ColorDotView;
import com.privetra.support.DisplayUtils;
import com.privetra.support.Toaster;
import com.privetra.support.BytesUtils;
import com.privetra.support.ResultConsumer5;
import com.privetra.support.RandomUtil;
import com.privetra.support.DialogClickListener5;
import com.privetra.support.EventBuilder;
import com.privetra.support.SaveBitmapListener;
import com.privetra.support.DispatchClickListener;
import com.privetra.support.LayoutTask;
import com.privetra.support.ListUtils;
import com.privetra.support.BaseDialog;
import com.privetra.support.MaxLengthFilter;
import com.privetra.support.DialogConfirmListener;
import com.privetra.support.ResultCallback;
import com.privetra.support.TextCallback;
import com.privetra.support.BitmapUtils;
import com.privetra.support.ImageDialog;
import com.privetra.support.DialogDismissListener;
import com.privetra.support.ImageUtils;
import com.privetra.support.AppUtils;
import com.privetra.support.ColorSwatchView;
import com.privetra.support.DismissHandler;
import com.privetra.support.BallAnimationListener;
import com.privetra.support.StorageUtils;
import com.privetra.support.SystemProps;
import com.privetra.support.ChangeListener;
import com.privetra.support.BezierEvaluator;
import com.privetra.support.ErrorLogger;
import com.privetra.support.TaggedAnimatorListener;
import com.privetra.support.MixLaunchClickListener;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.BooleanCallback;
import com.privetra.support.StringUtil;
import com.privetra.support.ProbeTask;
import com.privetra.support.GradientRelativeLayout;
import com.privetra.w.heart.FlutteringLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.NoSubscriberEvent;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so it is used through its static methods and
 * never instantiated as is.
 */
public abstract class ColorsAppUtil {

    /**
     * Shared generator used by addFlutteringBalls for the skip chance and the dot count; the
     * palette and dot colours there come from Math.random instead.
     */
    public final static Random random = new Random();

    /**
     * Filled lazily by findNearestColor the first time it is empty, then reused as is by later
     * calls, so bundles loaded after that first fill are not searched.
     */
    public final static ArrayList<Entity> entityCache = new ArrayList<Entity>();

    public static byte[] buffer;

    public static void showServerMessage(final Activity activity, final BooleanCallback b, String responseString) {
        // When the paywall check is true, the server response is shown as a blocking dialog and
        // the callback is not called here. Otherwise the callback gets true straight away, with no
        // dialog and no parsing.
        if (ProductManager.shouldShowPaywall()) {
            // Gson needs a Type for the target class; the anonymous TypeToken subclass supplies
            // Result's type for fromJson.
            Type t = new TypeToken<Result>() {
            }.getType();
            Result result = EventBuilder.gson.fromJson(responseString, t);
            String message = result.getMsg();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("友情提示");
            builder.setMessage(message);
            builder.setCancelable(false);
            // setCancelable(false) on the line above means this positive button, handled by
            // DialogActionListener, is the only way to close the dialog.
            builder.setPositiveButton("知道了", new DialogActionListener(activity, 0));
            AlertDialog ad = builder.create();
            AppUtils.showSafely(ad, "NoUse");
            // getButton gives null if the dialog's buttons do not exist, for example when
            // showSafely did not get the dialog on screen, so the colour is applied only when a
            // button came back.
            Button positiveButton = ad.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(Color.BLACK);
            }
        } else {
            b.onResult(true);
        }
    }

    /**
     * Shows an input dialog from the input_dialog layout, prefilled with text and titled with
     * title when those are non-empty; the typed text goes to callback through
     * DialogConfirmListener. An empty or null title leaves the layout's own title text in place.
     */
    public static void showInputDialog(Activity activity, final String title, final String text, final TextCallback callback) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        View _dialogView = activity.getLayoutInflater().inflate(R.layout.input_dialog, null);
        builder.setView(_dialogView);
        final android.app.AlertDialog dialog = builder.create();
        final EditText editText = (EditText) _dialogView.findViewById(R.id.input);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) _dialogView.findViewById(R.id.title);
            textView.setText(title);
        }

        // The new filter is appended to the filters the EditText already has, so any limits set in
        // the layout stay in force alongside the MaxLengthFilter built with 3.
        InputFilter[] filters = editText.getFilters();
        InputFilter maxLength = new MaxLengthFilter(3);
        editText.setFilters((InputFilter[]) ListUtils.concatArrays(filters, new InputFilter[]{maxLength}));

        // The confirm handler gets the EditText itself, not its text, so it reads whatever is
        // typed at the moment of the click.
        _dialogView.findViewById(R.id.confirm_button).setOnClickListener(new DialogConfirmListener(editText, dialog, callback));
        _dialogView.findViewById(R.id.button_cancel).setOnClickListener(new DialogDismissListener(dialog, 0));
        BitmapUtils.styleDialog(dialog);

        // show() is not called in this method; all listeners are attached before the dialog goes
        // to BitmapUtils.styleDialog above and DismissHandler here.
        dialog.setOnDismissListener(new DismissHandler(editText, 0, activity));
        // The TaskRunner is posted on the dialog view with a 300 ms delay, so it runs on the main
        // thread after the layout has had time to attach, not during this call.
        _dialogView.postDelayed(new TaskRunner(1, activity, editText), 300L);
    }

    public static void saveViewImage(final Activity activity, final ViewGroup relativeLayout, View panel, final ResultCallback callback) {
        // The panel is captured at scale 2 before any permission prompt, so the saved image shows
        // the panel as it was when this method was called, even if the screen changes while the
        // prompt is open.
        Bitmap bitmap = Toaster.captureScaledView(panel, 2f, Bitmap.Config.ARGB_8888);
        // The actual save is left to ResultConsumer5, which receives the permission result along
        // with the bitmap, container and callback; nothing is saved in this method itself.
        PermissionChecker.requestWriteStorage(activity).subscribe(new ResultConsumer5(activity, bitmap, relativeLayout, callback));
    }

    /**
     * Saves a picture of view as it shows now, with the saving strip in container; next runs once
     * it is saved.
     */
    public static void shareViews(Activity activity, View view, ViewGroup container, Runnable next) {
        // Unlike saveViewImage, the view is captured without the 2x scale and no storage
        // permission is requested here before the bitmap reaches saveBitmap.
        saveBitmap(activity, Toaster.captureView(view), container, next);
    }

    /**
     * Both buttons report to the same dispatcher and are told apart only by the second argument: 0
     * for delete, 1 for cancel.
     */
    public static void showDeleteConfirm(Context activity, final CallbackDispatcher callbackDispatcher) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setMessage(R.string.message_delete_confirm);
        builder.setPositiveButton(activity.getString(R.string.delete), new DialogClickListener5(callbackDispatcher, 0));
        builder.setNegativeButton(activity.getString(R.string.button_cancel), new DialogClickListener5(callbackDispatcher, 1));
        android.app.AlertDialog dialog = builder.create();
        AppUtils.showSafely(dialog, "DeleteHint");
        // The button colours can be set only after the dialog has been shown, which is why this
        // follows showSafely; the null checks cover a dialog that did not show.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(Color.BLACK);
        }
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(Color.BLACK);
        }
    }

    public static void saveBitmap(final Activity activity, final Bitmap bitmap, final ViewGroup relativeLayout, final Runnable onComplete) {
        // Detect the ROM once and cache it
        String romName = BytesUtils.romName;
        boolean isEMUI;
        // A cached name skips every property lookup; only the very first call in the process pays
        // for the probing below.
        if (romName != null) {
            isEMUI = romName.equals("EMUI");
        } else {
            // Checks run in a fixed order and the first non-empty property wins, so a device that
            // reported both the MIUI and the EMUI property would be cached as MIUI.
            if (!TextUtils.isEmpty(ErrorLogger.getSystemProperty("ro.miui.ui.version.name"))) {
                BytesUtils.romName = "MIUI";
            } else if (!TextUtils.isEmpty(ErrorLogger.getSystemProperty("ro.build.version.emui"))) {
                BytesUtils.romName = "EMUI";
            } else if (!TextUtils.isEmpty(ErrorLogger.getSystemProperty("ro.build.version.opporom"))) {
                BytesUtils.romName = "OPPO";
            } else if (!TextUtils.isEmpty(ErrorLogger.getSystemProperty("ro.vivo.os.version"))) {
                BytesUtils.romName = "VIVO";
            } else if (!TextUtils.isEmpty(ErrorLogger.getSystemProperty("ro.smartisan.version"))) {
                BytesUtils.romName = "SMARTISAN";
            } else if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                BytesUtils.romName = "FLYME";
            } else {
                // With no known property, the upper-cased manufacturer becomes the name, for
                // example "samsung" is stored as "SAMSUNG"; it can only equal "EMUI" if the
                // manufacturer string itself is EMUI.
                BytesUtils.romName = Build.MANUFACTURER.toUpperCase();
            }
            isEMUI = BytesUtils.romName.equals("EMUI");
        }
        // On EMUI the bitmap goes straight to SystemProps.shareImageToSystem and the method
        // returns, so onComplete is not run and the container gets no GradientRelativeLayout.
        if (isEMUI) {
            SystemProps.shareImageToSystem(activity, bitmap);
            return;
        }
        // The layout is attached to the container before the background work starts, and the same
        // instance goes to both ShareResultCallback and LayoutTask.
        final GradientRelativeLayout extractor = GradientRelativeLayout.attach(relativeLayout);
        AsyncRunner.executeAsync(new SaveBitmapListener(activity, bitmap, 1),
                new ShareResultCallback(relativeLayout, extractor, activity, bitmap, onComplete),
                new LayoutTask(relativeLayout, extractor, 1));
    }

    /**
     * 打开文件
     */
    public static void openFile(Context context, Uri fileUri) {
        // A null uri skips every branch and ends at the error toast at the bottom of the method.
        if (fileUri != null) {
            // A uri with neither the file nor the content scheme, such as http, passes both checks
            // and returns with no action and no message.
            if ("file".equals(fileUri.getScheme())) {
                File file = new File(fileUri.getPath());
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // The MIME type comes from the file name alone; an empty result stops the open
                    // with the invalid path or type toast instead of guessing a type.
                    String extension = StorageUtils.getMimeType(file.getName());
                    String filePath = fileUri.getPath();
                    // A finishing or destroyed activity returns silently here, while the
                    // non-Activity branch below shows the error toast in the same case.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(extension)) {
                            File file1 = new File(filePath);
                            if (file1.exists() && file1.isFile()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                Uri uri = null;

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    try {
                                        // FileProvider throws IllegalArgumentException when the
                                        // file lies outside its configured paths; the catch then
                                        // falls back to a plain file uri.
                                        uri = FileProvider.getUriForFile(activity,
                                                activity.getPackageName() + ".fileprovider", file1);
                                    } catch (IllegalArgumentException e) {
                                        uri = Uri.fromFile(file1);
                                    }
                                    // The read grant lets the receiving app open the content uri;
                                    // before N the plain file uri needs no grant.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    uri = Uri.fromFile(file1);
                                }

                                intent.setDataAndType(uri, extension);

                                PackageManager packageManager = activity.getPackageManager();
                                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

                                if (resolveInfos.isEmpty()) {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(uri, "*/*");

                                    resolveInfos = packageManager.queryIntentActivities(intent, 0);

                                    if (resolveInfos.isEmpty()) {
                                        Toast.makeText(activity, "没有能打开此文件的应用", Toast.LENGTH_SHORT).show();
                                        Toaster.showShortToastRes(R.string.error_unknown_PE710);
                                        return;
                                    }
                                }

                                // The chooser is tried first; if starting it throws, the bare
                                // intent is started so the system can pick a handler, and only a
                                // second failure ends in a toast.
                                try {
                                    Intent chooser = Intent.createChooser(intent, "打开文件");
                                    activity.startActivity(chooser);
                                } catch (Exception e) {
                                    try {
                                        activity.startActivity(intent);
                                    } catch (Exception e2) {
                                        Toast.makeText(activity, "无法打开文件", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "文件路径或类型无效", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    String chooserTitle = context.getString(R.string.share_chooser);
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            Toaster.showShortToastRes(R.string.error_unknown_PE710);
                            return;
                        }
                    }
                    // A missing file or a directory ends with a toast that includes the path and
                    // FileUtil.getFileInfo for it.
                    if (file.exists() && file.isFile()) {
                        String type = "image";
                        if (!TextUtils.isEmpty(type)) {
                            String mimeType = type.concat("/*");
                            Uri uri;
                            try {
                                // The FileProvider lookup sits inside the try, so an
                                // IllegalArgumentException falls back to a file uri and any other
                                // exception stops with two toasts.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(context,
                                            context.getPackageName() + ".fileprovider", file);
                                } else {
                                    uri = Uri.fromFile(file);
                                }
                            } catch (IllegalArgumentException e) {
                                uri = Uri.fromFile(file);
                            } catch (Exception e) {
                                Toaster.showShortToast("文件Uri获取失败");
                                Toaster.showShortToastRes(R.string.error_unknown_PE710);
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setDataAndType(uri, mimeType);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PackageManager packageManager = context.getPackageManager();
                            if (packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setDataAndType(uri, "*/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                                    Toaster.showShortToast("没有能打开此文件的应用");
                                    Toaster.showShortToastRes(R.string.error_unknown_PE710);
                                    return;
                                }
                            }
                            try {
                                Intent chooser = Intent.createChooser(intent, chooserTitle);
                                // Starting an activity from a non-Activity context needs
                                // FLAG_ACTIVITY_NEW_TASK, so the chooser, which is a new intent,
                                // gets the flag as well as the inner intent.
                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(chooser);
                            } catch (Exception e) {
                                try {
                                    context.startActivity(intent);
                                } catch (Exception e2) {
                                    Toaster.showShortToast("无法打开文件");
                                }
                            }
                        }
                    } else {
                        Toaster.showShortToast("文件不存在:" + file + FileUtil.getFileInfo(file));
                    }
                }
            } else if ("content".equals(fileUri.getScheme())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // An Activity context can start the intent in its own task; any other context
                // needs NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "没有找到看图软件", Toast.LENGTH_SHORT).show();
                }
            }
            // Each branch above has told the user of its own failure; the code below is for no uri.
            return;
        }
        // Only a null fileUri reaches this line.
        Toaster.showShortToastRes(R.string.error_unknown_PE710);
    }

    /**
     * Applies the margin, then in about one call out of four returns false without adding
     * anything. Otherwise it adds a random number of dots and returns true. Each dot grows and
     * fades in, then flies along a curve from the layout's anchor point to a random x at the top
     * edge.
     */
    public static boolean addFlutteringBalls(FlutteringLayout fuiX, int bottomMargin, int radius) {
        fuiX.setMarginLeft(bottomMargin);

        // nextInt(20) gives 0 to 19, and values 0 to 4 skip, so 5 chances in 20 (25%) return
        // false. The left margin has already been set by then.
        if (random.nextInt(20) < 5) {
            return false;
        }

        // Dot count is div100 + nextInt(3 * div100), so it lies between div100 and 4 * div100 - 1.
        // For a 1080 px screen, div100 is 10 and 10 to 39 dots are added. nextInt needs a positive
        // bound, so the screen width must be at least 100 px.
        int div100 = DisplayUtils.screenWidth / 100;
        int random3 = random.nextInt(3 * div100);
        int i = div100 + random3;

        double i2 = Math.random();
        int i4;

        // One palette is picked per call, each with a one-in-four chance by quarter of
        // Math.random, so every dot in a burst draws from the same colour array.
        int[] colorArrays = {R.array.bright_colors, R.array.pale_colors, R.array.earth_colors, R.array.bright_dots_colors};

        if (i2 < 0.25) {
            i4 = colorArrays[0];
        } else if (i2 < 0.5) {
            i4 = colorArrays[1];
        } else if (i2 < 0.75) {
            i4 = colorArrays[2];
        } else {
            i4 = colorArrays[3];
        }

        for (int j = 0; j < i; j++) {
            // The entry is chosen as floor(Math.random() * length); for a 12-entry array that
            // gives indices 0 to 11. Color.parseColor throws IllegalArgumentException on a
            // malformed entry.
            String[] stringArray = ErrorLogger.appContext.getResources().getStringArray(i4);
            double f2 = Math.random() * stringArray.length;
            int parseColor = Color.parseColor(stringArray[(int) f2]);

            ColorDotView dotView = new ColorDotView(fuiX.getContext());

            dotView.radius = radius;
            // For radius 10 the size is 36, the pivot is (20, 20) and the bounds are 0,0 to 20,20,
            // so the drawn circle is twice the radius across.
            dotView.size.set((int) (radius * 3.6F));
            Point pivot = dotView.pivot;
            pivot.set(radius * 2, radius * 2);
            dotView.bounds.set(0, 0, radius * 2, radius * 2);

            dotView.setColor(parseColor);
            fuiX.addView(dotView, fuiX.marginParams);
            // The anchor is worked out only while x or y is still 0, then kept on the layout for
            // later dots and calls. It ends at x = marginParams.leftMargin and y = measuredHeight
            // + paddingTop - paddingBottom - dot height, for example 800 + 0 - 0 - 36 = 764.
            if (fuiX.anchorPoint.x == 0 || fuiX.anchorPoint.y == 0) {
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                dotView.measure(spec, spec);
                int width = dotView.getMeasuredWidth();
                int height = dotView.getMeasuredHeight();

                fuiX.anchorPoint.x = (fuiX.measuredWidth + fuiX.getPaddingLeft() - fuiX.getPaddingRight() - width) / 2;
                fuiX.anchorPoint.x = fuiX.marginParams.leftMargin;
                fuiX.anchorPoint.y = fuiX.measuredHeight + fuiX.getPaddingTop() - fuiX.getPaddingBottom() - height;
            }

            AnimatorSet An2 = new AnimatorSet();

            // The first phase scales the dot from 0.1 up to fuiX.speedFactor on both axes and
            // fades it from 0.1 to full alpha at a linear rate over animDuration.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(dotView, View.SCALE_X, 0.1f, fuiX.speedFactor);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(dotView, View.SCALE_Y, 0.1f, fuiX.speedFactor);
            ObjectAnimator scale = ObjectAnimator.ofFloat(dotView, View.ALPHA, 0.1f, 1.0f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alpha, alpha2, scale);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(fuiX.animDuration);

            // The two random points become the Bezier control points. The path runs from
            // anchorPoint to a random x in [0, measuredWidth) at y = 0, so measuredWidth must be
            // positive for nextInt.
            PointF endPoint1 = fuiX.randomPoint(3);
            PointF endPoint2 = fuiX.randomPoint(1.5f);

            BezierEvaluator bezierEvaluator = new BezierEvaluator(endPoint1, endPoint2);
            ValueAnimator itemMovement = ValueAnimator.ofObject(bezierEvaluator, fuiX.anchorPoint, new PointF(RandomUtil.RANDOM.nextInt(fuiX.measuredWidth), 0));
            int ty = fuiX.interpolators.length;
            // Each dot picks its own interpolator from the layout's array, which must not be empty
            // for nextInt.
            int rr = RandomUtil.RANDOM.nextInt(ty);
            Interpolator interpolator = fuiX.interpolators[rr];
            itemMovement.setInterpolator(interpolator);
            TaggedAnimatorListener tp = new TaggedAnimatorListener(6, dotView);
            itemMovement.addUpdateListener(tp);
            itemMovement.setDuration(fuiX.lifetime);

            // playSequentially starts the flight only after the grow-and-fade phase ends.
            // BallAnimationListener is attached to the whole set, so it hears the end of both
            // phases together.
            An2.playSequentially(animatorSet, itemMovement);
            An2.addListener(new BallAnimationListener(fuiX, dotView));
            An2.start();
        }
        return true;
    }

    /**
     * Does nothing for a null or empty list or when PayUtil.tryUseFeature(700) is false; otherwise
     * it builds a grid of swatches in rows. Selection state lives in selectedSquare and
     * squareCount, shared by every swatch callback and the dialog buttons.
     */
    public static void showColorGrid(Context context, ArrayList<Integer> colorList, final boolean colorAction) {
        if (ListUtils.isEmptyCollection(colorList)) {
            return;
        }
        if (!PayUtil.tryUseFeature(700)) {
            return;
        }
        final ProbeTask probeTask = new ProbeTask(10 * 2);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.MyDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View _dialogView = inflater.inflate(R.layout.color_grid_dialog, null);
        builder.setView(_dialogView);
        final android.app.AlertDialog alertDialog = builder.create();

        int colorCount = colorList.size();
        int square_size = DisplayUtils.getDimensionPixelSize(R.dimen.square_size);
        int square_gap = DisplayUtils.getDimensionPixelSize(R.dimen.square_gap);
        int screenWidth = (int) (DisplayUtils.screenWidth * 0.80f);
        // Each square takes its size plus a gap on both sides. With a 1080 px screen (864 px at
        // 80%), size 48 and gap 4, that is 864 / 56 = 15.4, floored to 15 columns. Forty colours
        // then need ceil(40 / 15) = 3 rows, the last holding 10.
        int columnCount = (int) Math.floor((float) screenWidth / (square_size + square_gap * 2));
        int rowCount = (int) Math.ceil(colorCount / (float) columnCount);

        LinearLayout parentLayout = _dialogView.findViewById(R.id.grid_parent_layout_id);
        View confirmView = _dialogView.findViewById(R.id.confirm_button_id);
        final ArrayList<Integer> selectedSquare = new ArrayList<>();
        // AtomicInteger serves here as a mutable count that the listener objects can share; each
        // listener holds the same instance.
        final AtomicInteger squareCount = new AtomicInteger(0);
        TextView create_cs_id = _dialogView.findViewById(R.id.create_cs_id);
        // The list of selected colours and the colorAction flag go to MixLaunchClickListener,
        // which also holds the dialog and context.
        create_cs_id.setOnClickListener(new MixLaunchClickListener(selectedSquare, alertDialog, context, colorAction));

        confirmView.setOnClickListener(new ClickDispatcher2(4, squareCount));

        View button_cancel = _dialogView.findViewById(R.id.confirm_button);
        // In colorAction mode the view stored as button_cancel, the pick hint and the title area
        // are hidden, and create_cs_id gets the other label.
        if (colorAction) {
            button_cancel.setVisibility(View.GONE);

            {
                {
                    View pick_color_hint = _dialogView.findViewById(R.id.pick_color_hint);
                    pick_color_hint.setVisibility(View.GONE);
                }
                {
                    View title_area_id = _dialogView.findViewById(R.id.title_area_id);
                    title_area_id.setVisibility(View.GONE);
                }
            }

            create_cs_id.setText("完成");
        } else {
            create_cs_id.setText("去细调");
        }
        DispatchClickListener dispatchClickListener = new DispatchClickListener(1, alertDialog, probeTask, squareCount);
        button_cancel.setOnClickListener(dispatchClickListener);

        // One params object is shared by every swatch; margins of square_gap on all four sides
        // give neighbouring squares a 2 * square_gap spacing, matching the divisor used for
        // columnCount.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(square_size, square_size);
        params.bottomMargin = square_gap;
        params.rightMargin = square_gap;
        params.topMargin = square_gap;
        params.leftMargin = square_gap;

        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (int col = 0; col < columnCount; col++) {
                // Cells are filled row by row, so index = columnCount * row + col. The break ends
                // only the last, partly filled row once index passes colorCount - 1.
                int index = (columnCount * row) + col;
                if (index > colorCount - 1) {
                    break;
                }
                int integer = colorList.get(index);

                ColorSwatchView swatchView = new ColorSwatchView(context);
                swatchView.setColor(integer);
                rowLayout.addView(swatchView, params);
                swatchView.setCallback(new ActionDispatcher(4, selectedSquare, squareCount, confirmView));
            }
            parentLayout.addView(rowLayout);
        }

        // A Service has no activity window token, so the dialog needs an overlay window type. From
        // Android O that is TYPE_APPLICATION_OVERLAY (2038), and before O TYPE_SYSTEM_ALERT;
        // either needs the draw-over-other-apps permission.
        if (context instanceof Service) {
            int TYPE_APPLICATION_OVERLAY = 2038;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                alertDialog.getWindow().setType(TYPE_APPLICATION_OVERLAY);
            } else {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        // show() is not called in this method; the finished dialog is passed to
        // BitmapUtils.styleDialog after the window type is set.
        BitmapUtils.styleDialog(alertDialog);
    }

    /**
     * Flattens all groups into one list in group order and keeps duplicates. A null bundle or
     * empty data gives an empty list, never null.
     */
    public static ArrayList<Entity> collectGroupEntities(PurBundle purBundle) {
        ArrayList<Entity> colors = new ArrayList<Entity>();
        if (purBundle == null) return colors;
        if (ListUtils.isEmptyCollection(purBundle.data)) return colors;

        for (Group group : purBundle.data) {
            // Group d lists are added as they are, so every group here must be non-null and hold a
            // non-null list.
            colors.addAll(group.d);
        }
        return colors;
    }

    /**
     * Null gives "", and the ".png" suffix is added only when the name does not already end in it,
     * ignoring case. "red" becomes "red.png" and "Blue.PNG" stays as is, each appended to the
     * "colorcard/" prefix by StringUtil.appendString.
     */
    public static String getColorCardPath(String assetName) {
        if (assetName == null) {
            return "";
        }
        String filename;
        if (!assetName.toLowerCase().endsWith(".png")) {
            filename = assetName.concat(".png");
        } else {
            filename = assetName;
        }
        return StringUtil.appendString("colorcard/", filename);
    }

    /**
     * Reads a JSON object from the installed APK file through ListUtils.readChannelFromApk and
     * returns its "channel" value. The result is "Unknown" when there is no source path, no JSON,
     * JSON that does not parse, or no channel key.
     */
    public static String getChannel() {
        Context context = ErrorLogger.appContext;
        String channel = null;
        String sourceDir = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                sourceDir = applicationInfo.sourceDir;
            }
        } catch (Throwable e) {
            sourceDir = null;
        }
        NoSubscriberEvent fileD = null;
        // sourceDir is the path of the installed base APK; a lookup failure or empty path skips
        // the read.
        if (!TextUtils.isEmpty(sourceDir)) {
            File apk = new File(sourceDir);
            HashMap<String, String> tMap = null;
            try {
                String jsonString = ListUtils.readChannelFromApk(apk);
                if (jsonString != null) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Iterator<?> keys = jsonObject.keys();
                    // Every key is copied as a string; getString coerces numbers and booleans, so
                    // {"channel":"a","v":2} gives channel "a" and v "2".
                    tMap = new HashMap<String, String>();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        String value = jsonObject.getString(key);
                        tMap.put(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                tMap = null;
            }
            // The channel is taken out of the map and carried with the other entries in a
            // NoSubscriberEvent, and only its value field is read back below.
            if (tMap != null) {
                String channel1 = tMap.get("channel");
                tMap.remove("channel");
                fileD = new NoSubscriberEvent(19, channel1, tMap);
            }
        }
        if (fileD != null) {
            channel = (String) fileD.value;
        }
        if (channel == null) {
            return "Unknown";
        }
        return channel;
    }

    /**
     * Every non-null entity gets a new name from ColorNamePicker, overwriting whatever the JSON
     * held. Names are drawn in group order, then entity order, so reordering the input changes
     * which entity gets which name. A book that does not decode gives no groups.
     */
    public static List<Group> parseGroups(String json) {
        // The argument goes to AppUtils.loadJsonAsset in the same way loadTcoutGroups passes its
        // asset path, decoded as a list of Group.
        List<Group> groups = AppUtils.loadJsonAsset(json, new TypeToken<List<Group>>() {
        }.getType());

        // A null or empty result becomes a new empty list, so callers never get null.
        if (ListUtils.isEmptyCollection(groups)) {
            return new ArrayList<Group>();
        }
        for (Group group : groups) {
            if (group == null) {
                continue;
            }
            for (Entity entity : group.d) {
                if (entity == null) {
                    continue;
                }
                // One name is drawn per non-null entity, so groups of 3 and 2 entities use five
                // names in sequence. Each group's d list must be non-null.
                String nextName = ColorNamePicker.nextAssetName();
                entity.i = nextName;
            }
        }
        return groups;
    }

    /**
     * Returns the cached entity closest to color by AppHelper.colorDistance and writes its n into
     * textView, or returns null and leaves textView untouched when no non-null entity exists.
     */
    public static Entity findNearestColor(TextView textView, int color) {
        ArrayList<Entity> cList = entityCache;
        // The cache is built only while empty. If every source is empty it stays empty and is
        // rebuilt on the next call; once filled it is never refreshed.
        if (cList.size() < 1) {
            ArrayList<Entity> colors = new ArrayList<Entity>();
            ArrayList<Group> groups = new ArrayList<Group>();
            // Sources are added in a fixed order: purBundleSecond, purBundleAlt, purBundle, then
            // cachedList. That order decides ties below.
            if (ErrorLogger.purBundleSecond != null) {
                groups.addAll(ErrorLogger.purBundleSecond.data);
            }
            if (ErrorLogger.purBundleAlt != null) {
                groups.addAll(ErrorLogger.purBundleAlt.data);
            }
            if (ErrorLogger.purBundle != null) {
                groups.addAll(ErrorLogger.purBundle.data);
            }
            for (Group group : groups) {
                if (group == null) {
                    continue;
                }
                List<Entity> groupEntities = group.d;
                if (groupEntities == null) {
                    continue;
                }
                colors.addAll(groupEntities);
            }
            ArrayList<Entity> cachedList = ErrorLogger.cachedList;
            if (!ListUtils.isEmptyCollection(cachedList)) {
                colors.addAll(cachedList);
            }
            cList.addAll(colors);
        }
        // Linear scan starting from Double.MAX_VALUE, so the first non-null entity always becomes
        // the first candidate.
        double minDistance = Double.MAX_VALUE;
        Entity nearestEntity = null;

        for (Entity entity : cList) {
            if (entity == null) {
                continue;
            }
            String value = entity.getValue();
            // Each entity value must be a colour string Color.parseColor accepts, such as
            // "#RRGGBB"; a malformed one throws and ends the search.
            int parsedColor = Color.parseColor(value);

            double distance = AppHelper.colorDistance(parsedColor, color);

            // Strict less-than keeps the earliest entity when distances tie, so an exact match
            // from purBundleSecond wins over the same colour in cachedList.
            if (distance < minDistance) {
                minDistance = distance;
                nearestEntity = entity;
            }
        }
        if (nearestEntity == null) {
            return null;
        }
        // The text view shows the entity's n field; the view must be non-null whenever a match is
        // found.
        textView.setText(nearestEntity.n);
        return nearestEntity;
    }

    /**
     * Null gives a red to magenta pair, and a single colour is paired with opaque white, so
     * {0xff00ff00} becomes green to white. An empty non-null array fails when colors[0] is read.
     * The gradient runs from top-left to bottom-right.
     */
    public static GradientDrawable createGradient(int[] colors) {
        if (colors == null) {
            colors = new int[]{0xffff0000, 0xffff00ff};
        }
        int length = colors.length;
        // GradientDrawable needs at least two colours to draw a gradient, which is why a
        // one-colour array is padded.
        if (length < 2) {
            colors = new int[]{colors[0], 0xffffffff};
        }
        // 创建GradientDrawable
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        return gradientDrawable;
    }

    /**
     * Loads the c/m/tcout asset as a list of TMCategory and returns exactly what loadJsonAsset
     * gives, with no empty-list fallback like the one in parseGroups.
     */
    public static List<TMCategory> loadTcoutGroups() {
        List<TMCategory> groups = AppUtils.loadJsonAsset("c/m/tcout", new TypeToken<List<TMCategory>>() {
        }.getType());
        return groups;
    }

    /**
     * Sets up the picker in a fixed order: flag view, lifecycle owner, scale type, palette,
     * magnifier, listener, then enable. A bitmap that ImageUtils.isValid rejects falls back to the
     * default palette.
     */
    public static void setupColorPicker(final AppCompatActivity activity, final ChangeListener changeListener, final Bitmap bitmap, ColorPickerView colorPickerView) {
        // Create a new flag view.
        final BaseDialog flagView = new ImageDialog(activity);
        // Set flag mode.
        flagView.setFlagMode(FlagMode.FADE);
        // Attach flag view to color picker view.
        colorPickerView.setFlagView(flagView);
        // Set lifecycle owner.
        colorPickerView.setLifecycleOwner(activity);
        // Set scale type for palette image view.
        colorPickerView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The bitmap is wrapped with the activity's resources so its density matches the screen;
        // FIT_XY above stretches it to fill the picker.
        if (ImageUtils.isValid(bitmap)) {
            Drawable paletteDrawable = new BitmapDrawable(activity.getResources(), bitmap);
            colorPickerView.setPaletteDrawable(paletteDrawable);
        } else {
            colorPickerView.useDefaultPalette();
        }

        colorPickerView.setMagnifierVisibility(false);
        // Set color selected listener.
        colorPickerView.setColorListener(changeListener);
        // Enabling comes last, after the listener is set.
        colorPickerView.setEnabled(true);
    }

    /**
     * The card gets no compat padding and no corner-overlap padding, an 8 dp shadow that is also
     * its maximum, and square corners.
     */
    public static void styleCardView(CardView cardView) {
        // 完全移除内置padding
        cardView.setUseCompatPadding(false);

        // 防止角和边框溢出
        cardView.setPreventCornerOverlap(false);

        // 设置阴影最大高度
        cardView.setMaxCardElevation(DisplayUtils.dpToPx(8));

        // 设置阴影高度
        cardView.setCardElevation(DisplayUtils.dpToPx(8));

        // 设置圆角
        cardView.setRadius(0);
    }

    public static String getAssetUri(String imageName) {
        return "file:///android_asset/" + getColorCardPath(imageName);
    }

    /**
     * The read-storage result and the requestCode go to ImagePickConsumer; this method only starts
     * the permission request.
     */
    public static void requestStoragePermission(Activity activity, int requestCode) {
        PermissionChecker.requestReadStorage(activity).subscribe(new ImagePickConsumer(activity, requestCode));
    }


}

/*
 * Groups static UI and support helpers: toasts and sliding banners, touch hit-testing that
 * produces a dotted view path, readable view labels, bitmap capture with an out-of-memory retry, a
 * size-capped plain-text log file, and password-based AES encryption to and from hex strings. The
 * toast helpers post a ToastTask to the main thread through AsyncRunner. The banner path keeps one
 * BannerManager per activity in a weak map and registers a lifecycle tracker with the application.
 * The log methods share the logDir, logFileName and logHeader fields under the class lock, so
 * setLogConfig has to run before anything is written. The hex encryption methods rebuild their key
 * material on every call from the password string, a random salt and a fixed IV.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.WeakHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.privetra.account.AppHelper;
import com.privetra.rx.AsyncRunner;

public abstract class Toaster {
    public static Context appContext;
    public static ProbeTask helper;
    /**
     * These three start empty; setLogConfig replaces all of them together under the class lock.
     */
    public static String logDir = "";
    public static String logHeader = "";
    public static String logFileName = "";

    /**
     * Builds the result by taking every fourth character of the pool, at indices 0, 4, and so on
     * up to 56, which gives 15 characters in order.
     */
    public static String buildSeed() {
        String seedPool = "idnjfhncnsfuobcnt847y929o449u474w7j3h22aoddc98euk#%&&)*&^%#";
        String result = new String();
        for (int j = 0; j < 58; j += 4) {
            result = StringUtil.newBuilderWith(result).append(seedPool.charAt(j)).toString();
        }
        return result;
    }

    public static void showLongToast(String text) {
        ToastTask toastTask = new ToastTask(1, 1, text);
        // A zero delay still posts the task to the main thread, so this can be called from any
        // thread; it differs from showShortToast only in the first ToastTask argument.
        AsyncRunner.runOnMainDelayed(toastTask, 0L);
    }

    public static void showShortToast(String str) {
        ToastTask toastTask = new ToastTask(0, 1, str);
        AsyncRunner.runOnMainDelayed(toastTask, 0L);
    }

    /**
     * Returns the deepest visible view under the touch point, with its path extended by
     * ".SimpleName[index]" at each level. It returns null when the view is missing, hidden, marked
     * with tag_no_toast, tagged with the skip string, or not hit.
     */
    public static ViewPath hitTestView(ViewPath tree, MotionEvent event, int index) {
        View rootView = tree.view;
        if (rootView == null || rootView.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (rootView.getTag(R.id.tag_no_toast) != null) {
            return null;
        }
        Object tag = rootView.getTag();
        if (rootView.getContext().getString(R.string.tag_skip_toast).equals(tag)) {
            return null;
        }
        boolean inBounds = false;
        if (rootView.getVisibility() == View.VISIBLE) {
            int touchX = (int) event.getRawX();
            int touchY = (int) event.getRawY();
            int[] location = new int[2];
            rootView.getLocationOnScreen(location);
            int screenX = location[0];
            int screenY = location[1];
            int width = rootView.getWidth();
            int height = rootView.getHeight();
            // Bounds are strict on raw screen coordinates: a view at x=100 with width 50 accepts
            // touchX from 101 to 149, so a touch exactly on an edge misses.
            if (touchX > screenX && touchX < screenX + width && touchY > screenY && touchY < screenY + height) {
                inBounds = true;
            }
        }
        if (!inBounds) {
            return null;
        }

        ViewPath currentPath = new ViewPath(tree);
        currentPath.path = StringUtil.appendAndBuild(new StringBuilder().append(currentPath.path).append(".")
                .append(rootView.getClass().getSimpleName()).append("["), index, "]");
        if (rootView instanceof ViewGroup) {
            // A list view and everything inside it stop the search with null, not with the list's
            // own path.
            if (rootView instanceof AbsListView) {
                return null;
            }
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();
            if (childCount == 0) {
                return currentPath;
            }
            // Children are tried from last to first because later children are drawn on top, so
            // the first hit is the topmost one; if no child is hit, the group itself is returned.
            for (int i = childCount - 1; i >= 0; i--) {
                View childView = viewGroup.getChildAt(i);
                ViewPath childPath = hitTestView(new ViewPath(childView, currentPath.path), event, i);
                if (childPath != null) {
                    return childPath;
                }
            }
        }
        return currentPath;
    }

    public static ViewAnimationState showBannerToast(Context context, int duration, String message) {
        // Integer.MIN_VALUE is the sentinel used by showBanner for "use the default", which
        // becomes 1500.
        if (duration == Integer.MIN_VALUE) {
            duration = 1500;
        }
        // Without an activity there is no window to attach a banner to, so a plain short Toast is
        // shown and null is returned.
        if (!(context instanceof Activity)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return null;
        }
        Activity activity = (Activity) context;
        Color.parseColor("#ccffcc");
        Color.parseColor("#ffccff");
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_top_message, null);
        ViewAnimationState state = new ViewAnimationState(activity);
        TextView textView = (TextView) layout.findViewById(android.R.id.message);
        textView.setFocusableInTouchMode(true);
        textView.setFocusable(true);
        textView.setText(message);
        layout.setBackgroundColor(Color.WHITE);
        textView.setTextColor(AppHelper.tintColor(0.6F, -1));
        state.view = layout;
        state.duration = duration;
        state.useParentCheck = true;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, pinned to the bottom of the
        // activity's frame.
        state.layoutParams = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        Animation animInDefault = SystemProps.loadAnimation(activity, android.R.anim.slide_in_left);
        Animation animOutDefault = SystemProps.loadAnimation(activity, android.R.anim.slide_out_right);
        state.inAnimation = animInDefault;
        state.outAnimation = animOutDefault;
        BannerManager notifier;
        // One manager per activity; the lifecycle tracker is registered once per application
        synchronized (BannerManager.class) {
            if (BannerManager.instances == null) {
                BannerManager.instances = new WeakHashMap<>(1);
            }
            notifier = BannerManager.instances.get(activity);
            if (notifier == null) {
                notifier = new BannerManager();
                if (BannerManager.lifecycleTracker == null) {
                    BannerManager.lifecycleTracker = new LifecycleTracker();
                }
                LifecycleTracker tracker = BannerManager.lifecycleTracker;
                Application application = activity.getApplication();
                Reference reference = (WeakReference) tracker.applicationRef;
                // The tracker is registered again only when it has no application yet or the
                // application has changed, so one application never receives it twice through this
                // path.
                if (reference == null || reference.get() != application) {
                    tracker.applicationRef = new WeakReference<>(application);
                    application.registerActivityLifecycleCallbacks(tracker);
                }
                BannerManager.instances.put(activity, notifier);
            }
        }
        notifier.queue.add(state);
        // These fallbacks apply only if the loaders above returned null, so every queued state has
        // both animations.
        if (state.inAnimation == null) {
            state.inAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        }
        if (state.outAnimation == null) {
            state.outAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        }
        // The state is queued before showNext, so a banner that is already on screen is followed
        // by this one instead of being replaced.
        notifier.showNext();
        return state;
    }

    /**
     * Writes one line: the header, then ", " and each item, then a newline. It does nothing until
     * setLogConfig has provided a file name and header, and any I/O failure is swallowed.
     */
    public static synchronized void writeLogLines(ArrayList lines) {
        if (AppUtils.isBlankString(logFileName) || AppUtils.isBlankString(logHeader)) {
            return;
        }
        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append(logHeader);
        Iterator iterator = lines.iterator();
        while (iterator.hasNext()) {
            logBuffer.append(", " + iterator.next());
        }
        logBuffer.append("\n");
        try {
            File logDirectory = new File(logDir);
            if (!logDirectory.exists()) {
                logDirectory.mkdirs();
            }
            File logFile = new File(logDir, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            long fileSize = logFile.length();
            // Append while the file stays within 50 KB, otherwise start over
            Writer writer;
            // The limit compares characters of the new line with bytes already in the file. With
            // 50,000 bytes on disk and a 1,300-character line, 51,300 exceeds 51,200, so the file
            // is truncated and holds only the new line.
            if (fileSize + logBuffer.length() <= 50 * 1024) {
                writer = new FileWriter(logFile, true);
            } else {
                writer = new FileWriter(logFile);
            }
            try {
                writer.write(logBuffer.toString());
                writer.flush();
            } finally {
                // Closing in finally releases the file handle even when write or flush throws;
                // that exception is then dropped by the outer catch.
                writer.close();
            }
        } catch (Exception e) {
        }
    }

    public static synchronized void setLogConfig(String dir, String fileName, String header) {
        logDir = dir;
        logFileName = fileName;
        logHeader = header;
    }

    /**
     * A null throwable still writes a line holding only the header and ", ". The call to
     * writeLogLines re-enters the same class lock, which Java allows.
     */
    public static synchronized void logException(Throwable throwable) {
        ArrayList<String> lines = new ArrayList<>();
        String stackTraceString;
        if (throwable != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            stackTraceString = stringWriter.toString();
        } else {
            stackTraceString = "";
        }
        lines.add(stackTraceString);
        writeLogLines(lines);
    }

    public static synchronized void writeLogLine(String line) {
        ArrayList<String> lines = new ArrayList<>();
        lines.add(line);
        writeLogLines(lines);
    }

    /**
     * Finds a label in priority order: the tag_product_name tag, non-empty TextView text,
     * getText() of the one named class called by reflection, then parsing of view.toString().
     */
    public static String describeView(View view) {
        String tagText = null;
        Object tagObj = view.getTag(R.id.tag_product_name);
        if (tagObj != null) {
            return tagObj.toString();
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        if ("com.privetra.obb.sx".equals(view.getClass().getName())) {
            try {
                tagText = view.getClass().getMethod("getText").invoke(view).toString();
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(tagText)) {
            return tagText;
        }
        String viewDesc = view.toString();
        if (TextUtils.isEmpty(viewDesc)) {
            return "";
        }
        // 123, 46 and 125 are the characters '{', '.' and '}'. For "android.widget.Button{1a2b
        // V.ED... app:id/submit}" the id part "submit" is returned; without an id entry the result
        // is "Button".
        int bracePos = viewDesc.indexOf(123);
        String classPart = viewDesc;
        if (bracePos >= 0) {
            classPart = viewDesc.substring(0, bracePos);
        }
        String className = classPart.substring(classPart.lastIndexOf(46) + 1);
        String prefix = "app:id/";
        int idx = viewDesc.indexOf(prefix);
        if (idx >= 0) {
            idx += prefix.length();
            int end = viewDesc.indexOf(125, idx);
            if (end < 0) {
                end = viewDesc.length();
            }
            String idPart = viewDesc.substring(idx, end).trim();
            if (!idPart.isEmpty()) {
                return idPart;
            }
        }
        return className;
    }

    /**
     * Returns null for a non-positive size. Each OutOfMemoryError triggers a GC and a retry while
     * retries remain, so retries = 1 allows at most two attempts.
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config, int retries) {
        if (width > 0 && height > 0) {
            try {
                return Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError error) {
                if (retries > 0) {
                    System.gc();
                    return createBitmapSafe(width, height, config, retries - 1);
                }
                return null;
            }
        }
        return null;
    }

    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap.Config ARGB_8888 = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        // An ImageView holding a BitmapDrawable returns the drawable's own bitmap, not a copy,
        // unless its tag is the exact string "ignore image drawable".
        if (view instanceof ImageView) {
            Object tag = view.getTag();
            if ((tag == null || !(tag instanceof String) || !"ignore image drawable".equals(tag))) {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (!ImageUtils.isValid(bitmap)) {
                        // An unusable bitmap is replaced by a 1x1 ARGB_8888 bitmap, so callers get
                        // a non-null result whenever the view had a positive size.
                        bitmap = Bitmap.createBitmap(1, 1, ARGB_8888);
                    } else if (!FloatUtils.isEqual(1.0F, 1.0F) && !FloatUtils.isEqual(1.0F, 0.0F)) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (1.0F * bitmap.getWidth()), (int) (1.0F * bitmap.getHeight()), false);
                    }
                    return bitmap;
                }
            }
        }
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        // Clearing animation and focus changes view state, so it is only done on the main thread;
        // from other threads the view is drawn as it is.
        if (isMainThread) {
            view.clearAnimation();
            view.clearFocus();
        }
        bitmap = createBitmapSafe(view.getWidth(), view.getHeight(), ARGB_8888, 1);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            try {
                view.draw(canvas);
            } catch (Exception ignored) {
            }
            // Detaching the bitmap from the canvas after drawing ends the canvas's use of it
            // before it is returned.
            canvas.setBitmap(null);
        }
        if (!ImageUtils.isValid(bitmap)) {
            bitmap = Bitmap.createBitmap(1, 1, ARGB_8888);
        } else if (!FloatUtils.isEqual(1.0F, 1.0F) && !FloatUtils.isEqual(1.0F, 0.0F)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (1.0F * bitmap.getWidth()), (int) (1.0F * bitmap.getHeight()), false);
        }
        return bitmap;
    }

    /**
     * Both dimensions are scaled and truncated, so a 333x201 view at 0.5 gives a 166x100 bitmap;
     * the canvas is scaled by the same factor so the whole view fits. Allocation is tried up to
     * three times, and null is returned for a null view or a failed allocation.
     */
    public static Bitmap captureScaledView(View view, float scale, Bitmap.Config config) {
        if (view != null) {
            view.clearFocus();
            int width = (int) ((float) view.getWidth() * scale);
            int height = (int) ((float) view.getHeight() * scale);
            Bitmap bitmap = createBitmapSafe(width, height, config, 2);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                canvas.scale(scale, scale);
                view.draw(canvas);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * The random source is a class whose name is decoded at runtime and used by reflection; its
     * nextBytes fills a 16-byte salt. The spec asks for 10 PBKDF2 iterations and a 128-bit key.
     */
    public static PBEKeySpec createKeySpec(String key) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        String randomClassName = new String(BytesUtils.base64Decode("amF2YS5zZWN1cml0eS5TZWN1cmVSYW5kb20=".getBytes()));
        Class<?> randomClass = Class.forName(randomClassName);
        Object randomInstance = randomClass.newInstance();
        byte[] salt = new byte[16];
        Method nextBytesMethod = randomClass.getMethod("nextBytes", salt.getClass());
        nextBytesMethod.setAccessible(true);
        nextBytesMethod.invoke(randomInstance, new Object[]{salt});
        return new PBEKeySpec(key.toCharArray(), salt, 10, 128);
    }

    public static byte[] encryptAes(PBEKeySpec keySpec, byte[] data, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException {
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
        SecretKeySpec aesKey = new SecretKeySpec(secretKey.getEncoded(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));
        // Output is the salt followed by the ciphertext
        byte[] salt = keySpec.getSalt();
        int saltLength = salt.length;
        ByteBuffer buffer = ByteBuffer.allocate(saltLength + cipher.getOutputSize(data.length));
        buffer.put(salt);
        cipher.doFinal(ByteBuffer.wrap(data), buffer);
        return buffer.array();
    }

    public static byte[] decryptAes(PBEKeySpec keySpec, byte[] data, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Input of 16 bytes or fewer has no room for both the salt and a cipher block, so null is
        // returned.
        if (data.length <= 16) {
            return null;
        }
        byte[] saltBytes = Arrays.copyOf(data, 16);
        // Only the password is taken from the given spec; its own salt is replaced by the first 16
        // bytes of the data, which must match the salt length encryptAes writes.
        PBEKeySpec newSpec = new PBEKeySpec(keySpec.getPassword(), saltBytes, 10, 128);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        SecretKey secretKey = secretKeyFactory.generateSecret(newSpec);
        byte[] keyBytes = secretKey.getEncoded();
        SecretKeySpec aesKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(iv));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    public static String encryptToHex(String key, String data) {
        try {
            // Each call makes a new spec with a fresh random salt, so encrypting the same text
            // twice gives different hex output; a null IV or any crypto failure makes the method
            // return null.
            PBEKeySpec keySpec = createKeySpec(key);
            byte[] inputBytes = data.getBytes();
            byte[] iv = getCryptoIv();
            byte[] encryptedBytes = encryptAes(keySpec, inputBytes, iv);
            if (encryptedBytes == null) {
                return "";
            }
            char[] hexChars = "0123456789ABCDEF".toCharArray();
            StringBuffer hexBuffer = new StringBuffer(encryptedBytes.length * 2);
            for (int i = 0; i < encryptedBytes.length; i++) {
                // Each byte becomes two uppercase hex digits, with the high nibble first; masking
                // with 0xF undoes sign extension, so byte -1 becomes "FF".
                hexBuffer.append(hexChars[(encryptedBytes[i] >> 4) & 0xF]);
                hexBuffer.append(hexChars[encryptedBytes[i] & 0xF]);
            }
            return hexBuffer.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptFromHex(String key, String hexData) {
        try {
            PBEKeySpec keySpec = createKeySpec(key);
            // An odd-length string loses its last character here. Integer.valueOf("FF", 16) is 255
            // and byteValue() turns it back into -1.
            int byteLength = hexData.length() / 2;
            byte[] encryptedBytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                encryptedBytes[i] = Integer.valueOf(hexData.substring(i * 2, (i * 2) + 2), 16).byteValue();
            }
            byte[] iv = getCryptoIv();
            byte[] decryptedBytes = decryptAes(keySpec, encryptedBytes, iv);
            if (decryptedBytes == null) {
                // Too-short input is turned into an exception so that the catch below returns
                // null, the same way as every other failure.
                throw new Exception();
            }
            String decryptedString = new String(decryptedBytes);
            // Reject results containing ASCII control characters or DEL
            boolean printable = true;
            for (byte b : decryptedString.getBytes()) {
                // Bytes are signed, so non-ASCII characters, whose UTF-8 bytes are negative, pass.
                // Only values 0 to 31 and 127 cause a rejection.
                if (b >= 0 && b <= 31 || b >= 127) {
                    printable = false;
                    break;
                }
            }
            if (printable) {
                return decryptedString;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] getCryptoIv() {
        try {
            String encodedParts = "AsAgAtA5A6AdAgABABACADAfAsAdAfAsAgAaAgA3A5A6=8=0";
            StringBuilder cleanString = new StringBuilder();
            // Keeps the characters at even indices 0 to 46, 24 in all, and base64-decodes them.
            // Any failure is printed and returns null, which makes the later cipher setup fail.
            for (int i = 0; i < 48; i += 2) {
                cleanString.append(encodedParts.charAt(i));
            }
            return BytesUtils.base64Decode(cleanString.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showLongToastRes(int resId) {
        // The text comes from ErrorLogger.appContext, not from this class's appContext field, so
        // that context must be set before the method is called.
        String text = ErrorLogger.appContext.getString(resId);
        ToastTask toastTask = new ToastTask(1, 1, text);
        AsyncRunner.runOnMainDelayed(toastTask, 0L);
    }

    public static void showShortToastRes(int strResId) {
        String text = ErrorLogger.appContext.getString(strResId);
        AsyncRunner.runOnMainDelayed(new ToastTask(0, 1, text), 0L);
    }

    public static void showBanner(Context context, String message) {
        // Passing the sentinel gives the banner its 1500 default duration.
        showBannerToast(context, Integer.MIN_VALUE, message);
    }
}

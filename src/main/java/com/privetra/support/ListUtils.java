/*
 * Static helpers shared across the app: JSON conversion, MD5 signing of request parameters, device
 * identifiers with layered fallbacks, query-string building, package and vendor checks, splitting
 * free text into color tokens, reading one entry from an APK signing block, and small parsing
 * helpers. Signing runs signUrl → buildSignPair → buildSignString, which sorts keys and normalises
 * values before the hash. Device IDs run getDeviceId → getAndroidId → getFallbackDeviceId, each
 * stepping down when the source before it is empty, all zeros or throws. The path and package
 * arrays list su binaries, root-manager directories and root-manager apps.
 */
package com.privetra.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.privetra.account.AppHelper;
import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class ListUtils {
    public static final com.alipay.sdk.m.r.b helper = new com.alipay.sdk.m.r.b();

    /**
     * Filesystem paths of su binaries and root-manager locations; the entries ending in '/' are
     * directories.
     */
    public static final String[] SU_PATHS = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/data/local/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/dev/com.koushikdutta.superuser.daemon/",
            "/sbin/.magisk/",
            "/data/adb/magisk"
    };

    /**
     * Package names of root-manager apps, each in the form isPackageInstalled accepts.
     */
    public static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk",
            "io.github.vvb2060.magisk",
            "com.noshufou.android.su",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot"
    };

    public static boolean checked, rooted;
    public static NoSubscriberEvent subscriberEvent;

    /**
     * 解析 JSON 值，根据字符串内容自动判断是列表、对象还是普通值
     *
     * @param str  待解析的字符串
     * @param type 目标类型
     * @return 解析后的对象
     */
    public static final Object parseJsonValue(String str, Type type) {
        Object input = null;
        // Null or empty input returns null without any conversion.
        if (str != null && str.length() != 0) {
            str = str.trim();
            // Only the trimmed text's first and last characters pick the shape: "[1,2]" is wrapped
            // as an array and "{...}" as an object, while anything else, including "42" or an
            // unbalanced "[1,2", is handed over as the raw string with the target type.
            if (str.startsWith("[") && str.endsWith("]")) {
                input = new org.json.alipay.a(str);
            } else if (str.startsWith("{") && str.endsWith("}")) {
                input = new org.json.alipay.b(str);
            } else {
                return com.alipay.sdk.m.g.e.I(str, type);
            }
            // Both wrapper branches end here, passing the parsed wrapper together with the target
            // type.
            return com.alipay.sdk.m.g.e.I(input, type);
        }
        return input;
    }

    /**
     * 构建签名字符串
     * <p>
     * 按照参数名排序，将 key=value 用 & 连接，最后去掉尾部的 &
     *
     * @param map 参数 Map
     * @return 签名字符串
     */
    public static String buildSignString(Map map) {
        StringBuilder text = new StringBuilder();
        final Gson gson = new Gson();
        // Keys are sorted so the output never depends on map iteration order; every key must be a
        // String, since toArray into a String[] throws ArrayStoreException for any other key type.
        final String[] keys = (String[]) map.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        for (String key : keys) {
            // The "sign" entry is skipped, so a signature already in the map does not feed into
            // the string being signed.
            if ("sign".equals(key)) continue;
            Object object = map.get(key);
            String value;
            // Null values are dropped entirely, key included.
            if (object != null) {
                if (object instanceof Map) {
                    // A nested map is flattened recursively into its own sorted key=value&...
                    // string, which becomes this key's value.
                    value = buildSignString((Map) object);
                } else if (object instanceof String) {
                    value = ((String) object).trim();
                } else if (object instanceof Boolean) {
                    // Booleans become "1" or "0".
                    value = (Boolean) object ? "1" : "0";
                } else if (object instanceof Number) {
                    Number number = (Number) object;
                    // Whole floating values lose the fraction: 3.0 gives "3" and 2.5 gives "2.5".
                    // Every other Number goes through longValue, so integers print as-is and a
                    // BigDecimal 2.7 would print as "2".
                    if (number instanceof Float || number instanceof Double) {
                        double d = number.doubleValue();
                        long l = number.longValue();
                        value =
                                d == l ? String.valueOf(l) : String.valueOf(d).trim();
                    } else {
                        value = String.valueOf(number.longValue());
                    }
                } else if (object instanceof List) {
                    try {
                        // Lists are serialised to JSON with Gson, so [1, 2] becomes "[1,2]"; if
                        // Gson throws, the list's toString is used instead.
                        value = gson.toJson(object).trim();
                    } catch (Exception ignored) {
                        value = String.valueOf(object).trim();
                    }
                } else {
                    value = String.valueOf(object).trim();
                }
                // Values that end up empty are skipped like nulls; each kept pair is passed with
                // '=' and '&' separators, leaving one '&' after every pair.
                if (!value.isEmpty()) StringUtil.appendFour(text, key, "=", value, "&");
            }
        }
        // Removes the final '&': {b=2, a="x ", c=true} yields "a=x&b=2&c=1".
        if (text.length() > 0) {
            char lastChar = text.charAt(text.length() - 1);
            if (lastChar == '&') text.deleteCharAt(text.length() - 1);
        }

        return text.toString();
    }

    /**
     * 获取设备唯一标识
     * <p>
     * 优先使用 IMEI，失败则使用 ANDROID_ID
     *
     * @param context 上下文
     * @return 设备标识
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = "";

            try {
                // getDeviceId throws without phone-state permission, and a null TelephonyManager
                // throws here too; either way the empty string stays and triggers the fallback
                // below.
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception ignored) {
            }

            // Null, empty or all-zero IDs such as "000000000000000" fall back to ANDROID_ID; the
            // regex and isAllZeros overlap, except isAllZeros also accepts zeros with surrounding
            // whitespace.
            if (TextUtils.isEmpty(deviceId) || deviceId.matches("^0+$") || isAllZeros(deviceId)) {
                deviceId = getAndroidId(context);
            }

            return deviceId;
        } catch (Throwable e) {
            return getAndroidId(context);
        }
    }

    /**
     * ANDROID_ID
     *
     * @param context 应用上下文
     * @return 应用实例 ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        try {
            String androidId =
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Null, empty or all-zero values fall through to the value derived from Build fields.
            if (TextUtils.isEmpty(androidId) || androidId.matches("^0+$")) {
                androidId = getFallbackDeviceId();
            }
            return androidId;
        } catch (Throwable e) {
            return getFallbackDeviceId();
        }
    }

    /**
     * 生成备用设备标识
     *
     * @return 备用标识
     */
    public static String getFallbackDeviceId() {
        try {
            // Yields a 15-character digit string: "35" followed by one digit per Build field, each
            // the field's length mod 10, so a BRAND of length 12 contributes 2. Devices with the
            // same Build values get the same result.
            return "35"
                    + (Build.BOARD.length() % 10)
                    + (Build.BRAND.length() % 10)
                    + (Build.CPU_ABI.length() % 10)
                    + (Build.DEVICE.length() % 10)
                    + (Build.DISPLAY.length() % 10)
                    + (Build.HOST.length() % 10)
                    + (Build.ID.length() % 10)
                    + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10)
                    + (Build.PRODUCT.length() % 10)
                    + (Build.TAGS.length() % 10)
                    + (Build.TYPE.length() % 10)
                    + (Build.USER.length() % 10);
        } catch (Throwable e) {
            // A null Build field makes length() throw; the identity hash of that new exception
            // object is returned, which can differ from call to call.
            return String.valueOf(System.identityHashCode(e));
        }
    }

    /**
     * 将对象转换为 JSON 字符串
     *
     * @param object 任意 Java 对象
     * @return JSON 字符串
     */
    public static String toJsonString(Object object) {
        String jsonString = null;
        // Null input returns null.
        if (object != null) {
            object = com.alipay.sdk.m.g.f.I(object);
            // The converted value is dispatched by its runtime class: simple types by their
            // toString text, collections through the array wrapper, maps through the object
            // wrapper; any other class throws IllegalArgumentException. A Collection that is not a
            // List fails the List cast.
            if (AppHelper.isSimpleType(object.getClass())) {
                jsonString = org.json.alipay.b.d(object.toString());
            } else if (Collection.class.isAssignableFrom(object.getClass())) {
                jsonString = new org.json.alipay.a((List) object).toString();
            } else if (Map.class.isAssignableFrom(object.getClass())) {
                jsonString = new org.json.alipay.b((Map) object).toString();
            } else {
                throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
            }
        }
        return jsonString;
    }

    /**
     * 合并多个数组为一个新数组
     *
     * @param first  第一个数组
     * @param others 其余数组
     * @return 合并后的新数组
     */
    public static Object[] concatArrays(Object[] first, Object... others) {
        // With no extras the same first array is returned, not a copy; otherwise [a, b] plus (c)
        // gives a new [a, b, c]. The result keeps first's runtime array type, so an extra of an
        // incompatible type throws ArrayStoreException.
        if (others.length < 1) return first;
        Object[] result = Arrays.copyOf(first, first.length + others.length);
        System.arraycopy(others, 0, result, first.length, others.length);

        return result;
    }

    /**
     * 生成稳定的哈希值
     * <p>
     * 对数组进行排序，忽略参数顺序的影响，生成唯一标识
     *
     * @param array 任意对象数组
     * @return 哈希字符串
     */
    public static String deepHash(Object... array) {
        // Copies before sorting so the caller's array keeps its order; elements must be mutually
        // Comparable and non-null or the sort throws. deepHash("b", "a") and deepHash("a", "b")
        // both hash the text "[a, b]".
        Object[] temp = Arrays.copyOf(array, array.length);
        Arrays.sort(temp);
        return String.valueOf(Arrays.deepToString(temp).hashCode());
    }

    /**
     * Null or empty gives false; the text is trimmed first, so " 00 " is true, and a string of
     * only spaces trims to empty and is true because the loop never runs.
     */
    public static boolean isAllZeros(String imei) {
        if (imei == null || imei.isEmpty()) {
            return false;
        }

        imei = imei.trim();

        for (int i = 0; i < imei.length(); i++) {
            if (imei.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * 将 LinkedHashMap 转换为 URL 查询字符串
     *
     * @param map                  参数 Map
     * @param isInsertQuestionMark 是否已插入 ?
     * @return 构造好的查询字符串，如 ?key1=value1&key2=value2
     */
    public static String buildQueryString(LinkedHashMap map, boolean isInsertQuestionMark) {
        // A null or empty map gives "", not "?".
        if (map == null || map.isEmpty()) return "";

        // Insertion order of the source map is kept; keys and values are appended without URL
        // encoding, and a value that is not a String throws ClassCastException when read.
        LinkedHashMap<String, String> sortedParams = new LinkedHashMap<>(map);
        StringBuilder queryBuilder = new StringBuilder();
        // With isInsertQuestionMark false the first pair is prefixed with '?'; with true every
        // pair, the first included, gets '&' so it can follow an existing query: {a=1, b=2} gives
        // "?a=1&b=2" or "&a=1&b=2".
        boolean isFirst = !isInsertQuestionMark;
        for (Object key : sortedParams.keySet()) {
            String value = sortedParams.get(key);
            // Null values are skipped without using up the '?' slot, so the next kept pair still
            // gets it.
            if (value == null) continue;
            if (isFirst) {
                queryBuilder.append('?');
                isFirst = false;
            } else {
                queryBuilder.append('&');
            }
            queryBuilder.append(key).append('=').append(value);
        }
        return queryBuilder.toString();
    }

    /**
     * 判断集合是否为空
     *
     * @param collection 集合
     * @return true 如果集合为空或为 null
     */
    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 判断数组是否为空
     *
     * @param array 数组
     * @return true 如果数组为空或为 null
     */
    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length < 1;
    }

    /**
     * 隐藏软键盘
     *
     * @param context 上下文
     * @param view    当前视图
     */
    public static void hideKeyboard(Context context, View view) {
        // A null view is ignored; otherwise the keyboard is dismissed for the view's window token.
        if (view == null) return;
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only NameNotFoundException maps to false; on Android 11 and later a package hidden by
     * package-visibility rules is reported the same way.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * HarmonyOS answers "harmony" from com.huawei.system.BuildEx.getOsBrand(); elsewhere the class
     * is missing and this gives false.
     */
    public static boolean isHongmeng(Context context) {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True only when that app-store package is installed and Build.DISPLAY starts with "System",
     * matched case-sensitively.
     */
    public static boolean isZhuoyiSystem(Context context) {
        boolean hasAppStore = isPackageInstalled(context, "com.zhuoyi.appstore.lite");
        String buildDisplay = Build.DISPLAY;
        return hasAppStore && buildDisplay != null && buildDisplay.startsWith("System");
    }

    /**
     * Splits color text into runs of CJK characters (U+4E00 to U+9FA5) and the pieces between
     * them, then classifies: each CJK run becomes one mixed color, hex-like pieces become parsed
     * colors, pieces of ASCII letters only are kept as names, and everything else stays as
     * leftovers, all returned in a ResultHolder.
     */
    public static ResultHolder tokenizeColorText(String raw) {
        String text = raw;
        if (!TextUtils.isEmpty(raw)) text = raw.trim();
        ArrayList<String> chineseFragments = new ArrayList<>();

        String currentFragment = "";
        // Collects maximal runs of CJK characters: "深红#fff蓝" yields ["深红", "蓝"].
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean isChinese = c >= '\u4E00' && c <= '\u9FA5';
            if (isChinese) {
                currentFragment += c;
            } else {
                if (!"".equals(currentFragment)) {
                    chineseFragments.add(currentFragment);
                }
                currentFragment = "";
            }
        }

        if (!"".equals(currentFragment)) {
            chineseFragments.add(currentFragment);
        }

        System.err.println(chineseFragments);

        ArrayList<Integer> chineseColors = new ArrayList<>();
        for (String fragment : chineseFragments) {
            if (fragment == null) continue;
            char[] fragmentChars = fragment.toCharArray();
            ArrayList<Integer> colorsInFragment = new ArrayList<>();
            // Each character contributes the code of the first ColorCharSets entry whose message
            // contains it; a character with no matching entry adds nothing.
            for (char ch : fragmentChars) {
                // 查找每个字符对应的颜色值
                for (ErrorInfo charex : ColorCharSets.colors) {
                    if (charex.message.contains(String.valueOf(ch))) {
                        colorsInFragment.add(charex.code);
                        break;
                    }
                }
            }
            // A run with no known characters produces no color, so chineseColors can be shorter
            // than chineseFragments and their indexes need not line up.
            if (colorsInFragment.size() < 1) {
                continue;
            }
            // The colors found in the run are mixed into one value before any tone adjustment.
            int fragmentColor = AppHelper.mixColorList(colorsInFragment);

            // A dark-tone character anywhere in the run applies tintColor(0.5f) once, then a
            // light-tone character applies shadeColor(0.5f) once; a run holding both gets both,
            // dark first.
            for (char ch : fragmentChars) {
                if (ColorCharSets.darkTones.contains(String.valueOf(ch))) {
                    fragmentColor = AppHelper.tintColor(0.5f, fragmentColor);
                    break;
                }
            }

            for (char ch : fragmentChars) {
                if (ColorCharSets.lightTones.contains(String.valueOf(ch))) {
                    fragmentColor = AppHelper.shadeColor(0.5f, fragmentColor);
                    break;
                }
            }
            chineseColors.add(fragmentColor);
        }

        // Each CJK run, in order, replaces its first remaining occurrence with the marker, and
        // splitting on the marker leaves the other pieces: "深红#fff蓝" becomes "@_@%-<#fff@_@%-<",
        // which splits to ["", "#fff"].
        String replaced = text;
        for (String fragment : chineseFragments) {
            replaced = replaced.replaceFirst(fragment, "@_@%-<");
        }

        String[] colorFragments = replaced.split("@_@%-<");
        System.err.println(Arrays.deepToString(colorFragments));

        ArrayList<Integer> codeColors = new ArrayList<>();
        ArrayList<String> stringColors = new ArrayList<>();
        for (String colorFragment : colorFragments) {
            // Empty pieces, such as the leading "" when the text starts with CJK, are skipped.
            // Pieces are not trimmed, so " #fff" has five characters and lands in stringColors.
            // Seven or four characters count as a color only with a leading '#' and hex digits
            // after it; six or three only as bare hex digits, so "#12345" (six characters) is not
            // parsed.
            if (colorFragment == null || colorFragment.length() < 1) continue;
            if (colorFragment.length() == 7) {
                if (colorFragment.charAt(0) != '#') {
                    stringColors.add(colorFragment);
                    continue;
                }
                String tmp = colorFragment.substring(1);
                if (isHexString(tmp)) {
                    codeColors.add(Color.parseColor(colorFragment));
                } else {
                    stringColors.add(colorFragment);
                }
            } else if (colorFragment.length() == 6) {
                if (isHexString(colorFragment)) {
                    codeColors.add(Color.parseColor("#" + colorFragment));
                } else {
                    stringColors.add(colorFragment);
                }
            } else if (colorFragment.length() == 4) {
                if (colorFragment.charAt(0) != '#') {
                    stringColors.add(colorFragment);
                    continue;
                }
                String tmp = colorFragment.substring(1);
                if (isHexString(tmp)) {
                    // Doubles each short-form digit: "#a1c" becomes "#aa11cc", and "fff" likewise
                    // becomes "#ffffff".
                    String doubled =
                            String.valueOf(tmp.charAt(0)) +
                                    tmp.charAt(0) +
                                    tmp.charAt(1) +
                                    tmp.charAt(1) +
                                    tmp.charAt(2) +
                                    tmp.charAt(2);
                    codeColors.add(Color.parseColor("#" + doubled));
                } else {
                    stringColors.add(colorFragment);
                }
            } else if (colorFragment.length() == 3) {
                if (isHexString(colorFragment)) {
                    String doubled =
                            String.valueOf(colorFragment.charAt(0)) +
                                    colorFragment.charAt(0) +
                                    colorFragment.charAt(1) +
                                    colorFragment.charAt(1) +
                                    colorFragment.charAt(2) +
                                    colorFragment.charAt(2);
                    codeColors.add(Color.parseColor("#" + doubled));
                } else {
                    stringColors.add(colorFragment);
                }
            } else {
                stringColors.add(colorFragment);
            }
        }

        ArrayList<String> strings = new ArrayList<>();

        // Sorts the leftovers: pieces made only of ASCII letters, such as "red", move to strings;
        // anything with digits, spaces or symbols stays in stringColors.
        for (String colorFragment : stringColors) {
            boolean isLetters = true;
            if (colorFragment != null) {
                for (char ch : colorFragment.toCharArray()) {
                    if (!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z'))) {
                        isLetters = false;
                        break;
                    }
                }
            } else {
                isLetters = false;
            }
            if (isLetters) {
                strings.add(colorFragment);
            }
        }

        // removeAll drops every equal copy, so each duplicate of a letters-only piece leaves
        // stringColors as well.
        stringColors.removeAll(strings);

        return new ResultHolder(
                text, codeColors, stringColors, chineseFragments, strings, chineseColors);
    }

    /**
     * Null returns false, while the empty string returns true because no character fails the
     * check.
     */
    public static boolean isHexString(String str) {
        if (str == null) return false;
        for (char c : str.toCharArray()) {
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null, empty or unparsable text all give 0, so a stored 0 and a failure look the same;
     * Float.parseFloat tolerates surrounding whitespace and accepts forms such as "1e3" or "NaN".
     */
    public static float parseFloatOrZero(String str) {
        if (TextUtils.isEmpty(str)) return 0;
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Integer.parseInt rejects whitespace, decimals and out-of-range values, all of which give 0:
     * "12" gives 12, " 12" gives 0, "2147483648" gives 0.
     */
    public static int parseIntOrZero(String str) {
        if (TextUtils.isEmpty(str)) return 0;
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True when some '?' is directly followed by a name=value pair with a non-empty value: "a?x=1"
     * is true, while "a?x=" and "a?y&x=1" are false, because only the pair right after a '?' is
     * examined.
     */
    public static boolean hasQueryParam(String url) {
        String str = null;
        Pattern pattern = Pattern.compile("\\?([^&=]+)=([^&]*)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            str = matcher.group(2);
        }
        return !TextUtils.isEmpty(str);
    }

    public static String signUrl(String apiUrl, String appKey, String accessToken) {
        // "&appKey=" is appended unconditionally, so apiUrl is expected to already carry a '?'
        // query; without one no parameters are parsed and the hashed text is only "&sign=" plus
        // the token.
        String endPoint = StringUtil.joinThree(apiUrl, "&appKey=", appKey);
        HashMap<String, List<String>> arrayMap;
        try {
            arrayMap = new HashMap<>();
            // Only the part after the first '?' is read, parsed into decoded key to list of
            // values: "a=1&a=2&b" gives a=[1, 2] and b=[""].
            String[] s1 = endPoint.split("\\?");
            if (s1.length > 1) {
                String[] params = s1[1].split("&");
                for (String param : params) {
                    String[] s2 = param.split("=");
                    // A malformed percent escape makes URLDecoder throw IllegalArgumentException,
                    // which is not caught here.
                    String key = URLDecoder.decode(s2[0], "UTF-8");
                    String value = "";
                    if (s2.length > 1) {
                        value = URLDecoder.decode(s2[1], "UTF-8");
                    }
                    List<String> tmp = arrayMap.get(key);
                    if (tmp == null) {
                        tmp = new ArrayList<>();
                        arrayMap.put(key, tmp);
                    }
                    tmp.add(value);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            throw new AssertionError(e);
        }
        HashMap<String, String> params = new HashMap<>();
        for (String key : arrayMap.keySet()) {
            List<String> value = arrayMap.get(key);
            if (value == null || value.isEmpty()) continue;
            // 重复的 key 取第一个值
            params.put(key, value.get(0));
        }

        // The access token is passed as the secret; the URL then gets "&sign=" with the uppercase
        // digest and "&all=" with the URL-encoded text that was hashed.
        Pair signPair = buildSignPair(accessToken, params);
        StringBuilder sb = StringUtil.appendPair(endPoint, "&sign=");
        sb.append((String) signPair.first).append("&all=").append((String) signPair.second);
        String signedUrl = sb.toString();

        return signedUrl;
    }

    /**
     * Hashes buildSignString(params) + "&sign=" + appSecret with MD5 and returns the pair
     * (uppercase hex digest, URL-encoded hashed text).
     */
    public static Pair buildSignPair(String appSecret, HashMap params) {
        String allString = null;
        MessageDigest crypt = null;
        try {
            crypt = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        // With empty params the hashed text is just "&sign=" followed by the secret.
        allString = buildSignString(params);
        allString += "&sign=" + appSecret;

        byte[] digestBytes = crypt.digest(allString.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        for (byte digest : digestBytes) {
            // OR-ing 0x100 forces three hex digits so characters 1 to 3 give a zero-padded pair:
            // byte 0x0A becomes "10a", of which "0a" is kept.
            int value = digest & 0xFF;
            builder.append(Integer.toHexString(value | 0x100), 1, 3);
        }

        // An MD5 digest is 16 bytes, so the sign is 32 uppercase hex characters.
        String sign = builder.toString().toUpperCase();
        try {
            // If encoding failed the unencoded text would be returned unchanged.
            allString = URLEncoder.encode(allString, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return new Pair(sign, allString);
    }

    /**
     * Reads one ID-value entry from the APK Signing Block and decodes it as UTF-8; returns null if
     * the file cannot be read, has no signing block, or lacks that entry.
     */
    public static String readChannelFromApk(final File apk) {
        byte[] channelBytes = null;

        Map apkSigningBlock = null;
        try {
            RandomAccessFile file = null;
            FileChannel channel = null;
            // An IOException or a missing signing block leaves apkSigningBlock null, which leads
            // to the null result.
            try {
                file = new RandomAccessFile(apk, "r");
                channel = file.getChannel();
                apkSigningBlock = BytesUtils.getSigningBlockEntries(
                        BytesUtils.findApkSigningBlock(channel).first);
            } catch (IOException e) {
                // ignore
            } finally {
                // Channel and file are closed in finally, each close failure ignored, so a failed
                // read still releases the file handle.
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignored) {
                    }
                }
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (SignatureNotFoundException ignored) {
        }

        if (apkSigningBlock != null) {
            // 渠道信息所在的 ID-value 块
            ByteBuffer channelBuffer = (ByteBuffer) apkSigningBlock.get(1903654775);
            if (channelBuffer != null) {
                // Only the buffer's position-to-limit window is copied, shifted by arrayOffset,
                // because the buffer may view part of a larger backing array; array() needs a heap
                // buffer with an accessible array.
                final byte[] bytes = channelBuffer.array();
                final int offset = channelBuffer.arrayOffset();
                int start = offset + channelBuffer.position();
                int end = offset + channelBuffer.limit();
                channelBytes = Arrays.copyOfRange(bytes, start, end);
            }
        }

        if (channelBytes != null) {
            try {
                return new String(channelBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Polls exitValue every 50 ms for up to one second, relying on it throwing
     * IllegalThreadStateException while the process runs. Returns true once it has exited and
     * false on timeout, without stopping the process; an interrupt restores the thread's flag and
     * returns false at once.
     */
    public static boolean waitForProcessExit(Process process) {
        final long timeout = 1000L;
        final long startTime = System.currentTimeMillis();

        while (System.currentTimeMillis() - startTime < timeout) {
            try {
                process.exitValue();
                return true;
            } catch (IllegalThreadStateException ignore) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }

        return false;
    }

    public static String getDeviceUuid() {
        String clouduuidStr = null;
        if (com.alipay.sdk.m.p0.f.l(clouduuidStr)) {
            // Two system properties are tried in order, then a reflective static call; each step
            // runs only if the value is still empty, and any reflection failure leaves it as "".
            clouduuidStr = SystemProps.getSystemProperty("ro.aliyun.clouduuid");
            if (TextUtils.isEmpty(clouduuidStr)) {
                clouduuidStr = SystemProps.getSystemProperty("ro.sys.aliyun.clouduuid");
            }
            if (TextUtils.isEmpty(clouduuidStr)) {
                clouduuidStr = "";
                try {
                    clouduuidStr =
                            (String) Class.forName("com.yunos.baseservice.clouduuid.CloudUUID")
                                    .getMethod("getCloudUUID")
                                    .invoke(null);
                } catch (Exception ignored) {
                }
            }
        }

        // When the check still holds after the lookups, 16 bytes are assembled from seconds since
        // the epoch, the low 32 bits of nanoTime and two random ints, the first 4 bytes of each in
        // that order, then Base64-encoded.
        if (com.alipay.sdk.m.p0.f.l(clouduuidStr)) {
            final int time = (int) (System.currentTimeMillis() / 1000L);
            final int p2 = (int) System.nanoTime();
            final int p3 = (new Random()).nextInt();
            final int p4 = (new Random()).nextInt();
            byte[] bytes0 = BytesUtils.intToBytes(time);
            byte[] bytes1 = BytesUtils.intToBytes(p2);
            byte[] bytes2 = BytesUtils.intToBytes(p3);
            byte[] bytes3 = BytesUtils.intToBytes(p4);
            byte[] newBytes = new byte[16];
            System.arraycopy(bytes0, 0, newBytes, 0, 4);
            System.arraycopy(bytes1, 0, newBytes, 4, 4);
            System.arraycopy(bytes2, 0, newBytes, 8, 4);
            System.arraycopy(bytes3, 0, newBytes, 12, 4);
            clouduuidStr = BytesUtils.encodeBase64String(newBytes);
        }

        return clouduuidStr;
    }

    public static String getPackageKey() {
        String packageName = "";

        try {
            packageName = com.alipay.sdk.m.x.a.I.getApplicationContext().getPackageName();
        } catch (Throwable e) {
            // On failure the error is logged and the package name stays empty.
            ErrorLogger.logError(e);
        }

        // Right-pads the name with '0' and cuts it to exactly 24 characters: "com.example.app" (15
        // characters) gains nine zeros, and names longer than 24 are truncated.
        packageName =
                String.format("%s%s", packageName,
                        "0000000000000000000000000000").substring(0, 24);

        return packageName;
    }
}

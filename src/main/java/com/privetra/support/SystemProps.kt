/*
 * Collects unrelated app helpers into one singleton: statistics logging onto a nullable session,
 * gzip and cipher routines, signature checks, dialogs, tip popups, image compression with media
 * publishing, a pay-permission gate, and simple lookups. Most one-line lookups forward to the
 * lateinit serviceBridge, so any of them throws until serviceBridge is assigned. Each statistics
 * method returns at once when its session is null, and the two stash/init entry points are
 * synchronized on this object. The cipher helpers swallow failures and return an empty string or
 * null, while gzip and gunzip let IOExceptions escape.
 */
package com.privetra.support

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.privetra.account.AppHelper
import com.privetra.account.GlobalUser
import com.privetra.colors.ColorsApplication
import com.privetra.colors.R
import com.privetra.colors.entry.ColorEntryActivity
import com.privetra.colors.mine.server.CollectionToggleTask
import com.privetra.common.prefs.Sp
import com.privetra.info.InfoSp
import com.privetra.money.pay.PayUtil
import com.privetra.money.pay.ProductManager
import com.privetra.money.setting.SettingActionRunnable

import io.reactivex.Observable

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.interfaces.RSAPrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okhttp3.HttpUrl

import com.alipay.sdk.m.w.Profile
import org.json.JSONException
import org.json.JSONObject

object SystemProps {
    /**
     * Nullable and exposed as a plain Java field; this object's code never reads it.
     */
    @JvmField
    var appContext: Context? = null
    /**
     * Target of the one-line lookup methods below (strings, flags, channel, context, crash
     * reports); reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var serviceBridge: ContextProvider
    const val ZERO_FLAG = 0
    /**
     * Only checkSpInit reads this, and it does so only to force the lateinit check.
     */
    lateinit var spStore: Sp
    lateinit var infoStore: InfoSp

    /**
     * Does nothing without a session; otherwise detail and extra are joined with a pipe, so "open"
     * and "home" are sent as "open|home" under category.
     */
    fun recordStat(session: com.alipay.sdk.m.w.a?, category: String, detail: String, extra: String) {
        if (session == null) return
        session.I_4.lI(category, "$detail|$extra")
    }

    /**
     * Unlike recordStat, the detail and the result of Profile.l for the error go to I_4 as
     * separate arguments.
     */
    @JvmStatic
    fun recordStatError(session: com.alipay.sdk.m.w.a?, category: String, detail: String, error: Throwable) {
        if (session == null) return
        session.I_4.IlI(category, detail, Profile.l(error))
    }

    /**
     * Uses the error's simple class name as the detail, so an IOException is logged with detail
     * "IOException".
     */
    fun recordStatException(session: com.alipay.sdk.m.w.a?, category: String, error: Throwable) {
        if (session == null) return
        val name = error.javaClass.simpleName
        session.I_4.IlI(category, name, Profile.l(error))
    }

    /**
     * Synchronized on SystemProps, so it never overlaps stashStatistics; a null context or session
     * skips the sync.
     */
    @Synchronized
    fun initStatistics(context: Context?, session: com.alipay.sdk.m.w.a?, param: String, param1: String) {
        if (context == null || session == null) return
        BytesUtils.syncProfile(context, session.I_4, param, param1)
    }

    /**
     * Category "biz" is fixed; the message is prefix, then ": ", then Profile.l(error), so prefix
     * "pay" gives "pay: " followed by that text.
     */
    fun recordBizError(session: com.alipay.sdk.m.w.a?, category: String, error: Throwable, prefix: String) {
        if (session == null) return
        session.I_4.IlI("biz", category, StringUtil.joinThree(prefix, ": ", Profile.l(error)))
    }

    fun recordBizEvent(session: com.alipay.sdk.m.w.a?, category: String) {
        if (session == null) return
        session.I_4.lI("biz", category)
    }

    /**
     * Synchronized like initStatistics; the start and finish log lines bracket whichever branch
     * runs, including the one whose failure is caught.
     */
    @Synchronized
    fun stashStatistics(context: Context?, session: com.alipay.sdk.m.w.a?, param: String, param1: String) {
        if (context == null || session == null) return
        ErrorLogger.log("mspl", "StatisticManager stash start")
        // The branch follows the result of lIl(null); when it is false, the user data from
        // I_4.II(param) is stored with param1 instead.
        if (com.alipay.sdk.m.o.b.Ill().lIl(null)) {
            com.alipay.sdk.m.q.a.I(com.alipay.sdk.m.m.a.a(context, session, param, param1))
        } else {
            try {
                GlobalUser.storeUser(context, session.I_4.II(param), param1)
            } catch (e: Throwable) {
                ErrorLogger.logError(e)
            }
        }
        ErrorLogger.log("mspl", "StatisticManager stash finish")
    }

    /**
     * Compresses in 4096-byte chunks; IOExceptions from compression propagate, while errors from
     * closing are swallowed.
     */
    @Throws(IOException::class)
    fun gzip(bytes: ByteArray): ByteArray {
        val inputStream = ByteArrayInputStream(bytes)
        val byteArrayOutputStream = ByteArrayOutputStream()
        var gZIPOutputStream: GZIPOutputStream? = null
        return try {
            gZIPOutputStream = GZIPOutputStream(byteArrayOutputStream)
            val tmp = ByteArray(4096)
            while (true) {
                val l = inputStream.read(tmp)
                if (l == -1) {
                    break
                }
                gZIPOutputStream.write(tmp, 0, l)
            }
            gZIPOutputStream.flush()
            // finish writes the gzip trailer; reading the buffer before it would return an
            // incomplete stream that gunzip rejects.
            gZIPOutputStream.finish()
            byteArrayOutputStream.toByteArray()
        } finally {
            try {
                inputStream.close()
            } catch (exception2: Exception) {
            }
            try {
                byteArrayOutputStream.close()
            } catch (exception3: Exception) {
            }
            try {
                gZIPOutputStream?.close()
            } catch (exception4: Exception) {
            }
        }
    }

    /**
     * Reverses gzip, so gunzip(gzip(x)) equals x; input without a gzip header makes the
     * GZIPInputStream constructor throw an IOException to the caller.
     */
    @Throws(IOException::class)
    fun gunzip(bytes: ByteArray): ByteArray {
        val byteArrayInputStream = ByteArrayInputStream(bytes)
        val byteArrayOutputStream = ByteArrayOutputStream()
        var gZIPInputStream: GZIPInputStream? = null
        return try {
            gZIPInputStream = GZIPInputStream(byteArrayInputStream)
            val tmp = ByteArray(4096)
            while (true) {
                // The read count is appended as-is, because the last chunk is usually shorter than
                // 4096 bytes.
                val l = gZIPInputStream.read(tmp,  0, 4096)
                if (l == -1) {
                    break
                }
                byteArrayOutputStream.write(tmp,  0, l)
            }
            byteArrayOutputStream.flush()
            byteArrayOutputStream.toByteArray()
        } finally {
            try {
                byteArrayOutputStream.close()
            } catch (ignored: Exception) {
            }
            try {
                gZIPInputStream?.close()
            } catch (ignored: Exception) {
            }
            try {
                byteArrayInputStream.close()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Decrypts Base64 text with an AES key taken from getRsaSecret. A null input, a key of
     * unsupported length or a failed decryption all end in an empty string, so callers cannot tell
     * failure from empty plaintext.
     */
    @JvmStatic
    fun decryptAes(stash: String?): String {
        try {
            val serviceBridge = getRsaSecret()
            if (stash != null) {
                val cipher = Cipher.getInstance("AES")
                // The key string is used as its UTF-8 bytes, so it must encode to a length AES
                // accepts, or init throws and "" is returned.
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(serviceBridge.toByteArray(charset("utf-8")), "AES"))
                val bytes = cipher.doFinal(Base64.decode(stash, 0))
                return String(bytes)
            }
        } catch (exception: Exception) {
        }
        return ""
    }

    /**
     * Parses the second Base64 blob as a PKCS#8 RSA private key and uses it to decrypt the first
     * blob; the resulting text serves as the AES key in decryptAes. Any parsing or decryption
     * error yields "".
     */
    fun getRsaSecret(): String {
        return try {
            val aes = Base64.decode("I6GvIBWk9ov0hNhaBnxMq7EsE26sxqe8FV5IpICwxUikq6ghU820iRQXj9c3nPqhChDc94CTrAuUiEdZX1Ya7g==", 0)
            val dES = Base64.decode("MIIBVAIBADANBgkqhkiG9w0KMOBYLBBURB6rcpM1VxKBZeVJdBy2SfBxl2X5UG8WZ9qmuahrVfysnyuQNUXJRkdtGFqnX0lbuv+81bDghEiB05IRXlJtz0+7uq4bJOW2ImipVhXYXJOACkXLaeEw3ONudrCm6LOir6tA4aAYBsQHZaDTPzZWDvQMduWv4qFcAMw3s0w4vXIJCOv6bFmTqUMrwOqEy10sBZ+hWPPwLNl01l5pbQnFlv7Ua9f5qmOwMv7PbgZR/NP2BX+YCA5lQfIR7RArvbWYQQdToGv6jLHuYLEDyWk3RVEskbHNwuUeCmoGZUvX2R5zQFoEvaSKBlnrttsuWXjptij05bmjPTdc/GpLSeT59PBpaKOlwLnLeM030v9/EirobXrw3wJX5a3UgyXVyjWjOnlJMnUjVnKCUv4j9isuOkLww6EHHI5j+Og0EBdQHTd=", 0)
            val instance = KeyFactory.getInstance("RSA")
            val generatePrivate = instance.generatePrivate(PKCS8EncodedKeySpec(dES))
            val rsaPrivateKey = generatePrivate as RSAPrivateKey
            val cipher = Cipher.getInstance("RSA")
            cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey)
            String(cipher.doFinal(aes))
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * Loads an animation resource; multiplying by factor 1 leaves the XML duration unchanged.
     */
    @JvmStatic
    fun loadAnimation(context: Context, param: Int): Animation {
        val loadAnimation = AnimationUtils.loadAnimation(context, param)
        val factor = 1
        loadAnimation.duration = ((loadAnimation.duration * factor).toLong())
        return loadAnimation
    }

    /**
     * Copies keys from both objects into a new one, with the second overwriting the first, so
     * {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}. A null argument is skipped, and a
     * JSONException returns whatever was merged so far.
     */
    fun mergeJson(param: JSONObject?, param1: JSONObject?): JSONObject {
        val jsonObject = JSONObject()
        try {
            val jSONObjectArray = arrayOfNulls<JSONObject>(2)
            jSONObjectArray[0] = param
            jSONObjectArray[1] = param1
            for (i in 0..<jSONObjectArray.size) {
                val jSONObject2 = jSONObjectArray[i]
                if (jSONObject2 != null) {
                    val iterator = jSONObject2.keys()
                    while (iterator.hasNext()) {
                        val str = iterator.next()
                        jsonObject.put(str, jSONObject2.get(str))
                    }
                }
            }
        } catch (e: JSONException) {
            ErrorLogger.logError(e)
        }
        return jsonObject
    }

    /**
     * Takes the hash code of the first signing certificate and throws a RuntimeException with "S:"
     * plus that value unless it equals one of the two accepted values; a missing package throws
     * NameNotFoundException.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun verifySignature(application: ColorsApplication) {
        val hashCode: Int
        if (Build.VERSION.SDK_INT >= 28) {
            // 134217728 is PackageManager.GET_SIGNING_CERTIFICATES, needed for signingInfo on API
            // 28 and above.
            val signatures = application.packageManager.getPackageInfo(application.packageName, 134217728).signingInfo
            val content = signatures!!.apkContentsSigners[0]
            hashCode = content.hashCode()
        } else {
            // Below API 28 the older signatures array is read instead; both paths use only index
            // 0.
            val signatures = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_SIGNATURES).signatures
            val content = signatures!![0]
            hashCode = content.hashCode()
        }
        if (hashCode != -622584747 && hashCode != 1440719565) {
            throw RuntimeException(StringUtil.appendInt("S:", hashCode))
        }
    }

    @JvmStatic
    fun createEntryAnimation(context: ColorEntryActivity): Animation {
        // Reuses loadAnimation for the round-rotate resource and swaps its interpolator for
        // accelerate-then-decelerate.
        val loadAnimation = loadAnimation(context, R.anim.anim_round_rotate)
        loadAnimation.interpolator = AccelerateDecelerateInterpolator()
        return loadAnimation
    }

    /**
     * isUpdate picks the update text or the logout text; only the positive button receives the
     * listener.
     */
    @JvmStatic
    fun showLogoutDialog(context: Context, isUpdate: Boolean, listener: SettingActionRunnable?) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(context.getString(if (isUpdate) R.string.account_update_popup_text else R.string.account_logout_popup_text))
        builder.setNegativeButton(context.getString(R.string.account_logout_popup_tabbar_btn_2), DialogClickListener7(5))
        builder.setPositiveButton(context.getString(R.string.account_logout_popup_tabbar_btn_1), ClickAction(4, listener))
        val create: AlertDialog? = builder.create()
        AppUtils.showSafely(create, "Logout")
        // Buttons are fetched after the dialog is shown because AlertDialog creates them then; -1
        // and -2 are the positive and negative buttons, and -0x1000000 is opaque black.
        create?.getButton(-1)?.setTextColor(-0x1000000)
        create?.getButton(-2)?.setTextColor(-0x1000000)
    }

    /**
     * Re-encodes an image as WebP under cache/upload and returns whichever of the new file and the
     * source is smaller. When the target cannot be created or the source cannot be decoded, the
     * source is returned unchanged.
     */
    @JvmStatic
    fun compressImageToCache(file: File, maxScale: Float): File {
        BytesUtils.prefs
        val instance = ColorsApplication.instance
        val file2 = File(instance!!.getCacheDir(), "upload")
        file2.mkdirs()
        val createUniqueFile: File? = try {
            FileUtil.createUniqueFile(file2, TimeUtils.currentTimestampString() + ".webp")
        } catch (exception: Exception) {
            null
        }
        if (createUniqueFile == null) {
            return file
        }
        val decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath())
        if (decodeFile == null) {
            FileUtil.deleteFiles(*arrayOf(createUniqueFile))
            return file
        }
        // Fits the longer side to maxScale, capped at 0.7: a 4000x3000 image with maxScale 1080
        // gets min(1080/3000, 1080/4000) = 0.27, while 800x600 gets 1.35, capped to 0.7.
        val min = Math.min(maxScale / decodeFile.height, maxScale / decodeFile.width)
        val f3 = 0.7f
        val max = Math.min(f3, min)
        val compressFormat2: Bitmap?
        if (ImageUtils.isInvalidScale(max)) {
            compressFormat2 = decodeFile.copy(decodeFile.config!!, false)
        } else {
            val compressFormat = decodeFile
            compressFormat2 = ImageUtils.scaleBitmap(compressFormat, max, max)
        }
        val format = Bitmap.CompressFormat.WEBP
        // A null or recycled bitmap skips writing entirely; the size comparison at the end then
        // decides what is returned.
        if (compressFormat2 != null && !compressFormat2.isRecycled()) {
            val instance1 = ErrorLogger.appContext!!
            // A path containing the package name is treated as app storage and written directly,
            // without registering it with the media store.
            val endsWith = createUniqueFile.getAbsolutePath().contains(instance1.getPackageName())
            val card_id = Build.VERSION.SDK_INT
            val stars_count = if (card_id == Build.VERSION_CODES.Q) 1 else 0
            if (endsWith) {
                BitmapSaver.saveBitmap(createUniqueFile, format, compressFormat2)
            } else if (card_id < Build.VERSION_CODES.Q && stars_count == 0) {
                if (stars_count != 0) {
                    BitmapSaver.saveBitmap(createUniqueFile, format, compressFormat2)
                    val DEFAULT = LogConfig.level
                    val name = createUniqueFile.getName()
                    val mimeType = StorageUtils.getMimeType(createUniqueFile.getName())
                    val contentValues = ContentValues()
                    contentValues.put("_display_name", name)
                    contentValues.put("mime_type", mimeType)
                    val absolutePath = createUniqueFile.getAbsolutePath()
                    val str2 = Environment.DIRECTORY_PICTURES
                    val indexOf = absolutePath.indexOf(str2)
                    contentValues.put("relative_path", if (indexOf >= 0 && absolutePath.lastIndexOf(File.separator) > indexOf) absolutePath.substring(indexOf, absolutePath.lastIndexOf(File.separator)) else str2)
                    val ctx = instance1.getContentResolver().insert(if (mimeType.contains("video")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    if (ctx != null) {
                        val contentResolver = instance1.getContentResolver()
                        try {
                            val openOutputStream = contentResolver.openOutputStream(ctx)
                            val fileInputStream = FileInputStream(createUniqueFile)
                            val fileOutputStream = openOutputStream as FileOutputStream
                            val inputChannel = fileInputStream.channel
                            val outputChannel = fileOutputStream.channel
                            inputChannel.transferTo(0L, inputChannel.size(), outputChannel)
                            fileInputStream.close()
                            fileOutputStream.close()
                            FileUtil.closeQuietly(fileInputStream)
                            FileUtil.closeQuietly(openOutputStream)
                        } catch (exception: Exception) {
                        }
                    }
                } else {
                    // Below Android Q, the file is written in place; if it is non-empty a
                    // new-picture broadcast is sent, and a media-scanner broadcast always follows.
                    BitmapSaver.saveBitmap(createUniqueFile, format, compressFormat2)
                    val DEFAULT = LogConfig.level
                    if (FileUtil.isNonEmptyFile(createUniqueFile)) {
                        val mimeType = StorageUtils.getMimeType(createUniqueFile.getName())
                        val contains = mimeType.contains("video")
                        val contentValues = ContentValues()
                        contentValues.put("_data", createUniqueFile.getAbsolutePath())
                        contentValues.put("mime_type", mimeType)
                        instance1.sendBroadcast(Intent("com.android.camera.NEW_PICTURE", if (contains) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                    }
                    val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                    intent.setData(Uri.fromFile(createUniqueFile))
                    instance1.sendBroadcast(intent)
                }
            } else {
                // On Android Q and above, outside app storage, the image goes through MediaStore
                // instead of the file, which is deleted first.
                val name2 = createUniqueFile.getName()
                val mimeType2 = StorageUtils.getMimeType(name2)
                val currentTimeMillis = System.currentTimeMillis()
                val absolutePath2 = createUniqueFile.getAbsolutePath()
                val str4 = Environment.DIRECTORY_PICTURES
                val indexOf2 = absolutePath2.indexOf(str4)
                // The relative path runs from "Pictures" up to the last separator:
                // ".../Pictures/App/x.webp" gives "Pictures/App", and a path without "Pictures"
                // falls back to "Pictures".
                val relativePath = if (indexOf2 >= 0 && absolutePath2.lastIndexOf(File.separator) > indexOf2) absolutePath2.substring(indexOf2, absolutePath2.lastIndexOf(File.separator)) else str4
                val contentValues2 = ContentValues()
                contentValues2.put("relative_path", relativePath)
                contentValues2.put("_display_name", name2)
                contentValues2.put("mime_type", mimeType2)
                contentValues2.put("date_added", currentTimeMillis / 1000)
                contentValues2.put("date_modified", currentTimeMillis / 1000)
                // is_pending 1 keeps the entry hidden from other apps until the write finishes and
                // the flag is cleared below.
                contentValues2.put("is_pending", 1)
                createUniqueFile.delete()
                val contentResolver2 = instance1.getContentResolver()
                val image: Uri? = contentResolver2.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues2)
                if (image != null) {
                    try {
                        val outputStream = contentResolver2.openOutputStream(image)
                        // Writes at quality 90; a false result from compress is turned into an
                        // IOException so the catch deletes the half-written row.
                        outputStream.use { stream ->
                            if (!compressFormat2.compress(format, 90, stream!!)) {
                                throw IOException("Failed to compress")
                            }
                            stream.flush()
                        }
                        contentValues2.clear()
                        contentValues2.put("is_pending", 0)
                        contentValues2.putNull("date_expires")
                        contentResolver2.update(image, contentValues2, null, null)
                    } catch (e: IOException) {
                        contentResolver2.delete(image, null, null)
                    }
                }
            }
        }
        // Both bitmaps are recycled here, after every branch has finished writing.
        ImageUtils.recycleAll(decodeFile)
        ImageUtils.recycleAll(compressFormat2)
        // The new file is kept only when it is strictly smaller; for a 500 KB source and a 620 KB
        // result, the result is deleted and the source returned.
        return if (file.length() > createUniqueFile.length()) createUniqueFile else {
            FileUtil.deleteFiles(*arrayOf(createUniqueFile))
            file
        }
    }

    /**
     * A null value removes the key rather than storing JSON null, so the key is absent afterwards.
     */
    fun putNullableBoolean(param: JSONObject, param1: String, param2: Boolean?) {
        if (param2 == null) {
            param.remove(param1)
        } else {
            param.put(param1, param2)
        }
    }

    /**
     * Reads a hidden platform property by reflection; a missing key returns the "" default passed
     * to get, and any reflection failure also returns "".
     */
    @JvmStatic
    fun getSystemProperty(param: String): String {
        return try {
            val forName = Class.forName("android.os.SystemProperties")
            val method = forName.getMethod("get", String::class.java, String::class.java)
            method.invoke(forName, param, "") as String
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * Triple-DES in CBC mode with PKCS5 padding, so a 10-byte input encrypts to 16 bytes. The key
     * is the string's default-charset bytes; a length the provider rejects, or any other error,
     * returns null.
     */
    @JvmStatic
    fun encryptDesede(param: String, param1: String, param2: ByteArray): ByteArray? {
        try {
            val instance = SecretKeySpec(param.toByteArray(), "DESede")
            val instance2 = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            // The IV comes from ErrorLogger.generateIv using param1; decryptDesede must receive
            // the same param1 to rebuild the same IV.
            instance2.init(Cipher.ENCRYPT_MODE, instance, IvParameterSpec(ErrorLogger.generateIv(instance2, param1)))
            return instance2.doFinal(param2)
        } catch (exception: Exception) {
            return null
        }
    }

    /**
     * Mirror of encryptDesede with the same key and IV derivation; a wrong key or IV usually fails
     * the padding check and returns null.
     */
    @JvmStatic
    fun decryptDesede(param: String, param1: String, param2: ByteArray): ByteArray? {
        return try {
            val instance = SecretKeySpec(param.toByteArray(), "DESede")
            val instance2 = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            instance2.init(Cipher.DECRYPT_MODE, instance, IvParameterSpec(ErrorLogger.generateIv(instance2, param1)))
            instance2.doFinal(param2)
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Flags 1 and 268435456 are read-URI permission and new-task; the Observable from CallbackTask
     * feeds ShareObserver, which holds the intent and context.
     */
    @JvmStatic
    fun shareImageToSystem(context: Context, bitmap: Bitmap) {
        val intent = Intent("android.intent.action.ATTACH_DATA")
        intent.addFlags(1)
        intent.addFlags(268435456)
        intent.putExtra("mimeType", "image/*")
        Observable.create(CallbackTask(13, context, bitmap)).subscribe(ShareObserver(5, intent, context))
    }

    /** Image requests are built on the main thread only; any other thread throws. */
    @JvmStatic
    fun checkMain() {
        if (Looper.getMainLooper().thread !== Thread.currentThread()) {
            throw IllegalStateException("Method call should happen from the main thread.")
        }
    }

    @JvmStatic
    fun checkSpInit() {
        // Reading javaClass does nothing with the value; it only makes an unset lateinit spStore
        // throw here.
        spStore.javaClass
    }

    /**
     * Each call builds a fresh config, so popups never share mutable settings. "#cc000000" is
     * black with alpha 0xCC, about 80% opaque.
     */
    fun buildDefaultToastConfig(): ToastConfig {
        val toastConfig = ToastConfig()
        toastConfig.tipsDuration = 200L
        toastConfig.tipsAppearDuration = 1L
        toastConfig.clickBlankHide = false
        toastConfig.showShadow = true
        toastConfig.showCloseBtn = true
        toastConfig.textColor = Color.parseColor("#cccccc")
        toastConfig.backgroundColor = Color.parseColor("#cc000000")
        return toastConfig
    }

    /**
     * Resolves each tip's view by its row id, first in the activity and then in the action bar's
     * custom view; tips whose view is found in neither place are skipped. Every tip shares the
     * same dismiss label, and the popup shows once after all tips are added.
     */
    @JvmStatic
    fun showViewTips(activity: Activity, tips: List<ViewTip>) {
        val tipsPopup = TipsPopup(activity, System.currentTimeMillis().toString())
        tipsPopup.toastConfig = buildDefaultToastConfig()
        val string = activity.getString(R.string.helper_tips_dismiss_btn)
        var actionBar: View?
        for (viewTip: ViewTip in tips) {
            actionBar = activity.findViewById(viewTip.row)
            if (actionBar == null) {
                val supportActionBar = activity.getActionBar()
                if (supportActionBar != null && supportActionBar.getCustomView() != null) {
                    actionBar = supportActionBar.getCustomView().findViewById(viewTip.row)
                }
            }
            if (actionBar == null) {
                continue
            }
            tipsPopup.addTip(actionBar, activity.getString(viewTip.column), string, viewTip.selected)
        }
        tipsPopup.show()
    }

    @JvmStatic
    fun showTextTips(activity: Activity, tips: List<ViewEntry>) {
        // The popup is keyed by the current time in milliseconds, the same way as in showViewTips.
        val tipsPopup = TipsPopup(activity,System.currentTimeMillis().toString())
        tipsPopup.toastConfig = buildDefaultToastConfig()
        val string = activity.getString(R.string.helper_tips_dismiss_btn)
        for (textTip: ViewEntry? in tips) {
            try {
                // A null entry or a failing string lookup throws inside the try, so that tip is
                // dropped and the rest still show.
                tipsPopup.addTip(textTip!!.view, activity.getString(textTip.position), string, textTip.selected)
            } catch (ignored: Throwable) {
            }
        }
        tipsPopup.show()
    }

    @JvmStatic
    fun getStringRes(param: Int): String {
        return serviceBridge.getStringForCode(param)
    }

    /**
     * Ends in one of several ways. A null context returns without calling back. The result is true
     * when none of the listed packages is installed, or when the app package starts with the fui
     * prefix. The result is false when history exceeds the paywall limit. Offline, a toast is
     * shown and there is no callback; otherwise the flow hands off to requireVip.
     */
    @JvmStatic
    fun checkPayPermission(context: Context?, paymentCallback: PayCallback?, resultHandler: BooleanCallback?, isSimple: Boolean) {
        if (context == null) {
            return
        }
        val accountContext = AppHelper.getAppContext()
        var qqExists = false
        val qqPackages = arrayOf<String?>("com.tencent.mobileqq", "com.tencent.qqlite")
        var i = 0
        while (true) {
            if (i >= qqPackages.size) break
            if (ListUtils.isPackageInstalled(accountContext, qqPackages[i])) {
                qqExists = true
                break
            }
            i++
        }
        // Both early true results dereference resultHandler with !!, so a null handler throws on
        // these paths.
        if (!qqExists && !ListUtils.isPackageInstalled(AppHelper.getAppContext(), "com.tencent.mm")) {
            resultHandler!!.onResult(true)
            return
        }
        if (context.packageName.startsWith("com.privetra.fui")) {
            resultHandler!!.onResult(true)
            return
        }
        // The limit applies only to non-simple calls: with 12 history entries and a limit of 10
        // the dialog shows 12 and 10 and the result is false, while exactly 10 passes.
        if (ProductManager.shouldShowPaywall()) {
            if (!isSimple) {
                val maxAllowedCount = ProductManager.getFeatureLimit(142)
                if (maxAllowedCount != null) {
                    val collectionSize = ColorCollection.colorHistory.size
                    if (collectionSize > maxAllowedCount) {
                        PayUtil.showRewardDialog(String.format(context.getString(R.string.reward_popup_over_step_tips), collectionSize, maxAllowedCount))
                        resultHandler!!.onResult(false)
                        return
                    }
                }
            }
        }
        var isConnected = false
        if (AppUtils.isNetworkConnected(context)) {
            isConnected = true
        } else {
            Toaster.showShortToastRes(R.string.format_light_settings_label)
        }
        if (!isConnected) return
        // The callbacks travel inside CollectionToggleTask, so the final result comes from that
        // task rather than from this method.
        ErrorLogger.requireVip(context, context.getString(R.string.button_action_navigate_store),CollectionToggleTask(context, paymentCallback, resultHandler, isSimple),null)
    }

    /**
     * Joins the encoded path and query: "/a/b" and "x=1" give "/a/b?x=1", and a null query returns
     * the path alone.
     */
    @JvmStatic
    fun encodedPathWithQuery(url: HttpUrl): String {
        val path = url.encodedPath()
        val query = url.encodedQuery()
        return if (query != null) "$path?$query" else path
    }

    @JvmStatic
    fun getChannelId(): String {
        return serviceBridge.getAppName()
    }

    /**
     * Writes every map entry as a string and commits synchronously; existing keys not in the map
     * are left as they are.
     */
    @JvmStatic
    fun saveMapToPrefs(context: Context, prefsName: String, dataMap: HashMap<String?, String?>) {
        val editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
        if (editor != null) {
            val keys: MutableSet<String?> = dataMap.keys
            for (key: String? in keys) {
                editor.putString(key, dataMap.get(key))
            }
            editor.commit()
        }
    }

    @JvmStatic
    fun getContext():Context {
        return serviceBridge.getContext()
    }

    /**
     * Returns null only when the file does not exist. readLine drops line breaks, so "a\nb" comes
     * back as "ab", and an IOException mid-read returns the text read so far.
     */
    @JvmStatic
    fun readFileToString(dir: String?, fileName: String?): String? {
        val stringBuilder = StringBuilder()
        var reader: BufferedReader? = null
        try {
            val file = File(dir, fileName)
            if (!file.exists()) {
                return null
            }
            reader = BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8"))
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                stringBuilder.append(line)
            }
        } catch (exception: IOException) {
        } finally {
            try {
                reader?.close()
            } catch (throwable: Throwable) {
            }
        }
        return stringBuilder.toString()
    }

    @JvmStatic
    fun isEnabledFlag(param: Int): Boolean {
        return serviceBridge.isEnabledFlag(param)
    }

    @JvmStatic
    fun recordStatEvent(session: com.alipay.sdk.m.w.a?, category: String, detail: String, extra: String) {
        if (session == null) return
        session.I_4.IlI(category, detail, extra)
    }

    @JvmStatic
    fun isDebugBuild(): Boolean {
        return serviceBridge.canShowType4()
    }

    /**
     * Forwards to serviceBridge.reportCrash without passing the throwable along.
     */
    @JvmStatic
    fun reportCrash(throwable: Throwable?) {
        serviceBridge.reportCrash()
    }

    @JvmStatic
    fun isFeatureEnabled(param: Int): Boolean {
        return serviceBridge.isFeatureEnabled(param)
    }

    /**
     * Works out the arity of a Kotlin function object and throws when it differs from expected.
     * FunctionBase reports its arity directly; otherwise the FunctionN interfaces from 0 to 22 are
     * tried in order, and anything else gets -1.
     */
    fun checkFunctionArity(expected: Int, invoker: kotlin.Function<*>) {
        val el: Int = if (invoker is kotlin.jvm.internal.FunctionBase<*>) {
            invoker.arity
        } else if (invoker is kotlin.jvm.functions.Function0<*>) {
            0
        } else if (invoker is kotlin.jvm.functions.Function1<*, *>) {
            1
        } else if (invoker is kotlin.jvm.functions.Function2<*, *, *>) {
            2
        } else if (invoker is kotlin.jvm.functions.Function3<*, *, *, *>) {
            3
        } else if (invoker is Function4<*, *, *, *, *>) {
            4
        } else if (invoker is Function5<*, *, *, *, *, *>) {
            5
        } else if (invoker is Function6<*, *, *, *, *, *, *>) {
            6
        } else if (invoker is Function7<*, *, *, *, *, *, *, *>) {
            7
        } else if (invoker is Function8<*, *, *, *, *, *, *, *, *>) {
            8
        } else if (invoker is Function9<*, *, *, *, *, *, *, *, *, *>) {
            9
        } else if (invoker is Function10<*, *, *, *, *, *, *, *, *, *, *>) {
            10
        } else if (invoker is Function11<*, *, *, *, *, *, *, *, *, *, *, *>) {
            11
        } else if (invoker is Function12<*, *, *, *, *, *, *, *, *, *, *, *, *>) {
            12
        } else if (invoker is Function13<*, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            13
        } else if (invoker is Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            14
        } else if (invoker is Function15<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            15
        } else if (invoker is Function16<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            16
        } else if (invoker is Function17<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            17
        } else if (invoker is Function18<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            18
        } else if (invoker is Function19<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            19
        } else if (invoker is Function20<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            20
        } else if (invoker is Function21<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            21
        } else if (invoker is Function22<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) {
            22
        } else {
            -1
        }
        if (el == expected) {
            return
        }
        // A two-argument lambda checked against 1 produces "<class> cannot be cast to
        // kotlin.jvm.functions.Function1"; the error is reported before it is thrown.
        val exception = ClassCastException(StringUtil.joinThree(invoker.javaClass.name, " cannot be cast to ", StringUtil.appendInt("kotlin.jvm.functions.Function", expected)))
        CrashReporter.reportError(SystemProps::class.java.name, exception)
        throw exception
    }
}

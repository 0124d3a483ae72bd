/*
 * Static helpers for the app's colour lists, account and device checks, dialogs and collection
 * copying, all kept in one companion object. getColorList builds its list once from the colour
 * catalog, getEntityList builds its list once from colour-group resources, and both add groups
 * parsed by BytesUtils.parseColorGroups and saved favourites. Each list is then served from
 * colorList or entityList until reset sets those fields back to null. init must run first, because
 * it is the only place that stores appContext, which reset, refreshAccount and listColorFiles
 * read. getSecureValue and putSecureValue work as a pair over the vkeyid_settings preferences:
 * both use one seed and hold the same class-level lock.
 */
package com.privetra.support

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privetra.account.AppHelper
import com.privetra.account.Sp
import com.privetra.activity.AnimateActivity
import com.privetra.activity.UpDownOptionActivity
import com.privetra.ad.bytedance.CoreDownloadListener
import com.privetra.colors.ColorCatalog
import com.privetra.colors.more.MoEntity
import com.privetra.colors.more.mul.entity.TMCategory
import com.privetra.colors.more.mul.entity.TMColor
import com.privetra.colors.pur.entity.Entity
import com.privetra.colors.pur.entity.PurBundle
import com.privetra.money.pay.ProductManager
import com.privetra.rx.AsyncRunner
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.TreeMap
import javax.crypto.Cipher

abstract class ErrorLogger {
    companion object {
        /**
         * Set only by init. reset and listColorFiles dereference it with !!, so they throw
         * NullPointerException if init has not run first; refreshAccount passes it on as it is.
         */
        @JvmField
        var appContext: Context? = null
        @JvmField
        var accountSp: Sp? = null
        @JvmField
        var purBundle: PurBundle? = null
        @Volatile
        @JvmField
        var cachedString: String? = null
        @JvmField
        var cachedList: ArrayList<Entity>? = null
        /**
         * Read by getColorGroups, which expects each value to be a List of android.util.Pair whose
         * first is a String and whose second is a Collection of string arrays. Values of any other
         * shape fail with ClassCastException.
         */
        @JvmField
        var colorGroupMap: HashMap<Any?, Any?>? = null
        /**
         * Set to true by openWeChat on every call; while it is still false it lets the first block
         * of UiDefaults assignments there run.
         */
        @Volatile
        @JvmField
        var toastStyled = false
        @JvmField
        var purBundleAlt: PurBundle? = null
        /**
         * Lazy cache owned by getColorList and cleared by reset; null means the next getColorList
         * call rebuilds it from scratch.
         */
        @JvmField
        var colorList: ArrayList<Any?>? = null
        @JvmField
        var initFlag = false
        @JvmField
        var purBundleSecond: PurBundle? = null
        @Volatile
        @JvmField
        var cachedSecureString: String? = null
        /**
         * Lazy cache owned by getEntityList and cleared by reset; null means the next
         * getEntityList call rebuilds it.
         */
        @JvmField
        var entityList: ArrayList<Any?>? = null
        @JvmField
        var entityLoaded = false
        /**
         * Zero-length result that toObjectArray returns for an empty collection, so callers may
         * receive the same shared instance each time.
         */
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)

        /**
         * Picks a device id provider by handset brand; Huawei devices are also
         * recognized by their system properties.
         */
        @JvmStatic
        fun getVendorProvider(): com.alipay.sdk.m.c.b? {
            val brand = Build.BRAND
            // An empty or null brand returns null before any group is tested; every comparison
            // below ignores case.
            if (TextUtils.isEmpty(brand)) {
                return null
            }
            // The first group and the later system-property check both return ConfigValue(5), so a
            // device whose brand is unlisted but which reports either property is treated the same
            // as the first group.
            if (!brand.equals("huawei", true) && !brand.equals("honor", true) && !brand.equals("\u534e\u4e3a", true)) {
                if (!brand.equals("xiaomi", true) && !brand.equals("redmi", true) && !brand.equals("meitu", true)
                    && !brand.equals("\u5c0f\u7c73", true) && !brand.equals("blackshark", true)) {
                    if (brand.equals("vivo", true)) {
                        return ConfigValue(9)
                    }
                    if (!brand.equals("oppo", true) && !brand.equals("oneplus", true) && !brand.equals("realme", true)) {
                        if (!brand.equals("lenovo", true) && !brand.equals("zuk", true)) {
                            if (brand.equals("nubia", true)) {
                                return ConfigValue(7)
                            }
                            if (brand.equals("samsung", true)) {
                                return ConfigValue(8)
                            }
                            // Reached only when the brand matched none of the groups above; a
                            // failed lookup yields an empty string, which TextUtils.isEmpty treats
                            // the same as an absent property.
                            val emuiVersion = getSystemProperty("ro.build.version.emui")
                            val harmonyVersion = getSystemProperty("hw_sc.build.platform.version")
                            // At least one non-empty property returns ConfigValue(5); for example
                            // an empty first property and "3.0.0" in the second gives !(true &&
                            // false), which is true. Only when both are empty does the search
                            // reach the last brand group, and an unmatched brand ends with null.
                            if (!(TextUtils.isEmpty(emuiVersion) && TextUtils.isEmpty(harmonyVersion))) {
                                return ConfigValue(5)
                            }
                            if (!brand.equals("meizu", true) && !brand.equals("mblu", true)) {
                                return null
                            }
                            return ConfigValue(6)
                        }
                        return com.alipay.sdk.m.d.c()
                    }
                    return CoreDownloadListener()
                }
                return ConfigValue(10)
            }
            return ConfigValue(5)
        }

        @JvmStatic
        fun logError(e: Throwable) {
            try {
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                writer.toString()
            } catch (e1: Throwable) {
            }
        }

        @JvmStatic
        fun getColorGroups(key: String?): ArrayList<Any?>? {
            val map: Map<Any?, Any?> = colorGroupMap ?: return null
            val groups = map[key] as List<*>? ?: return null
            val start = LogConfig.level
            val result = ArrayList<Any?>()
            for (entry in groups) {
                val pair = entry as Pair<*, *>
                result.add(Pair(pair.first as String?, toEntities(pair.second as Collection<*>)))
            }
            val end = LogConfig.level
            return result
        }

        @JvmStatic
        fun getSystemProperty(key: String?): String? {
            // Starts as an empty string, so a failed reflective lookup (class or method missing,
            // or access denied) returns "" rather than null; a null returned by the call itself is
            // passed through.
            var value: String? = ""
            try {
                // android.os.SystemProperties is a hidden platform class, so it is reached by
                // reflection; invoke gets null as the receiver because get is static.
                value = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String::class.java)
                    .invoke(null, key) as String?
            } catch (e: Throwable) {
            }
            return value
        }

        /** Builds an IV from the seed characters, replacing the random bytes. */
        @JvmStatic
        fun generateIv(cipher: Cipher, seed: String?): ByteArray {
            val random = SecureRandom()
            val blockSize = cipher.blockSize
            // An empty or null seed is replaced by the decimal text of a random double, so the
            // loop below always has characters to cycle through and seed!! cannot fail.
            val text = if (TextUtils.isEmpty(seed)) random.nextDouble().toString() else seed!!
            // bytes holds twice the cipher block size; for a 16-byte block it has 32 entries. The
            // seed characters are read cyclically through i % text.length, and each is masked to 7
            // bits.
            val size = blockSize * 2
            val bytes = ByteArray(size)
            val iv = ByteArray(blockSize)
            random.nextBytes(iv)
            for (i in 1 until size) {
                val b = (text.codePointAt(i % text.length) and 0x7f).toByte()
                bytes[i] = b
                if (i >= blockSize) {
                    bytes[i] = (bytes[0].toInt() and b.toInt()).toByte()
                }
            }
            // Only the upper half of bytes, indices blockSize until 2*blockSize, ends up in the
            // returned array.
            System.arraycopy(bytes, blockSize, iv, 0, blockSize)
            return iv
        }

        @JvmStatic
        fun getColorList(): List<*>? {
            if (colorList == null) {
                val start = LogConfig.level
                val list = ArrayList<Any?>()
                val iterator = ColorCatalog.categories().iterator()
                while (iterator.hasNext()) {
                    // Each catalog colour's item is cast to a List and converted into a string
                    // array for MoEntity; an item that is not a List throws ClassCastException
                    // here.
                    for (color: TMColor<*> in (iterator.next() as TMCategory).item) {
                        val item = color.item
                        list.add(MoEntity(BytesUtils.toStringArray(item as List<String>)))
                    }
                }
                val end = LogConfig.level
                // These parsed groups are inserted at index 0, so they precede the catalog
                // entries, while the next call appends its groups after them.
                list.addAll(0,
                    toEntities(BytesUtils.parseColorGroups("KCk7mKwHU+e5QddvkkWpc4B/B3sVP+ht52/97DY0Hm03eYNKccWXAyBI441ws4X9d6IZi0bu9x8jtOXYxeIOlEk2FLQ2LGilUGt0TYVzu/gm/Ac58yeuFXQezrjbNjDd01tY3vIGlC1OETt23qAUBKytuZ37yy6vrrg0TGC448srVVe/qXF/dcDqkd+F2bzonsmCWZnsABsjmAjVdLyuUSP2i80qgm0c3Gc1VQ0YCbBcOsRqHYlaUoNSX4BCXvwJiA/6JW8AgagIjN54pAXHQSmcsNHhSYtmlOAYB8FKOgXUWmMwi0i5v3HMEBVYkkTyamqOiTtgu5XCF0fBpP5E/+zAEa6u2VCecomO7nZO75WGXhCUxa7QdZjnsxazz/u341P1hRwi++t0un92Vftzgu6o8mhcyn27+k/Xg0AFs9YKa9p7U22ED6bstTNLhV3ybOmTycP7rl4fHpZbkTqSS1c5ihx1ZPSCJS0xwdfc6Yd3JqH4a+NjdJv8xg0V9W0UP+0ZoVomRPb2tN6z7yMMOu/Xyjg/v5BJmDYYowaigMJ9sn2US54vMTzOpESxR4WPSEYP+6AI3DtGd0M3ftso7co5nsARaZkCsIgNqNVDazDvYw3J0ZtREU+msJZjNz3vgG3L5KE5tpckDeuplyRadzvP3/k/KU2yqDIr35iiiTuXV+XJc0mTm5u0gyG83uYkLiYei/jSuakvbxuFz3QQPTHSjI/evvURe0Zsr6s6+0TiHjkY4WQOOC6Zv8JuHgyRI48Qx8JE3ZS+trBkFRN0vjVLEcarjfm7+ZM+VwpcP5gsHVTS87KCwd99n1iF6FgsA7YKnS/9pH9mPhie6e55PdPtmDM0VXO2pcgnmutUsb5XFRvC65R089hxHfnuajb2Chw88O2iVuZtD2eJiQPQups7fbvahRPFhwYk07I5ECDnr9QlITeNts8ZkPgybwI0dT9PQFcrL+kCv8/EAmqXtZlubDtaugKSsaVbUHLny35Ik48hx12k0BG2Z2rxdCUVcrvswbZlkd2hSPwMnbGaGc64FKZnLVuF9h7c1F6cVyokveaCLWnK3cHAc/rgO0RRTZj0MoiVQHaHROFvcL1D6AfpFju8RxBeBV4PCVuzE8+rXsk9Bz2qMEUBun7ve49fLsnfrE1Zv6MsSCQzMdWSwqv2M4mJ20vn9PCQ25fQ6K+01LEL4zR9Nso3NKdrLEiFc39YWkEC3x5m5/x0PvM8xeobiM1XAv4eANHWeI4zQibFyjvcv0GkhmVexTpcD/allxlgBOqOlOljwJgHP6WzBdrMXuQrZ5cKZBS6FpKEx6VRfvU6dKWQ6WiWtAf/eJCdayOrHD5Dyby6bnMJbQr5K5QchYmd+8JOr17BA+jrWln/FFqOTpunHrHYMVUDKNG0OJDf6j6bKuuq/RVDAGaSSVJm31OoIgpo+I6RCWSVDRsoQzytmaj8G52HMLqqnjpMWHsMMjHz48TJ4DjQ+Epg18gLP7eAgJWLlH5Ux611uWL3lFr4JKvUOtRXIHMWH7FGvTf5ab/gpNXrQUVevg3aHQ4mSl6liXhP5CFD8m7SHNmF4pYv42WY1JHmSTqk9pwvBD6QVTNb7lNT6xzGK3ax7lk3sY9z2FUnAdepGyFniC2rqzgegxdiamEB1mVyHwajg061U9svNBTXIc2JQkbTFTtq7Mffbaoi81p+djSb6ihL2hXetfm9VqYOr5vkMUrGN+MjqlALq1F8zU9ahVgiXBjPNLQYZhNIcsdqxcArqf1ELQi+dkjIjYauOp6mwrAZofEGof45IWHfMtUBLYuX2hYF9iYl4huIBUtNz7pXByvPJm78xeQJkBob7UpOXiqpiSAGSVaTWlMUxW9q2bDSRt+pgLW+qp9PHp+wvXzU2YWVGRQaoZeTZ23E6Q4ecpO41QNazVkscTErFrMTbio+M291dtGcHXzWscrSeqpibJ8mRAgz34DvTUmL9Tofs3ALp96mEjMqtkkCR2X098R3HoFfs8oME4irgyUg78yig7sd/DRTIuYIXePqlIZWxLpvSAWhD05oxUQMUnWCpUxd+uH2e4joxeSlc21rIC7tgXwXVx015N/5hq7fMO0nNuF7cpD8dYye5x5tP4yjISfDZBhGxDbx/X9MImA0hlVcGEOvVDR4Yjo/Oi9ne/o5t0ZgH0Ehseq6G5z/Yyi4qRqlI2EGqProI+LH24lOidYAXAT9NnOH4EtpeknK4z25RQpIAk1P0t7NCM69c4p+tbqUnsuvWg75+JZwDSWMRv/7pYggy7mXoYlqqPsjB7GafLIxqy5IaZYp50OG1ST6FBVsiSWOBUpVNeDfTOtSILKVQ1tUm0EMKpyuXtqrK9W5k6wUKsv3DJPVBnBeDKxhAAL6S97d2ms8+C8CmPYVF6MEmPwj99hH7C+klnThHdQC6EA7NAM8V5IOVChkmCulBS6QWSaDv8QDit4QPTd8MBg+kTDMoSWpoRjDr11IpWyutQWPxYt9erFYp/awO+xPji1nlXJnNuOnTSiOlSqbkDJxkebUox2YVJN07DkS0+fVAEaZ7Gim44M2fqPYfPDz21mAkGeSTokGo0/cNxxeimYFeV+BRwfitZZfkfR7UDOfvFTCpT3RBIY6uMNVQMZPV/VWUMrGmYhYDg+VlajeJ5jB8myRc3/3Yk4T82dXHVAWxPy3w6Or6lYlE7porbIe7Bn7TDwZ6ZKGAibxAFDl96juwhmqwzr1rG2dgZzLgdKMuf3DHWNpeWmAAVgi2fPks7ZT/kPsJ544Cwa1sTOJcpbA2Fu1K6rY4/pp07EKUzCkDCXD2rTcIOh1xoSURSTOUMnvzmMIaGmfCR3+u5d3teITRR1zi/+bvCx8QvXG3HfGM+HE4z4uubJ0bO6mQt8NL9sjvXkd2OjNjURw0Hfl3v68x0UVoOiujyPH97E+y2UvCa+5ZbeTbwqg5h2+DR0iM8izmrrbhbJRe7qr3bu3u3odT3K7v9O75E5jviqHHi0aXvuIVnE/wLM+GbHpIxwxkJmIYzcC3rqAI1aPlDhm8cOBqay9lE5ej3YQGZ+i03mnx5IJv2YgLfRfJLgGoWISjk0PJqYVJC5AifWoi3roGDcBolkJKQmsnp1OIsObAHXzOmf0deRw5INHNIXk8aUvE0XcxzSM2PTl0k8sLOaP61KLHLt9g4IrxyXOAxClbbVrQ7lacvqESIDYwvNldAHbhd/qnEKmk1dGr0VcuPM4L6FsPnVgcTCCkdtpugNRe2GMHHzz5KDwDJm0t/Ot6FE5E2zxMhRzKeESPmYzv+uxXX7m6Ab2mg24UpMHFXEvusDTByoAH9qEy0+Trc/nE7ztQEIjYA==")))
                list.addAll(toEntities(BytesUtils.parseColorGroups("raYli7UoIY/Y1Z9xcIAjpyNy9N3yLIBFsksTLRnJ5GDiIiaqSa4FW4UHLP7WK3jcsqpYEVz7cIk0EwiyNyi9DlwHMMVvH2ZWJCRKQHBF2GnVLS9mMeq9qPoGncDe0h8OvFw+eeslQZiPg8sB/3Rb7n+p3JzJb6RR3f9teQzH8c/57B11rj02eJDL+s537A4yM6BFBdi+u7VFrKYysirI7SgIJhWs/OrRKo1hl1ZAhe6h+PsS/PS7REfJRiEAjGLS0AKD8G+Ygi0lqSygZnQdaWIkzNFfISjK+yyQVx1qYiItlvXzv80Iees3AC6PqaOavUbHPAwQwGRFhG3cWWmDTcWhqQzuekXDUQPF75lZIQDmhvm1/GPdKEpRrMk2gACM/YszgYQBAKlHm7yhqpDH8La+td1Y69Izs64t9O9xKZzdW0YIohqBNB0p1KkUtUVBwXGFSAGx6VjdMJlb5qTmumCu6+2p1NxUFkvpdKYlOijG9PKNnbKwVSmyGisrDGbxHI25zP3e1Z9l+ogqHERwRzQKA87WJE3dxVab36jUflLeG7NCYVf0bQP6DLT0tuxRIJs1dVBraKonfMuKHCbWM0a4GfTsZDKEBdU1lMMogC0iNhmwo1YqGuw9Raqsj7aZiCl3LFK/gMMfgbcnCpkQx12K1wfQFAIVkL+AWiVRJZ2LpX8UKaCrWkSoHXGVcYPUXUnvYP3OUNV3VQFVCgL1upNBv+YN8JujvwpJVRRawLF+giOSkEI3qEaDi+qUUifDQuJWDwW6lrbto/kvBIlqNTpEFecwK8tfDTOevS2Rhs/QAHOTOlUsWk/ZhwTq99oSu8k+wA4/TNOY50YKh5OeftvsIKEGp79ejcWRjadVneAdFok9GpY84exQETNacJPKdpWi/0IAJZdggAgkYYYRw8eYXe+pXoDC6GjOO8zoQbAjyeLQjUKdifFD9JThCXiRm2D9WI1DRghu04vIOEwoyApr+GbkbCuCgsGdKN7Ad4EvQrCkSpFXCvKrzK4xGzSS/dD1cWolx3s7J+qqjIq+T/WXbYhAw+2p8ayNfk+p71mvRSRzPQEOEmid1H0FLQKbaxtdOYmcQYcbi3yxk7Ts8blYTFgYBeTHz280ZzkZUvU9oa4gvRAXsHtRRdJdGmnB6ShdU32DNcMB2UgL9nEnKIKIBs8F/YaDW43yXxUzejhVVujZlZsmOqpPTgyB+GgCMGgTnPW0HlXjBohSRNLZYlhZaMoRLDZoZeU45Cq0UJxo4EX9hd+hWaDndwlj0LX+VpgxpGhrQLnRGKvWO8eqJ8P8M+d5VYT2l2Q5zX82DoimvtQwPwwYdQo0NzzHPYDnwE+OtfVWF27xyZYwrUDOgCev17JOYrpLV3HH8GyppuUQu8z/tM/KmD3jw5DGiMaX2ho8ItrwkN6ChVgQTvUDT9xyqE6pkfNMV852ppt0pcGeo10+cdTASEmOz2krdRPp09/er2CQiYgGqBA5Ozdo15KUWUw4V/oQLDejGs+Ci9NOkZMu96CCuJhcAs31Ku8Noz4jfIY0HVC70PbPQeRhYffL9yxlyMKE4Q5sYfVERQvjniuQ2pTuDfv29l0x3uM+Z31Tz12gyMhWxy8BUJqDzKnBNqXdEVjPm8KJ+BTFmD5q2BS7radJ3bLI7FiOCQVPW5SubJm+pUBCHyKYYw/R/nYVta3vWUIZMfqGkF4GF47UU9DkRZmx1taj2MoeLY7V8GYLNEyR1hrITbWQ/Zbci3IRtXI35wP+eg8TYR67rvqnuP2kCj+OwgrIXT9b9yNbWLn2/7S83vCE/ulgRrJIshoTA6rwxtVR50Dtg7ONqJPumKsbmfJyDxfoCrmS7LmwmMM9pFPbB4dajs6vumI7s03BoJS8rLAVGr/9Sa3Hek8ADh1tTtFNLp4BVwXXGHYNBvO635sbzDpprFfX7p9xAZFgzE4BrK5NJeNAxZ4AlgmlG6tA1okECeKU+B4CGtuFJ7lX/nHEasKqFW7ZrjdeYA+EUkYXEwgY5E1KX1hLIGHVWZC03AnMc0zcsYRCn+P7jXnSb7UPyNzRza586h34vTQV8H+uUgrScXdAxvfRyX12I4oO0vAgMd7V1rCe/U9CAsKW03kvdGTBmn/zob0sXp88leh9sRbJWtk7WpbSU4rKLagDxFrumXrEBtAVvzOBzAyE+hMq9fQqULos336BR0Gdp12moCTTtpBNz6SLS2Tj4tWgE/jfjyOFNFCI/UBPzKrHdw6YCOHfwUcxvQhpuU4lfW5uE4H9j3PmegN2mYSQ76kub75GEEjEtqLM37cjfDe1viN3CjqGcl1Mni2k9lsxVCzTmYkjKViBVGOAPZS86+ptCYRed+9qODp9QGw2uxg2vZB+CmGI0olRPVd89LCNKWkT9+7lISPmsXD3bxLkE8uhF5W3IEMybE78jtsPXvjPc+0kn/jSsOoT6EOAa/iBbJ/zKHpS84NKdqod9zEUramLOMN/PpLOs8+xAaeNnL/ZTVFt5ULI2rUKPfhd2Kjy/1X6IXb5lsQG19gNzZpl+1WTF5j2rCH6xGUXTsvRjYLt3BxQlOhMKXbkUcrG9b7JxddvSO97E3ATwjvTQmr+mk7xl+UQpmyEDQOAwQZclp0166Uf+aVGbgD1M7Kg4qK1B11o9bgPcqqqaMWLtxVuzZ7Aa4XTmuBJCAuvmBdSqvwdvLTxzsH5djzqZk5XpBBz4XGHth8yGiGrf7oW634Bw6DeoIRC2QpPewKU+2FD6W4Fr7EfHCNIMIAWhSsM/lKEUYSdPwESwh2MZTXa81f29W80FtDx6sXgsjApiiOepMGpsuk2JBT5qCJgDBIdvOETFGiziiojBHp35UraqY2dtB48jh35Qn9jbaCm5yWUQSIBavS5ac1/ceebofipXuv+TyE776hN0gQogcDSEE7blMZ9S5Q2fHGUhBEQgMPBwELw3Ec1NXheRDPqLv5d1Z4s3591cUbxzK2BB/w4SC0skAv3dvVZYZjOU5mR4oTDJcFBDEaeRf2vKDKgj/PlAso2iaWSqacJq+pG55yOiTBzR1y02Dbm2QpjgmOfCzEDTuajWLBcUZz+RTN6Iiv5lelBy3W7UXIuPrTn8gRTQk/rsGtmrcDOQdSRu8zuqabgmkXg/khtssg0xvfnAyPgt3mU+1IR4jH+GH7rbfps9+dcsStaHC+thGAcpKUGjOmzbJy4L5ZontOi3aVPScPYCuOmH313HfMRbJOvM60ijVrQCI33UEcOf4lig1cAguNhr+JGoDXNuvlqcA3ERDs4i7ps7ea2CCYZLGralq/9bFo3hSur4sNjGvIeUR/pwiVoho86FitWp4CVBI18xQ7Rv/kmNoTUu+Uhfgjp317mHOdZeVIV016Q2oOsVJDt7JBhOX/9jGmn2DA8gCga4bym1aald8UyLY2e9dXRatyuXIB/wZaauw0robLPvTH03j1mmA3l49cy34kZY8/q3vaq502DAjlZoTZQ5crxWGcICLjnMq3wcc6Dygj5i4OJc2bPhwd8FjwMzwNrcz5VZSv4v6hApCjpy8E3CCSCCmNfPmeqBrM6vFRGpYCBLgWcnXzuTXiAV3t+Klz+M1KLOICCiBIaarlSB4mPP+iA7x2QKSgRLfm98+Rbs9LvTDYbJkH6HQ1Dj2tRmOp6T47AnfXcBW+M9kHXYX/KozCm35gwmdNHSX4B3aOuNebPm/C7kep9rziKGaYDWGk2wdlClIo2t2ysQdYiOxqrqW0g79nmqYR14nQPpjbPzrZetY4sFNB7Mev3xLm4bMQ2O97aXsGTjFwK8pA4Sp3uR7zBU/SmzURNOoI4vmxC/61O4BZXoPBrSbki2PSbXOal/XQSPcUSz19c1lySMiXg8zBfLSNQSVAUgVEIkMCEwd0xZJLT1/lPJvum3G8DcqPruQpTkr5oK3Ha1up7je3rtYtGCIR4FKUqCYUKRZ6iK4hWZhpJQojWeZcSEY0GJrAFO4fReHN/q0xKFuqB4P8mP2nbbVxo+/Z0auS6xlLlzAfnffTlZytdmaX9Atw15zY/siXnRGvxg3MbKrYVuHcT6x82jALn5LJDpKjCwZVPkprFUmD79zJ94rN/kp+un0GPrMLUlriQnbubaDr9E32mtVy0Y1QAsnEZbrvNTItOcGLEn5UkEVenOXbLr1DSPhnlukulhjCaC/ziMQrW6AingCeNpwuq+Lk3e9K8CUXPX+v1MjpV8V4wt9LFxJt3PU5G+DVqM15ON4l60LDGao1MPtal3zSltzaCTVY63x6YfEbR794cwhHvNsYFOgfYnX/IflY6nlQ3ZgJAgKz4Dro2WXOiLP3W7C+gS1i7pulM6uN2m+oACn/kjG5YV3xD+lRrtBPuzVZP9aTBqbLpNiQU+agiYAwSHbznNbsJWE6Uq/1RVe+XCb6rphz9ooVSPdub3ppnpvAsHZuBU4F5wEt1Lo0uQOp6pc4UUSI+qHm1khwM/WL0cR3u9jLqJYm3X7ytOSgMWGiQG1DiMvqN/zXXNi3h4iRmvePPncbjJijLl1Zs3sxT3f2yZ4u3OoKGjyGxKCfdoC47VWMXl+LUvDyOnhPgz4bS0sd3JQ1f4OmwFiTcD17iZA3LA8hJHdi03++nNTop/9i+PWWxpepPVvFd5DHO6d7/zETIqoZpLqYgXIRW8QsZCNyTgJamRNpkUMu3vTfCsS14fOVKk2TPKAN5siJaTXUUvZcpD1TSY7Y8LVQl1vac/PzmE3OGCs1Rnstt7PIlNu3s8x7BFG9JM8Tw9izVijkbMFyOKuZu+R3K9+4tWa0aavAMEC7mpegFTDKGJV4rRpRjo2jBWCiynGOElVIpmSdBtv4Jis1jeTWMICXmFHVWnvymUz2MEEYClEYg7YVQHo6cJv6oOrv6MfFFjerDbzakZ9kIK1ZfpKRW5XAUe6wCNbz5upTyKegBv7LFqwPPz5UE5+k1EnE/iodt9HB0vxyJg0QpWGBdoL3CtuqH7JJ4z+hTCHrKwTf/nWlZ5CCapA5fnLTgw9bL8JwkcXaMOSz/bm7SN1fPbDCifExU6ZeinjL6S1hzSoDFZDQX1V8NWIJoOoA8gIyQ948NHRIpddqQfnqwh0YTziN0OGroPkCBA7zEJXQNhwpPnUOnl2ok43LZzawQNqUPUijO7xkvEWiQX9S0HQkWnMusN59nC+lo58gEahXXA65XWS2OzMdb3KBrO2fLT/Sfn0hE8A5KvfYVYP4p3UctYzsmjMCWqmS9LWKEakVgobzlgVVhyLbVhWnK+oj6yICJx8oajgnjoue/KT68rVvO0V/fVXEtd+cgT0YbyXF8PlBWKxilMtIcp+CPsncsrOjWYqafpJw2ILzDlV+fJClbORo5J3e/mHlKOBz2EoOEHlfzPv8YIA5aD7XXepRAsHw4Sr18c5GAxzDXXnMOj9HPsI9/3HK2uhrDvLczcmquejQGwJ5z1Vr9qxCimRPxn0wsHyaT0ndr5j8zeG0nRMURQNiuKsVgf2GyB5o1X+MEv0F1Eies7PAWV5oPxPFaB5TFwaMux2i3jmLczTB22MwMwMbVnFBlK+FDNUXCcdSICYoveUZfQwUPQAJLVXGsruTWpvZD6kKCldHRNthXu31FvnDsX6zXskLYrOhVmJFexvwdB1nq0PEWrLbgGLAJo/feNcxW27f8DFhjHlvQw10U9IOl7cw1QD4lxSwW0IwxyE/DklL46OMLiEqCQJVFIjU/2tscXqF2c2WvZRxnCO6a/6D1/ljc7zPDt5mJa7T/82lFdm21aq6ouiRoZjJV3Q6PAhqjlba5qM2IZicfMq+uZbLdIWiGzuoFYD01Z/Xd9xLdjVZd55SdW6xFYDAWUMZgDpsgBO/kGSFK3XLxdSXz89OW3l226wnRn4bkm2cbcSQhbodJ04RrdJ6k8uLv+vKMUsILc8vygqpyphhMnbtPWGluu/LKoT2rSw8RKouZjpZ/uDpPj+Tfu3Ma0wFZqEtJZC5q6EpKjbm0OdUBYmuhAq/UtZ1q8Rx2nDLh/Qd6Skyy6aHe6/rkw2SycIV2KT9f5MSSQATkIyl6LIGqmkajU9Kvy2e74qDS4brqLQul/SS1s4a6wkSoznmZjboIuK/7taAbGFV5zU1zL33YtM0WWX2T+JZ6/4WT5ggt9TgV6HbqfWQLJtbPneD4et9Ls7vH0kCT4BoUXvA5wycP+cK8OCz0h4Hnp/K/Smru5N/6CxCScjyGlRGVE+rDbce5LmaFKEIXsehlt0ycBaqrTpWPRHvmCYFKPOaww9J/oFemeOsxBNQYSznl24loaBDVFAk7bgI4aTDNw6kl/qiM8pEkbO1MhBNznPCxjdykyLXgf+xt/pKjD59/wCmDFLUN+bqANw/2V/hjjhdnm5OaMEiZYGa6Aur+2N2hgKG8MNux4qxXKfW8S5U4It5Dp0N2vHqq6v0t4TsaLbvJHnRXGOnRcC0NjTDA6p5rypDG3Q/ADpHHr4roPWMQosNgEBBPxKNE8A3JBs98IUEm9BNPK3qxUUdU6vY/GVUWnLXhCtSNE9N0NUIonT2eZlobCdy91jVrmiJ4DVO25rOvf+zWiiomPbHX114KD6c8KL+U3jUKNe4/dhQiQQSUN7YpX199X+uICAOpnQ7LjaAwq8FQ1zOBfVPZG+FE02NjPODrqV+YjZ8H3BLIo5ycdJcLT4Az6jTx9iDaLymJr5KrEH4DYGtw3ifUmLgCzvoOmKmkr3JYRXXG3xGElyBdjj9OjgVEYe/bKTTIHTYUtsyxvZ9HnLe+bh3L3xVioKJjuqMEe6TajaBq3vd2AliJ8NIWxTKvEmaNRlN5/YjqRpc/Igda3cqU17O3oZYdOaXt1xiHpsVAFmpS9maaOLzp4SLNg4jE1jU80yCYNTezKQwLK1n+d0QbKGsw/81KC0D/Sb58Wmrg6eHLj0BAXjC2XhvJLrv1K8Old2icIEDghq2Rtm1Jd5l7xNXQuq+zVrMJhPLqwai+j2aWV92sXDAjpzO+w39aN7hAQbojrc+O7zKozuiLm9pj1csPkSX8rLlbHlXlWONYIUVowB21/HIfk0d8xluEcZERLRaEaOgnAMDVZ0xUlN+U+bKEhqaiIXQgsrZ2oT6dLX4zhnqlCqUAEgu7hIdWKAnEBSB1XJPLRVcjHiogmiOd84ia4aDd2Y8CnFi20EA/YBYRCC0XfICyl0JKscum0/6/Qhr2vYjIey1MbmR6LF1ove84nPo85QQvW7R8JTXaFm1ZFrFVzCZ7ufO8ODkmk4TbEc1CHrhmkWgFw0GlBzYCtJz8ezbn6SVrPKFh10mGZeaHu0XqsNoadkljsNj/bWHySb46JvMo4dY8PFA1pGzuJaabW9JiPBhqNt4aaO6DoZdRrx3oIx4aYtNqE+ULxpK1CkkQyIFJHWi1AIGMWk5/PuFJEzbPTJi/VmVjeuYcZ5RBOGPFxeFMJTYvALCetmvf+NBSHrBeewLJ49Zk1yVKPkb4fC8+y2g2GIkG4bq1h5fWUw/TfWUz+jwVJlBeX3rD8WqXKiKry28jeqEBBfPtkjGIVjjkrFyNckgGg6X17f5v51LKmAABpPlay9fDx5xXu9kk0QwyQLpPCFfSy/w9+w0m2mhAv8VEfldowIVsjXtNKWWgQeGCG+sifb6nhxXCL6r48r9MaPTr5XilKT8K24qz6YvQoPh4HCnuJ0qBJmfX25Qa0sWR2YrCuWAn2MTjInfBSSosjQ3SCoRgZXyQOhtGoRo82CGhxWiV1e8HDZrHJ0H3YBZLLqu2dn1y8QOLGKsi8TPE8kiwbZKTAFegySGSnfzyg4F3Q+Q3ryhMdX5bI8o9kHBBAevVuBWhhxgG59689ZLFThwH/zpc00YzRV4SifV6s9Pv2zvxGK+kBbLYuqFrteESEzFl5Sqvp3H8N8WkaA8soR8HRXsWxyYCapgibLb/WM0BF9PO2FX9aLqvUYp20K2RM79pUKWd+NQ48PCG5ezOUCXhUWwSMkQRrmcnY4ApqbOBA+qcpJILyQzwrQIbirEw4riPbxu+krj2JZRVTjvBCEQeKyU+M23E/OliLwVcRmB6xg5vjxGmbMo/oYPYh5iHCsbwM/AFZdnBIHWuO7xy80mClLY+FUm6Oul6TZgM43dfHxPqCYIdnFN8sIi7o0mHMOMD974eI33TYpFsxplzU8RHTIPEmuXEBUCghjHhqLMqyruw30RYQAukx0b5oeZtGge656A3/pQOtEcKguIZgs9D6311DrAITEnr7WRrej4AWgzMecwN+3bYChRwCrscMqf8Y39XWsKSzxSElyl9crww0TzlKgHUDVNuQ7/YgVQ8kVtS0vW/42OFNmkeNNo9UX8PgOI34+h+CNP4b/b10AGZHRyGSxh3p/aGLmGjaiT0PugJNbmsibTV6vdLGJa8Jm3Pj2I1RnHXzwZbOcTo4UtHLWLRpv3o9xOD4zumBcr2/4AMxkUAf8CEQvzCmpssF1KQLGdpz0W8epx9V/BW5LvGnkBV8RDgShBMK7Y+TC7hY9IWUhjoHYdsPfQLKei228+xrdGKruqrj8z99x9N4ZD816oILSN6qfJSxPPMCQHT+1eD8MQ9V9mPBNazN2zO8M2sobJK3dAa1ggkNCPAibFG+lCfNvUlLMi3b8KySRlPaR2kg3p26jTWqAeRwMSs8xDOYL+9dhp4yQW35fC4i2a0dmmk6L/OpgE3VS6JwASmHQhJoKuR1XRfZmKqlSzklny0L5LlcCO/FCqp6SEACqCzgPRk8OSmcyPScaI3nSr6yfOMLJhGLDPDjyPIctUMKOVafJEcyzMhnJt3TzfMrzCm3/JM9JPNi/bOWVFar2DI9PQGboOLIL4MhonRa3WfeRjTKfEgNWIBLiAmhswm5rOS4LBDjr0oX11kRv7ZTrZLyiTWojrvqIkcGZXlrQDLiiIxL1GxQgGQ5X80udrt7e8uocZ4o0PyivqG5+EAm22JLRtf5AQEwBPen4VfVsAoFvwaaWT2N0/j4eXScRxII+EER7boZfBT29mtJnAqtnRes7yPQCcbkLY9pPfJY4NYTvHGydS3REDIXF7CrHhWJjICDo/rQBuXHfzv3jUOqYksZdGbnGTcgqKjIQdn9qFS5EQqcyYB4ffENyJYh9vhL1ERk5ARfBYEJ5V/cU3pPH8jbawySIgV5Xly6/xN2RUGJdQ9Htr89fREbqana2CPe3w9FmaJ4OJRyevhojvWDU/Do4pO9Zpum6f38Fcy7Gr1E6aFYDs5vJaKqRsSM1EYuvRd89QRse6TSeEY4UdUr6CVsaNHVNssAbu1ZKAwbVHPsVC2VmuzLNQBz/gP3nH8nLT7XN+tgZBKhjvG9VfvWCSsSWivRZ2SfPjw7Mi4kI9UfYZ5gqPeSgTzh63uHbu6cZYNBg5px3344QiUHtuRhUIJRPcazzli+4rSn8/6d8bx8oxOL0ZrF62y083XksdOMpuG0TfNWL4WolY+P8y5xnqyQAsyc4w0e7jPgc97y2h3keHh1s9yh6gO0hbwxF256bi+Acw=")))
                // The list is stored in colorList before the favourites are added, and the
                // favourite blocks are then inserted at index 0. The final order is favourites,
                // first parsed groups, catalog colours, second parsed groups.
                colorList = list
                val custom = ColorFavorites.loadBlocks()
                if (!EmptyChecks.isEmpty(custom)) {
                    colorList!!.addAll(0, custom)
                }
            }
            return colorList
        }

        /**
         * Logs the current account out (the activation-code account is also unbound on the
         * server) and drops the cached colour lists, so the next read builds them again with the
         * colours of the account logged in next.
         */
        @JvmStatic
        fun reset() {
            (AppHolder.settings.backend as AppHelper).hasPermission(appContext!!)
            colorList = null
            entityList = null
        }

        @JvmStatic
        fun parseColors(list: List<*>?): IntArray {
            // A null or empty list yields an empty IntArray. Otherwise each string goes through
            // Color.parseColor in order, so ["#FF0000"] gives [-65536] (0xFFFF0000), and a string
            // it cannot parse throws IllegalArgumentException and aborts the whole conversion.
            if (list != null && list.size >= 1) {
                val colors = IntArray(list.size)
                for (i in list.indices) {
                    colors[i] = Color.parseColor(list[i] as String?)
                }
                return colors
            }
            return IntArray(0)
        }

        @JvmStatic
        fun getEntityList(activity: UpDownOptionActivity): List<*>? {
            // Built once in the same way as getColorList. Resource colour groups come first in
            // ascending key order from readColorGroups' TreeMap, the two parsed blocks are
            // appended after them, and saved gradient favourites are then inserted at the front.
            if (entityList == null) {
                val start = LogConfig.level
                // The activity is passed where readColorGroups takes an AnimateActivity, which
                // compiles only because UpDownOptionActivity is a subtype of it.
                val list = ArrayList<Any?>(toEntities(readColorGroups(activity).values))
                list.addAll(toEntities(BytesUtils.parseColorGroups("SnOokfGCMd1gCLL9QQVxGkeqLhaHKWY5+WuRHip/Yd8PXE5JD22rK59AqGBYTLYQj5aMYtZ6jmAfM4KJMwFhSVLoFf3qLh48hzeRVyVElM4YwQdqBdGJ3bwd/jt2KmyqLBM5Of4zx+R06xFj086GOBHTlGnrFV+vI7YX16D0gzSlXAvSVOBKXHK0+LXA2k9dSe6UxWMjwLu/rsw9HNHKa9hH3VCRqNeJwA4FWKAi/l+FpjEUzyWKOFUByoyq3BLU26EIixjvkDu+PY+CfqSyk+jUUodS3VM8bkYvFA2XtDRGjs3nyjvGv06AxjwJ+uG3cVSokvD3KSRQRPZCP5u20z+j4c2wGeruDweYGzverKMlraRdoc6O0a6KeXJoJjdUTu//zmBWnHz9XA7yLvNBktUpDIvWfZ0cgrv1HnxOxkCFBfirH6YQfsYk/nR0CSB+bEjqyd5JSSpnkFARTLA8BTWDNtI86KDmRBetTWJJh9zzgQ/HBIVhbEhNVE/H2BqS5Dwqz/AiSwv0If7RuyFuki2a9VB8PuvFE+bpvGPV5mbQzo4noDvQ+7UjDo5OPzqMexacNMt12izNP2PHwvs2QXOIoq6B7SgjBR3DzKcLlQdDArhc+UZxbL/on/JG2hk/z9KHWCujRtEnuYUH6VxKrbr4BfwpFvUz4btL/iE7tveEiP7Ffl7Xndphu99hOAIF+ukY9Vbfh9487E8vuNB42CbikmOQvBlo1Cq1U4QiqCJIn9aw1IMP15+fMNeuTBxrSuotujFCn8NIdVg10OkAHhs/jUsx11ZWR/aqeP8XNPAQecc1kzT9jFJie4Ayu9umxSLe2xyv1axp5HBTgjxzqGI/G7yLMTX4M+6GxqRxA9cHQ3KTScDGN5cE5S43+qS8nC/CDW9z9T+7FRs/1jt4+CvI14ORGxDj0BP/CqD61BsLtTlOqWLacwJUzxUF++CsRFkxKNeKhhv0jGrPZoS/8NmKE6aNxNztkxbv2ml0YhoOOMIvGSjb49Rzpy8x8ekz0+ts+817pRe8InqddCHySy6xCcP/9lV3flATr/7+cy/9d1Om1BcOfkBKANGyb+9nN1yWXwD9coPPB34tlN5vC78Qy5OjdLWYEjCpT8w5ARwonetkTda8+G+srYy4n3UW7SpTENQkXt2yPeQxLTkk1LRGqGGlQ6Xi5xjWK3uBf3RJ7WX9t08WMlFQcv7skLXv6/Bmghax4ZybsiqwbYR/pRth1VoqIE7M19Eu41miuPX8DzOPR00Lxp2G7GAnExtHwOzmqSFRbJaVg1iwTqQs/0x1vrbHOI4z9MJifkZ7NK1MIWidn7U5cWRhtG4DVO6xEBK834wcv1CwV/dhjoAuL9giVMmp44NHhPUzF/PEs2KD4Z6uiAdtQGV0P3QfEao43lEDJ2JEcXDqKYs+MxS5WHMzvG1JqkFKdV2O6pyuASB5i/ty2uYu06rt6r+zr7L6ggq9ZaqTnkRtlsLWSWGcgRogkTRpO140YkBRsXxBpnX4UjKzQt30CRNflF3zLtpNW9XgL2yHs1Bd2aB3mnYV5GSbP5Lo13+uRtpWSYk0U6s25B6rv9BslwSf978/3xggLUNlLoYYOCKrEEsntHEJ1I+ZXk9DKkuFwJceSaq87Z6UpESIHzbXFkXlkDtZgHU9pVMgLgFqDQ83uYr5arY6xOoVETnv89r2GEyRxM4gQhQcZzfc7JmR281LftBttCLZKl27XPkNJ57/MUU4PqQUCSEDT+aap/h0klNGEPLmUTj7QTyuJESTNCX3S+ziefU29Nzlmc8nhDIX9kXgPsV8uOF8UKm5wmu16hhXO3qKQzS+llgSbwI5IGq1SSjKo5tkPt5dBxIhbXJ8ZrD7IsvZ+W4IOQ//vWaBrjHjXhju2J859M4E7v/qmRlAY5QK4DilV3UPRkAS/2UxLnCP3JHcUO5z6JX/joRf4qvUwzbg/uN3UW5h3pdYqtxShbBj3SaYDJHZu5563iNLEWMRBo3K4uFkAjbHU41JgTuDP7qyc1DvH3oGqYeH0GpEBlvSTGeFxPH2qo+dWMiobMkti+GCK3rQMjPn3mQGodD7U80euM5poEQtRe2lBloaMabwSBfnkmcCDyToHTTgBjfwgzZdEbziC37FNBopGmKG9WLMB1FotX1Y0rLUVhF3c+JZ+k29X+cj9uNE4zObOVI+u4n4cXv+yDAEpYTDU0MUi9LSl5T5FUaLoI9/tGEWP1ubqJxPaeWaImXUs4CltlLm/BYp7aCb7v4ip1Zqqt3y52zCjzI/khzMSBDiqNTs5Cu5Ez7gj+/GGuX+lP2iCgVKnPjSDe+EWy4cUhsHD52dhOJ6qMnpb5JRVZQhGklUjMoLbATUL/WtqHCVWcnyQEG+EEdju6RTcorKLymV7UMon33CGqN7YhsVqroynfZ5pxHkaJjpoyJHVldSZcmE3t716OkA95QR6SvIyMRKflvstYRYiptigNP8tmw16pR/EsQO/gJQEHf8Umpmw0cy1PWMuJnw+25o9dTO0qf8FWrk0RzMgKxXWPJZ4KJxHs4WP6Qa5yCYLYrNvtjA1gZCxos1uE4m7SKCoDMwcvKW7gzvtgKcM8X1oYfDTCgz2TDfPWQlQROv//c4gX+FQnDqbaFzEMdKEG/zQ/apZJdfsMtF+JMf+HaY44lZPDwaQa6naLDjg70tff2O+QCrR6u3POm32BTmnRd9MUfYJwmMO+4/Qt4eZJjXm483G6FoGh3a/RtHQac7GJ15sDDMeeWx/WQeNZYYd4sliEa7n+/Zrhd9H4yB1TNtL3lyK9GLT18JeTI4De+vrTgvthMhd/8STMHdhxiANL71l61/WCmdDujLapepso9Q8DOjwlbjwh75rPybU/+oDqaoE6orbAjRKJ1qZUPaFOd0TiyIYRHJ+JPBec11K9aenoHgcz+F5lq4DI0OgeJ7KENNlgYsshwi+rQqO7CeFayCDoI9rHInDpkkrX2pZ8K/d1VPUhvX5e7jBbdg3eTR9qUSwBgGe2Rafs1qwsau6OMcZKVaSu9tgK08gwzLErycc2vJVwN9LdSVxyYjsgWtL81W6e2zJRn57uuRlco6sVCgKxE7m+IsRBzBk81IjBCDBssLFcQ8EGi7+3x3BBi0mHPr74VxN2y+QQqXSIpRbMOnsd6VpOCwy3Dw0cQsUggD5/cbFJVRTOxritKrFLb1GrOrecdclnuUakSnVE4X4RhtiWNct6bnjy63LiMKow5EuPIbTvsaNB2hMeXaMHIPFHebCwPgtLOx7OmRwRR32Y2v0+VeFVbTY/K6R+ucQw2n9KT33FfK45CFKlV074eW2RDumrp7W2mLaNTdUSAyXT6qjLQ4R4ib3zEkjpCwaXoOSp4Sy4fJWV9SUqLg66vloSd3+A1DRX4nLKF479xlncApMfDbr38QQKGq5d3sU30cpc30njGKsa/9Usjv5dpmO1XkdBABMo/2RtZ8SfXDfQKevIMA0ARIaHbYaYo9uUr2XlaGe2S4znNYYVai6QQ5H5W1Q0LbgjKyxPPhDeFfzzko82HGux+Ugr03s4sxRpY=")))
                list.addAll(toEntities(BytesUtils.parseColorGroups("rJTJozV+mxquj5wIOYcopJ6SBXw467G4uKrvhMNZkF/GCZ4x2A2TiS+pmqswwzci2xnvRDj6a3I0WR9CEcOAUN8F/GPldfhHzvnSTC4ksfDIJHg1wKf4qpX57xKLy+CO/NeeODwpv0V3y25K/OBTQzlOSHSO6BryYj5UEjVP2VcTnW56hjwgHk+mn3D56L0InrI8h9O7OStmqZjFvyTS4ZNUCQp4LB/oaTGqMFd6gyF1zJ/ynBdVyszrfZPVzC9+QkrUtp2nQz/bTVQizW354czlNqRXBpDb38+YZwyisn/DeCWhQ6jlGIjWBB/YI3F8dRh3JkMn9W1MamNk9FYE+BQyuwn/417DfbOOc8MDvul1Inqj4g33EdAliuW4/s8yeqoHTJhLuTNE36IgEuQcsJ6/UUfyrPhbvONp3XWAys8FCvVKMD5spPtnoccWp3Jaokk1WDEbpz1jFxSWhy/KhraoejfctwuSi/94KoCzDdEuj7+rnn7SvXzyf4Ld9muo0h9xWPZLi/oOcN7A+dQtiSnieGlazj3zUGTrW9dXs7Z6A/MGgiARVhisejo3w+c8t1tSZ9ltKId/DusIiMx1NQf9WPLJeLyvpmvr+cmtV582eKLV4jCZGpTX+ze6Bfvs2o2D/KilSH6d53kndKC3Q0fmBccSd5Vk9IrhkqStdEh1XZGzLOP6LJYFFx2UXIURFQ36BtaqYdwr1b2TdrxAXoFaYxrOP2hT+T0ybprESQ7FN/nkInpnNyv2l5UppZ8ifHZWY1o6dBb499ii626rIA3NR+z7p8BVmS870q4r4fqvRi+GHKf2toGcC9mF/ZacyMeVka2AuU3Yacowf+akivuIyaOA72BENswCbEvAqr5az1qRUXCeKsvI4YKOF+5Tuty0G2tS+SXVYmtF532ZIpAV0EP3W7HrPgp6PFsN9V5bMK1w1e4qnXVdmEcAMINw9ryZV1RPl7OntOHDQmv9Tp0ktDVzUUEYW/MDQWHLzNIkSHZzbG2Y5AH+ehu23tLZBjca3Fc0d6zTWMA4grw/Cg==")))
                entityList = list
                val custom = ColorFavorites.loadGradients()
                if (!EmptyChecks.isEmpty(custom)) {
                    entityList!!.addAll(0, custom)
                }
            }
            return entityList
        }

        @JvmStatic
        fun readEntities(file: File?): ArrayList<Entity> {
            // The file text is decrypted as a whole and then read as comma-separated tokens.
            // dropLastWhile removes only trailing empty tokens, so a trailing comma is harmless,
            // but an empty token in the middle reaches substring and throws.
            val text: String? = SystemProps.decryptAes(FileUtil.readFileText(file))
            val list = ArrayList<Entity>()
            if (!TextUtils.isEmpty(text)) {
                for (part in text!!.split(",").dropLastWhile { it.isEmpty() }) {
                    // Each token must have at least 6 characters, or substring throws
                    // StringIndexOutOfBoundsException; the first 6 characters become the second
                    // Entity argument.
                    val prefix = part.substring(0, 6)
                    // replace removes every occurrence of the prefix, not only the leading one:
                    // the token "AB12CDxyAB12CD" gives the prefix "AB12CD" and the rest "xy".
                    val rest = part.replace(prefix, "")
                    list.add(Entity(rest, prefix))
                }
            }
            return list
        }

        @JvmStatic
        fun readColorGroups(activity: AnimateActivity): TreeMap<Int, Array<String?>> {
            val resources = activity.resources
            // R.array.color_groups is a typed array whose entries are ids of string-array
            // resources; each referenced array holds an integer key followed by its colour
            // strings.
            val array = resources.obtainTypedArray(R.array.color_groups)
            val length = array.length()
            val map = TreeMap<Int, Array<String?>>()
            for (i in 0 until length) {
                val resourceId = array.getResourceId(i, 0)
                // An entry that is not a resource reference gives 0 from getResourceId and aborts
                // with an exception naming its index; the typed array is then never recycled.
                if (resourceId <= 0) {
                    throw RuntimeException(StringUtil.appendInt("res error:", i))
                }
                val stringArray = resources.getStringArray(resourceId)
                if (stringArray != null && stringArray.size >= 1) {
                    // For example, the array ["3", "#FF0000", "#00FF00"] is stored under key 3
                    // with the two colour strings. A non-numeric first element throws
                    // NumberFormatException, a repeated key replaces the earlier entry, and a
                    // key-only array maps to an empty array.
                    val key = Integer.parseInt(stringArray[0])
                    val values = arrayOfNulls<String>(stringArray.size - 1)
                    System.arraycopy(stringArray, 1, values, 0, stringArray.size - 1)
                    map[key] = values
                }
            }
            // recycle hands the TypedArray back to the system, so it has to come after the last
            // read from array.
            array.recycle()
            return map
        }

        @JvmStatic
        fun openMarket(activity: AppCompatActivity) {
            val packageName = activity.packageName
            val intent = Intent("android.intent.action.VIEW")
            // The market: scheme is handled by whatever store app resolves it; if none does,
            // startIfResolvable shows R.string.no_market instead.
            intent.data = Uri.parse("market://details?id=$packageName")
            startIfResolvable(activity, R.string.no_market, intent)
        }

        @JvmStatic
        fun sameAspectRatio(first: RectF, second: RectF): Boolean {
            // Each ratio is rounded to three decimals and the two are then compared within 0.01.
            // 1920x1080 and 1280x720 both round to 1.778 and match, while 4:3 (1.333) does not. A
            // zero height gives an infinite ratio, which Math.round clamps to Int.MAX_VALUE, so
            // two such rectangles compare equal.
            return Math.abs(roundTo(first.width() / first.height(), 3) - roundTo(second.width() / second.height(), 3)) <= 0.01f
        }

        @JvmStatic
        fun requireVip(context: Context, message: String?, runnable: Runnable, task: Runnable?) {
            val action = StartupTaskRunnable(context, 6)
            // A logged-in account runs runnable at once and sees no dialog. Otherwise the dialog's
            // positive button hands action, runnable and task to MultiTask through ClickAction.
            if ((AppHolder.settings.backend as AppHelper).isLoggedIn()) {
                runnable.run()
                return
            }
            val dialogAction = MultiTask(4, action, runnable, task)
            val builder = AlertDialog.Builder(context)
            builder.setMessage(message)
            builder.setPositiveButton(context.getString(R.string.got_it), ClickAction(3, dialogAction))
            val dialog = builder.create()
            AppUtils.showSafely(dialog, "Hint")
            // AlertDialog buttons exist only once the dialog has been shown, so the null check
            // covers a show that did not happen. -1 is DialogInterface.BUTTON_POSITIVE, and
            // -16777216 is opaque black (0xFF000000).
            val button: TextView? = dialog.getButton(-1)
            if (button != null) {
                button.setTextColor(-16777216)
            }
        }

        @JvmStatic
        fun refreshAccount() {
            val manager = AppHolder.settings
            // Nothing is fetched for a logged-out account. For a logged-in one, pay info is
            // requested before the user refresh, and a null backend stops the method after the pay
            // request.
            if (!manager.isLoggedIn()) {
                return
            }
            ProductManager.fetchPayInfo(appContext, true, null, null)
            val account = manager.backend as AppHelper? ?: return
            account.refreshUser()
        }

        /** Converts an sRGB color to CIE L*a*b*. */
        @JvmStatic
        fun colorToLab(color: Int): FloatArray {
            // The channels are scaled to 0..1 and linearised with the sRGB transfer curve: values
            // up to 0.04045 are divided by 12.92, and larger ones are offset and raised to the
            // power 2.4.
            val rgb = DoubleArray(3)
            rgb[0] = Color.red(color).toDouble()
            rgb[1] = Color.green(color).toDouble()
            rgb[2] = Color.blue(color).toDouble()
            val blue = rgb[2]
            val red = rgb[0]
            val green = rgb[1]
            val r = red / 255.0
            val g = green / 255.0
            val b = blue / 255.0
            val linearR: Double
            if (r <= 0.04045) {
                linearR = r / 12.92
            } else {
                linearR = Math.pow((r + 0.055) / 1.055, 2.4)
            }
            val linearG: Double
            if (g <= 0.04045) {
                linearG = g / 12.92
            } else {
                linearG = Math.pow((g + 0.055) / 1.055, 2.4)
            }
            val linearB: Double
            if (b <= 0.04045) {
                linearB = b / 12.92
            } else {
                linearB = Math.pow((b + 0.055) / 1.055, 2.4)
            }
            // Linear RGB is taken to XYZ with the sRGB matrix scaled by 100 and divided by the D65
            // white point (95.04, 100, 108.89), so white gives x, y and z of about 1.
            val x = (18.05 * linearB + (35.76 * linearG + 41.24 * linearR)) / 95.04
            val y = (7.2 * linearB + (71.52 * linearG + 21.26 * linearR)) / 100.0
            val z = (linearB * 95.05 + (linearG * 11.92 + linearR * 1.93)) / 108.89
            // Above 0.008856 the cube root is used. Below it, the linear segment 7.787*t +
            // 0.137931 replaces the steep curve near zero, which is what makes black map to an L*
            // of 0.
            val fx = if (x > 0.008856) Math.pow(x, 0.333333) else x * 7.787 + 0.137931
            val fy: Double
            if (y > 0.008856) {
                fy = Math.pow(y, 0.333333)
            } else {
                fy = y * 7.787 + 0.137931
            }
            // Returns L*, a* and b* in that order. White (255,255,255) gives about [100, 0, 0].
            // Black gives about [0, 0, 0], since all three f values are 0.137931 and 116*0.137931
            // - 16 ≈ 0.
            return floatArrayOf(
                fy.toFloat() * 116.0f - 16.0f, (fx - fy).toFloat() * 500.0f,
                (fy - (if (z > 0.008856) Math.pow(z, 0.333333) else z * 7.787 + 0.137931)).toFloat() * 200.0f
            )
        }

        @JvmStatic
        fun init(context: Context) {
            // appContext is stored here and nowhere else in this class, which is why the helpers
            // that read it depend on init having run.
            DisplayUtils.init(context)
            appContext = context
            // The async job starts only when audit_finish is set and copy_data_q is not, both read
            // from the same preferences; this method sets neither flag.
            if ((com.privetra.common.prefs.Sp.getInstance(context).prefs as SharedPreferences).getBoolean("audit_finish", false)
                && !(com.privetra.common.prefs.Sp.getInstance(context).prefs as SharedPreferences).getBoolean("copy_data_q", false)) {
                AsyncRunner.executeAsync(ContextRunnable(context, 4), CallbackDispatcher(23, null), null)
            }
        }

        @JvmStatic
        fun openWeChat(context: Context, resId: Int) {
            val resources = context.resources
            // The image is decoded in two passes. The first, with inJustDecodeBounds, reads only
            // the size; the second decodes with a power-of-two inSampleSize chosen from that size.
            val maxSize = DisplayUtils.dpToPx(100)
            val displayValue = LogConfig.level
            val options = BitmapFactory.Options()
            val boundsOptions = BitmapFactory.Options()
            boundsOptions.inJustDecodeBounds = true
            BitmapFactory.decodeResource(context.resources, resId, boundsOptions)
            val imageValue = LogConfig.level
            val outHeight = boundsOptions.outHeight
            val outWidth = boundsOptions.outWidth
            var sampleSize: Int
            if (outHeight <= maxSize && outWidth <= maxSize) {
                sampleSize = 1
            } else {
                val halfHeight = outHeight / 2
                val halfWidth = outWidth / 2
                sampleSize = 1
                // sampleSize doubles while both half-dimensions divided by it still exceed
                // maxSize. With a maxSize of 300 px, a 1600x1200 image has halves of 800 and 600,
                // so the loop passes at 1; at 2 the values are 400 and 300, so it stops and the
                // image decodes at 800x600.
                while (halfHeight / sampleSize > maxSize && halfWidth / sampleSize > maxSize) {
                    sampleSize *= 2
                }
            }
            options.inSampleSize = sampleSize
            options.inJustDecodeBounds = false
            val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)
            val drawable = BitmapDrawable(resources, bitmap)
            // This UiDefaults block runs only while toastStyled is still false, which is the first
            // call; the same assignments repeat inside the try after each launch that does not
            // throw.
            if (!toastStyled) {
                val previous = UiDefaults.typeface
                UiDefaults.typeface = Typeface.SANS_SERIF
                UiDefaults.fontSize = 14
                UiDefaults.tintIcon = false
                UiDefaults.allowQueue = true
            }
            toastStyled = true
            // The clipboard text is set before the launch attempt, so it stays copied even when
            // the launch fails and the catch shows its toast.
            AppUtils.copyToClipboard("demo_user")
            try {
                // getLaunchIntentForPackage returns null for a package that is not installed;
                // whatever the launch throws is caught below and replaced by a short toast.
                context.startActivity(context.packageManager.getLaunchIntentForPackage("com.tencent.mm"))
                val handler: Handler = AsyncRunner.mainHandler
                val state = Counter()
                val previous = UiDefaults.typeface
                UiDefaults.typeface = Typeface.SANS_SERIF
                UiDefaults.fontSize = 14
                UiDefaults.tintIcon = false
                UiDefaults.allowQueue = true
                // After a one-second delay on the main-thread handler, TaskRunnable receives the
                // scaled drawable, a fresh Counter and the handler itself.
                handler.postDelayed(TaskRunnable(context, drawable, state, handler, 2), 1000L)
            } catch (e: Exception) {
                Toaster.showShortToast("\u5df2\u590d\u5236\u5fae\u4fe1\u53f7\uff0c\u8bf7\u5230\u5fae\u4fe1\u7c98\u8d34\u3001\u641c\u7d22\u5f00\u53d1\u8005")
            }
        }

        @JvmStatic
        fun getSecureValue(context: Context?, key: String?): String? {
            // Locks on the ErrorLogger class object, the same monitor putSecureValue uses, so
            // reads and writes through these two methods never interleave.
            synchronized(ErrorLogger::class.java) {
                var value: String? = null
                // A null context or a blank key returns null without touching preferences; mode 0
                // below is Context.MODE_PRIVATE.
                if (context != null && !AppUtils.isBlankString("vkeyid_settings") && !AppUtils.isBlankString(key)) {
                    try {
                        val stored = context.getSharedPreferences("vkeyid_settings", 0).getString(key, "")
                        // A missing key reads as the "" default, which counts as blank and returns
                        // null.
                        if (AppUtils.isBlankString(stored)) {
                            return null
                        }
                        // Decrypted from hex with the seed from Toaster.buildSeed, the same seed
                        // putSecureValue encrypts with; a decryption error is swallowed and leaves
                        // value null.
                        value = Toaster.decryptFromHex(Toaster.buildSeed(), stored)
                    } catch (e: Throwable) {
                    }
                    return value
                }
                return null
            }
        }

        @JvmStatic
        fun getDeviceToken(context: Context?): String {
            val current = com.alipay.sdk.m.r0.c.I
            val provider = synchronized(com.alipay.sdk.m.r0.c::class.java) {
                var instance = com.alipay.sdk.m.r0.c.I
                if (instance == null) {
                    if (context != null) {
                        instance = com.alipay.sdk.m.r0.c.I(context)
                        com.alipay.sdk.m.r0.c.I = instance
                    } else {
                        instance = null
                    }
                }
                instance
            }
            // Falls back to a fixed token of 24 'f' characters when no provider exists or when the
            // check f.l rejects its lI value.
            return if (provider != null && !com.alipay.sdk.m.p0.f.l(provider.lI)) provider.lI else "ffffffffffffffffffffffff"
        }

        @JvmStatic
        fun logMspl(message: String?) {
            log("mspl", message)
        }

        /** Formats the message only when SDK logging is enabled. */
        @JvmStatic
        fun log(tag: String?, message: String?) {
            var text = message
            if (text == null) {
                text = ""
            }
            if (!com.alipay.sdk.m.o.b.Ill().lIl(null)) {
                return
            }
            String.format("[%s][%s]", tag, text)
        }

        @JvmStatic
        fun toEntities(collection: Collection<*>): ArrayList<MoEntity> {
            // Each element must be an Array<String?> (a String[] from Java); a list or any other
            // type throws ClassCastException. Elements come out in the collection's iteration
            // order, so TreeMap values arrive by ascending key.
            val list = ArrayList<MoEntity>()
            for (values in collection) {
                @Suppress("UNCHECKED_CAST")
                list.add(MoEntity(values as Array<String?>))
            }
            return list
        }

        @JvmStatic
        fun listColorFiles(dir: String?): List<File> {
            // Lists the folder dir inside the files/color directory of appContext. File.listFiles
            // returns null when that path is not a readable directory, and that case gives an
            // empty list here.
            val files = File(getColorDir(appContext!!), dir).listFiles()
            val list = ArrayList<File>()
            if (EmptyChecks.isArrayEmpty(files)) {
                return list
            }
            // The array is sorted in place by FileSortComparator. The returned list is a
            // fixed-size view over that array, so add or remove on it throws
            // UnsupportedOperationException.
            Arrays.sort(files!!, FileSortComparator.INSTANCE)
            return files.asList()
        }

        @JvmStatic
        fun extractAndRun(context: Context?, name: String, dir: File, action: StartupTaskRunnable) {
            // Copies the asset folder name into dir and then unzips from dirPath; action.run is
            // reached only when unzipping did not throw.
            val absolutePath = dir.absolutePath
            FileUtil.copyAssetsDir(context, name, absolutePath)
            val dirPath = absolutePath + File.separator
            try {
                FileUtil.unzipFromPath(dirPath, name)
                action.run()
            } catch (e: IOException) {
                val code = LogConfig.level
            } finally {
                // Runs on success and on failure alike, deleting both the extracted dir/name entry
                // and dir/name.zip.
                FileUtil.deleteRecursively(File(dir, name))
                FileUtil.deleteRecursively(File(dir, "$name.zip"))
            }
        }

        @JvmStatic
        fun showContactDialog(context: Context, requestCode: Int) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("\u627e\u5ba2\u670d?")
            val text = SpannableString("\u7740\u6025\u53ef\u4ee5\u6253\u6211\u7535\u8bdd\uff0c\u8981\u53d1\u56fe\u7247\u8fd8\u662f\u66f4\u6df1\u5c42\u6b21\u4ea4\u6d41\u8bf7\u52a0\u5fae\u4fe1(demo_user)\uff0c\u901a\u5bb5\u71ac\u591c\u7b49\u5f85\u4e2d..")
            // The span covers message characters 26 through 34, so the message must stay at least
            // 35 characters long or setSpan throws. The flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not extend
            // the span.
            text.setSpan(ActionSpan(0, context), 26, 35, 33)
            builder.setMessage(text)
            builder.setPositiveButton("\u6253\u7535\u8bdd", DialClickListener(context, 1))
            builder.setNegativeButton("\u52a0\u5fae\u4fe1", ContextClickListener(context, requestCode))
            val dialog = builder.create()
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            AppUtils.showSafely(dialog, "CS")
            // The message TextView can be found only after the dialog is shown; LinkMovementMethod
            // is what routes taps inside it to clickable spans.
            val view: TextView? = dialog.findViewById<TextView>(android.R.id.message)
            if (view != null) {
                view.movementMethod = LinkMovementMethod.getInstance()
            }
            // -1 and -2 are BUTTON_POSITIVE and BUTTON_NEGATIVE; both get opaque black text, and
            // either may be null if the dialog was not shown.
            val positive: TextView? = dialog.getButton(-1)
            val negative: TextView? = dialog.getButton(-2)
            if (positive != null) {
                positive.setTextColor(-16777216)
            }
            if (negative != null) {
                negative.setTextColor(-16777216)
            }
        }

        @JvmStatic
        fun startIfResolvable(activity: AppCompatActivity, messageRes: Int, intent: Intent) {
            // An intent without data is dropped silently, with no toast.
            if (intent.data == null) {
                return
            }
            // queryIntentActivities with flags 0 lists the activities able to handle the intent;
            // an empty list shows the messageRes string as a toast instead of starting anything.
            if (!activity.packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000).
                intent.addFlags(268435456)
                activity.startActivity(intent)
            } else {
                Toaster.showShortToast(activity.getString(messageRes))
            }
        }

        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            // Copies by iteration rather than trusting size, so a collection that changes while it
            // is copied still yields exactly the elements its iterator returned.
            val size = collection.size
            // An empty collection, or one whose iterator is already exhausted, returns the shared
            // EMPTY_ARRAY.
            var result = EMPTY_ARRAY
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var index = 0
                    while (true) {
                        val next = index + 1
                        result[index] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // When more elements arrive than size predicted, the capacity grows by
                            // about half: a next of 4 gives 13 ushr 1 = 6. If that sum overflows
                            // and is not larger than next, the capacity is capped at Int.MAX_VALUE
                            // - 2, and OutOfMemoryError is thrown once next has already reached
                            // that cap.
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            result = Arrays.copyOf(result, next)
                            return result
                        }
                        index = next
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            // Follows the Collection.toArray(T[]) rules: the caller's array is filled when it is
            // large enough, and otherwise a new array of its component type is made by reflection.
            val size = collection.size
            var index = 0
            if (size == 0) {
                // For an empty collection, the first slot is set to null to mark where the
                // contents end.
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var target: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = index + 1
                        target[index] = iterator.next()
                        if (next >= target.size) {
                            if (!iterator.hasNext()) {
                                return target
                            }
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            target = Arrays.copyOf(target, newSize)
                        } else if (!iterator.hasNext()) {
                            // When the elements fit in the caller's array with room to spare, the
                            // slot right after the last one is set to null. For example, 2
                            // elements copied into 5 slots fill slots 0 and 1 and null slot 2,
                            // while slots 3 and 4 keep their old values. A newly allocated array
                            // is instead trimmed to the element count.
                            if (target === array) {
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(target, next)
                        }
                        index = next
                    }
                }
                // Reached only when size was non-zero but the iterator returned nothing, which is
                // treated like an empty collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        @JvmStatic
        fun roundTo(value: Float, digits: Int): Float {
            // Math.round(Float) returns an Int, so value times 10^digits has to fit in Int range,
            // or the result is clamped. For example, roundTo(1.77777f, 3) gives 1778 / 1000f =
            // 1.778.
            val factor = Math.pow(10.0, digits.toDouble()).toFloat()
            return Math.round(value * factor) / factor
        }

        @JvmStatic
        fun parseColorArray(values: Array<String?>?): IntArray {
            // Null and empty arrays both give an empty IntArray through parseColors.
            return parseColors(if (values != null && values.size != 0) values.asList() else Collections.emptyList<String>())
        }

        @JvmStatic
        fun getColorDir(context: Context): File {
            // listColorFiles reads subfolders of this directory; nothing here creates it.
            return File(context.filesDir, "color")
        }

        @JvmStatic
        fun putSecureValue(context: Context?, key: String?, value: String?) {
            // Holds the same class-level lock as getSecureValue. The value is hex-encrypted with
            // the seed getSecureValue decrypts with and written as a one-entry map; any failure is
            // swallowed, and the caller gets no signal.
            synchronized(ErrorLogger::class.java) {
                // A null context or a blank key returns without writing; a null value is passed on
                // to encryptToHex as it is.
                if (!AppUtils.isBlankString("vkeyid_settings") && !AppUtils.isBlankString(key) && context != null) {
                    try {
                        val encrypted = Toaster.encryptToHex(Toaster.buildSeed(), value)
                        val map = HashMap<String?, String?>()
                        map[key] = encrypted
                        SystemProps.saveMapToPrefs(context, "vkeyid_settings", map)
                    } catch (e: Throwable) {
                    }
                    return
                }
                return
            }
        }
    }
}

/*
 * Static helpers for files on Android: recursive delete and copy, turning content Uris into local
 * files, reading text, writing streams, unzipping under a checked folder, copying assets, unique
 * names, MD5 and size strings. Most stream helpers close their streams through closeQuietly in
 * finally blocks. Many swallow failures and return null, an empty string or a partial result
 * instead of throwing, so callers must check what comes back.
 */
package com.privetra.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every member is static, so the class is used without instances.
 */
public abstract class FileUtil {

    /**
     * Plain files are deleted at once. A directory has its children removed first, recursing into
     * subdirectories, and is deleted itself last, because File.delete fails on a non-empty
     * directory. The delete results are ignored. A null argument does nothing.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                return;
            }
            // listFiles returns null on an I/O error; then only the final delete is tried.
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursively(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        }
        file.delete();
    }

    /**
     * 将file或content类型的Uri解析为文件，无法查询路径时复制到缓存目录
     */
    public static File getFileFromUri(Context context, Uri uri) {
        // A file Uri becomes a File from its path with no existence check. A content Uri is
        // queried for a path column. Any other scheme returns null.
        if (uri == null || context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        } else if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                String[] filePathColumns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
                cursor = resolver.query(uri, filePathColumns, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex;
                    // For this gallery provider only the display name is read, so the returned
                    // File holds just that name and not a full path.
                    if (uri.toString().startsWith("content://com.google.android.gallery3d")) {
                        columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    } else {
                        columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    }
                    if (columnIndex != -1) {
                        String fileName = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(fileName)) {
                            return new File(fileName);
                        }
                    }
                }
                // When the cursor has no row or no usable path, the finally block closes it and
                // the method returns null at the end.
                if (cursor == null) {
                    return null;
                }
            } catch (IllegalArgumentException e) {
                // When the query throws IllegalArgumentException, the content is copied into the
                // cache folder instead.
                return copyUriToCache(context, resolver, uri);
            } catch (SecurityException sex) {
                // A SecurityException yields null in both branches.
                if (cursor == null) {
                    return null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * A null file gives "-1B" and a missing or empty one gives "0B". Otherwise the size is
     * formatted, so 1536 bytes gives "1.5K".
     */
    public static String readableFileSize(File file) {
        if (file == null) {
            return "-1B";
        }
        if (!isNonEmptyFile(file)) {
            return "0B";
        }
        return formatSize(file.length());
    }

    /**
     * Recursively copy a file or directory
     */
    public static void copyRecursively(File src, File dest) throws IOException {
        // Directories are rebuilt level by level with mkdir, which is enough because each parent
        // is made before its children. Files are copied whole through FileChannel.transferTo.
        if (src.isDirectory()) {
            if (!dest.exists()) {
                dest.mkdir();
            }
            String[] files = src.list();
            // list returns null on an I/O error, and the copy then stops quietly.
            if (files == null) {
                return;
            }
            for (String file : files) {
                File srcFile = new File(src, file);
                File destFile = new File(dest, file);
                copyRecursively(srcFile, destFile);
            }
        } else {
            // Errors from making the target file are ignored; opening the streams then reports the
            // real problem as an IOException.
            try {
                createFileWithParents(dest);
            } catch (Throwable ignored) {
            }
            FileInputStream inStream = new FileInputStream(src);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(dest);
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
                // Closing here lets a close error surface as an IOException; the quiet closes in
                // finally cover the failure path.
                inStream.close();
                outStream.close();
            } finally {
                closeQuietly(inStream);
                closeQuietly(outStream);
            }
        }
    }

    public static void createFileWithParents(File file) {
        // An existing file is left untouched. Otherwise the missing parent folders are made, and
        // an IOException from createNewFile is rethrown as a RuntimeException.
        if (file.exists()) {
            return;
        }
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            file.toString();
            throw new RuntimeException(e);
        }
    }

    /**
     * The lazy prefix still has to reach the end of the string, so group 1 is the final extension.
     * For "a.png.jpg" it is "jpg". Case is ignored, so "PNG" matches too.
     */
    public static final Pattern EXTENSION_PATTERN = Pattern.compile(
            "^.*?\\.(png|jpg|jpeg|bmp|heif|webp|gif|ttf|otf|zip|apk|pdf)$",
            Pattern.CASE_INSENSITIVE
    );

    /**
     * 去除后缀
     */
    public static String stripExtension(String file) {
        if (TextUtils.isEmpty(file)) {
            return "";
        }
        int lastSlash = file.lastIndexOf(File.separator);
        int lastDot = -1;
        // matcher.end() is the string length, so this gives the index of the dot. For
        // "/sdcard/x/photo.jpg" it is 19 - 1 - 3 = 15, and the result is "photo".
        Matcher matcher = EXTENSION_PATTERN.matcher(file);
        if (matcher.find()) {
            String ext = matcher.group(1);
            lastDot = matcher.end() - 1 - ext.length();
        }
        // Without a slash the whole name minus its extension comes back, so "photo.jpg" gives
        // "photo". A leading-dot name such as ".png" has lastDot 0 and is returned unchanged.
        if (lastSlash < 0) {
            if (lastDot <= 0) {
                return file;
            } else {
                return file.substring(0, lastDot);
            }
        }
        // An extension outside the list leaves lastDot at -1, so the full path comes back
        // unchanged, folders included.
        if (lastSlash >= lastDot) {
            return file;
        } else {
            try {
                return file.substring(lastSlash + 1, lastDot);
            } catch (Exception e) {
                return file;
            }
        }
    }

    /**
     * 从输入流中读取内容并通过异或加密转换
     *
     * @param inputStream 输入流
     * @param key         异或密钥
     * @return 转换后的字节数组，失败返回null
     */
    public static byte[] xorStream(InputStream inputStream, byte[] key) {
        try {
            byte[] buffer = new byte[2048];
            int bytesRead;
            int keyIndex = 0; // 密钥索引
            byte[] encryptedData;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // The output depends on how many bytes each read returns, because only the first byte
            // of each chunk is changed. Running the same key over the same chunking restores the
            // input. An empty key throws ArrayIndexOutOfBoundsException, which is not caught. The
            // stream is always closed.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // 只对每次读取的块的首字节进行异或
                buffer[0] ^= key[keyIndex++];
                byteArrayOutputStream.write(buffer, 0, bytesRead);
                // 密钥用完后从头循环
                if (keyIndex >= key.length) {
                    keyIndex = 0;
                }
            }

            // 将加密后的数据转换为字节数组
            encryptedData = byteArrayOutputStream.toByteArray();
            return encryptedData;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * A missing or empty file gives "". A failure to open it gives null.
     */
    public static String readFileText(File file) {
        if (!isNonEmptyFile(file)) {
            return "";
        }
        String filePath = file.getAbsolutePath();
        FileInputStream inputStream = null;
        String fileText = null;

        try {
            inputStream = new FileInputStream(new File(filePath));
            fileText = readStreamText(inputStream);
        } catch (IOException e) {
            System.err.println(e);
        } finally {
            closeQuietly(inputStream);
        }
        return fileText;
    }

    public static String readStreamText(FileInputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        String line;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            // Lines are joined without separators, so "a\nb" reads as "ab". A read error returns
            // the text read so far.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            System.err.println(e);
        } finally {
            closeQuietly(reader);
        }
        return sb.toString();
    }

    /**
     * 保存流到文件
     *
     * @param folder     路径文件夹
     * @param fileName   文件名
     * @param fileStream 文件流
     * @throws IOException
     */
    public static void writeStreamToFile(String folder, String fileName, InputStream fileStream) throws IOException {
        // The parent folder is made when missing and any existing file is overwritten. The
        // caller's input stream is read to the end and closed here.
        File file = new File(folder, fileName);
        File parent = new File(file.getParent());
        if (!parent.exists()) {
            parent.mkdirs();
        }
        BufferedOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            inputStream = new BufferedInputStream(fileStream);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            fileOutputStream.flush();
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(inputStream);
        }
        file.getAbsolutePath();
    }

    public static void unzip(File zipFile) throws IOException {
        // Entries are extracted into the folder that holds the zip. Every path goes through
        // resolveZipEntry, which throws for names that resolve outside it.
        FileInputStream fis = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
        ZipEntry zipEntry;
        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        String basicPath = zipFile.getParent() + File.separator;

        try {
        while ((zipEntry = zis.getNextEntry()) != null) {
            String name = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                resolveZipEntry(basicPath, name).mkdirs();
                continue;
            }

            // File entries lose everything up to the first separator, so "root/a/b.txt" is written
            // as "a/b.txt", while directory entries keep their full names. Missing parent
            // directories of a file entry are created.
            int separatorIndex = name.indexOf(File.separator);
            if (separatorIndex > -1) {
                name = name.substring(separatorIndex + 1);
            }

            File target = resolveZipEntry(basicPath, name);
            target.getParentFile().mkdirs();
            fos = new FileOutputStream(target);
            int len;
            while ((len = zis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // Each entry's output is closed before the next one opens; the finally block only
            // covers a failure part-way through.
            closeQuietly(fos);
            zis.closeEntry();
        }
        } finally {
            closeQuietly(fos);
            closeQuietly(zis);
            closeQuietly(fis);
        }
    }

    public static void unzipFromPath(String basePath, String zipName) throws IOException {
        // Entries keep their full names under basePath. Parent folders are not made for file
        // entries, so they must already exist or come from earlier directory entries, or
        // FileOutputStream throws.
        FileInputStream fis = new FileInputStream(StringUtil.concatTwo(basePath, zipName));
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
        ZipEntry zipEntry;
        byte[] buffer = new byte[1024];

        FileOutputStream fos = null;
        try {
        while ((zipEntry = zis.getNextEntry()) != null) {
            File destFile = resolveZipEntry(basePath, zipEntry.getName());
            if (zipEntry.isDirectory()) {
                destFile.mkdirs();
                continue;
            }
            fos = new FileOutputStream(destFile);

            int len;
            while ((len = zis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            closeQuietly(fos);
            zis.closeEntry();
        }
        } finally {
            closeQuietly(fos);
            closeQuietly(zis);
            closeQuietly(fis);
        }
    }

    private static File resolveZipEntry(String basePath, String name) throws IOException {
        // A basePath that does not end in a separator has its last segment treated as a file name
        // prefix, so its parent becomes the base. A null parent falls back to "", which resolves
        // to the working directory.
        String dir = basePath;
        if (!TextUtils.isEmpty(dir) && !dir.endsWith(File.separator)) {
            dir = new File(dir).getParent();
        }
        String base = new File(dir == null ? "" : dir).getCanonicalPath();
        File target = new File(StringUtil.concatTwo(basePath, name));
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps "/data/out2" from passing as inside "/data/out". A target
        // whose canonical path is "/data/evil" while the base is "/data/out" throws.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!targetPath.equals(base) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + name);
        }
        return target;
    }

    public static File copyUriToTempFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        // A Uri whose path names an existing local file is returned as it is, not copied, so the
        // result is not always a temporary file.
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            File localFile = new File(path);
            if (localFile.exists()) {
                return localFile;
            }
        }
        ContentResolver contentResolver = context.getContentResolver();
        String mimeType = contentResolver.getType(uri);
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        // The suffix comes from the MIME type, then from the Uri text, and is ".tmp" when both
        // give nothing.
        String suffix = (extension != null && !extension.isEmpty()) ? ("." + extension) : ".tmp";
        File tempFile = null;
        try (InputStream inputStream = contentResolver.openInputStream(uri)) {
            if (inputStream == null) {
                return null;
            }
            tempFile = File.createTempFile(TEMP_FILE_PREFIX + System.currentTimeMillis(), suffix, context.getCacheDir());
            try (OutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            // Any failure deletes a partly written temporary file and returns null.
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            e.printStackTrace();
            return null;
        }

        return tempFile;
    }

    public static final String TEMP_FILE_PREFIX = "uri_save_to_cache_temp_";

    public static void copyAssetsDir(Context context, String assetsDir, String outDir) {
        if (TextUtils.isEmpty(outDir)) {
            return;
        }

        // Trailing separators are trimmed, and "" or a lone separator means the asset root.
        if (outDir.endsWith(File.separator)) {
            outDir = outDir.substring(0, outDir.length() - 1);
        }
        if (TextUtils.isEmpty(assetsDir) || assetsDir.equals(File.separator)) {
            assetsDir = "";
        } else {
            if (assetsDir.endsWith(File.separator)) {
                assetsDir = assetsDir.substring(0, assetsDir.length() - 1);
            }
        }

        AssetManager assetManager = context.getAssets();

        try {
            String[] assetsList = assetManager.list(assetsDir);
            if (assetsList.length > 0) {
                for (String child : assetsList) {
                    if (!TextUtils.isEmpty(assetsDir)) {
                        child = assetsDir + File.separator + child;
                    }

                    // A child that lists its own children is treated as a folder and copied
                    // recursively. Any other child is opened as a file and written under outDir
                    // with its full asset path, so the asset tree is kept.
                    String[] childList = assetManager.list(child);
                    if (!TextUtils.isEmpty(child) && childList.length > 0) {
                        copyAssetsDir(context, child, outDir);
                    } else {
                        InputStream inputStream = assetManager.open(child);
                        String file;
                        if (!TextUtils.isEmpty(null)) {
                            file = null;
                        } else {
                            file = child;
                        }

                        writeStreamToFile(outDir, file, inputStream);
                        closeQuietly(inputStream);
                    }
                }
            } else {
                // An asset path with no children is copied as a single file.
                InputStream inputStream = assetManager.open(assetsDir);
                String file;
                if (!TextUtils.isEmpty(null)) {
                    file = null;
                } else {
                    file = assetsDir;
                }

                writeStreamToFile(outDir, file, inputStream);
                closeQuietly(inputStream);
            }
        } catch (Exception e) {
        }
    }

    public static File createUniqueFile(File dir, String item) throws IOException {
        File file = new File(dir, item);
        // When the name is taken, the extension and any trailing "-digits" are split off, and
        // "-2", "-3" and so on are tried. For "photo-2.jpg" this tries "photo-2.jpg", then
        // "photo-3.jpg". An IOException from createNewFile is passed to the caller.
        if (file.exists() || !file.createNewFile()) {
            int dot = item.lastIndexOf('.');
            String name = dot != -1 ? item.substring(0, dot) : item;
            String ext = dot != -1 ? item.substring(dot) : "";
            name = name.replaceAll("-\\d+$", "");
            int i = 2;
            while (i < Integer.MAX_VALUE) {
                file = new File(dir, name + "-" + i + ext);
                if (!file.exists() && file.createNewFile()) {
                    return file;
                }
                i++;
            }
            return null;
        }
        return file;
    }

    /**
     * 计算文件的MD5值
     */
    public static String computeMd5(File file) {
        // Any failure, including a file too large to map, returns null. The digest is padded to
        // 32 hex characters, as BigInteger drops its leading zeros.
        FileInputStream inputStream = null;
        String value = null;
        try {
            inputStream = new FileInputStream(file);
            MappedByteBuffer mappedByteBuffer = inputStream.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(mappedByteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception ignored) {
        } finally {
            closeQuietly(inputStream);
        }
        return value;
    }

    public static void deleteFiles(File... files) {
        // Null elements are passed to deleteRecursively, which skips them. A null array makes
        // Arrays.asList throw NullPointerException.
        List<File> fileList = Arrays.asList(files);
        for (File file : fileList) {
            FileUtil.deleteRecursively(file);
        }
    }

    public static boolean isNonEmptyPath(String path) {
        // A blank or whitespace-only path counts as empty before the file is checked.
        if (TextUtils.isEmpty(path) || path.trim().length() <= 0) {
            return false;
        }
        File file = new File(path);
        return isNonEmptyFile(file);
    }


    public static boolean isNonEmptyFile(File file) {
        // This is the "has content" test that readFileText and readableFileSize use.
        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * A short note on the file for messages: its size, or whether at least its folder exists.
     */
    public static String getFileInfo(File file) {
        // The file must not be null.
        if (file.exists()) {
            return "(" + formatSize(file.length()) + ")";
        }
        File parent = file.getParentFile();
        return parent != null && parent.exists() ? "(文件夹在)" : "(文件夹不在)";
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double numBytes = size;
        // digitGroups is the floor of the size's base-1024 logarithm and picks the unit letter.
        // For 5,000,000 it is 2, giving "M" and "4.8M". The number uses the default locale's
        // decimal separator.
        int digitGroups = (int) (Math.log(numBytes) / Math.log(1024));
        String unit = "" + "KMGTPE".charAt(digitGroups - 1);
        return String.format("%.1f%s", numBytes / Math.pow(1024, digitGroups), unit);
    }

    public static File copyUriToCache(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        ParcelFileDescriptor parcelDescriptor = null;
        try {
            // The Uri is opened read-only through a file descriptor, and its bytes are copied into
            // a new temporary file in the cache folder. An IOException returns null, and the
            // descriptor and streams are always closed.
            parcelDescriptor = resolver.openFileDescriptor(uri, "r");
            FileDescriptor descriptor = parcelDescriptor.getFileDescriptor();
            inputStream = new FileInputStream(descriptor);
            File outputFile = File.createTempFile("image", "tmp", context.getCacheDir());
            String path = outputFile.getAbsolutePath();
            outputStream = new FileOutputStream(path);
            byte[] buff = new byte[4096];
            int len;
            while ((len = inputStream.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
            }
            return new File(path);
        } catch (IOException ignored) {
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            closeQuietly(parcelDescriptor);
        }
        return null;
    }

    /**
     * A null argument is ignored. Any Throwable from close is swallowed, runtime exceptions and
     * errors included.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}

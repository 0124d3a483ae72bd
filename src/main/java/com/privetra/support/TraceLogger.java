/*
 * Appends text to one trace file per package under the app's files directory, creating the file
 * lazily and trimming its oldest bytes when it would pass 10 MiB. writeLine adds a newline and
 * goes through writeToTraceFile to appendToFile. uploadTraceFiles zips that file into the cache
 * directory as "trace" and posts it as multipart form data through the shared UploadClient,
 * asynchronously. Zip failures are written back into the same trace file.
 */
package com.privetra.support;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 写一些日志信息到本地文件, 压缩, 上传
 */
public final class TraceLogger {
    
    
    /**
     * Volatile so that the unlocked check in writeToTraceFile sees a File assigned inside the
     * synchronized block by another thread.
     */
    public volatile File traceFile;
    /**
     * Stores the hash codes of append-failure messages, with each distinct message stored once.
     */
    public final HashSet reportedHashes = new HashSet();
    
    
    public final boolean writeToTraceFile(String message) {
        try {
            // Resolves the path again whenever the file is missing or still empty, so an existing
            // empty file is looked up again on each call until something is written.
            if (!isNonEmptyFile(traceFile)) {
                synchronized (this) {
                    if (!isNonEmptyFile(traceFile)) {
                        traceFile = new File(traceFilePath(ErrorLogger.appContext));
                        if (!traceFile.exists()) {
                            File folder = new File(traceFile.getParent());
                            folder.mkdirs();
                            try {
                                traceFile.createNewFile();
                            } catch (IOException e) {
                            
                            }
                        }
                        traceFile.setWritable(true);
                    }
                }
            }
            // Any Throwable from creating or appending makes the call return false instead of
            // propagating.
            return appendToFile(traceFile, message);
        } catch (Throwable ignored) {
        
        }
        return false;
    }
    
    public final synchronized boolean appendToFile(File file, String message) {
        long delta = message.length();
        long size = file.length();
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. Example: a file of 10,485,750 bytes
        // plus a 20-character ASCII message gives 10,485,770, which is over the limit, so the
        // first 20 bytes are cut before appending.
        int maxSize = 10 * 1024 * 1024;
        if (size + delta > maxSize) {
            // 超过上限时, 从文件头删去与新消息等长的字节
            int delLength = message.getBytes().length;
            
            RandomAccessFile ra = null;
            BufferedWriter bw = null;
            try {
                ra = new RandomAccessFile(file, "rw");
                int max = (int) file.length();
                // When the file is no larger than the bytes to cut, it is only marked for deletion
                // when the VM exits, and the new message is still appended below.
                if (max <= delLength) {
                    file.deleteOnExit();
                } else {
                    ra.seek(delLength);
                    byte[] tmp = new byte[max - delLength];
                    ra.readFully(tmp);
                    // Opening the writer with append=false truncates the file, which is then
                    // rewritten with only the bytes kept after the seek.
                    bw = new BufferedWriter(new FileWriter(file, false));
                    bw.write(new String(tmp));
                    bw.flush();
                }
            } catch (Exception e) {
                // A trimming failure is wrapped and thrown, and writeToTraceFile's catch turns it
                // into false.
                throw new RuntimeException(e);
            } finally {
                closeQuietly(bw);
                closeQuietly(ra);
            }
        }
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file, true));
            bw.write(message);
            bw.flush();
            return true;
        } catch (Exception e) {
            String error = e.getMessage();
            if (error == null) {
                return false;
            }
            int hash = error.hashCode();
            if (!reportedHashes.contains(hash)) {
                synchronized (this) {
                    if (!reportedHashes.contains(hash)) {
                        reportedHashes.add(hash);
                    }
                }
            }
            return true;
        } finally {
            closeQuietly(bw);
        }
    }
    
    /**
     * Accepts null, and swallows any error from close so that cleanup in finally blocks cannot
     * mask the main result.
     */
    public static void closeQuietly(Closeable stream) {
        if (null == stream)
            return;
        try {
            stream.close();
        } catch (Throwable ignored) {
        
        }
    }
    
    public static void uploadTraceFiles() {
        File zip = null;
        try {
            File path = new File(traceFilePath(ErrorLogger.appContext));
            // The archive goes to a fixed "trace" file in the cache directory, and zipFiles
            // deletes any earlier archive first.
            zip = zipFiles(new File[] { path }, new File(ErrorLogger.appContext.getCacheDir(), "trace").getAbsolutePath());
        } catch (Exception e) {
            // Zip failures, such as no non-empty trace file, are written to the trace file itself.
            // zip stays null and no upload is made.
            Holder.instance.writeLine(Log.getStackTraceString(e));
        }
        UploadClient client = UploadClientHolder.instance;
        List list = Arrays.asList(new File[] { zip });
        if (zip != null && list != null && !list.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder();
            for (int i = 0; i < list.size(); i++) {
                File file = (File) list.get(i);
                if (file != null && file.exists()) {
                    // The MIME type is guessed from the file name; when the name maps to nothing,
                    // the generic binary type is used.
                    String contentType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                    if (contentType == null) {
                        contentType = "application/octet-stream";
                    }
                    body.addFormDataPart("files", file.getName(),
                            RequestBody.create(MediaType.parse(contentType), file));
                }
            }
            Request.Builder request = new Request.Builder();
            request.url(client.uploadUrl).post(body.build());
            // enqueue returns at once; the response and any failure are handled by UploadCallback
            // on OkHttp's thread.
            client.client.newCall(request.build()).enqueue(new UploadCallback(client));
        }
    }
    
    /**
     * Refuses to build an archive unless at least one input exists with nonzero length, and it
     * checks the output again after writing.
     */
    public static File zipFiles(File[] files, String path) throws IOException {
        boolean hasToZip = false;
        for (File file : files) {
            if (isNonEmptyFile(file)) {
                hasToZip = true;
                break;
            }
        }
        if (!hasToZip) {
            throw new FileNotFoundException("The created zip file could not be found");
        }
        File zip = new File(path);
        if (zip.exists()) {
            zip.delete();
        }
        try (FileOutputStream out = new FileOutputStream(zip);
             ZipOutputStream zipped = new ZipOutputStream(new BufferedOutputStream(out))) {
            // Best compression trades CPU time for a smaller upload.
            zipped.setLevel(Deflater.BEST_COMPRESSION);
            for (File file : files) {
                if (!file.exists()) {
                    continue; // skip missing files
                }
                try (FileInputStream in = new FileInputStream(file)) {
                    // Each entry is named by the bare file name, with no directory part.
                    zipped.putNextEntry(new ZipEntry(file.getName()));
                    final byte[] buffer = new byte[4096];
                    int n = 0;
                    // read returns -1 only at end of stream, so a zero-byte read just loops again.
                    while ((n = in.read(buffer)) >= 0) {
                        zipped.write(buffer, 0, n);
                    }
                    zipped.flush();
                }
            }
        }
        // A written archive that ended up empty or missing is reported with the same
        // FileNotFoundException as having no input.
        if (isNonEmptyFile(zip)) {
            return zip;
        }
        throw new FileNotFoundException("The created zip file could not be found");
    }
    
    public static boolean isNonEmptyFile(File file) {
        return file != null && file.exists() && file.length() > 0;
    }
    
    /**
     * Builds <filesDir>/log/trace_<|hash of package name|>.txt. For example, a package hash of
     * -12345 gives trace_12345.txt.
     */
    public static String traceFilePath(Context context) {
        File folder = new File(context.getFilesDir(), "log");
        StringBuilder workspace = new StringBuilder();
        workspace.append(folder.getAbsolutePath());
        workspace.append("/");
        workspace.append("trace_");
        String name = context.getPackageName();
        workspace.append(Math.abs(name.hashCode()));
        workspace.append(".txt");
        return workspace.toString();
    }
    
    public final boolean writeLine(String message) {
        return writeToTraceFile(message + "\n");
    }
    
}

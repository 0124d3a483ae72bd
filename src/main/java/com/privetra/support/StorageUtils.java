/*
 * Saves, finds and deletes files in shared storage, and chooses how by API level. On API 29 and
 * up, files are MediaStore rows keyed by relative path (directory/folder/) and display name. A
 * save reuses or inserts a row, marks it pending while the bytes are copied, and then publishes
 * it. Below 29, files are written to the public directory and passed to the media scanner, or to
 * the app cache when storage access is missing; deletion clears the same places. A recoverable
 * security failure becomes a notification that carries the system's consent action.
 */
package com.privetra.support;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StorageUtils {
   public static final int NONE = 0;

   /**
    * On API 30 and up this requires all-files access. Below that it requires the
    * WRITE_EXTERNAL_STORAGE grant, where 0 is PERMISSION_GRANTED.
    */
   public static boolean hasStoragePermission(Context context) {
      return Build.VERSION.SDK_INT >= 30 ? Environment.isExternalStorageManager() : ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
   }

   /**
    * Maps a public directory name to its MediaStore collection, and returns null below API 29.
    */
   public static Uri getMediaContentUri(String directory) {
      if (Build.VERSION.SDK_INT < 29) {
         return null;
      } else if (!Environment.DIRECTORY_PICTURES.equals(directory) && !Environment.DIRECTORY_DCIM.equals(directory)) {
         if (Environment.DIRECTORY_MOVIES.equals(directory)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
         } else {
            // Any directory other than Pictures, DCIM, Movies and Music, including a null one,
            // falls back to the Downloads collection.
            return Environment.DIRECTORY_MUSIC.equals(directory) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Downloads.EXTERNAL_CONTENT_URI;
         }
      } else {
         return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      }
   }

   public static void deleteMediaFile(Context context, String folderName, String fileName, String directory) {
      if (Build.VERSION.SDK_INT >= 29) {
         if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            // includePending and includeTrashed widen the delete to rows that default queries
            // hide.
            Uri contentUri = getMediaContentUri(directory).buildUpon().appendQueryParameter("includePending", "1").appendQueryParameter("includeTrashed", "1").build();
            String relativePath = directory + "/" + folderName + "/";
            // Only the row with exactly this name is deleted.
            String[] selectionArgs = new String[]{relativePath, fileName};

            try {
               resolver.delete(contentUri, "relative_path=? AND _display_name=?", selectionArgs);
               // Runs only when the MediaStore delete did not throw, and also removes any plain
               // file at the same public path.
               deleteFromPublicDir(directory, folderName, fileName);
            } catch (Exception e) {
               // A recoverable security error becomes a consent notification; any other error is
               // dropped.
               handleRecoverableSecurity(context, e);
            }
         }
      } else {
         File publicFile = new File(Environment.getExternalStoragePublicDirectory(directory), StringUtil.appendTwoTo(StringUtil.newBuilderWith(folderName), File.separator, fileName));
         if (publicFile.exists()) {
            publicFile.delete();
         }
      }

      // The cache copy at cacheDir/directory/folderName/fileName is removed on every API level,
      // matching the path that the no-permission save uses.
      File cachedFile = new File(context.getCacheDir(), StringUtil.newBuilderWith(directory).append(File.separator).append(folderName).append(File.separator).append(fileName).toString());
      if (cachedFile.exists()) {
         cachedFile.delete();
      }

   }

   public static String getMimeType(String fileName) {
      // Matching is by lowercase suffix, so "Report.DOCX" gives the Word document type. Unknown or
      // missing extensions give application/octet-stream.
      fileName = fileName.toLowerCase();
      if (fileName.endsWith(".pdf")) {
         return "application/pdf";
      } else if (fileName.endsWith(".doc")) {
         return "application/msword";
      } else if (fileName.endsWith(".docx")) {
         return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
      } else if (fileName.endsWith(".xls")) {
         return "application/vnd.ms-excel";
      } else if (fileName.endsWith(".xlsx")) {
         return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
      } else if (fileName.endsWith(".zip")) {
         return "application/zip";
      } else if (fileName.endsWith(".txt")) {
         return "text/plain";
      } else if (fileName.endsWith(".png")) {
         return "image/png";
      } else if (fileName.endsWith(".jpg")) {
         return "image/jpeg";
      } else if (fileName.endsWith(".jpeg")) {
         return "image/jpeg";
      } else if (fileName.endsWith(".webp")) {
         return "image/webp";
      } else {
         return fileName.endsWith(".gif") ? "image/gif" : "application/octet-stream";
      }
   }

   /**
    * Returns a file Uri when the stored file's path is known, the content Uri when it is not, and
    * null on any failure.
    */
   public static Uri copyFileToMediaStore(Context context, String folderName, File file, String directory) {
      if (Build.VERSION.SDK_INT >= 29) {
         int logLevel = EndingInterface.LOG_LEVEL;
         String name = file.getName();
         long now = System.currentTimeMillis();
         ContentResolver resolver = context.getContentResolver();
         // The exact-name lookup includes pending and trashed rows, so an earlier unfinished or
         // trashed save is overwritten in place instead of getting a second row.
         Uri existingUri = findMediaUri(context, folderName, name, directory, false);
         Uri targetUri;
         if (existingUri != null) {
            targetUri = existingUri;
         } else {
            // Runs only when no row matched, and clears any plain file left at the public path
            // before the insert.
            deleteExistingMedia(context, folderName, directory, name);
            ContentValues values = new ContentValues();
            values.put("_display_name", name);
            values.put("mime_type", getMimeType(name));
            values.put("relative_path", directory + "/" + folderName + "/");
            long seconds = now / 1000L;
            values.put("date_added", seconds);
            values.put("date_modified", seconds);
            // is_pending=1 keeps the new row hidden from other apps until the copy finishes; the
            // flag is reset after the copy.
            values.put("is_pending", 1);
            targetUri = resolver.insert(getMediaContentUri(directory), values);
         }

         if (targetUri != null) {
            try (InputStream input = new FileInputStream(file);
                 OutputStream output = resolver.openOutputStream(targetUri, "wt")) {
               if (output == null) {
                  return null;
               }

               copyStream(input, output);
               ContentValues published = new ContentValues();
               published.put("is_pending", 0);
               if (Build.VERSION.SDK_INT >= 30) {
                  // The is_trashed column exists only from API 30, so it is reset there and left
                  // out below.
                  published.put("is_trashed", 0);
               }
               resolver.update(targetUri, published, null, null);
               String path;
               // For content Uris, the on-disk path comes from the row's _data column.
               if ("file".equals(targetUri.getScheme())) {
                  path = targetUri.getPath();
               } else {
                  Cursor cursor = context.getContentResolver().query(targetUri, new String[]{"_data"}, null, null, null);
                  if (cursor != null && cursor.moveToFirst()) {
                     path = cursor.getString(0);
                     cursor.close();
                  } else {
                     if (cursor != null) {
                        cursor.close();
                     }
                     path = null;
                  }
               }

               if (TextUtils.isEmpty(path)) {
                  return targetUri;
               }

               File storedFile = new File(path);
               if (!storedFile.getName().equalsIgnoreCase(name)) {
                  storedFile.getName();
               }

               return Uri.fromFile(storedFile);
            } catch (Exception e) {
               // When no consent notification was posted, a cleanup task runs. It always runs for
               // a newly inserted row, which is then cleared again by name. For a reused row it
               // runs only on FileNotFoundException or SecurityException.
               if (!handleRecoverableSecurity(context, e)) {
                  MultiTask cleanup = new MultiTask(3, targetUri, resolver, e);
                  if (existingUri == null) {
                     cleanup.run();
                     deleteExistingMedia(context, folderName, directory, name);
                  } else if (!(e instanceof FileNotFoundException) && !(e instanceof SecurityException)) {
                     logLevel = EndingInterface.LOG_LEVEL;
                  } else {
                     cleanup.run();
                  }
               }
            }
         }

         return null;
      } else if (!hasStoragePermission(context)) {
         // Without storage access the copy goes to the app cache instead
         Uri result = null;
         // A missing source file gives null without creating the folder.
         if (file.exists()) {
            // The cache layout cacheDir/directory/folderName mirrors the public one, so
            // deleteMediaFile can find the copy.
            File cacheFolder = new File(context.getCacheDir(), StringUtil.appendTwoTo(StringUtil.newBuilderWith(directory), File.separator, folderName));
            if (cacheFolder.exists() || cacheFolder.mkdirs()) {
               String name = file.getName();
               File target = new File(cacheFolder, name);
               if (target.exists()) {
                  target.delete();
               }

               try (InputStream input = new FileInputStream(file);
                    OutputStream output = new FileOutputStream(target)) {
                  copyStream(input, output);
                  return Uri.fromFile(target);
               } catch (Exception e) {
                  // Copy errors are only printed, and the method falls through to return null.
                  e.printStackTrace();
               }
            }

            return result;
         } else {
            return result;
         }
      } else {
         String name = file.getName();
         File publicFolder = new File(Environment.getExternalStoragePublicDirectory(directory), folderName);
         if (publicFolder.exists() || publicFolder.mkdirs()) {
            File target = new File(publicFolder, name);
            if (target.exists()) {
               target.delete();
            }

            try (InputStream input = new FileInputStream(file);
                 OutputStream output = new FileOutputStream(target)) {
               copyStream(input, output);
            } catch (Exception e) {
               return null;
            }

            // The media scanner is given the new file and its type so the file gets indexed. A
            // failed copy has already returned null before this point.
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{getMimeType(name)}, null);
            return Uri.fromFile(target);
         } else {
            return null;
         }
      }
   }

   /**
    * Copies in 8 KiB chunks until read returns -1, then flushes. The streams stay open; the
    * caller's try-with-resources closes them.
    */
   public static void copyStream(InputStream input, OutputStream output) throws IOException {
      byte[] buffer = new byte[8192];

      while(true) {
         int read = input.read(buffer);
         if (read == -1) {
            output.flush();
            return;
         }

         output.write(buffer, 0, read);
      }
   }

   /**
    * Deletes the rows with this exact name in directory/folderName/, pending and trashed ones
    * included, and ignores both the count and any error. It then always clears the matching public
    * file. Needs API 29 or up, because the collection Uri is null below that.
    */
   public static void deleteExistingMedia(Context context, String folderName, String directory, String displayName) {
      ContentResolver resolver = context.getContentResolver();
      String relativePath = directory + "/" + folderName + "/";
      Uri contentUri = getMediaContentUri(directory).buildUpon().appendQueryParameter("includePending", "1").appendQueryParameter("includeTrashed", "1").build();

      try {
         if (resolver.delete(contentUri, "relative_path=? AND _display_name=?", new String[]{relativePath, displayName}) > 0) {
         }
      } catch (Exception e) {
      }

      deleteFromPublicDir(directory, folderName, displayName);
   }

   /**
    * Looks for a RecoverableSecurityException in the error itself or in its direct cause; deeper
    * causes are not searched.
    */
   public static boolean handleRecoverableSecurity(Context context, Exception error) {
      RecoverableSecurityException securityError;
      if (error instanceof RecoverableSecurityException) {
         securityError = (RecoverableSecurityException) error;
      } else if (error.getCause() instanceof RecoverableSecurityException) {
         securityError = (RecoverableSecurityException) error.getCause();
      } else {
         securityError = null;
      }

      if (securityError != null && Build.VERSION.SDK_INT >= 29) {
         // The notification carries the system's own consent intent and is posted on the
         // "migration_channel" channel. It uses the fixed id 1001, so a repeat replaces the
         // earlier one, and it cancels itself when tapped.
         PendingIntent actionIntent = securityError.getUserAction().getActionIntent();
         NotificationManager manager = (NotificationManager) context.getSystemService("notification");
         NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "migration_channel").setSmallIcon(R.drawable.ic_notification).setContentTitle("发现旧版数据").setContentText("点击以授权读取和恢复").setContentIntent(actionIntent).setAutoCancel(true);
         manager.notify(1001, builder.build());
         return true;
      } else {
         // Returns false when no such exception is found or below API 29, which leaves the error
         // to the caller.
         return false;
      }
   }

   public static void deleteFromPublicDir(String directory, String folderName, String fileName) {
      File target = new File(Environment.getExternalStoragePublicDirectory(directory), StringUtil.appendTwoTo(StringUtil.newBuilderWith(folderName), File.separator, fileName));
      if (target.exists()) {
         boolean deleted = target.delete();
         if (!deleted) {
            // File.delete on the parent succeeds only when that folder is empty, so a non-empty
            // folder is left as it is.
            target.getParentFile().delete();
         }
      }

   }

   // When onlyVisible is set, pending and trashed entries are excluded from the lookup
   public static Uri findMediaUri(Context context, String folderName, String fileName, String directory, boolean onlyVisible) {
      // Returns the newest match by relative path and by exact name, or by name prefix when
      // onlyVisible is set. Returns null below API 29, when
      // nothing matches, or if the query throws.
      int sdk = Build.VERSION.SDK_INT;
      if (sdk < 29) {
         return null;
      } else {
         ContentResolver resolver = context.getContentResolver();
         Uri baseUri = getMediaContentUri(directory);
         Uri queryUri = baseUri;
         if (!onlyVisible) {
            queryUri = baseUri.buildUpon().appendQueryParameter("includePending", "1").appendQueryParameter("includeTrashed", "1").build();
         }

         String relativePath = directory + "/" + folderName + "/";
         String[] selectionArgs = new String[]{fileName, relativePath};
         String selection = "_display_name=? AND relative_path=?";
         if (onlyVisible) {
            // LIKE with fileName + "%" also matches longer names, so "photo.jpg" finds both
            // "photo.jpg" and "photo.jpg.bak". Any % or _ in the name acts as a wildcard.
            selectionArgs = new String[]{StringUtil.concatTwo(fileName, "%"), relativePath, "0"};
            selection = "_display_name LIKE ? AND relative_path=? AND is_pending=?";
            if (sdk >= 30) {
               selectionArgs = new String[]{StringUtil.concatTwo(fileName, "%"), relativePath, "0", "0"};
               selection = "_display_name LIKE ? AND relative_path=? AND is_pending=? AND is_trashed=?";
            }
         }

         try {
            Cursor cursor = resolver.query(queryUri, new String[]{"_id", "_display_name"}, selection, selectionArgs, "date_modified DESC");
            if (cursor != null) {
               try {
                  if (cursor.moveToFirst()) {
                     long id = cursor.getLong(0);
                     String displayName = cursor.getString(1);
                     cursor.close();
                     // The Uri is built on the plain collection Uri, so it carries no
                     // includePending or includeTrashed parameter.
                     Uri found = ContentUris.withAppendedId(baseUri, id);
                     new StringBuilder().append(relativePath).append(displayName);
                     return found;
                  }
               } catch (Throwable e) {
                  try {
                     cursor.close();
                  } catch (Throwable closeError) {
                     e.addSuppressed(closeError);
                  }

                  // A cursor error is rethrown after the cursor is closed, then caught below, so
                  // the method returns null.
                  throw e;
               }

               cursor.close();
            }
         } catch (Exception e) {
         }

         return null;
      }
   }
}

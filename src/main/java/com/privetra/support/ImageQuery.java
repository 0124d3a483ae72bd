/*
 * Configures a cursor loader for device images: the listed columns from the external images table,
 * newest first, filtered to six MIME types.
 */
package com.privetra.support;

import android.content.Context;
import android.provider.MediaStore;

public final class ImageQuery extends CursorAsyncLoader {
    public ImageQuery(Context context) {
        super(context);
        this.projection = new String[]{"_data", "bucket_id", "bucket_display_name", "date_added", "_display_name", "_size", "width", "height"};
        this.uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        this.sortOrder = "date_added DESC";
        // The selection has six placeholders, one for each entry of selectionArgs.
        this.selection = StringUtil.concatThree("(mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? ", "", ")");
        this.selectionArgs = new String[]{"image/jpeg", "image/heic", "image/heif", "image/webp", "image/png", "image/jpg"};
    }
}

/*
 * Handles a Uri result for ExportActivity in one of two ways, picked by the mode fixed at
 * construction. Mode 0 opens the file with ColorsAppUtil.openFile. Any other mode starts the
 * intent that GlobalUser.createIntent builds for the Uri.
 */
package com.privetra.support;

import android.net.Uri;

import com.privetra.account.GlobalUser;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.export.ExportActivity;

public final class ExportCallback implements ResultCallback {
    public final int mode;
    public final ExportActivity context;

    @Override
    public final void onResult(final Object o) {
        switch (mode) {
            case 0: {
                final Uri uri = (Uri) o;
                ColorsAppUtil.openFile(context, uri);
                break;
            }
            default: {
                final Uri uri = (Uri) o;
                // If starting the intent built with true throws, a second intent built with false
                // is tried. An exception from that second start is not caught.
                try {
                    context.startActivity(GlobalUser.createIntent(context, uri, true));
                } catch (final Exception e) {
                    context.startActivity(GlobalUser.createIntent(context, uri, false));
                }
                break;
            }
        }
    }

    public ExportCallback(final ExportActivity context, final int type) {
        mode = type;
        this.context = context;
    }
}

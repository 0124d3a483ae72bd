package com.privetra.support;

import android.content.Context;
import android.net.Uri;

import com.privetra.colors.mine.CDE;
import com.privetra.common.prefs.Sp;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;

import java.util.List;

/**
 * Background job picked by kind, run through AsyncRunner.executeAsync. Kind 4 writes the stored
 * favourites once more through public storage (MediaStore from API 29 on), then sets copy_data_q
 * so that it runs only once.
 */
public final class ContextRunnable implements DataLoader {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object load() {
        switch (kind) {
            case 4: {
                List list = StorageUtils.loadList(context, PublicStorageObject.StorageBusiness.ColorsCollect, CDE.class);
                Uri uri = StorageUtils.saveList(context, PublicStorageObject.StorageBusiness.ColorsCollect, list);
                // A failed write leaves the flag unset, so the next start tries again.
                if (uri != null) {
                    Sp.getInstance(context).prefs.edit().putBoolean("copy_data_q", true).apply();
                }
                return uri;
            }
            default:
                return null;
        }
    }
}

package com.privetra.common.tools;

import android.content.Context;
import android.os.Environment;

/**
 * One object kept in public storage: its JSON together with the name of its type, so it can be
 * read back without the reader naming the type. Public storage outlives a reinstall.
 */
public final class PublicStorageObject {
    public final String type;
    public final String data;

    public PublicStorageObject(String type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The business key of each stored object; each key is one file.
     */
    public enum StorageBusiness {
        ColorsCollect,
        ColorsCreateGradient,
        ColorsCreateBlock,
        ColorsCreatePur,
        ColorsCreateRec,
        Product,
        Trial,
        InstallTimes;

        /**
         * The key's file, for example "Trial.json".
         */
        public String getFileName() {
            return name() + ".json";
        }

        /**
         * The app's own folder under the root, named after its package.
         */
        public String getFolderName(Context context) {
            return context.getPackageName();
        }

        /**
         * Downloads is the public collection that takes files of any type.
         */
        public String getRoot() {
            return Environment.DIRECTORY_DOWNLOADS;
        }
    }
}

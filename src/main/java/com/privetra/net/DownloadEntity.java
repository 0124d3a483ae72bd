package com.privetra.net;

import androidx.annotation.Keep;

/**
 * One downloadable colour resource named by the server, kept at filesDir/localSubDir/localName.
 * A zip is unpacked after download. Whether it is downloading now is local state only.
 */
@Keep
public class DownloadEntity {
    private String localSubDir;
    private String localName;
    private boolean zip;
    private transient boolean downloading;

    public String getLocalName() {
        return localName;
    }

    public String getLocalSubDir() {
        return localSubDir;
    }

    public boolean isZip() {
        return zip;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}

/*
 * Gson-filled payload of a toggle reply. CollectionToggleCallback reads id to key an image upload,
 * and affectCount stays 0 when the reply omits it.
 */
package com.privetra.colors.mine.server;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The result data of a ColorsCollection toggle request.
 */
@Keep
public class ColorsCollectionToggleResult implements Serializable {

    public Long getAffectCount() {
        return affectCount;
    }

    public long getId() {
        return id;
    }

    public void setAffectCount(Long affectCount) {
        this.affectCount = affectCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    private Long affectCount = new Long(0);
    private long id;
}

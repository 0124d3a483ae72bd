/*
 * Holds one saved colour entry as a Serializable value whose public fields each constructor fills
 * in its own subset. Every constructor that gets past its guard builds id from ty, a name and a
 * value or content hash joined by "_", then calls ensureField, which supplies a name if none was
 * given and stamps t with the current time. Constructors given an empty list or array return at
 * once, leaving every field at its default, so id is null and t is 0.
 */
package com.privetra.colors.mine;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

import com.privetra.colors.pur.entity.Entity;
import com.privetra.support.ColorNamePicker;
import com.privetra.support.ListUtils;
import com.privetra.support.BytesUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Keep
public class CDE implements Serializable {
    /**
     * Changing this value makes entries serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 3L;
    private static final String CONNECTOR = "_";

    public String pN;
    public String pV;
    public long t;
    public String pY;
    public String[] g;
    public int ty;
    public List<String> i;
    public String id;
    public String ip;
    public List<String> m;
    @ColorInt
    public int c;

    public CDE() {

    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("{");
        builder.append("id='").append(id).append("', ");
        builder.append("t=").append(t).append(", ");

        builder.append("ty=").append(ty).append(", ");
        builder.append("c=").append(c).append(", ");

        builder.append("pN='").append(pN).append("', ");
        builder.append("pV='").append(pV).append("', ");
        builder.append("pY='").append(pY).append("', ");

        builder.append("m=").append(m).append(", ");
        builder.append("g=").append(Arrays.toString(g)).append(", ");
        builder.append("i=").append(i).append(", ");
        builder.append("ip='").append(ip).append("'}");
        return builder.toString();
    }

    public CDE(Entity entity, int ty) {
        this.pN = entity.n;
        this.pY = entity.p;
        this.pV = entity.getValue();
        this.ty = ty;
        // The id uses pN as given, before ensureField may replace an empty name; e.g. ty 2010,
        // name "Red" and value "#FF0000" give "2010_Red_#FF0000".
        this.id = this.ty + CONNECTOR + pN + CONNECTOR + pV;

        ensureField();
    }

    public CDE(String pN, List<String> i, int ty) {
        if (ListUtils.isEmptyCollection(i)) {
            return;
        }
        this.pN = pN;
        this.i = i;
        this.ty = ty;
        this.id = this.ty + CONNECTOR + pN + CONNECTOR + ListUtils.deepHash(BytesUtils.toStringArray(i));
        ensureField();
    }

    public CDE(List<String> i, String ip) {
        this.i = i;
        this.ip = ip;
        this.ty = 1005;
        // This constructor has no empty check, and the id is the ip string alone.
        this.id = ip;
        ensureField();
    }

    public CDE(String pN,
               String ip,
               List<String> i) {
        if (ListUtils.isEmptyCollection(i)) {
            return;
        }
        this.pN = pN;
        this.i = i;
        this.ip = ip;
        this.ty = 1010;
        // ip must be non-null, since its hashCode goes into the id.
        this.id = this.ty + CONNECTOR + pN + CONNECTOR
                + ListUtils.deepHash(BytesUtils.toStringArray(i)) + CONNECTOR + ip.hashCode();
        ensureField();
    }

    public CDE(String pN, String[] g, int ty) {
        if (ListUtils.isEmptyArray(g)) {
            return;
        }
        // Type 2050 keeps the values in m as a list backed by g, and every other type keeps the
        // array in g; the id here leaves out pN.
        if (ty == 2050) {
            this.m = Arrays.asList(g);
        } else {
            this.g = g;
        }
        this.pN = pN;
        this.ty = ty;
        this.id = this.ty + CONNECTOR + ListUtils.deepHash(g);
        ensureField();
    }

    private void ensureField() {
        if (TextUtils.isEmpty(pN)) {
            pN = ColorNamePicker.nextShortName();
        }
        this.t = System.currentTimeMillis();
    }
}

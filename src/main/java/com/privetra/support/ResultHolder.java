/*
 * Holds a result record whose six Object fields take different types depending on mode. In mode 2
 * the int constructor puts a VecWarmup, a Vec2Holder and two Vec2 values in them and leaves id and
 * items null. In any other mode it loads entities from ErrorLogger.purBundle, with store as a copy
 * and empty lists for the rest. The six-argument constructor sets mode 1 and takes every value
 * directly. containsName and toString read the fields as lists, while onResult reads id as a
 * ShapeState.
 */
package com.privetra.support;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.entity.PurBundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jbox2d.common.Vec2;

public final class ResultHolder implements ResultCallback2 {

    public final int type;

    public Object id;
    public final Object store;

    public final Object chinese;
    public final Object pinyin;
    public final Object charList;

    public Object items;

    public ResultHolder(int a) {
        this.type = a;
        if (a != 2) {
            this.id = ErrorLogger.purBundle;
            this.items = ColorsAppUtil.collectGroupEntities((PurBundle) id);
            // store is a new ArrayList holding the same entities, so adding or removing in store
            // leaves items unchanged.
            this.store = new ArrayList((List) items);
            this.chinese = new ArrayList();
            this.pinyin = new ArrayList();
            this.charList = new ArrayList();
        } else {
            this.store = new VecWarmup();
            this.chinese = new Vec2Holder(0);
            this.pinyin = new Vec2();
            this.charList = new Vec2();
        }

    }

    public ResultHolder(String i, ArrayList C, ArrayList L, ArrayList l, ArrayList P, ArrayList C2) {
        this.type = 1;
        this.id = i;
        this.items = C;
        this.store = L;
        this.chinese = l;
        this.pinyin = P;
        this.charList = C2;
    }

    public final boolean containsName(String i) {
        // Requires charList to be a List of Entity, as in any mode other than 2.
        Iterator it = ((List) this.charList).iterator();
        while (it.hasNext()) {
            // Objects.equals lets a null name match an entity whose n is null.
            if (Objects.equals(((Entity) it.next()).n, i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onResult(Body body) {
        // Requires id to hold a ShapeState and body to have at least one fixture.
        body.contactList.clearCache();
        CostMetric metric = body.fixtures[0].costMetric;
        float x = metric.lowerBound.x;

        ShapeState state = (ShapeState) this.id;
        float f = state.scale;
        float f2 = metric.upperBound.x;
        int i3 = ((ShapeState) this.id).segmentCount;
        float step = ((ShapeState) this.id).spacing;
        if (i3 > 0) {
            int i4 = i3 / 2;
            throw null;
        }
        int i5 = ((ShapeState) this.id).segmentCount;
        float step2 = ((ShapeState) this.id).spacing;

        if (i5 > 0) {
            int i6 = i5 / 2;
            throw null;
        }
    }

    @Override
    public final String toString() {
        // Only type 1, from either constructor, gets the detailed form, with charList and items
        // rendered through AppUtils.joinHexColors; other types use Object.toString.
        switch (this.type) {
            case 1:
                return "Result{i=" + this.id +
                        ", chinese=" + ((List) this.chinese) +
                        ", pinyin=" + ((List) this.pinyin) +
                        ", left=" + ((List) this.store) +
                        ", c=" + AppUtils.joinHexColors((List) this.charList) +
                        ", p=" + AppUtils.joinHexColors((List) this.items) +
                        ", l=" + ((List) this.store) + "}";

            default:
                return super.toString();
        }
    }
}

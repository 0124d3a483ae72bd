/*
 * Answers typed lookups by int key from a local SparseArray first and asks an optional fallback
 * ValueSet only when the local value is null, which covers absent keys. Stored entries may be
 * ValueGetter objects, which every scalar and object getter unwraps before its type check. A local
 * value of the wrong type yields the caller's default, not the fallback's answer. keys() merges
 * both layers' key sets and records the merged count, which size() and isEmpty() reuse.
 */
package com.privetra.support;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashSet;
import java.util.Set;

public final class LayeredValueSet implements ValueSet {
    /**
     * Starts at -1, meaning not yet counted. keys() sets it on every call and nothing resets it,
     * so size() reports the count from the most recent keys() call.
     */
    public int cachedSize;
    /**
     * May be null; then a local miss yields the default (null, false, 0 or the given value).
     */
    public final ValueSet fallback;
    public final SparseArray values;

    public LayeredValueSet(SparseArray sparseArray, ValueSet valueSet) {
        cachedSize = -1;
        values = sparseArray;
        fallback = valueSet;
    }

    @Override
    public final Object[] arrayValue(int i, Class cls) {
        Object obj = values.get(i);
        if (obj != null) {
            Class cls2 = obj.getClass();
            // A local value must be an array whose component type is assignable to cls, or null
            // comes back without asking the fallback. For example, a stored String[] passes for
            // Object.class but fails for Integer.class. ValueGetter entries are not unwrapped
            // here.
            return (cls2.isArray() && cls.isAssignableFrom(cls2.getComponentType())) ? (Object[]) obj : null;
        }
        ValueSet valueSet = fallback;
        if (valueSet != null) {
            return valueSet.arrayValue(i, cls);
        }
        return null;
    }

    @Override
    public final boolean booleanValue(int i) {
        return booleanValue(i, false);
    }

    @Override
    public final boolean containsKey(int i) {
        // Presence is decided by indexOfKey, so a key stored with a null value counts as contained
        // here, even though the getters treat it as missing and go to the fallback.
        int indexOfKey = values.indexOfKey(i);
        if (indexOfKey < 0) {
            ValueSet valueSet = fallback;
            if (valueSet != null) {
                return valueSet.containsKey(i);
            }
        }
        return indexOfKey >= 0;
    }

    @Override
    public final double doubleValue(int i) {
        Object obj = values.get(i);
        if (obj == null) {
            ValueSet valueSet = fallback;
            if (valueSet != null) {
                return valueSet.doubleValue(i);
            }
        }
        if (obj instanceof ValueGetter) {
            obj = ((ValueGetter) obj).get();
        }
        // Only a boxed Double matches, so a stored Float or Integer gives 0.0 rather than a
        // widened value. With no local value and no fallback, the null also gives 0.0.
        return obj instanceof Double ? ((Double) obj).doubleValue() : 0.0d;
    }

    @Override
    public final float floatValue(int i) {
        return floatValue(i, 0.0f);
    }

    @Override
    public final int intValue(int i) {
        return intValue(i, 0);
    }

    @Override
    public final Set keys() {
        SparseArray sparseArray = values;
        int size = sparseArray.size();
        HashSet hashSet = new HashSet();
        for (int i = 0; i < size; i++) {
            hashSet.add(Integer.valueOf(sparseArray.keyAt(i)));
        }
        ValueSet valueSet = fallback;
        if (valueSet != null) {
            hashSet.addAll(valueSet.keys());
        }
        // Duplicates collapse in the HashSet: local keys {1, 2} and fallback keys {2, 3} give
        // three keys and cachedSize 3.
        this.cachedSize = hashSet.size();
        return hashSet;
    }

    @Override
    public final long longValue(int i) {
        return longValue(i, 0);
    }

    @Override
    public final Object objectValue(int i, Class cls) {
        Object obj = values.get(i);
        if (obj != null) {
            if (obj instanceof ValueGetter) {
                obj = ((ValueGetter) obj).get();
            }
            return cls.isInstance(obj) ? obj : null;
        }
        ValueSet valueSet = fallback;
        if (valueSet != null) {
            return valueSet.objectValue(i, cls);
        }
        return null;
    }

    @Override
    public final int size() {
        // The first call computes the count through keys(), which builds the merged set and then
        // discards it.
        if (this.cachedSize < 0) {
            keys();
        }
        return this.cachedSize;
    }

    @Override
    public final String stringValue(int i) {
        return stringValue(i, null);
    }

    @Override
    public final boolean booleanValue(int i, boolean z) {
        Object obj = values.get(i);
        if (obj == null) {
            ValueSet valueSet = fallback;
            if (valueSet != null) {
                return valueSet.booleanValue(i, z);
            }
        }
        if (obj instanceof ValueGetter) {
            obj = ((ValueGetter) obj).get();
        }
        return obj instanceof Boolean ? ((Boolean) obj).booleanValue() : z;
    }

    @Override
    public final float floatValue(int i, float f) {
        Object obj = values.get(i);
        if (obj == null) {
            ValueSet valueSet = fallback;
            if (valueSet != null) {
                return valueSet.floatValue(i, f);
            }
        }
        if (obj instanceof ValueGetter) {
            obj = ((ValueGetter) obj).get();
        }
        return obj instanceof Float ? ((Float) obj).floatValue() : f;
    }

    @Override
    public final int intValue(int i, int i2) {
        Object obj = values.get(i);
        if (obj == null) {
            ValueSet valueSet = fallback;
            if (valueSet != null) {
                return valueSet.intValue(i, i2);
            }
        }
        if (obj instanceof ValueGetter) {
            obj = ((ValueGetter) obj).get();
        }
        // The match is by exact boxed type: a stored Long 5L read with intValue(k, -1) returns -1,
        // not 5.
        return obj instanceof Integer ? ((Integer) obj).intValue() : i2;
    }

    @Override
    public final long longValue(int i, long j) {
        Object obj = values.get(i);
        if (obj == null) {
            ValueSet valueSet = fallback;
            if (valueSet != null) {
                return valueSet.longValue(i, j);
            }
        }
        if (obj instanceof ValueGetter) {
            obj = ((ValueGetter) obj).get();
        }
        return obj instanceof Long ? ((Long) obj).longValue() : j;
    }

    @Override
    public final String stringValue(int i, String str) {
        Object obj = values.get(i);
        if (obj == null) {
            ValueSet valueSet = fallback;
            if (valueSet != null) {
                return valueSet.stringValue(i, str);
            }
        }
        if (obj instanceof ValueGetter) {
            obj = ((ValueGetter) obj).get();
        }
        return obj instanceof String ? obj.toString() : str;
    }

    @Override
    public final boolean isEmpty() {
        // A true result needs no key in either layer; this call may run keys() to count them.
        return size() <= 0;
    }
}

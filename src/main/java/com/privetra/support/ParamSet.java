/*
 * Mutable builder that gathers typed values in a SparseArray keyed by int, optionally paired with
 * a ValueSet, and then wraps both into a LayeredValueSet through build. The factories differ only
 * in initial capacity and in whether a ValueSet is attached; create leaves it null. EMPTY_BUILDER
 * is built once, at class initialization, from a zero-capacity set.
 */
package com.privetra.support;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public final class ParamSet {
    public ValueSet valueSet;
    public final SparseArray array;

    public static ParamSet create() {
        return new ParamSet(new SparseArray<>());
    }

    public static ParamSet fromValueSet(ValueSet valueSet) {
        return new ParamSet(new SparseArray<>(), valueSet);
    }

    public static final ParamSet withCapacity(int size) {
        return new ParamSet(new SparseArray<>(size));
    }

    public ParamSet(SparseArray array, ValueSet valueSet) {
        this.array = array;
        this.valueSet = valueSet;
    }

    public ParamSet(SparseArray array) {
        this.array = array;
    }

    public final LayeredValueSet build() {
        final ValueSet valueSet = this.valueSet;
        return new LayeredValueSet(this.array, valueSet);
    }

    /**
     * Every put method boxes its value into the same array, so writing a key again replaces the
     * earlier value, whatever its type.
     */
    public final void putLong(int key, long data) {
        this.array.put(key, data);
    }

    public final void putObject(int key, Object data) {
        this.array.put(key, data);
    }

    public final void putString(int key, String data) {
        this.array.put(key, data);
    }

    public final void putInt(int key, int data) {
        this.array.put(key, data);
    }

    public final void putBoolean(int key, boolean data) {
        this.array.put(key, data);
    }

    public static final LayeredValueSet EMPTY_BUILDER = ParamSet.withCapacity(0).build();
    public static final BridgeImpl EMPTY = new BridgeImpl();
}

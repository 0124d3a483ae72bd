/*
 * Holds reusable arrays for a batch: entries, contact slots and two arrays of per-body vector
 * holders. ensureCapacity must run first; it resets the counters and makes an array larger only
 * when the requested size is bigger than the one already allocated, so repeated calls with equal
 * or smaller sizes reuse the same arrays. addEntry then appends entries in order and stores each
 * entry's position in its index.
 */
package com.privetra.support;

public final class BatchBuffer {
    public Vec2Holder[] bodies;
    public int capacity;
    public Contact[] slots;
    public int count;
    public BatchEntry[] entries;
    public final ElapsedTimer contacts = new ElapsedTimer();
    public final FixedArray shapeCache = new FixedArray(2);
    public final FixedArray aabbCache = new FixedArray(2);
    public VolumeHelper[] joints;
    public int maxBodies;
    public int maxCount;
    public int maxSlots;
    public Vec2Holder[] pendingBodies;
    public final SplashAdHandler pairs = new SplashAdHandler();
    public final ObjectStack stack = new ObjectStack();
    public final ObjectStack vectorStack = new ObjectStack();

    public BatchBuffer() {
    }

    /**
     * Sets count, capacity and maxCount to zero, so entries added before this call stop being
     * counted even though the arrays still hold their old references.
     */
    public final void ensureCapacity(int bodyCapacity, int slotCapacity) {
        this.maxBodies = bodyCapacity;
        this.maxSlots = slotCapacity;
        this.count = 0;
        this.capacity = 0;
        this.maxCount = 0;
        // When entries or slots is too small it is replaced by a new empty array and the old
        // contents are not copied, unlike bodies and pendingBodies below.
        if (!(this.entries != null && bodyCapacity <= this.entries.length)) {
            this.entries = new BatchEntry[this.maxBodies];
        }
        if (this.joints == null || this.joints.length < 0) {
            this.joints = new VolumeHelper[0];
        }
        if (!(this.slots != null && slotCapacity <= this.slots.length)) {
            this.slots = new Contact[this.maxSlots];
        }
        // Making bodies larger copies the existing holders and fills only the new tail, so holders
        // already in use keep their places. For example, growing from 4 to 10 keeps indexes 0 to 3
        // and creates 6 new Vec2Holder(2) objects.
        if (this.bodies == null || bodyCapacity > this.bodies.length) {
            Vec2Holder[] old = this.bodies;
            if (old == null) {
                old = new Vec2Holder[0];
            }
            this.bodies = new Vec2Holder[bodyCapacity];
            System.arraycopy(old, 0, this.bodies, 0, old.length);
            for (int i = old.length; i < this.bodies.length; i++) {
                this.bodies[i] = new Vec2Holder(2);
            }
        }
        // Grows the same way as bodies, but the new holders are built with Vec2Holder(1). The
        // check uses maxBodies, which was just set to bodyCapacity.
        if (this.pendingBodies == null || this.maxBodies > this.pendingBodies.length) {
            Vec2Holder[] old2 = this.pendingBodies;
            if (old2 == null) {
                old2 = new Vec2Holder[0];
            }
            this.pendingBodies = new Vec2Holder[this.maxBodies];
            System.arraycopy(old2, 0, this.pendingBodies, 0, old2.length);
            for (int i2 = old2.length; i2 < this.pendingBodies.length; i2++) {
                this.pendingBodies[i2] = new Vec2Holder(1);
            }
        }
    }

    /**
     * There is no bounds check: adding more entries than entries.length holds throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void addEntry(BatchEntry entry) {
        entry.index = this.count;
        this.entries[this.count] = entry;
        this.count++;
    }
}

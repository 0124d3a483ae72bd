/*
 * Builds one shared context object that wires together seven StageFactory instances numbered 0 to
 * 6, a ClassCacheStrategy, a PhysicsScratch and two jbox2d collision objects. Each StageFactory
 * and both collision objects receive this context in their constructors, so they can reach its
 * other fields through it.
 */
package com.privetra.support;

import java.util.HashMap;


public final class ComponentContext implements Marker2 {
    public final ComponentContext self;
    public final StageFactory stage0;
    public final StageFactory stage1;
    public final StageFactory stage2;
    public final StageFactory stage3;
    public final StageFactory stage4;
    public final StageFactory stage5;
    public final StageFactory stage6;
    public final ClassCacheStrategy cache;
    public final PhysicsScratch registry;
    public final org.jbox2d.collision.l collider;
    public final org.jbox2d.collision.ll contactManager;

    public ComponentContext() {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        this.self = this;
        this.stage0 = new StageFactory(this, 0);
        this.stage1 = new StageFactory(this, 1);
        this.stage2 = new StageFactory(this, 2);
        this.stage3 = new StageFactory(this, 3);
        this.stage4 = new StageFactory(this, 4);
        this.stage5 = new StageFactory(this, 5);
        this.stage6 = new StageFactory(this, 6);
        this.cache = new ClassCacheStrategy(4);
        new ClassCacheStrategy(5);
        new ClassCacheStrategy(0);
        new ClassCacheStrategy(1);
        new ClassCacheStrategy(2);
        new ClassCacheStrategy(3);
        this.registry = new PhysicsScratch();
        // The collision objects are built last and in this order, so when the first one's
        // constructor runs, every stage, the cache and the registry are already set but
        // contactManager is still null.
        this.collider = new org.jbox2d.collision.l(this);
        this.contactManager = new org.jbox2d.collision.ll(this);
    }
}

/*
 * Builds Contact instances or Contact arrays whose concrete class is picked by the integer type
 * fixed at construction. Both methods use the same code-to-class mapping, and every created
 * instance receives the source's self value.
 */
package com.privetra.support;

public final class StageFactory extends ItemBase {
    public final ComponentContext source;

    public final int type;

    public StageFactory(final ComponentContext source, final int type) {
        super();
        this.type = type;
        this.source = source;
    }

    @Override
    public final Contact[] createArray(final int length) {
        // Codes 0 to 5 each map to one array type; any other code, negatives included, gives a
        // DefaultItem array, the same fallback create() uses, so arrays and instances always
        // agree.
        switch (type) {
            case 0:
                return new PolygonContact[length];
            case 1:
                return new CircleManifoldCollider[length];
            case 2:
                return new GradientItem[length];
            case 3:
                return new PolygonCircleContact[length];
            case 4:
                return new ColorItem[length];
            case 5:
                return new CircleContact[length];
            default:
                return new DefaultItem[length];
        }
    }

    @Override
    public final Contact create() {
        int type = this.type;
        final ComponentContext source = this.source;
        // Same mapping as createArray; an unmatched code falls out of the switch and builds a
        // DefaultItem from the same source.
        switch (type) {
            case 0:
                return new PolygonContact(source.self);
            case 1:
                return new CircleManifoldCollider(source.self);
            case 2:
                return new GradientItem(source.self);
            case 3:
                return new PolygonCircleContact(source.self);
            case 4:
                return new ColorItem(source.self);
            case 5:
                return new CircleContact(source.self);
        }
        return new DefaultItem(source.self);

    }
}

package com.privetra.support;

/**
 * Builds items by type code 0 to 5; any other code gives DefaultItem. createArray and create must
 * map the same codes to the same classes.
 */
public final class StageFactory extends ItemBase {
    public final FactorySource source;

    public final int type;

    public StageFactory(final FactorySource source, final int type) {
        super();
        this.type = type;
        this.source = source;
    }

    @Override
    public final Contact[] createArray(final int length) {
        // Array element type must match the class create() returns for this code.
        switch (type) {
            case 0:
                return new ImageItem[length];
            case 1:
                return new ShapeItem[length];
            case 2:
                return new GradientItem[length];
            case 3:
                return new BlurItem[length];
            case 4:
                return new ColorItem[length];
            case 5:
                return new StickerItem[length];
            default:
                return new DefaultItem[length];
        }
    }

    @Override
    public final Contact create() {
        int type = this.type;
        final FactorySource source = this.source;
        switch (type) {
            case 0:
                return new ImageItem(source.self);
            case 1:
                return new ShapeItem(source.self);
            case 2:
                return new GradientItem(source.self);
            case 3:
                return new BlurItem(source.self);
            case 4:
                return new ColorItem(source.self);
            case 5:
                return new StickerItem(source.self);
        }
        return new DefaultItem(source.self);

    }
}

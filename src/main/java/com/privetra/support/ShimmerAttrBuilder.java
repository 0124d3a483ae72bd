/*
 * Extends the base builder's attribute parsing with two color overrides read into the paint style,
 * and sets that style's clipped flag to false at construction.
 */
package com.privetra.support;

import android.content.res.TypedArray;


public final class ShimmerAttrBuilder extends ShimmerBuilderBase<ShimmerAttrBuilder> {
   public ShimmerAttrBuilder() {
      super(0);
      I_2.clipped = false;
   }

   @Override
   public final ShimmerAttrBuilder Il() {
      return this;
   }

   @Override
   public final ShimmerAttrBuilder l(TypedArray attributes) {
      super.l(attributes);
      if (attributes.hasValue(2)) {
         PaintStyle style = I_2;
         // Take the RGB part from the attribute and keep the current alpha
         style.fillColor = attributes.getColor(2, style.fillColor) & 0xFFFFFF | style.fillColor & -16777216;
      }

      if (attributes.hasValue(12)) {
         PaintStyle style = I_2;
         style.shadowIndex = attributes.getColor(12, style.shadowIndex);
      }

      return this;
   }
}

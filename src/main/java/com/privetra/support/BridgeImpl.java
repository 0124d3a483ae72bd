/*
 * A Bridge that does nothing: values() returns the shared empty ParamSet builder, and call()
 * ignores its id and arguments and answers with a zero or false value of the requested type.
 */
package com.privetra.support;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public final class BridgeImpl implements Bridge {

  @Override
  public final ValueSet values() {
    return ParamSet.EMPTY_BUILDER;
  }

  @Override
  public final Object call(int i, ValueSet valueSet, Class typeClass) {
    // Primitive and boxed classes are matched alike, so call(7, set, long.class) returns 0L. Any
    // other type, such as String, gets null.
    if (typeClass == boolean.class || typeClass == Boolean.class) {
      return Boolean.FALSE;
    } else if (typeClass == int.class || typeClass == Integer.class) {
      return new Integer(0);
    } else if (typeClass == long.class || typeClass == Long.class) {
      return new Long(0L);
    } else if (typeClass == double.class || typeClass == Double.class) {
      return new Double(0.0D);
    } else if (typeClass == float.class || typeClass == Float.class) {
      return new Float(0.0F);
    } else {
      return null;
    }
  }
}

// Stand-in for the Pangle ad SDK's mediation ValueSet type (keyed values).
package com.bykv.vk.openvk.api.proto;

import java.util.Set;

public interface ValueSet {

    Object[] arrayValue(int key, Class type);

    boolean booleanValue(int key);

    boolean booleanValue(int key, boolean defaultValue);

    boolean containsKey(int key);

    double doubleValue(int key);

    float floatValue(int key);

    float floatValue(int key, float defaultValue);

    int intValue(int key);

    int intValue(int key, int defaultValue);

    Set keys();

    long longValue(int key);

    long longValue(int key, long defaultValue);

    Object objectValue(int key, Class type);

    int size();

    String stringValue(int key);

    String stringValue(int key, String defaultValue);

    boolean isEmpty();
}

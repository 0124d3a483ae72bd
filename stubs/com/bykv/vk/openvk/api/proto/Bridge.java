// Stand-in for the Pangle ad SDK's mediation Bridge type.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {

    ValueSet values();

    Object call(int id, ValueSet params, Class type);
}

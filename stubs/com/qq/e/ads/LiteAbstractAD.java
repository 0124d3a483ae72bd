// Stand-in for the Tencent GDT ad SDK's LiteAbstractAD: an ad that never holds a loaded ad.
package com.qq.e.ads;

public abstract class LiteAbstractAD {

    public boolean isValid() {
        return false;
    }
}

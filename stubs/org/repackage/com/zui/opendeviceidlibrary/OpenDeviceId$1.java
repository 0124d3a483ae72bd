// Stand-in for the ZUI OAID helper's connection listener type.
package org.repackage.com.zui.opendeviceidlibrary;

public class OpenDeviceId$1 {
}

// Stand-in for the dxys ad SDK's AdSdkLogger: there is no log to close.
package pro.dxys.ad.util;

public final class AdSdkLogger {

    private AdSdkLogger() {
    }

    public static void closeLog() {
    }
}

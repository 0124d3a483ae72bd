// Stand-in for the Alipay SDK's statistics manager (the app's code calls it Profile): records nothing.
package com.alipay.sdk.m.w;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Profile {

    /** The stack trace of error as text. */
    public static String l(Throwable error) {
        StringWriter writer = new StringWriter();
        error.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public void lI(String category, String value) {
    }

    public void IlI(String category, String name, String value) {
    }

    /** Nothing was recorded, so there is no text for the key. */
    public String II(String key) {
        return "";
    }
}

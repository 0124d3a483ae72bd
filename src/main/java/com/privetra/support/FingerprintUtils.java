/*
 * Groups static one-line helpers around platform APIs. They wrap a Cipher, Mac or Signature in a
 * FingerprintManager.CryptoObject, set a Drawable's layout direction, and look up the
 * AppOpsManager service. That service is returned as a plain Object, so callers must cast it;
 * doNothing has an empty body.
 */
package com.privetra.support;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public abstract class FingerprintUtils {

    public static void doNothing() {

    }

    public static FingerprintManager.CryptoObject fromCipher(final Cipher cipher) {
        return new FingerprintManager.CryptoObject(cipher);
    }

    public static FingerprintManager.CryptoObject fromMac(final Mac cipher) {
        return new FingerprintManager.CryptoObject(cipher);
    }

    public static FingerprintManager.CryptoObject fromSignature(final Signature signature) {
        return new FingerprintManager.CryptoObject(signature);
    }

    public static void applyLayoutDirection(Drawable whatDrawable, int targetDirection) {
        whatDrawable.setLayoutDirection(targetDirection);
    }

    public static Object getAppOpsManager(Context context) {
        // Context.getSystemService returns null when the service is not available on the device.
        return context.getSystemService(AppOpsManager.class);
    }

}

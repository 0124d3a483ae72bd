/*
 * Wraps the WeChat open SDK. One shared IWXAPI is created and registered with a key from AppHelper
 * when the class loads, and it serves payments and install checks. Mini-program launches build a
 * separate API object on the caller's context instead. getApi tests the shared instance and
 * rebuilds and re-registers it if the test throws.
 */
package com.privetra.support;

import android.content.Context;
import android.text.TextUtils;

import com.privetra.account.AppHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WeChatHelper {

  public static IWXAPI wxApi;

  static {
    String wxAppKey = AppHelper.getDecryptedString();
    wxApi = WXAPIFactory.createWXAPI(AppHelper.getAppContext(), wxAppKey);
    wxApi.registerApp(wxAppKey);
  }

  public static IWXAPI getApi() {
    try {
      // Only a probe: the result is discarded, and any exception leads to the rebuild below.
      wxApi.isWXAppInstalled();
      return wxApi;
    }
    catch (Exception ignored) {
      String wxAppKey = AppHelper.getDecryptedString();
      wxApi = WXAPIFactory.createWXAPI(AppHelper.getAppContext(), wxAppKey);
      wxApi.registerApp(wxAppKey);
      return wxApi;
    }
  }

  public static void launchMiniProgram(Context context, String username, String path) {
    String wxAppKey = AppHelper.getDecryptedString();
    // This object is built on the given context and is not registered here, unlike the shared
    // instance.
    IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxAppKey);
    WXLaunchMiniProgram.Req launchMiniProgram = new WXLaunchMiniProgram.Req();
    launchMiniProgram.userName = username;
    // A null or empty path leaves the request's path unset.
    if (!TextUtils.isEmpty(path)) launchMiniProgram.path = path;
    launchMiniProgram.extData = context.getPackageName();
    // Always targets the released mini program.
    launchMiniProgram.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
    wxApi.sendReq(launchMiniProgram);
  }

  public static void payWithJson(String jsonString) throws JSONException {
    JSONObject json = new JSONObject(jsonString);
    // Keys that are absent come out as null, and the request is sent with them anyway; malformed
    // JSON throws from the constructor before anything is sent.
    String appId = json.optString("appid", null);
    String partnerId = json.optString("partnerid", null);
    String prepayId = json.optString("prepayid", null);
    String packageValue = json.optString("package", null);
    String nonceStr = json.optString("noncestr", null);
    String timeStamp = json.optString("timestamp", null);
    String sign = json.optString("sign", null);

    json.toString();

    PayReq payReq = new PayReq();
    payReq.appId = appId;
    payReq.partnerId = partnerId;
    payReq.prepayId = prepayId;
    payReq.packageValue = packageValue;
    payReq.nonceStr = nonceStr;
    payReq.timeStamp = timeStamp;
    payReq.sign = sign;
    // Goes through getApi, so the shared instance is rebuilt if needed before the payment request
    // goes out.
    getApi().sendReq(payReq);
  }

  public static boolean isWeChatInstalled() {
    return getApi().isWXAppInstalled();
  }
}

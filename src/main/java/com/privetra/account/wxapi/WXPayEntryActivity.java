/*
 * Receives WeChat payment results and turns each into a status record, a toast and a
 * "pay_finish_action" local broadcast. onCreate builds the API with the app id from AppHelper and
 * passes each intent to handleIntent, which calls onResp. onResp reports the type and code, then
 * fills status and error through two setters on the same map. It either hands a successful payment
 * to an order query or closes the flow itself, and the map is reported again at the end with its
 * final contents.
 */
package com.privetra.account.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privetra.account.AppHelper;
import com.privetra.account.R;
import com.privetra.support.AppUtils;
import com.privetra.support.Constants;
import com.privetra.support.EventBus;
import com.privetra.support.MapValueSetter;
import com.privetra.support.OverlayHelper;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.TextHolder;
import com.privetra.support.Toaster;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final int defaultStatus = 0;
    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    public IWXAPI wxApi;

    /**
     * Backing out sends the same finish broadcast with a null pay_param, so listeners see the flow
     * end the same way as after a failed payment.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pay_finish_action").putExtra("pay_param", (String) null));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppHelper.getDecryptedString());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq req) {
        final Bundle bundle = new Bundle();
        req.toBundle(bundle);
        bundle.toString();
        finish();
    }

    @Override
    public final void onResp(BaseResp resp) {
        final Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.toString();
        int logLevel = Constants.DEFAULT;
        final HashMap<String, String> map = new HashMap<String, String>();
        final MapValueSetter setError = new MapValueSetter(map, 0);
        final MapValueSetter setStatus = new MapValueSetter(map, 1);
        map.put("type", String.valueOf(resp.getType()));
        map.put("code", String.valueOf(resp.errCode));
        // The first report happens before any outcome is known, so the type and code are recorded
        // even if later steps throw.
        OverlayHelper.report(map);
        // The error starts empty, and an unknown errCode keeps it that way.
        setError.set("");
        boolean finished = false;
        // Any response type other than pay is recorded as UnknownType and closes the flow.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0: {
                    if (resp instanceof PayResp) {
                        final String outTradeNo = ((PayResp) resp).prepayId;
                        // The prepayId is the key for the order query; with no network the flow
                        // closes with a network error instead.
                        if (!TextUtils.isEmpty(outTradeNo)) {
                            setStatus.set(outTradeNo);
                            if (AppUtils.isNetworkConnected(this)) {
                                // Setting finished to true skips the toast, broadcast and finish
                                // below, leaving the activity open for the order query handled
                                // through TaskDispatcher.
                                finished = true;
                                AppHelper.queryPayOrder(this, false, outTradeNo, new TaskDispatcher(0, this));
                            } else {
                                setError.set(getString(R.string.network_invalid));
                            }
                        } else {
                            setStatus.set("NPreID");//NoPrepayID
                            setError.set(getString(R.string.wx_pay_failed_no_id));
                        }
                    } else {
                        setStatus.set("NPResp");//Not PayResp
                        setError.set(getString(R.string.wx_pay_failed_not_right_resp));
                    }
                    break;
                }
                case -1: {
                    setStatus.set("ErrCom");
                    setError.set(getString(R.string.pay_failed_err_common));
                    break;
                }
                // A user cancel is also posted on the EventBus as TextHolder("wx"); any failure in
                // posting is ignored, so the cancel still completes.
                case -2: {
                    setStatus.set("Cancel");
                    setError.set(getString(R.string.pay_cancel));
                    try {
                        EventBus.getDefault().post(new TextHolder("wx"));
                    } catch (Throwable ignored) {
                    }
                    break;
                }
                default: {
                    setStatus.set("UnknownCode");
                }
            }
        } else {
            setStatus.set("UnknownType");
        }
        // Every outcome except a started order query ends here: it toasts the map's "msg" entry,
        // broadcasts pay_finish_action with a null pay_param and closes.
        if (!finished) {
            Toaster.showLongToast(map.get("msg"));
            logLevel = Constants.DEFAULT;
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pay_finish_action").putExtra("pay_param", (String) null));
            finish();
        }
        // The second report captures the status and error set above.
        OverlayHelper.report(map);
    }
}

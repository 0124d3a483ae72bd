/*
 * Handles clicks for a set of menu entries, with action choosing what happens: two entries show
 * AlertDialogs whose buttons hand off to other listeners, several open fixed web pages through
 * WebLinks, and others show a contact dialog, launch a mini program or open the app-store page.
 * Each instance is bound to one activity and one action, and every branch uses that activity as
 * its context. Any action outside 0 to 8 opens the feedback page.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privetra.money.setting.SettingActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class MenuClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int action;

    public MenuClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // every branch touches SettingActivity before handling the click
        switch (action) {
            case 0: {
                // The dispatcher is created before the dialog so that the positive button's
                // ClickAction with kind 5 can hold it; the negative button gets
                // DialogClickListener7 with 6.
                TaskDispatcher dispatcher = new TaskDispatcher(28, activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.copyright_message));
                builder.setNegativeButton("\u54e6", new DialogClickListener7(6));
                builder.setPositiveButton(activity.getString(R.string.copyright_ok), new ClickAction(5, dispatcher));
                AlertDialog dialog = builder.create();
                AppUtils.showSafely(dialog, "Copyright");
                // The buttons are fetched only after showSafely, because AlertDialog creates its
                // buttons when it is shown; the null checks cover a dialog that did not get shown,
                // and both buttons get black text.
                final TextView messageText1 = (TextView) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (messageText1 != null)
                    messageText1.setTextColor(Color.BLACK);
                final TextView messageText2 = (TextView) dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (messageText2 != null)
                    messageText2.setTextColor(Color.BLACK);
                break;
            }
            case 1:
                // Cases 1, 2, 4 and 5 differ only in the page path, and each passes true to
                // WebLinks.open.
                WebLinks.open(activity, "https://service.example/site/user_agreement", true);
                break;
            case 2:
                WebLinks.open(activity, "https://service.example/app/user_private", true);
                break;
            case 3:
                SystemProps.checkSpInit();
                ErrorLogger.showContactDialog(activity, R.drawable.app_logo);
                break;
            case 4:
                WebLinks.open(activity, "https://service.example/site/info_collect", true);
                break;
            case 5:
                WebLinks.open(activity, "https://service.example/site/info_share", true);
                break;
            case 6:
                IWXAPI wxApi = WeChatHelper.wxApi;
                try {
                    // The query value is URL-encoded as UTF-8 before it is appended to the page
                    // path; UTF-8 is always supported, so the catch exists only because the
                    // exception is checked.
                    WeChatHelper.launchMiniProgram(activity, "YOUR_MINI_PROGRAM_ID",
                            "/pages/frs/frs?kw=" + URLEncoder.encode("\u7bc6\u523b\u5427", "UTF-8"));
                } catch (UnsupportedEncodingException ignored) {

                }
                break;
            case 7: {
                // Both buttons share one ActivityTask with code 18 and differ only in the
                // DialogClickListener5 code: 2 for the negative button and 3 for the positive one.
                ActivityTask task = new ActivityTask(activity, 18);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("\u8f6f\u4ef6\u7e41\u4f53\u5b57\u7531\u6765");
                builder.setMessage("\u5eb7\u7199\u56db\u5341\u4e8c\u5e74\uff0c\u7687\u5e1d\u60f3\u7f16\u8bd7\u96c6\uff0c\u53d1\u52a8\u5168\u56fd\u5927\u4f6c\u6328\u5bb6\u6328\u6237\u6536\u96c6\u4e86\u4e24\u5343\u591a\u4e2a\u4f5c\u8005\u3001\u56db\u4e07\u591a\u9996\u8bd7\u3002\u6574\u4e86\u4e24\u5e74\u591a\uff0c\u81ea\u5df1\u5462\uff0c\u5929\u5929\u4e0b\u6c5f\u5357\u73a9\uff0c\u6d6a\u7b2c\u4e94\u6b21\u65f6\u5019\uff0c\u60f3\u8d77\u5bb6\u91cc\u4e00\u5c4b\u5b50\u624b\u6284\u4e66\uff0c\u662f\u4e0d\u662f\u88c5\u8ba2\u5370\u5237\u4e0b\uff1f\u4e8e\u662f\u8ba9\u5c0f\u65f6\u5019\u73a9\u4f34\uff0c\u5976\u5988\u7684\u513f\u5b50\u6765\u523b\u4e66\u3002\u8fd9\u57fa\u53cb\u53eb\u66f9\u5bc5\uff08\u4ed6\u5b59\u5b50\u4f60\u8ba4\u8bc6\uff0c\u66f9\u96ea\u82b9\uff09\u3002\u53c8\u542d\u54e7\u542d\u54e7\u6574\u4e86\u4e00\u5e74\uff0c\u4e66\u597d\u4e86\uff0c\u53eb\u300e\u5168\u5510\u8bd7\u300f\u3002\n\n" +
                        "\u540e\u6765\u6709\u5bb6\u53eb'\u6b23\u559c\u5802'\u7684\u65e5\u672c\u516c\u53f8\uff0c\u628a\u8fd9\u8bd7\u96c6\u4e00\u7b14\u4e00\u5212\u606d\u606d\u656c\u656c\u5f55\u5165\u7535\u8111\uff0c\u5236\u4f5c\u6210\u6807\u51c6\u5b57\u4f53\u3002\u73b0\u6709: \u91d1\u9675\u3001\u86cd\u96ea\u3001\u6b66\u82f1\u7b49\u5b57\u4f53\u3002\n\n" +
                        "\u8bbd\u523a\u7684\u662f\uff0c\u4e2d\u56fd\u4eba\u8981\u7528\u8fd9\u5b57\u4f53\u9700\u8981\u7ecf\u8fc7\u4ed6\u4eec\u6388\u6743\u3002\u4f60\uff0c\u5e76\u4e0d\u80fd\u81ea\u7531\u4f7f\u7528\u7956\u5b97\u81ea\u521b\u7684\u5b57\u4f53\u3002");
                builder.setNegativeButton("\u4e0d\u8981\u4e86", new DialogClickListener5(task, 2));
                builder.setPositiveButton("\u7528\u4ed6", new DialogClickListener5(task, 3));
                AlertDialog dialog = builder.create();
                AppUtils.showSafely(dialog, "MukeFrom");
                // Same recoloring as in case 0, done after the dialog is shown for the same
                // reason.
                final TextView messageText1 = (TextView) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (messageText1 != null)
                    messageText1.setTextColor(Color.BLACK);
                final TextView messageText2 = (TextView) dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (messageText2 != null)
                    messageText2.setTextColor(Color.BLACK);
                break;
            }
            case 8:
                ErrorLogger.openMarket(activity);
                break;
            // Covers every value that is not listed, such as 9 or -1.
            default:
                WebLinks.open(activity, "https://service.example/feedback", true);
                break;
        }
    }
}

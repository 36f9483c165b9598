package cn.telvebex.gamecommunity.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

/**
 * Sends an SMS through the phone's SMS manager and tells the callback whether it was sent, failed, or had no
 * answer within the timeout.
 */
public class SmsUtils {

    private static final String ACTION_SENT = "cn.telvebex.gamecommunity.SMS_SENT.";
    private static int sCount;

    public static void sendMessage(Context context, String to, String text, final SmsSendCallback callback, long timeoutMs) {
        String action = ACTION_SENT + sCount++;
        callback.listen(to, text, action);
        PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent(action).setPackage(context.getPackageName()), 0);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (callback.finish()) {
                    callback.onTimeout();
                }
            }
        }, timeoutMs);
        SmsManager.getDefault().sendTextMessage(to, null, text, sent, null);
    }
}

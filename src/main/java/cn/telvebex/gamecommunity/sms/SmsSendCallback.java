package cn.telvebex.gamecommunity.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears how an SMS sent by {@link SmsUtils} went: sent, failed, or no answer in time. Exactly one of the three is
 * called. It listens in the context it was made with.
 */
public abstract class SmsSendCallback extends BroadcastReceiver {

    private final Context mContext;
    private String mTo;
    private String mText;
    private boolean mDone;

    public SmsSendCallback(Context context) {
        mContext = context;
    }

    public abstract void onSendSuccess(String to, String text);

    public abstract void onSendFailure(String to, String text);

    public abstract void onTimeout();

    void listen(String to, String text, String action) {
        mTo = to;
        mText = text;
        mContext.registerReceiver(this, new IntentFilter(action));
    }

    /** Ends the wait; false if the answer or the timeout came first. */
    boolean finish() {
        if (mDone) {
            return false;
        }
        mDone = true;
        mContext.unregisterReceiver(this);
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (finish()) {
            if (getResultCode() == Activity.RESULT_OK) {
                onSendSuccess(mTo, mText);
            } else {
                onSendFailure(mTo, mText);
            }
        }
    }
}

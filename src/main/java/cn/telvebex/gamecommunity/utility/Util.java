package cn.telvebex.gamecommunity.utility;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class Util {

    public static void showMessage(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Whether a SIM card is in and ready, so that an SMS can be sent. */
    public static boolean isSimcardAvailable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}

/*
 * Callback contract for share outcomes. Implementers receive one of four integer result codes,
 * from success through error, in onYodo1ShareResult.
 */
package com.drateno.sns.ui;

import com.drateno.sdk.Yodo1SDKBase;

public interface Yodo1ShareListener extends Yodo1SDKBase {
    
    public static final int YODO1SHARE_RESULT_SUCCESS = 0;
    public static final int YODO1SHARE_RESULT_CANCELED = 1;
    public static final int YODO1SHARE_RESULT_NETWORK_UNAVAILABLE = 2;
    public static final int YODO1SHARE_RESULT_ERROR = 3;

    public void onYodo1ShareResult(int result);
}

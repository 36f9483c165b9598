/*
 * Static helpers that pass request outcomes to a listener and do nothing when the listener is
 * null.
 */
package com.drateno.sdk;

import com.drateno.android.net.Yodo1SDKResponse;

/**
 * 请求回调管理器
 */
public class RequestCallbacks {

    /**
     * 根据请求结果分发到对应的监听器上
     * 
     * @param responseObject
     * @param l
     */
    public static void dispatchResult(Yodo1SDKResponse responseObject, Yodo1RequestListener l) {
        if (l != null) {
            l.onYodo1RequestComplete(responseObject);
        }
    }

    /**
     * 分发错误信息
     *
     * @param requestType
     * @param l
     */
    public static void dispatchError(int requestType, Yodo1RequestListener l) {
        if (l != null) {
            // Builds a failed response that carries the caller's request type and a code of -1 in
            // place of a server reply.
            Yodo1SDKResponse responseObject = new Yodo1SDKResponse(requestType, false, -1);
            l.onYodo1RequestComplete(responseObject);
        }
    }
}

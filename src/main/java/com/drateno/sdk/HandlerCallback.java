/*
 * Single-method callback that receives an Android Message for handling.
 */
package com.drateno.sdk;

import android.os.Message;

/**
 * Handler消息回调
 */
public interface HandlerCallback {

	public void handle(Message msg);
}

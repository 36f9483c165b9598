/*
 * Callback contract that turns a raw SDK response into an arbitrary parsed object.
 */
package com.drateno.sdk;

import com.drateno.android.net.Yodo1SDKResponse;

public interface ResponseParser {

	public Object parse(Yodo1SDKResponse responseObject);
}

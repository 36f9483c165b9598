/*
 * Callback handed the Yodo1SDKResponse of a request when it completes.
 */
package com.drateno.sdk;

import com.drateno.android.net.Yodo1SDKResponse;

public interface Yodo1RequestListener {

	public void onYodo1RequestComplete(Yodo1SDKResponse responseObject);
}

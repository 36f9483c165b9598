/*
 * Contract for SDK components that can be torn down through destroy.
 */
package com.drateno.sdk.auth;

public interface Manageable {

	public void destroy();
}

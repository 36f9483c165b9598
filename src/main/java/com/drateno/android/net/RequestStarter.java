/*
 * Common entry point for handing a request to either loader.
 */
package com.drateno.android.net;

public abstract interface RequestStarter {
    public abstract void start(RequestInfo requestInfo);
}

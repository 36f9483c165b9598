package com.drateno.sdk;

/** Holder of the SDK's key names; the callers write them out. */
public interface SDKKeys {
}

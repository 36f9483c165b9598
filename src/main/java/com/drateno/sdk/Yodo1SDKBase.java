package com.drateno.sdk;

/** Marks the listeners an app hands to the SDK. */
public interface Yodo1SDKBase {
}

package com.drateno.sdk;

/** Marks the SDK's entry points. */
public interface Yodo1SDKFinalBase {
}

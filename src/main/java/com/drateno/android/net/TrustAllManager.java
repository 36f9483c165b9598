package com.drateno.android.net;

/**
 * The type of the loaders' unused trustManager field: they connect with the system's default trust store
 * and host name checks, so it is never made.
 */
public class TrustAllManager {
}

package com.drateno.sns;

/** Holder of the SNS request types; the helper writes the numbers out. */
public interface Yodo1RequestTypeSns {
}

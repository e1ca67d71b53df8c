package com.elveren.vehicle.ownerinfo;

/**
 * Build constants, which the Android build tools would generate.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}

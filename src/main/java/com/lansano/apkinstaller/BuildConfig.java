package com.lansano.apkinstaller;

/** Marker class for BuildConfig. */
public final class BuildConfig {
}

package com.Jalbeno;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

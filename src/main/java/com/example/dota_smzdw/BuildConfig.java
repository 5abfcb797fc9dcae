package com.example.dota_smzdw;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

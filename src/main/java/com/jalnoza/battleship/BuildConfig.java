package com.jalnoza.battleship;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

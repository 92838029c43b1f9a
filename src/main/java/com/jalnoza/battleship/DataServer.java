package com.jalnoza.battleship;

/**
 * The house ad being shown: its app's package and store link, set by ClientAds.
 */
public class DataServer {
    public static String ADS_APP_PACKAGE = "";
    public static String ADS_APP_URL = "";
}

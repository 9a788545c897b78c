package com.edwardvanraak.materialbarcodescanner;

/**
 * Store addresses: a package name appended to MARKET_URL opens that app's listing.
 */
public class Const {
    public static final String MARKET_URL = "market://details?id=";
    public static final String SELNELIA_QR_PRO = "com.selnelia.qr_scanner_pro";
    public static final String SELNELIA_DMV_SCANNER = "com.selnelia.dmv_scanner";
}

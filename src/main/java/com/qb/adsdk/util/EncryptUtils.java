/*
 * Ids for requests and unit infos: nextId() gives a fresh random 32-hex-digit id each call.
 */
package com.qb.adsdk.util;

import java.util.UUID;

public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static String nextId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

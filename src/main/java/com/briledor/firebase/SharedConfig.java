package com.briledor.firebase;

/**
 * The Firebase registration token, shared across the process; it starts null and is lost when the
 * process ends.
 */
public class SharedConfig {

    public static String regId;

}

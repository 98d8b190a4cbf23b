package com.briledor.firebase;

/**
 * A single static field shared across the process; it starts null and is lost when the process
 * ends.
 */
public class SharedConfig {

    public static String sharedValue;

}

/*
 * Stand-in for the Hikvision MCRSDK (com.hik.mcrsdk), a vendor jar with native libraries that
 * Maven Central does not serve: the members the app calls. There is no native library to load
 * and nothing to log, so both calls do nothing.
 */
package com.hik.mcrsdk;

public class MCRSDK {

    public static void init() {
    }

    public static void setPrint(int level, String logPath) {
    }
}

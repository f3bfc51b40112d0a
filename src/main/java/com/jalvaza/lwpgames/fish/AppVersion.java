/*
 * Version string and build number, kept as mutable static fields.
 */
package com.jalvaza.lwpgames.fish;

public class AppVersion {
    public static String version = "1.3.3";
    public static int buildNumber = 12;

}

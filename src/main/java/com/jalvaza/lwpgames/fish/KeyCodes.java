/*
 * Static tables that share one lock object. keyCodes maps seventeen integer keys to the values 1
 * through 17 and is filled once by the static initializer; blockedSet is a LookupKeys string set.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.utils.IntIntMap;

import java.util.HashSet;

public class KeyCodes {
    public static final Object lock = new Object();
    public static final IntIntMap keyCodes = new IntIntMap();
    public static final HashSet<String> blockedSet = new LookupKeys();

    static {
        keyCodes.put(102, 1);
        keyCodes.put(106, 2);
        keyCodes.put(105, 3);
        keyCodes.put(104, 4);
        keyCodes.put(107, 5);
        keyCodes.put(110, 6);
        keyCodes.put(103, 7);
        keyCodes.put(112, 8);
        keyCodes.put(114, 9);
        keyCodes.put(113, 10);
        keyCodes.put(109, 11);
        keyCodes.put(108, 12);
        keyCodes.put(120, 13);
        keyCodes.put(111, 14);
        keyCodes.put(115, 15);
        keyCodes.put(116, 16);
        // Keys not listed here are absent, so IntIntMap.get returns whatever default value the
        // caller passes.
        keyCodes.put(301, 17);

    }
}

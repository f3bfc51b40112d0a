/*
 * Fixed set of eight-letter strings, filled in the constructor. One string is added twice, and a
 * HashSet keeps it once, so the set holds eleven entries.
 */
package com.jalvaza.lwpgames.fish;

import java.util.HashSet;

class LookupKeys extends HashSet<String> {
    LookupKeys() {
        add("QSCPOMHU");
        add("WSCNJIMQ");
        add("YGTFRVDE");
        add("DFLXYUIS");
        add("NVLWENED");
        add("MMXDLEQY");
        add("VTTYUAGG");
        add("QSCPOMHU");
        add("BUBNLQWO");
        add("OPCZAWEC");
        add("NIIOASJJ");
        add("ZHANGSAN");
    }
}

/*
 * Holds the synthesis parameters as a string map. It accepts only keys from a fixed whitelist and
 * values of 1 to 64 characters, and it seeds lan, aue and cod with defaults.
 */
package com.baidu.speechsynthesizer.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SpeechSynthesizerConfig {
    private HashMap<String, String> config = new HashMap<String, String>();
    /**
     * Whitelist checked by setParam; a key outside it is rejected with code 1.
     */
    Set<String> validKeys = new HashSet<String>();
    
    public SpeechSynthesizerConfig() {
        validKeys.add("pdt");
        validKeys.add("lan");
        validKeys.add("cod");
        validKeys.add("spd");
        validKeys.add("pit");
        validKeys.add("vol");
        validKeys.add("aue");
        validKeys.add("rate");
        validKeys.add("per");
        validKeys.add("num");
        validKeys.add("en");
        validKeys.add("sty");
        validKeys.add("bcg");
        validKeys.add("ter");
        validKeys.add("puc");
        
        // default config setting
        config.put("lan", "ZH");
        config.put("aue", "3");
        config.put("cod", "2");
    }
    
    private boolean isKeyValid(String key) {
        return validKeys.contains(key);
    }
    
    private boolean isValueValid(String value) {
        // A value of length 0 or above 64 fails; a null value throws NullPointerException because
        // length() is called directly.
        return value.length() > 0 && value.length() <= 64;
    }

    public Map<String, String> getConfig() {
        // Returns the live map, not a copy, so callers see later setParam changes.
        return config;
    }
    
    /**
     * Returns 0 on success, 1 for a key outside the whitelist and 2 for a bad value; the key is
     * checked first, so a bad key with a bad value gives 1. A valid call overwrites any earlier
     * value, defaults included.
     */
    public int setParam(String key, String value) {
        if (!isKeyValid(key)) {
            return 1;
        }
        if (!isValueValid(value)) {
            return 2;
        }
        config.put(key, value);
        return 0;
    }
}

/* Stand-in for PLDroid player: the player options; kept, not used by the plain player. */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, String> options = new HashMap<>();

    public void setString(String key, String value) {
        options.put(key, value);
    }
}

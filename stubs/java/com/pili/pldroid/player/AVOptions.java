/* Stand-in for PLDroid player: the player options; the plain player takes none, so they are not kept. */
package com.pili.pldroid.player;

public class AVOptions {
    public void setString(String key, String value) {
    }
}

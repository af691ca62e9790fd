/* Stand-in for youth banner 1.x: the style and gravity constants its callers pass. */
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CENTER = 6;
}

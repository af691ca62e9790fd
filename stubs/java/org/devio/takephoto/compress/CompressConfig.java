/* Stand-in for the TakePhoto library: compression limits (size in KB, longer side in px). */
package org.devio.takephoto.compress;

public class CompressConfig {
    private boolean enableQualityCompress = true;
    /**
     * This stub's TakePhoto reads it as KB; the library reads bytes, making this 100 KB.
     */
    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    public boolean isEnableQualityCompress() {
        return enableQualityCompress;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder enableQualityCompress(boolean enable) {
            config.enableQualityCompress = enable;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}

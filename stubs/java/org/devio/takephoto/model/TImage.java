/* Stand-in for the TakePhoto library: one picked image (original and compressed file). */
package org.devio.takephoto.model;

public class TImage {
    /**
     * Library's TImage also keeps fromType, cropped, compressed.
     */
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}

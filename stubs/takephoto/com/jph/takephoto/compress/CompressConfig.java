// Stand-in for TakePhoto's CompressConfig (com.jph.takephoto): the requested size limits of a picked photo (the stand-in does not compress).
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxPixel = 1200, maxSize = 100 * 1024;

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}

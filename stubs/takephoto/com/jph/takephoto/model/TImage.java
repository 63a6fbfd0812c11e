// Stand-in for TakePhoto's TImage (com.jph.takephoto): one picked image's file path.
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    TImage(String path) {
        compressPath = path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}

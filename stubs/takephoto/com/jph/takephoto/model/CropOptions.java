// Stand-in for TakePhoto's CropOptions (com.jph.takephoto): crop settings; the stand-in does not crop.
package com.jph.takephoto.model;

public class CropOptions {
    public static class Builder {
        public CropOptions create() {
            return new CropOptions();
        }
    }
}

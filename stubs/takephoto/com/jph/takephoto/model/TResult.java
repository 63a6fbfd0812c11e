// Stand-in for TakePhoto's TResult (com.jph.takephoto): the result of a pick, holding the picked image.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(String path) {
        return new TResult(new TImage(path));
    }

    public TImage getImage() {
        return image;
    }
}

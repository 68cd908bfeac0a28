// Stand-in for TakePhoto 4.x (com.jph.takephoto, not served by any registry) TResult: what a pick
// hands back to the TakeResultListener.
package com.jph.takephoto.model;

public class TResult {
    private TImage image;

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.image = image;
        return result;
    }

    public TImage getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "TResult{image=" + image + "}";
    }
}

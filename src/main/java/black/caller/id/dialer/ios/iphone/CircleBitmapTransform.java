package black.caller.id.dialer.ios.iphone;

import android.graphics.Bitmap;

/**
 * Round contact photos: the circle crop of SyncContactPhotos.toCircle.
 */
public class CircleBitmapTransform {

    /**
     * Returns whatever toCircle gives for this bitmap; nothing else is applied.
     */
    public Bitmap transform(Bitmap bitmap) {
        return SyncContactPhotos.toCircle(bitmap);
    }
}

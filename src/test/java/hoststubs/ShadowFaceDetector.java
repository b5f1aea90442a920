package hoststubs;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the platform's native face finder, which the Robolectric host lacks (there it finds
 * no face in any picture): finds one face in every picture. Registered for every run in
 * robolectric.properties.
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        return faces.length > 0 ? 1 : 0;
    }
}

/*
 * Receives each camera preview frame and reads the preview size from the camera's current
 * parameters.
 */
package app.ui;

import android.hardware.Camera;

import com.talbebex.bubblelevelruler.DistanceMeter;

public class PreviewFrameCallback implements Camera.PreviewCallback {

    public PreviewFrameCallback(DistanceMeter meter) {
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
    }
}

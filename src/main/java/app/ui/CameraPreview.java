/*
 * Shows the camera image on a surface view and connects the given preview and autofocus callbacks
 * to the camera. When the surface is created, it only attaches the display. Each size change then
 * runs a fixed order: stop the preview, rotate it a quarter turn, reattach the display, set the
 * frame callback, restart the preview and finally request autofocus.
 */
package app.ui;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import app.util.Strings;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder holder = this.getHolder();
    public Camera camera;
    public Camera.PreviewCallback previewCallback;
    public Camera.AutoFocusCallback autoFocusCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb, Camera.AutoFocusCallback autoFocusCb) {
        super(context);
        this.camera = camera;
        previewCallback = previewCb;
        autoFocusCallback = autoFocusCb;
        // A SurfaceView skips its own drawing by default, so this turns drawing back on.
        setWillNotDraw(false);
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // There is no surface to attach yet, so the camera is left untouched.
        if (this.holder.getSurface() == null)
            return;

        camera.stopPreview();
        // Rotates the shown image 90 degrees clockwise.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(this.holder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        // Autofocus is only valid while a preview is running, so it is requested after
        // startPreview.
        camera.autoFocus(autoFocusCallback);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.d("THL", Strings.startBuilder("Error setting camera preview: ").append(e.getMessage()).toString());
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}

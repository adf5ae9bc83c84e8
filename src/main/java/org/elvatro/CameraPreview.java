/*
 * Shows a live camera preview on a SurfaceView and computes a display orientation for a camera.
 * The constructor registers the view as the callback on its own SurfaceHolder, so the surface
 * lifecycle drives the preview. Creating the surface attaches the camera and starts it, and each
 * size or format change stops the preview, reattaches it and restarts it. Destroying the surface
 * does nothing. The static OrientationHelper works apart from any instance and reads camera data
 * by id.
 */
package org.elvatro;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The same holder the callbacks act on; surfaceChanged reattaches this field rather than its
     * argument.
     */
    public final SurfaceHolder holder;

    public final Camera camera;

    /**
     * Starts at 1 and is read or written only by its getter and setter; computeDisplayOrientation
     * takes its own id argument.
     */
    public int cameraId;

    public CameraPreview(Activity activity, Context context, Camera camera) {
        super(context);
        this.camera = camera;
        this.cameraId = 1;
        SurfaceHolder surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(3);

        this.holder = surfaceHolder;
    }

    public final int getCameraId() {
        return this.cameraId;
    }

    public final void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display must be set before startPreview; if an IOException occurs here, it is
            // printed and the preview stays off.
            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (this.holder.getSurface() != null) {
                // The preview is stopped first so it can be reattached and restarted while the
                // surface changes.
                this.camera.stopPreview();
                Camera previewCamera = this.camera;
                previewCamera.setPreviewDisplay(this.holder);
                previewCamera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public static final CameraPreview.OrientationHelper orientationHelper = new CameraPreview.OrientationHelper();
    public static final class OrientationHelper {
        public final int computeDisplayOrientation(Activity activity, int cameraCode, boolean isPreview) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraCode, cameraInfo);
            int rotationToRotated = activity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            // Display rotation 1, 2 and 3 become 90, 180 and 270 degrees; 0 or any other value
            // keeps 0.
            switch(rotationToRotated) {
                case 1:
                    degrees = 90;
                    break;
                case 2:
                    degrees = 180;
                    break;
                case 3:
                    degrees = 270;
                    break;
            }

            if (cameraCode == 1) {
                // With orientation 270 and rotation 90, the preview branch gives 360 % 360 = 0.
                // The other branch gives (360 - 0) % 360 = 0.
                return isPreview ? (cameraInfo.orientation + degrees) % 360 : (360 - (cameraInfo.orientation + degrees) % 360) % 360;
            } else {
                // Example: orientation 90 with rotation 2 gives (90 - 180 + 360) % 360 = 270;
                // adding 360 keeps the sum non-negative before the modulo.
                return (cameraInfo.orientation - degrees + 360) % 360;
            }
        }
    }
}

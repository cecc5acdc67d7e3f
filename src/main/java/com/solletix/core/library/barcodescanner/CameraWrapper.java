/*
 * Injectable wrapper around the camera APIs: it reads the camera count from the legacy Camera
 * class and flash availability from camera2 characteristics.
 */
package com.solletix.core.library.barcodescanner;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CameraWrapper {

    @Inject
    public CameraWrapper() {
    }

    @SuppressWarnings("deprecation")
    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /**
     * The camera number becomes the camera2 id through String.valueOf, so 0 gives "0". When the
     * characteristics cannot be accessed, the result is false.
     */
    public boolean isFlashAvailable(Context context, Integer camera) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics cameraCharacteristics = null;
        try {
            cameraCharacteristics = cameraManager.getCameraCharacteristics(String.valueOf(camera));
        } catch (CameraAccessException e) {
            return false;
        }
        return cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
    }
}

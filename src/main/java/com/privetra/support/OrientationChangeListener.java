/*
 * Turns device orientation reports into a picture rotation in the owning controller's camera
 * parameters. Each angle is snapped to a quarter turn and combined with the sensor's mount angle,
 * and for front-facing cameras the angle is subtracted instead of added.
 */
package com.privetra.support;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;

public final class OrientationChangeListener extends OrientationEventListener {

  public final CameraFocusController owner;

  public OrientationChangeListener(CameraFocusController cameraFocusController, Context context) {
    super(context);
    owner = cameraFocusController;
  }

  @Override
  public final void onOrientationChanged(int orientation) {
    CameraFocusController g = owner;
    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
      return;
    }
    // Snaps to the nearest multiple of 90: 50 gives 95/90*90 = 90, and 359 gives 404/90*90 = 360,
    // which the modulo below reduces to 0.
    orientation = ((orientation + 45) / 90) * 90;

    if (g.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // Adding 360 before the modulo keeps the result from going negative, e.g. mount 270 and
      // device 360 gives 270.
      orientation = (g.cameraInfo.orientation - orientation + 360) % 360;
    }
    else {
      orientation = (g.cameraInfo.orientation + orientation) % 360;
    }
    g.cameraParams.setRotation(orientation);
  }
}

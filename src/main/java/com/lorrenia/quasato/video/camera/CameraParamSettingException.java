/*
 * Checked exception with a message, thrown by the flash toggle methods when camera parameters
 * fail.
 */
package com.lorrenia.quasato.video.camera;

public class CameraParamSettingException extends Exception {

	private static final long serialVersionUID = 1204332793566791080L;

	public CameraParamSettingException(String msg) {
		super(msg);
	}
}

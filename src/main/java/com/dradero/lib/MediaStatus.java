/*
 * Playback states that drive the media button's tap routing and its background image.
 */
package com.dradero.lib;

public enum MediaStatus {

	STARTED(0),STOP(1),PAUSE(2);
	private int value;
	private MediaStatus(){}
	private MediaStatus(int value){this.value = value;}
}

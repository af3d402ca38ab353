package com.dradero.lib;

/**
 * play media
 */
public interface MediaControl{

	/**
	 * start playing
	 */
	void start();
	
	/**
	 * stop playing
	 */
	void stop();
	
	/**
	 * pause
	 */
	void pause();
	
	/**
	 * release resource
	 */
	void release();
}

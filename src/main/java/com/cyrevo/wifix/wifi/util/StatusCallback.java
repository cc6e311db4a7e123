/*
 * Callbacks that report a wifi operation's progress: start, tip, success, cancel, target visible
 * or hidden, and reset.
 */
package com.cyrevo.wifix.wifi.util;

/**
 * 状态回调接口
 * 
 */
public interface StatusCallback {

	/**
	 * 启用
	 */
	public void notifyStart();

	/**
	 * Each Message variant carries text along with the matching plain notification.
	 */
	public void notifyStartMessage(String message);

	/**
	 * 提示
	 */
	public void notifyTip(String message);

	/**
	 * 成功
	 */
	public void notifyEnd();

	public void notifyEndMessage(String message);

	/**
	 * 失败
	 */
	public void notifyCancel();

	public void notifyCancelMessage(String message);

	/**
	 * 目的地WIFI可见
	 */
	public void notifyShow();

	public void notifyShowMessage(String message);

	/**
	 * 目的地WIFI不可见
	 */
	public void notifyHide();

	public void notifyHideMessage(String message);

	/**
	 * 释放资源
	 */
	public void notifyReset();
}

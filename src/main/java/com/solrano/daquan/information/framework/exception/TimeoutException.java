/*
 * Subclass of NetworkException for timed-out I/O, so catching NetworkException also catches it.
 */
package com.solrano.daquan.information.framework.exception;

/**
 * 网络请求超时
 */
public class TimeoutException extends NetworkException {
	private static final long serialVersionUID = 1L;

	public TimeoutException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Network-level failure carrying either a bare message or a message together with the underlying
 * I/O cause.
 */
package com.solrano.daquan.information.framework.exception;

/**
 * 网络异常，message为http状态码或出错原因
 */
public class NetworkException extends IException {
	private static final long serialVersionUID = 1L;

	public NetworkException(String statusCode) {
		super(statusCode);
	}

	public NetworkException(String message, Throwable cause) {
		super(message, cause);
	}
}

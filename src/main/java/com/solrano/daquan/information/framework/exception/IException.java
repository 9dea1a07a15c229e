/*
 * Base checked exception for framework errors; BaseController wraps unexpected failures in it,
 * keeping the original as cause.
 */
package com.solrano.daquan.information.framework.exception;

/**
 * 框架中所有异常的父类
 */
public class IException extends Exception {
	private static final long serialVersionUID = 1L;

	public IException() {
	}

	public IException(String message) {
		super(message);
	}

	public IException(String message, Throwable cause) {
		super(message, cause);
	}
}

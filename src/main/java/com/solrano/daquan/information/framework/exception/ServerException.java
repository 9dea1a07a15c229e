/*
 * Server-reported error; only errorMsg becomes the exception message.
 */
package com.solrano.daquan.information.framework.exception;

/**
 * 服务器返回的错误，getMessage()为服务器给出的提示
 */
public class ServerException extends IException {
	private static final long serialVersionUID = 1L;

	public ServerException(String errorCode, String errorMsg) {
		super(errorMsg);
	}
}

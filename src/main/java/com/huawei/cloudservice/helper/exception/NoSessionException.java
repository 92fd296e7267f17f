/*
 * Checked exception that carries only a message string.
 */
package com.huawei.cloudservice.helper.exception;

/**
 * 特殊异常
 */
public class NoSessionException extends Exception{
	private static final long serialVersionUID = 7412020862254111421L;

	public NoSessionException(String message){
		super(message);
	}
}

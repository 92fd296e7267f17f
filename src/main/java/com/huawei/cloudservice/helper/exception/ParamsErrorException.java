/*
 * Checked exception that helpers throw when an argument fails validation.
 */
package com.huawei.cloudservice.helper.exception;

/**
 * 参数传递错误异常
 *
 */
public class ParamsErrorException extends Exception{
	private static final long serialVersionUID = -2326542493748903244L;

	public ParamsErrorException(String message){
		super(message);
	}
}

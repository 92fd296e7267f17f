/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.comm.upload.pojos;

public class UploadSate {
	
	
}

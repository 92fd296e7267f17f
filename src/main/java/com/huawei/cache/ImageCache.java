/*
 * Holds an image's path and integer id as public mutable fields.
 */
package com.huawei.cache;

public class ImageCache {
	public String path;
	public int id;
}

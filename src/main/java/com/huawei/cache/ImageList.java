/*
 * Groups arrays of image ids, timestamps, orientations and thumbnail ids.
 */
package com.huawei.cache;

public class ImageList {
	public long[] ids;
	public long[] timestamp;
	public int[] orientation;
	public long[] thumbids;
}

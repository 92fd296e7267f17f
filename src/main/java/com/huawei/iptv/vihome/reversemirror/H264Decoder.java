/*
 * JNI wrapper for a native H.264 decoder. The static block loads "favc" before "H264Decoder". Init
 * takes the frame size, DecodeFrameYUV writes the decoded frame into separate Y, U and V arrays,
 * and Deinit ends decoding.
 */
package com.huawei.iptv.vihome.reversemirror;

public class H264Decoder {
	public native int Init(int width, int height);

	public native int DecodeFrameYUV(byte[] input, int lenth, byte[] dst_y, byte[] dst_u, byte[] dst_v);

	public native int Deinit();

	static {
		System.loadLibrary("favc");
		System.loadLibrary("H264Decoder");
	}
}

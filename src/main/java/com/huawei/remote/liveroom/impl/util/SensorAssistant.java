package com.huawei.remote.liveroom.impl.util;

/**
 * Packs one sensor reading for the box: 16 bytes, big-endian ints sensor type, x, y, z.
 */
public final class SensorAssistant {
	private SensorAssistant() {
	}

	public static byte[] getSensorData(int x, int y, int z, int sensorType) {
		byte[] data = new byte[16];
		putInt(data, 0, sensorType);
		putInt(data, 4, x);
		putInt(data, 8, y);
		putInt(data, 12, z);
		return data;
	}

	private static void putInt(byte[] data, int offset, int value) {
		data[offset] = (byte) (value >>> 24);
		data[offset + 1] = (byte) (value >>> 16);
		data[offset + 2] = (byte) (value >>> 8);
		data[offset + 3] = (byte) value;
	}
}

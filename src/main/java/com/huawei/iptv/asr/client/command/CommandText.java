/*
 * Wraps an action name and supplies three static encoders that all produce the same
 * <name>…</name><code>…</code> string.
 */
package com.huawei.iptv.asr.client.command;

public class CommandText {

	private String action;

	public CommandText() {

	}

	public CommandText(String action) {
		this.action = action;
	}

	/**
	 * Values are appended verbatim without escaping, and StringBuilder writes a null argument as
	 * the text null, so encodeNameCode("recognize_start", null) yields
	 * <name>recognize_start</name><code>null</code>.
	 */
	public static String encodeNameCode(String name, String code) {

		StringBuilder builder = new StringBuilder();

		builder.append("<name>").append(name)
				.append("</name>");

		builder.append("<code>").append(code)
				.append("</code>");
		return builder.toString();

	}

	public static String encodeNameCodeCommon(String name, String code) {
		StringBuilder builder = new StringBuilder();

		builder.append("<name>").append(name)
				.append("</name>");

		builder.append("<code>").append(code)
				.append("</code>");
		return builder.toString();
	}

	public static String encodeNameCodeLaunch(String name, String code) {
		StringBuilder builder = new StringBuilder();

		builder.append("<name>").append(name)
				.append("</name>");
		builder.append("<code>").append(code)
				.append("</code>");

		return builder.toString();
	}

	public String getAction() {
		return action;
	}

}

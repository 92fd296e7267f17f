package com.huawei.iptv.asr.client.command;

/**
 * One serialised voice command: the source name it was built under (e.g. "command_asr") and its XML.
 */
public class ResultEntry {
	private String result;
	private String desc;

	public ResultEntry(String result, String desc) {
		this.result = result;
		this.desc = desc;
	}

	public String getResult() {
		return result;
	}

	public String getDesc() {
		return desc;
	}
}

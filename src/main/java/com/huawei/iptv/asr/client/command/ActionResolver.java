/*
 * Turns a spoken result into an encoded name/code argument string chosen by action name, and can
 * hold a CommandText that callers read back through getAction.
 */
package com.huawei.iptv.asr.client.command;

public class ActionResolver {

	/**
	 * Stays null when the no-argument constructor is used, so getAction then returns null.
	 */
	private CommandText action = null;

	public ActionResolver() {

	}

	public ActionResolver(CommandText action) {
		this.action = action;

	}

	public CommandText getAction() {
		return action;
	}

	/**
	 * Only three action names produce a string, each with a null code; every other name, including
	 * those in the branches below, and a null action return null. For action_asr_search and "news"
	 * the result is <name>news</name><code>null</code>.
	 */
	public static String resolveAction(String action, String voiceResult) {
		// look out for special cases
		String args = null;
		if ("action_asr_search".equals(action)) {
			args = CommandText.encodeNameCodeCommon(voiceResult, null);
		} else if ("action_asr_common".equals(action)) {
			args = CommandText.encodeNameCode(voiceResult, null);
		} else if ("action_asr_launch".equals(action)) {
			args = CommandText.encodeNameCodeLaunch(voiceResult, null);
		} else if ("action_asr_video".equals(action)) {

		} else if ("action_asr_live".equals(action)) {

		} else if ("action_asr_call".equals(action)) {

		} else if ("action_asr_send".equals(action)) {

		} else if ("action_asr_create".equals(action)) {

		} else if ("action_asr_visit".equals(action)) {

		} else if ("action_asr_location".equals(action)) {

		} else if ("action_asr_route".equals(action)) {

		} else if ("action_asr_query".equals(action)) {

		} else if ("action_asr_book".equals(action)) {

		}

		return args;
	}
}

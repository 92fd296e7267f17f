/*
 * Holds category and flag name strings for usage recording, plus a static recording API. Every
 * method body is empty, so init, start, setEnabled, record, recordWithExtra, setFlag and
 * recordFeedback do nothing. isEnabled and isSupported always return false, so callers see
 * recording as off and unsupported whatever context they pass.
 */
package com.huawei.common.library.category;

import android.content.Context;

public class Categories {
	/**
	 * The fields are public, static and not final, so any caller can reassign a name.
	 */
	public static String mainCategory = "main";

	public static String shareCategory = "share";

	public static String mirrorCategory = "mirror";

	public static String remoteCategory = "remote";

	public static String mediaWorkCategory = "mediawork";

	public static String projectionCategory = "projection";

	public static String feedbackCategory = "feedback";

	public static String exceptionCategory = "exception";

	public static String cloudCategory = "cloud";

	public static String userInfoCategory = "userinfo";

	public static String suggestionCategory = "suggestion";

	public static String clickCategory = "click";

	public static String inCategory = "in";

	public static String detailCategory = "detail";

	public static String contactCategory = "contact";

	/**
	 * These two upper-case values name flags rather than categories, and none of the methods shown
	 * reads them.
	 */
	public static String behaviorAgreementConfirm = "BEHAVIOR_AGREEMENT_CONFIRM";

	public static String needUserConfirm = "NEED_USER_CONFIRM";

	public static void init() {

	}

	public static void start(Context context) {

	}

	public static void setEnabled(Context context, boolean enable) {

	}

	public static void record(String category, String action) {

	}

	public static void recordWithExtra(String category, String action, String extra) {

	}

	public static void setFlag(Context context, boolean needConfirm) {

	}

	public static void recordFeedback(String content, String contact) {

	}

	public static boolean isEnabled(Context context) {
		return false;
	}

	public static boolean isSupported(Context context) {
		return false;
	}
}

package com.huawei.remote.liveroom.impl;

/**
 * Messages of the box's control protocol. Every message is one HTTP-like request:
 * "POST /huawei-remote?cmd=NAME[&param=value...]", header lines, an empty line and a body of
 * Content-Length characters. The box answers each with "HTTP/1.1 200 OK", a Content-Length
 * header and a body of "key: value" lines (info:, text:, volume:) or a "<status>" line.
 * Templates marked "body" are XML bodies sent after HEAD (the format of older boxes).
 */
final class SendMessage {
	private static int seq = 0;

	private SendMessage() {
	}

	/** Sequence number carried by the older XML messages. */
	static synchronized int getSeq() {
		seq = seq + 1;
		return seq;
	}

	/** Head of an XML body; arg: body length. */
	static final String HEAD = "POST /huawei-remote?cmd=xml_event HTTP/1.1\r\n"
			+ "Content-Type: text/xml\r\n" + "Content-Length: %d\r\n\r\n";

	/** Head of a query answered by the app on the box; args: timeout ms, body length. */
	static final String HEAD_GET_INFO_FROM_APP = "POST /huawei-remote?cmd=get_info_from_app&timeout=%d HTTP/1.1\r\n"
			+ "Content-Type: text/xml\r\n" + "Content-Length: %d\r\n\r\n";

	/** Body; args: phone ip, phone port, seq. */
	static final String CONNECT_LIVE = "<cmd>connect_live</cmd>\n<ip>%s</ip>\n<port>%d</port>\n<seq>%d</seq>\n";

	/** Body; args: phone ip, phone port, "<key>value</key>\n" lines, seq. */
	static final String CONNECT_LIVE_EXTENSION = "<cmd>connect_live</cmd>\n<ip>%s</ip>\n<port>%d</port>\n%s<seq>%d</seq>\n";

	/** Body; args: app, info, seq. The reply holds "<status>value</status>". */
	static final String GET_INFO_FROM_APP = "<app>%s</app>\n<info>%s</info>\n<seq>%d</seq>\n";

	/** Whole request; args: app, key. The reply holds "info: value". */
	static final String GET_APP_INFO = "POST /huawei-remote?cmd=get_app_info HTTP/1.1\r\n"
			+ "App: %s\r\n" + "Info: %s\r\n" + "Content-Length: 0\r\n\r\n";

	/** Whole request; args: app, type (info), data. */
	static final String POST_APP_CONTROL = "POST /huawei-remote?cmd=app_control HTTP/1.1\r\n"
			+ "App: %s\r\n" + "Type: %s\r\n" + "Info: %s\r\n" + "Content-Length: 0\r\n\r\n";

	/** Whole request. The reply holds "text: value". */
	static final String GET_TEXT = "POST /huawei-remote?cmd=get_text HTTP/1.1\r\nContent-Length: 0\r\n\r\n";

	/** Whole request. The reply holds "volume: 0..100". */
	static final String GET_VOLUME = "POST /huawei-remote?cmd=get_volume HTTP/1.1\r\nContent-Length: 0\r\n\r\n";

	/** Whole request; arg: volume 0..100. */
	static final String SET_VOLUME = "POST /huawei-remote?cmd=set_volume&volume=%d HTTP/1.1\r\nContent-Length: 0\r\n\r\n";

	/** Body; args: text, mode (insert/override), seq. */
	static final String TEXT_EVENT = "<cmd>text_event</cmd>\n<text>%s</text>\n<mode>%s</mode>\n<seq>%d</seq>\n";

	/** Head; args: mode (insert/override), body length. The body is "text: value\n". */
	static final String TEXT_EVENT_NEW = "POST /huawei-remote?cmd=text_event HTTP/1.1\r\n" + "Input-Mode: %s\r\n"
			+ "Content-Type: text/parameters\r\n" + "Content-Length: %d\r\n\r\n";

	/** Head of an apk piece; args: option (begin/middle/end/full), body length. */
	static final String PUT_APK = "POST /huawei-remote?cmd=put_apk&option=%s HTTP/1.1\r\n"
			+ "Content-Type: application/octet-stream\r\n" + "Content-Length: %d\r\n\r\n";

	/** Body; args: url, app, position, ua, seq. */
	static final String SYNC_TO_SCREEN = "<cmd>sync_to_screen</cmd>\n<url>%s</url>\n<app>%s</app>\n<position>%d</position>\n<ua>%s</ua>\n<seq>%d</seq>\n";

	/** Body; args: app, position, ua, seq. */
	static final String SEEK_TO = "<cmd>seek_to</cmd>\n<app>%s</app>\n<position>%d</position>\n<ua>%s</ua>\n<seq>%d</seq>\n";

	/** Body; args: app, state, ua, seq. */
	static final String PLAY_CONTROL = "<cmd>play_control</cmd>\n<app>%s</app>\n<state>%s</state>\n<ua>%s</ua>\n<seq>%d</seq>\n";

	/** Body; args: key (code or name), action, seq. */
	static final String KEY_EVENT = "<cmd>key_event</cmd>\n<keycode>%s</keycode>\n<action>%s</action>\n<seq>%d</seq>\n";

	/** Whole request; args: key (code or name), action (0 down, 1 up). */
	static final String KEY_EVENT_NEW = "POST /huawei-remote?cmd=key_event&keycode=%s&action=%s HTTP/1.1\r\nContent-Length: 0\r\n\r\n";

	/** Body; args: dx, dy, seq. */
	static final String MOUSE_EVENT = "<cmd>mouse_event</cmd>\n<x>%d</x>\n<y>%d</y>\n<seq>%d</seq>\n";

	/** Whole request; args: dx, dy. */
	static final String MOUSE_EVENT_NEW = "POST /huawei-remote?cmd=mouse_event&x=%d&y=%d HTTP/1.1\r\nContent-Length: 0\r\n\r\n";

	/** Body; args: x, y, action, seq. */
	static final String ABS_MOUSE_EVENT = "<cmd>abs_mouse_event</cmd>\n<x>%d</x>\n<y>%d</y>\n<action>%d</action>\n<seq>%d</seq>\n";

	/** Whole request; args: x, y, action. */
	static final String ABS_MOUSE_EVENT_NEW = "POST /huawei-remote?cmd=abs_mouse_event&x=%d&y=%d&action=%d HTTP/1.1\r\nContent-Length: 0\r\n\r\n";

	/** Whole request; args: x, y, action, screen width, screen height. */
	static final String ABS_MOUSE_EVENT_MULTI = "POST /huawei-remote?cmd=abs_mouse_event&x=%d&y=%d&action=%d&sw=%d&sh=%d HTTP/1.1\r\nContent-Length: 0\r\n\r\n";

	/** Whole request; args: phone ip, phone port of the reverse channel. */
	static final String POST_REVERSE_CHANNEL = "POST /huawei-remote?cmd=reverse_channel&ip=%s&port=%d HTTP/1.1\r\nContent-Length: 0\r\n\r\n";

	/** Whole request; arg: package of the app to start. */
	static final String STRAT_APP = "POST /huawei-remote?cmd=start_app&app=%s HTTP/1.1\r\nContent-Length: 0\r\n\r\n";
}

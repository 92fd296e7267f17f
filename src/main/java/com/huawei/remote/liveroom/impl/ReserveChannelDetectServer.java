/*
 * Runs a minimal HTTP/1.1 server. The constructor binds the socket, run loops on accept and gives
 * each connection its own daemon thread, and serve reads requests one after another on that
 * connection. For each request, serve parses the request line, the headers and a Content-Length
 * body, passes them to handleRequest and replies. handleRequest does no work itself; it only posts
 * Messages to a Handler. The accept loop ends once accept throws.
 */
package com.huawei.remote.liveroom.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.remote.liveroom.LiveRoom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * The phone's end of the reverse channel: a server on the phone's address, port 8080 (announced
 * to the box with POST_REVERSE_CHANNEL), on which the box sends requests in the same format as
 * SendMessage. "show_keyboard" and "text_event" carry the box's current text ("text: value") and
 * become MSG_SHOW_SOFT_KEYBOARD (12) with the text; "app_control" (App/Type/Info headers)
 * becomes MSG_POST_APP_CONTROL (13). Every request is answered "HTTP/1.1 200 OK".
 */
class ReserveChannelDetectServer implements Runnable {
	private static final String TAG = "Huawei LiveRoom";
	static final int PORT = 8080;

	private final ServerSocket serverSocket;
	private final Handler handler;

	/** Binds the server now, so a busy port is reported to the caller. */
	ReserveChannelDetectServer(String ip, Handler handler) throws IOException {
		this.handler = handler;
		ServerSocket server = new ServerSocket();
		try {
			// Address reuse is turned on before bind, so a port left in TIME_WAIT by an earlier
			// server does not block the bind.
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getByName(ip), PORT));
		} catch (IOException e) {
			// The unbound socket is closed so it is not leaked, and the error is rethrown to the
			// caller.
			server.close();
			throw e;
		}
		this.serverSocket = server;
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket client = serverSocket.accept();
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(client);
					}
				}, "reverse_channel");
				// Daemon threads keep open connections from holding the process alive.
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// accept throws once the server socket is closed or broken, and that ends run.
				Log.w(TAG, "reverse channel stopped: " + e);
				return;
			}
		}
	}

	private void serve(Socket client) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
			Writer out = new OutputStreamWriter(client.getOutputStream(), "UTF-8");
			String requestLine;
			while ((requestLine = in.readLine()) != null) {
				// Blank lines before a request line are skipped.
				if (requestLine.length() == 0) {
					continue;
				}
				Map<String, String> headers = new HashMap<String, String>();
				String line;
				// Headers end at the first empty line or at end of stream; names are lowercased,
				// so "Content-Length: 12" is stored as "content-length" with the value "12".
				while ((line = in.readLine()) != null && line.length() > 0) {
					int colon = line.indexOf(':');
					// Lines with no name before the colon are ignored.
					if (colon > 0) {
						headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
					}
				}
				int length = 0;
				try {
					// A missing or non-numeric Content-Length is treated as an empty body.
					length = Integer.parseInt(headers.containsKey("content-length") ? headers.get("content-length") : "0");
				} catch (NumberFormatException e) {
					length = 0;
				}
				StringBuilder body = new StringBuilder();
				char[] chunk = new char[1024];
				int read = 0;
				while (read < length) {
					int n = in.read(chunk, 0, Math.min(chunk.length, length - read));
					// If the stream ends early, the body stays short and is handled as it is.
					if (n < 0) {
						break;
					}
					body.append(chunk, 0, n);
					read += n;
				}
				handleRequest(commandOf(requestLine), headers, body.toString());
				// The reply is sent after the message has been posted, and its Content-Length: 0
				// lets the box send its next request on the same connection.
				out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n");
				out.flush();
			}
		} catch (IOException e) {
			Log.w(TAG, "reverse channel client: " + e);
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				Log.w(TAG, e.toString());
			}
		}
	}

	/** "POST /huawei-remote?cmd=show_keyboard HTTP/1.1" gives "show_keyboard". */
	private static String commandOf(String requestLine) {
		int start = requestLine.indexOf("cmd=");
		if (start < 0) {
			// A request line without "cmd=" gives "", which matches no command but is still
			// answered with 200.
			return "";
		}
		start += 4;
		int end = start;
		// The value ends at the next '&', at the space before the HTTP version, or at the end of
		// the line.
		while (end < requestLine.length() && requestLine.charAt(end) != '&' && requestLine.charAt(end) != ' ') {
			end++;
		}
		return requestLine.substring(start, end);
	}

	private void handleRequest(String cmd, Map<String, String> headers, String body) {
		// LiveRoomImpl's handler is used when it exists; the handler passed to the constructor is
		// only the fallback.
		Handler target = LiveRoomImpl.getHandler() != null ? LiveRoomImpl.getHandler() : handler;
		Log.i(TAG, "reverse channel > " + cmd);
		// With no handler at all, the request is dropped, though it is still answered.
		if (target == null) {
			return;
		}
		if ("show_keyboard".equals(cmd) || "text_event".equals(cmd)) {
			String text = "";
			// A body of "text: hello\r\n" gives "hello", "text:abc" gives "abc", and a body with
			// no text line gives "".
			for (String line : body.split("\n")) {
				if (line.endsWith("\r")) {
					line = line.substring(0, line.length() - 1);
				}
				if (line.startsWith("text: ")) {
					text = line.substring("text: ".length());
					break;
				} else if (line.startsWith("text:")) {
					text = line.substring("text:".length());
					break;
				}
			}
			target.obtainMessage(LiveRoom.MSG_SHOW_SOFT_KEYBOARD, text).sendToTarget();
		} else if ("app_control".equals(cmd)) {
			Message msg = target.obtainMessage(LiveRoom.MSG_POST_APP_CONTROL);
			Bundle bundle = new Bundle();
			// Header names were lowercased in serve, so they are looked up in lowercase here; a
			// missing header puts null into the bundle.
			bundle.putString("App", headers.get("app"));
			bundle.putString("Type", headers.get("type"));
			bundle.putString("Info", headers.get("info"));
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}
}

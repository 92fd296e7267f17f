package com.huawei.remote.liveroom.impl;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The control connection to the box: one TCP connection that carries requests in order and reads
 * the box's reply to each. sendMsgDirectly waits for the reply; sendMsg queues the request on a
 * sender thread. Messages sent before the first server is set are held and sent once it is.
 */
class TcpSender {
	private static final String TAG = "Huawei LiveRoom";
	private static final int CONNECT_TIMEOUT = 3000;
	private static final int READ_TIMEOUT = 5000;

	private final Object lock = new Object();
	private String serverIp;
	private int serverPort;
	private Socket socket;
	private BufferedReader reader;
	private Writer writer;
	private SenderListener listener;
	private final List<String> heldMessages = new ArrayList<String>();
	private boolean closed = false;

	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "tcp_sender");
			thread.setDaemon(true);
			return thread;
		}
	});

	void setSenderListener(SenderListener listener) {
		this.listener = listener;
	}

	/**
	 * Connects to the box, keeping an open connection to the same server. Returns false when the
	 * box cannot be reached.
	 */
	boolean setServer(String ip, int port) {
		List<String> held = null;
		synchronized (lock) {
			if (ip == null) {
				return false;
			}
			if (ip.equals(serverIp) && port == serverPort && socket != null && !socket.isClosed() && isAlive()) {
				return true;
			}
			disconnect();
			serverIp = ip;
			serverPort = port;
			if (!connect()) {
				return false;
			}
			if (!heldMessages.isEmpty()) {
				held = new ArrayList<String>(heldMessages);
				heldMessages.clear();
			}
		}
		if (held != null) {
			for (String msg : held) {
				sendMsg(msg, false);
			}
		}
		return true;
	}

	/** Sends msg and returns the box's whole reply, or null when it could not be delivered. */
	String sendMsgDirectly(String msg) {
		synchronized (lock) {
			return exchange(msg);
		}
	}

	/** Queues msg; with needResult the reply goes to the listener's onSendResult. */
	void sendMsg(final String msg, final boolean needResult) {
		synchronized (lock) {
			if (closed) {
				return;
			}
			if (serverIp == null) {
				heldMessages.add(msg);
				return;
			}
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String ip;
				int port;
				String result;
				synchronized (lock) {
					ip = serverIp;
					port = serverPort;
					result = exchange(msg);
				}
				SenderListener l = listener;
				if (l == null) {
					return;
				}
				if (result == null) {
					l.onSendFail(ip, port, msg.length(), msg);
				} else if (needResult) {
					l.onSendResult(ip, port, result);
				}
			}
		});
	}

	void close() {
		synchronized (lock) {
			closed = true;
			heldMessages.clear();
			disconnect();
		}
		executor.shutdown();
	}

	private boolean connect() {
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(serverIp, serverPort), CONNECT_TIMEOUT);
			s.setSoTimeout(READ_TIMEOUT);
			s.setTcpNoDelay(true);
			socket = s;
			reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
			return true;
		} catch (IOException e) {
			Log.w(TAG, "connect to " + serverIp + ":" + serverPort + " failed: " + e);
			disconnect();
			return false;
		}
	}

	/**
	 * Whether the open connection still reaches the box: between requests the box sends nothing,
	 * so a short read ends in a timeout while it is up and at end of stream once it is gone.
	 */
	private boolean isAlive() {
		try {
			socket.setSoTimeout(1);
			try {
				return socket.getInputStream().read() != -1;
			} catch (java.net.SocketTimeoutException e) {
				return true;
			} finally {
				socket.setSoTimeout(READ_TIMEOUT);
			}
		} catch (IOException e) {
			return false;
		}
	}

	private void disconnect() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.w(TAG, e);
			}
		}
		socket = null;
		reader = null;
		writer = null;
	}

	/** One request and its reply; a broken connection is opened again once. */
	private String exchange(String msg) {
		if (closed || serverIp == null || msg == null) {
			return null;
		}
		for (int attempt = 0; attempt < 2; attempt++) {
			if (socket == null && !connect()) {
				return null;
			}
			try {
				writer.write(msg);
				writer.flush();
				String reply = readReply(reader);
				if (reply != null) {
					return reply;
				}
			} catch (IOException e) {
				Log.w(TAG, "send failed: " + e);
			}
			disconnect();
		}
		return null;
	}

	/**
	 * Reads one reply: status line, header lines up to an empty line, and Content-Length
	 * characters of body. Returns it whole, lines joined with "\n"; null at end of stream.
	 */
	static String readReply(BufferedReader in) throws IOException {
		String status = in.readLine();
		if (status == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(status).append('\n');
		int length = 0;
		String line;
		while ((line = in.readLine()) != null && line.length() > 0) {
			sb.append(line).append('\n');
			int colon = line.indexOf(':');
			if (colon > 0 && "Content-Length".equalsIgnoreCase(line.substring(0, colon).trim())) {
				try {
					length = Integer.parseInt(line.substring(colon + 1).trim());
				} catch (NumberFormatException e) {
					length = 0;
				}
			}
		}
		sb.append('\n');
		char[] body = new char[Math.max(0, length)];
		int read = 0;
		while (read < body.length) {
			int n = in.read(body, read, body.length - read);
			if (n < 0) {
				break;
			}
			read += n;
		}
		sb.append(body, 0, read);
		return sb.toString();
	}
}

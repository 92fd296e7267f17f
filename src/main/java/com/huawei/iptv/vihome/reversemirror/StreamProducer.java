/*
 * Runs on its own thread as the network side of the raw stream decoder. It connects to the server
 * set by setServerAddress, then repeatedly takes an empty DecodeBuffer, fills it from the socket
 * and hands it to the filled queue. Both queues are shared with the owner, and buffers circulate
 * between them. Connection failures, read exceptions and long silences are reported through
 * owner.listener and reset owner.firstFrameDecoded. setServerAddress must be called before the
 * thread starts. stop only clears the running flag, so the loop exits at its next check.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.os.SystemClock;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

class StreamProducer implements Runnable {
    final RawStreamDecoder owner;

    private DecodeBuffer currentBuffer;

    private String serverHost;

    private int serverPort;

    Socket socket;

    InputStream inputStream;

    DataInputStream dataStream;

    /**
     * Volatile because stop is called from other threads while run polls the flag.
     */
    private volatile boolean running;

    private int bytesRead;

    private boolean stalled;

    /**
     * Zero means no stall is being timed; otherwise it holds the uptime at which the current stall
     * began.
     */
    private long stallStartMillis;

    private final BlockingQueue emptyBuffers;

    private final BlockingQueue filledBuffers;

    StreamProducer(RawStreamDecoder owner, BlockingQueue emptyBuffers, BlockingQueue filledBuffers) {
        this.owner = owner;
        this.currentBuffer = null;
        this.serverHost = null;
        this.serverPort = 0;
        this.socket = null;
        this.inputStream = null;
        this.dataStream = null;
        this.running = false;
        this.stalled = false;

        this.emptyBuffers = emptyBuffers;
        this.filledBuffers = filledBuffers;
        Log.i("RawStreamDecode", "Producer create ");
    }

    // 设置要连接的服务器(STB)
    int setServerAddress(String host, int port) {
        serverHost = host;
        serverPort = port;
        Log.i("RawStreamDecode", "Producer SetServerAddr ");

        return 0;
    }

    // 主动停止
    public void stop() {
        Log.i("RawStreamDecode", "Producer stop ");
        running = false;
    }

    @Override
    public void run() {
        running = true;

        // 最多尝试4次(间隔1s,3s,5s)连接服务，仍然连不上则报错(原因：-3)
        int i;
        for (i = 0; i < 4; ++i) {
            try {
                Log.i("RawStreamDecode", "Connect to  " + serverHost + ":" + serverPort);
                // Any socket left from a previous attempt is closed before a new one is made.
                if (socket != null && socket.isConnected()) {
                    socket.close();
                }

                // 定死接收缓冲大小为256K,定死接收超时为1s
                socket = new Socket(serverHost, serverPort);
                socket.setReceiveBufferSize(256 * 1024);
                socket.setSoTimeout(1000);
                dataStream = new DataInputStream(socket.getInputStream());
            } catch (Throwable e) {
                Log.i("RawStreamDecode", "Connect to  " + serverHost + ":" + serverPort + " failed " + i);
                if (i == 3) {
                    stop();
                    if (owner.listener != null) {
                        owner.listener.send(2, -3);
                    }
                    owner.firstFrameDecoded = false;
                    e.printStackTrace();
                    return;
                }
                // The delay after failed attempt i is i*2000+1000 ms, so i=0 waits 1000, i=1 waits
                // 3000 and i=2 waits 5000, while the fourth failure returns instead.
                SystemClock.sleep(i * 2000 + 1000);
                continue;
            }
            break;
        }

        Log.i("RawStreamDecode", "Producer running .... ");
        try {
            while (running) {
                // 如果没有可用的buffer来read数据，
                // 则等待一段时间看有没有
                if (currentBuffer == null) {
                    currentBuffer = (DecodeBuffer) emptyBuffers.poll(10, TimeUnit.MILLISECONDS);
                }

                // Data is read only when a buffer is held and bytes are already available, so the
                // read does not sit on the 1 s socket timeout. Any other pass counts as a stall,
                // including one where the consumer has returned no empty buffer.
                if ((currentBuffer != null) && (currentBuffer.bytes != null) && dataStream.available() > 0) {
                    stalled = false;
                    stallStartMillis = 0;
                    // A read of zero or fewer bytes keeps the buffer for the next pass.
                    bytesRead = dataStream.read(currentBuffer.bytes, 0, currentBuffer.capacity);
                    if (bytesRead > 0) {
                        currentBuffer.length = bytesRead;

                        // 如果把数据放入到已填好数据的
                        // 队列失败，则把buffer丢弃掉
                        filledBuffers.offer(currentBuffer, 10, TimeUnit.MILLISECONDS);
                        currentBuffer = null; // 这个buffer已经填满了数据
                    }
                } else {
                    stalled = true;
                    if (stallStartMillis == 0) {
                        stallStartMillis = SystemClock.uptimeMillis();
                    }
                }

                // 如果数据流超过15s中没有数据来，
                // 则报播放中断的错误(原因：-2)
                if (stalled && stallStartMillis != 0) {
                    // After reporting, the stall timer is reset, so if the loop is still running
                    // another 15 s of silence reports again.
                    if (SystemClock.uptimeMillis() - stallStartMillis > 15 * 1000) {
                        owner.stop();
                        if (owner.listener != null) {
                            owner.listener.send(2, -2);
                        }
                        owner.firstFrameDecoded = false;

                        stalled = false;
                        stallStartMillis = 0;
                    }
                }
            }
        } catch (Throwable e) {
            Log.i("RawStreamDecode", "producer running excetion ");
            stop();
            if (owner.listener != null) {
                owner.listener.send(2, -3);
            }
            owner.firstFrameDecoded = false;
            e.printStackTrace();
        }

        // Reached after a normal stop or after an exception, and the connected socket is closed
        // here.
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("RawStreamDecode", "Producer thread out ");
    }
}

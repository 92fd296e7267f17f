/*
 * Runs the decode thread. It takes filled DecodeBuffers from the ready queue and appends their
 * bytes to streamBuffer until a 00 00 00 01 start code has been copied. The bytes before that
 * start code then go to owner.decoder as one frame. Decoded planes land in one of two alternating
 * Y/U/V array sets, which is passed to owner.frameCallback, and each emptied buffer is offered
 * back to the free queue. running is the only stop signal: RawStreamDecoder sets it before
 * submitting run, and stop clears it.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

class DecodeConsumer implements Runnable {
    final RawStreamDecoder owner;
    private final BlockingQueue freeQueue;
    private final BlockingQueue readyQueue;
    int readPos;
    int frameEnd;
    byte[] streamBuffer = null;
    int writePos;

    DecodeConsumer(RawStreamDecoder owner, BlockingQueue freeQueue,
            BlockingQueue readyQueue) {
        this.owner = owner;
        writePos = 0;
        readPos = 0;
        frameEnd = 0;
        streamBuffer = new byte[256000];
        currentBuffer = null;
        // Any value other than 1 works here, because a match needs four fresh bytes and four 8-bit
        // shifts push every initial bit out.
        syncWord = 0xf0f0f0f;
        frameBufA = new byte[3][];
        frameBufB = new byte[3][];
        frameCount = 0;
        ready = true;
        active = true;
        currentFrame = null;
        decodeStartMs = 0;
        lastTickMs = 0;
        bufferIndex = 0;
        lastMs = 0;
        syncCount = 0;
        startTime = 0;
        elapsedMs = 0;
        decodeResult = 0;
        running = false;
        this.freeQueue = freeQueue;
        this.readyQueue = readyQueue;
        // Width and height must already be set on owner. Y gets width*height bytes, and each
        // chroma plane gets ((width+1)/2*height)/2, evaluated left to right. For example, 1280x720
        // gives 921600 and 640*720/2 = 230400 bytes.
        frameBufA[0] = new byte[owner.width * owner.height];
        frameBufA[1] = new byte[(owner.width + 1) / 2
                * owner.height / 2];
        frameBufA[2] = new byte[(owner.width + 1) / 2
                * owner.height / 2];
        frameBufB[0] = new byte[owner.width * owner.height];
        frameBufB[1] = new byte[(owner.width + 1) / 2
                * owner.height / 2];
        frameBufB[2] = new byte[(owner.width + 1) / 2
                * owner.height / 2];
        Log.i("RawStreamDecode", "Consumer construct ");
    }

    /**
     * Copies up to len bytes, capped by the room left in buf, and shifts each byte into syncWord.
     * It stops right after the byte that makes the last four bytes 00 00 00 01 and returns the
     * count copied, including that byte; syncWord is then 1. syncWord carries over between calls,
     * so a start code split across two DecodeBuffers is still found. A negative byte sign-extends
     * in |=, but those bits are shifted out within four bytes, so matching is unaffected.
     */
    int copyUntilStartCode(byte[] buf, int bufpos, byte[] buffer, int start,
            int len) {
        int count = Math.min(len, buf.length - bufpos);
        int i;
        for (i = 0; i < count; i++) {
            byte b = buffer[start + i];
            buf[bufpos + i] = b;
            syncWord <<= 8;
            syncWord |= b;
            if ((syncWord & 0xffffffff) == 1) {
                i++;
                break;
            }
        }
        return i;
    }

    /**
     * Only clears the flag. run notices it after the current chunk or within the 10 ms poll,
     * returns its buffer and exits.
     */
    public void stop() {
        running = false;
        Log.i("RawStreamDecode", "Consumer stop ");
    }

    public void run() {
        int decodedCount = 0;
        long totalCostMs = 0;
        long maxCostMs = 0;

        Log.i("RawStreamDecode", "Consumer running .... ");
        try {
            while (running) {
                // A held buffer is kept until fully consumed; the poll timeout bounds how long a
                // stop request goes unnoticed while idle.
                if (currentBuffer == null) {
                    currentBuffer = (DecodeBuffer) readyQueue.poll(10,
                            TimeUnit.MILLISECONDS);
                }

                if (currentBuffer == null || currentBuffer.getBytes() == null)
                    continue;

                // Each DecodeBuffer is read from 0 to its length, while streamBuffer and writePos
                // carry a partial frame across buffers.
                readPos = 0;
                frameEnd = currentBuffer.getLength();
                while (frameEnd - readPos > 0) {
                    int size = copyUntilStartCode(streamBuffer, writePos,
                            currentBuffer.getBytes(), readPos, frameEnd
                                    - readPos);

                    writePos += size;
                    readPos += size;

                    // Frame larger than streamBuffer: drop it and resync
                    if (writePos >= streamBuffer.length && syncWord != 1) {
                        writePos = 0;
                        syncWord = 0xffffffff;
                    }

                    if (!running)
                        break;

                    // A complete frame is available in streamBuffer
                    if (syncWord == 1) {
                        syncWord = 0xffffffff;
                        frameCount++;
                        // Parity picks the plane set, so the set just given to updateFrame is not
                        // written again until the frame after next.
                        if (frameCount % 2 == 0) {
                            currentFrame = frameBufA;
                        } else {
                            currentFrame = frameBufB;
                        }
                        // Length is writePos - 4 because the last four bytes copied are the next
                        // frame's start code. For example, a stream beginning with 00 00 00 01
                        // makes the first call with length 0.
                        decodeStartMs = System.currentTimeMillis();
                        // call the decoder
                        decodeResult = owner.decoder
                                .DecodeFrameYUV(streamBuffer, writePos - 4,
                                        currentFrame[0], currentFrame[1],
                                        currentFrame[2]);
                        // Only positive results update the statistics, reach frameCallback and can
                        // trigger the first-frame notice. streamBuffer is reset below either way.
                        if (decodeResult > 0) {
                            decodedCount++;
                            long cost = System.currentTimeMillis()
                                    - decodeStartMs;
                            if (cost > maxCostMs)
                                maxCostMs = cost;
                            totalCostMs += cost;
                            // Logged every 30 decoded frames with an integer average; for example,
                            // 450 ms total over 30 frames logs 15.
                            if (decodedCount % 30 == 0) {
                                Log.e("RawStreamDecode",
                                        "ret:" + decodeResult
                                                + " ,decode cost time: " + cost
                                                + " ,max time:" + maxCostMs
                                                + "ms, average: "
                                                + totalCostMs / decodedCount + "ms");
                            }
                            owner.frameCallback.updateFrame(currentFrame);
                            // firstFrameDecoded stays true until start, stop or the catch below
                            // clears it, so send(2, 2) happens once per run.
                            if (!owner.firstFrameDecoded && running) {
                                owner.firstFrameDecoded = true;
                                if (owner.listener != null) {
                                    owner.listener.send(2, 2);
                                }
                            }
                        }

                        // The start code that ended this frame begins the next one, so every frame
                        // after the first reaches the decoder prefixed by 00 00 00 01.
                        streamBuffer[0] = 0;
                        streamBuffer[1] = 0;
                        streamBuffer[2] = 0;
                        streamBuffer[3] = 1;
                        writePos = 4;
                    }
                }

                // The buffer is returned even when a stop broke the inner loop early; its unread
                // bytes are discarded.
                freeQueue.offer(currentBuffer, 10,
                        TimeUnit.MILLISECONDS);
                currentBuffer = null;
            }
            Log.i("RawStreamDecode", "Consumer thread out ");
        } catch (Throwable e) {
            // Any throwable, from the decoder or the callback as well, ends the thread: running is
            // cleared, code -3 is sent, and isReady then reports false.
            Log.i("RawStreamDecode", "Consumer running excetion ");
            stop();
            if (owner.listener != null) {
                owner.listener.send(2, -3);
            }
            owner.firstFrameDecoded = false;
            e.printStackTrace();
        }
    }

    /**
     * volatile because RawStreamDecoder writes it from other threads while run reads it.
     */
    volatile boolean running;
    DecodeBuffer currentBuffer;
    /**
     * Holds the last four bytes copied, oldest in the top byte; it equals 1 exactly when they were
     * 00 00 00 01.
     */
    int syncWord;
    byte frameBufA[][];
    byte frameBufB[][];
    long frameCount;
    boolean ready;
    boolean active;
    byte currentFrame[][];
    long decodeStartMs;
    long lastTickMs;
    int bufferIndex;
    long lastMs;
    int syncCount;
    long startTime;
    long elapsedMs;
    int decodeResult;
}

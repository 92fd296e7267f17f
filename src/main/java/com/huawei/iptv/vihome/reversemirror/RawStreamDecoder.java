/*
 * Owns the decode pipeline. init allocates 250 DecodeBuffers of 8192 bytes into freeBuffers and
 * builds the consumer, the producer and the H264Decoder, all of which setSource and start depend
 * on. start runs consumer and producer on a thread pool; both get freeBuffers and readyBuffers,
 * and the consumer also reads width, height, decoder, frameCallback, listener and
 * firstFrameDecoded straight from this object. start and stop share a static lock and do nothing
 * when already started or stopped.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RawStreamDecoder {

    private final int timeoutMs = 10;

    /**
     * Capacity equals the buffer count, so one init's 250 adds fit exactly.
     */
    BlockingQueue freeBuffers = new ArrayBlockingQueue<DecodeBuffer>(250);

    BlockingQueue readyBuffers = new ArrayBlockingQueue<DecodeBuffer>(250);

    VideoStreamsView frameCallback = null;

    int width = 0;

    int height = 0;

    private DecodeBuffer[] buffers = new DecodeBuffer[250];

    private static final Object lock = new Object();

    private DecodeConsumer decodeWorker = null;

    private StreamProducer fileReader = null;

    private ExecutorService executor = null;

    H264Decoder decoder = null;

    boolean firstFrameDecoded = false;

    private Context context = null;

    MirrorMessageSender listener = null;

    public RawStreamDecoder(Context context, MirrorMessageSender listener) {
        this.context = context;
        this.listener = listener;
        Log.i("RawStreamDecode", "SetContext ");
    }

    public int init(int width, int height) {
        // Set before DecodeConsumer is built, because its constructor sizes the plane arrays from
        // them.
        this.width = width;
        this.height = height;

        try {
            // 250 x 8192 is 2,048,000 bytes of chunk storage, before the consumer's 256000-byte
            // stream buffer and two plane sets; an OutOfMemoryError anywhere here returns -1.
            for(int i = 0; i < 250; i++){
                buffers[i] = new DecodeBuffer(RawStreamDecoder.this, 8192);
                freeBuffers.add(buffers[i]);
            }

            decodeWorker = new DecodeConsumer(this, freeBuffers, readyBuffers);
            fileReader = new StreamProducer(this, freeBuffers, readyBuffers);

            decoder = new H264Decoder();
        } catch (OutOfMemoryError e) {
            Log.e("RawStreamDecode", e.getMessage(), e);
            return -1;
        }
        Log.i("RawStreamDecode", "Init width:" + width + " ,height:"
                + height);
        return 0;
    }

    public int setCallback(VideoStreamsView callback) {
        if (callback == null) {
            return -1;
        }
        frameCallback = callback;
        Log.i("RawStreamDecode", "RegisterVSV ");
        return 0;
    }

    public int setSource(String serverIp, int port) {
        // A null or blank address returns -1; otherwise fileReader is used, so init must have run.
        if (serverIp == null || serverIp.trim().equals(""))
            return -1;

        fileReader.setServerAddress(serverIp, port);
        return 0;
    }

    public void release() {
        // Only drops references. Ending the threads and calling Deinit are done by stop, not here.
        executor = null;
        decoder = null;
        fileReader = null;
        decodeWorker = null;
        freeBuffers= null;
        readyBuffers= null;
        for (int i = 0; i < 250; i++) {
            buffers[i] = null;
        }
        buffers = null;
    }

    /**
     * Waits up to 3 s after shutdown, then calls shutdownNow and waits 3 s more. An interrupt
     * forces shutdownNow and restores the interrupt flag so the caller still sees it.
     */
    void shutdownPool(ExecutorService pool) {
        pool.shutdown();
        try {

            if (!pool.awaitTermination(3, TimeUnit.SECONDS)) {
                pool.shutdownNow();
                if (!pool.awaitTermination(3, TimeUnit.SECONDS))
                    System.err.println("Pool did not terminate");
            }
        } catch (InterruptedException ie) {

            pool.shutdownNow();

            Thread.currentThread().interrupt();
        }
    }

    /**
     * Set by the consumer thread after its first successful decode; cleared by start, stop or a
     * consumer failure.
     */
    public boolean isReady() {
        return firstFrameDecoded;
    }

    public int start() {

        Log.i("RawStreamDecode", "Start in");
        // lock is static, so calls on every instance serialise on one monitor. executor doubles as
        // the started flag.
        synchronized (lock) {
            if (executor == null) {
                firstFrameDecoded = false;
                // Initialised before the threads start, so no DecodeFrameYUV call can run on an
                // uninitialised decoder.
                decoder.Init(width, height);
                executor = Executors.newFixedThreadPool(3);
                // Needed because the constructor and a previous stop leave running false, and run
                // would exit at once; this lets start after stop reuse the same worker.
                decodeWorker.running = true;
                executor.execute(decodeWorker);
                executor.execute(fileReader);
            }
        }
        Log.i("RawStreamDecode", "Start out");
        return 0;
    }

    public int stop() {
        Log.i("RawStreamDecode", "Stop in ");
        synchronized (lock) {
            if (executor != null) {
                /*
                 * 1 stop read stream. 2 stop decode worker. 3 uninit decoder. 4
                 * close executor.
                 */

                fileReader.stop();

                decodeWorker.stop();

                decoder.Deinit();

                firstFrameDecoded = false;

                shutdownPool(executor);
                // Nulled so a later start builds a fresh pool and calls decoder.Init again.
                executor = null;
            }
        }
        Log.i("RawStreamDecode", "Stop out ");
        return 0;
    }

}

/*
 * Runs producer and consumer tasks on a fixed thread pool that share one blocking queue. Producers
 * repeatedly call ProduceCallBack and offer each non-null result to the queue. Consumers poll with
 * a two-second timeout and pass each item to ConsumeCallBack. Setters must be called before start,
 * which reads the counts, queue and producer switch once. stop only clears the volatile run flags,
 * so tasks end at their next loop check. With producers disabled and no queue supplied through
 * setBlockingQueue, the internally created queue stays empty and consumers never receive anything.
 */
package com.huawei.remote.liveroom.impl;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A simple implementation of producer consumer mode.
 * 一个简单的生产消费模型实现类。
 * This class is default 1 producer and 1 consumer.
 * The default Blocking queue size is 6.
 * 该类默认有1个生产者 和 1个消费者， 默认的阻塞队列大小是6.
 */
public class ProducerConsumer {
    public static final String TAG = "ProducerConsumer";

    private static final int TIMEOUT_CONSUMER_POLL = 2000; //2000ms
    private static final int DEFAULT_PRODUCER_NUMBER = 1;// 1 Producer
                                                          
    private static final int DEFAULT_CONSUMER_NUMBER = 1;// 1 Consumer
                                                         
    /**
     * Capacity of the ArrayBlockingQueue that start creates when no queue was supplied; it is
     * ignored otherwise.
     */
    private static final int DEFAULT_QUEUE_SIZE = 6;// queue capacity

    /**
     * 是否需要启动生产线程，默认不启动<br>
     * Whether need to startup producer thread, default is false.
     */
    private boolean mEnableProducer;

    /**
     * Producer callback
     * 生产者回调函数
     */
    ProduceCallBack mProduceCallBack;

    /**
     * Consumer callback
     * 消费者回调函数
     */
    ConsumeCallBack mConsumeCallBack;

    /**
     * Customize the blocking queue
     * 自定义queue
     */
    private BlockingQueue mBlockingQueue;

    /**
     * Producer run flag
     * 生产者线程控制标记
     * Consumer run flag
     * 消费者线程控制标记
     */
    volatile boolean mIsProducerRun = true, mIsConsumerRun = true;

    /**
     * The number of producers
     */
    private int mProducerNumber = DEFAULT_PRODUCER_NUMBER;

    /**
     * The number of consumer
     */
    private int mConsumerNumber = DEFAULT_CONSUMER_NUMBER;

    /**
     * The size of Blocking Queue
     */
    private int mMaxQueueSize = DEFAULT_QUEUE_SIZE;

    public ProducerConsumer() {
    }

    /**
     * 设置生产消费模型使用的队列
     * 
     * @param blockingQueue
     */
    public void setBlockingQueue(BlockingQueue blockingQueue) {
        // A supplied queue takes precedence over mMaxQueueSize; passing null makes start create
        // its own queue.
        this.mBlockingQueue = blockingQueue;
    }

    public void setConsumeCallBack(ConsumeCallBack mConsumeCallBack) {
        this.mConsumeCallBack = mConsumeCallBack;
    }

    /**
     * Read only in start, where it also sizes the pool. If producers plus consumers total zero,
     * newFixedThreadPool throws IllegalArgumentException.
     */
    public void setConsumerNumber(int mConsumerNumber) {
        this.mConsumerNumber = mConsumerNumber;
    }

    /**
     * Defaults to false; when false, no producer tasks are submitted, though the pool is still
     * sized to include them.
     */
    public void setEnableProducer(boolean mEnableProducer) {
        this.mEnableProducer = mEnableProducer;
    }

    public void setMaxQueueSize(int mMaxQueueSize) {
        this.mMaxQueueSize = mMaxQueueSize;
    }

    public void setProduceCallBack(ProduceCallBack mProduceCallBack) {
        this.mProduceCallBack = mProduceCallBack;
    }

    public void setProducerNumber(int mProducerNumber) {
        this.mProducerNumber = mProducerNumber;
    }

    /**
     * Starts the producer and consumer threads
     */
    public void start() {
        Producer producer;
        Consumer consumer;
        
        BlockingQueue queue;
        // Without a supplied queue, each start creates a new empty queue.
        if (mBlockingQueue != null) {
            queue = mBlockingQueue;
        }else{
            queue = new ArrayBlockingQueue<Object>(mMaxQueueSize);
        }
        // One thread per task, so with the defaults the pool has 1 + 1 = 2 threads and no task
        // waits for another to finish.
        ExecutorService service = Executors
                .newFixedThreadPool(mProducerNumber + mConsumerNumber);
        if(mEnableProducer){
            // Resetting the flags lets an instance that was stopped be started again on a new
            // pool.
            mIsProducerRun = true;
            for (int i = 0; i < mProducerNumber; i++) {
                producer = new Producer(this, "Producer"+i, queue);
                service.execute(producer);
            }
        }

        mIsConsumerRun = true;
        for (int j = 0; j < mConsumerNumber; j++) {
            consumer = new Consumer(this, "Consumer"+j, queue);
            service.execute(consumer);
        }
        // Submitted tasks keep running; the pool's threads end once they return.
        service.shutdown();
    }
    
    /**
     * Nothing is interrupted. A producer exits after its current onProduce returns, a consumer
     * within about two seconds of its poll, and items left in the queue remain there.
     */
    public void stop(){
        mIsProducerRun = false;
        mIsConsumerRun = false;
    }

    /**
     * Consumer callback
     *
     */
    public interface ConsumeCallBack {
        public void onConsume(Object message);
    }

    /**
     * Producer callback function
     *
     */
    public interface ProduceCallBack {
        public Object onProduce();
    }

    static class Producer implements Runnable {

        final ProducerConsumer owner;
        private String name;
        private BlockingQueue blockingQueue;

        public Producer(ProducerConsumer owner, String name,
                BlockingQueue blockingQueue) {
            this.owner = owner;
            this.name = name;
            this.blockingQueue = blockingQueue;
        }

        @Override
        public void run() {
            Object iMessage;
            try {
                // The callback is re-read on every pass, so it can be set or replaced after start.
                // While it is null, the loop keeps spinning without producing.
                while (owner.mIsProducerRun) {
                    if (owner.mProduceCallBack != null) {
                        iMessage = owner.mProduceCallBack.onProduce();
                        if (iMessage != null) {
                            // offer does not wait. With the default capacity, a seventh pending
                            // item is dropped when six are already queued.
                            blockingQueue.offer(iMessage);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception from onProduce ends only this producer task.
                Log.w(ProducerConsumer.TAG, ex);
            }
        }
    }

    static class Consumer implements Runnable {

        final ProducerConsumer owner;
        private String name;
        private BlockingQueue blockingQueue;

        public Consumer(ProducerConsumer owner, String name,
                BlockingQueue blockingQueue) {
            this.owner = owner;
            this.name = name;
            this.blockingQueue = blockingQueue;
        }

        @Override
        public void run() {
            Object iMessage;
            try {
                while (owner.mIsConsumerRun) {
                    // The timeout lets the loop recheck the stop flag at least every two seconds
                    // even when the queue is empty.
                    iMessage = blockingQueue.poll(2000,
                            TimeUnit.MILLISECONDS); // 2秒超时

                    // An item taken by the poll that returned after stop is discarded rather than
                    // consumed.
                    if (!owner.mIsConsumerRun) {
                        return;
                    } else {
                        // A null item means the poll timed out; the callback is re-read each pass.
                        if (iMessage != null && owner.mConsumeCallBack != null) {
                            owner.mConsumeCallBack.onConsume(iMessage);
                        }
                    }
                }
            } catch (InterruptedException ex) {
                // Both handlers only log and end this consumer; an exception thrown by onConsume
                // also ends it.
                Log.w(ProducerConsumer.TAG, ex);
            } catch (Exception ex) {
                Log.w(ProducerConsumer.TAG, ex);
            }
        }

    }

}

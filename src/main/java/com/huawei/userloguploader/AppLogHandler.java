/*
 * Buffers log strings in a bounded concurrent queue and sends them to the server in batches.
 * pushLog enqueues a string and starts a repeating Timer whose UploadTask pulls up to 100 entries
 * through pullLogs and hands them to uploadLogs. uploadNow runs the same task once, on a new
 * thread, for the whole current queue. pullLogs cancels the timer once the queue drains, so the
 * next pushLog starts a fresh one.
 */
package com.huawei.userloguploader;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AppLogHandler {
    
    private static final String TAG = Config.TAG;
    
    private static final int MAX_LOG_SIZE = 400;
    
    private Queue mLogStrQueue = new ConcurrentLinkedQueue();
    
    private Timer mTimer;
    
    /**
     * Lets startUploadTimer create only one Timer at a time; it is cleared when pullLogs drains
     * the queue.
     */
    private boolean mTimerStarted;
    
    HttpNetUtil mHttpUtil = new HttpNetUtil();
    
    /**
     * 获取要上传的日志数据
     */
    final synchronized List<String> pullLogs(int size){
        int length = mLogStrQueue.size();
        // A negative or too-large request means take everything: size 100 with 30 queued polls all
        // 30, while an empty queue returns null.
        if(size < 0 || size > length){
            size = length;
        }
        if(size > 0){
            List<String> uploadRecord = new ArrayList<String>(size);
            for(int i = 0; i < size; i++){
                uploadRecord.add((String)mLogStrQueue.poll());
            }
            // Cancelling under the same lock as startUploadTimer means a later pushLog sees
            // mTimerStarted false and creates a new Timer.
            if(mLogStrQueue.isEmpty()){
                shutdownUploadTimer();
                
            }
            return uploadRecord;
        }
        return null;
    }
    
    
    private void shutdownUploadTimer(){
        mTimer.cancel();
        mTimerStarted = false;
    }
    
    private synchronized void startUploadTimer(long firstTime, long period){
        if(!mTimerStarted){
            mTimer = new Timer();
            mTimer.schedule(new UploadTask(this, 100), firstTime, period);
            mTimerStarted = true;
        }
    }
    
    final void uploadLogs(List<String> logs){
        final int size = logs.size();
        int packageSize = Config.LOG_PACKAGE_SIZE;
        // Splits the list into LOG_PACKAGE_SIZE chunks, so 25 logs give [0,10), [10,20) and
        // [20,25); each chunk is posted in its List.toString form under app_log.
        for(int i = 0; i < logs.size(); i += packageSize){
            int end = i + packageSize;
            if(end >= size){
                end = size;
            }
            List<String> logList = logs.subList(i, end);
            String logStr = logList.toString();
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("app_log", logStr);
            String url = Config.LOG_HTTPS_SERVER_URL;
            if(mHttpUtil.postHttpsRequest(url, paramsMap)){
                Log.i(TAG, "The log between " + i +" and " + end + " upload success!");
            }else{
                Log.w(TAG, "The log between " + i +" and " + end + " upload failure!");
            }
        }
        // Failed chunks are only logged, not requeued, so clearing the list drops them.
        logs.clear();
    }
    
    public boolean pushLog(String logStr){
        boolean bRet = false;
        Log.d(TAG, "pushLog: " + logStr);
        // Once 400 entries are queued, new logs are rejected and false is returned.
        if(mLogStrQueue.size() < MAX_LOG_SIZE){
            if(mLogStrQueue.offer(logStr)){
                startUploadTimer(Config.UPLOAD_START_TIME_INTERVAL,
                        Config.UPLOAD_TIME_INTERVAL);
                bRet = true;
            }
        }
        return bRet;
    }
    
    public void uploadNow(){
        Log.d(TAG, "uploadNow");
        new Thread(new UploadTask(this, mLogStrQueue.size())).start();
    }
    
    
}

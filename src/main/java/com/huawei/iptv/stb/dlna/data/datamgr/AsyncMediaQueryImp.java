/*
 * Runs queued requests on a dedicated HandlerThread. startEngine takes the head of the queue and
 * posts it as message 0 to a QueryHandler on that thread, and the handler calls startEngine again
 * after each delivery, so requests are handled one after another. The constructor starts the
 * thread at once. stopQuery clears the queue, quits the looper and drops the handler, after which
 * startEngine posts nothing until startQuery builds a new thread.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class AsyncMediaQueryImp extends AsyncMediaQuery
{
    public static final String TAG = "AsyncMediaQueryImp" ;
    private HandlerThread mHandlerThread = null ;

    private Handler mHandler = null ;
    // bStarted 的状态更改只在两个地方，startQuery、stopQuery 且这两个函数之间加了同步
    private boolean bStarted = false ;
    private Object  lock = new Object() ;

    public AsyncMediaQueryImp()
    {
        startQuery() ;
    }

    @Override
    protected void startEngine()
    {
        synchronized(lock)
        {
            if(null != mHandler)
            {
                Message msg = Message.obtain() ;
                // This is null when the queue is empty; the message is still sent and the handler
                // ignores it.
                msg.obj = getRequest() ;
                msg.what = 0 ;
                mHandler.sendMessage(msg) ;
            }
        }

    }

    @Override
    public synchronized void startQuery()
    {
        synchronized(lock)
        {
            if(false == bStarted )
            {
                bStarted = true ;
                if(null == mHandlerThread)
                {
                    mHandlerThread = new HandlerThread(TAG, 1) ;
                    mHandlerThread.start() ;
                }

                if(null == mHandler)
                {
                    // HandlerThread.getLooper waits until the new thread has prepared its looper,
                    // so the handler is bound to a running looper.
                    mHandler = new QueryHandler(this, mHandlerThread.getLooper()) ;
                }
            }
        }
        // startEngine runs even when the query was already started; if the queue is empty, it only
        // posts an empty message.
        startEngine() ;
    }

    @Override
    public synchronized void stopQuery()
    {
        synchronized(lock)
        {
            if(true == bStarted )
            {
                bStarted = false ;
    
                // The queue is cleared and quit discards messages still pending in the looper, so
                // a later startQuery does not replay old requests.
                clearRequest() ;
                mHandlerThread.getLooper().quit() ;
                mHandlerThread = null ;
                mHandler = null ;
            }
        }
    }
}

/*
 * Handles each queued request on the query thread. A MediaInfo carried in the message is passed to
 * both callbacks of the registered IOnMediaQuery, and then startEngine is asked for the next
 * request, which keeps the chain going. A null obj from an empty queue ends the chain until
 * another request triggers startEngine.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.util.Log;

class QueryHandler extends Handler
{

    final AsyncMediaQueryImp mImp ;
    public QueryHandler(AsyncMediaQueryImp imp, Looper loop)
    {
        super(loop) ;
        mImp = imp ;
    }
    
    /** {@inheritDoc} */
    @Override
    public void handleMessage(Message msg)
    {
        // A null object means startEngine found the queue empty. Returning here stops the loop.
        if(null == msg.obj)
        {
            Log.W(AsyncMediaQueryImp.TAG, "msg.obj is null") ;
            return ;
        }
        IOnMediaQuery iOnMediaQuery = null ;
        if(msg.obj instanceof MediaInfo)
        {
            // 我们设计时是按照同一时刻只服务单一客户的，因此不需要每次更新MediaInfo对象，直接更新该实例的数据就好了
            MediaInfo mi = (MediaInfo)msg.obj ;
            iOnMediaQuery =  mImp.getOnMediaQueryInterface() ;
            // 如果想回调函数位于另一个线程，那么该函数应放在Handler子类的实例化语句中正确的线程去操作，否则使用默认的即可
            if(null != mImp.getOnMediaQueryInterface())
            {
                // 把该媒体文件的信息统一更新一次，不要少了最后一批
                iOnMediaQuery.OnMediaQuery(mi);
                // 我们支持单个媒体信息传递给插件，此处就是供插件用的接口
                iOnMediaQuery.OnOneMediaInfoFetchFinished(mi);
                // 异步查询下一条记录
                mImp.startEngine() ;
                super.handleMessage(msg) ;
            }
            else
            {
                // Without a callback, the request already taken from the queue is lost and
                // startEngine is not re-run. The remaining requests wait for the next
                // replaceRequest or startQuery.
                Log.W(AsyncMediaQueryImp.TAG, "getOnMediaQueryInterface() is null,please call setOnMediaQueryInterface") ;
            }
        }
    }
}

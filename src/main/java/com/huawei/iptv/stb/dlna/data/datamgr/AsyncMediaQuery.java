/*
 * Keeps a first-in, first-out queue of MediaInfo requests, guarded by a private lock. Subclasses
 * take requests one at a time through getRequest when their engine runs. The replace methods swap
 * the queue contents and then call startEngine, while the add methods only enqueue and start
 * nothing. The query callback interface is stored here for the subclass's handler to read.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import com.huawei.iptv.stb.dlna.data.database.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncMediaQuery 
{
    /**
     * The list is raw, so anything other than MediaInfo added through the List overloads fails the
     * cast in getRequest.
     */
    private List mList = new ArrayList() ;
    abstract protected void startEngine() ;
    private Object lock = new Object();
    
    private IOnMediaQuery mOnMediaQuery ;
    public abstract void startQuery() ;
    public abstract void stopQuery() ;
    
    /**
     * Callers must hold lock; only replaceRequest(List) calls it. A null list throws from addAll.
     */
    private void setList(List list)
    {
        mList.clear();
        mList.addAll(list);
    }
    
    public void addRequest(MediaInfo mi)
    {
        synchronized(lock)
        {
            mList.add(mi);
        }
    }
    
    public void addRequest(List miList)
    {
        synchronized(lock)
        {
            mList.addAll(miList);
        }
    }
    
    public void delRequest(MediaInfo mi)
    {
        
    }
    
    public void delRequest(List miList)
    {
        
    }
    
    public void clearRequest()
    {
        synchronized(lock)
        {
            mList.clear() ;
        }
    }
    
    public void replaceRequest(MediaInfo mi)
    {
        if(null != mi)
        {
            synchronized(lock)
            {
                mList.clear() ;
                mList.add(mi);
            }
            // startEngine runs after the lock is released and takes the new head through
            // getRequest, which locks again. A null mi changes nothing and starts nothing.
            startEngine();
        }
    }
    
    public void replaceRequest(List miList)
    {
        synchronized(lock)
        {
            setList(miList);
        }
        startEngine();
    }
    
    protected MediaInfo getRequest()
    {
        MediaInfo mi = null ;
        synchronized(lock)
        {
            if(mList.size() > 0)
            {
                // The oldest request is served first. An empty queue yields null, which
                // QueryHandler drops with a warning.
                mi = (MediaInfo) mList.remove(0);
                return mi ;
            }
            else
            {
                mi = null ;
                return mi ;
            }
        }
        
    }
    
    /*
     * 函数功能描述：获取插件提供的接口
     */
    protected IOnMediaQuery getOnMediaQueryInterface()
    {
        return mOnMediaQuery ;
    }
    /*
     * 函数功能描述：设置获取插件提供的接口
     */
    public void setOnMediaQueryInterface(IOnMediaQuery iOnMediaQuery)
    {
        mOnMediaQuery = iOnMediaQuery ;
    }
}

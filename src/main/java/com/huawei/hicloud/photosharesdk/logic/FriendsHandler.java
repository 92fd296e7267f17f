/*
 * Turns the replies of friend-related server requests into database updates and UI broadcasts.
 * FriendsImpl creates one instance on the CloudHandlerThread looper and passes it to its requests.
 * Each reply arrives here with msg.what equal to the fusion code the request was given, arg1 0 for
 * success and 1 for failure, and the reply body in msg.obj. Success paths call FriendsImpl's
 * package-private after* methods, which do the storing and broadcasting, while failure paths
 * broadcast directly through UIRefreshSender.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryFriendRsp;
import com.huawei.hicloud.photosharesdk.request.msg.FriendUser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 处理好友相关请求结果的Handler.
 */
class FriendsHandler extends Handler
{
    /**
     * Back-reference used for its after* callbacks, its TAG for logging and its mContext for
     * broadcasts.
     */
    private final FriendsImpl friendsImpl;
    
    FriendsHandler(FriendsImpl friendsImpl, Looper looper)
    {
        super(looper);
        this.friendsImpl = friendsImpl;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        
        Object obj = msg.obj;
        
        // Codes match those set with setFusionCode in FriendsImpl; any other code falls to the
        // empty default and is ignored.
        switch (msg.what)
        {
            /** 查询好友列表 */
            case 265:
                // 请求失败
                if (msg.arg1 == 1)
                {
                	// A failed friend-list query is only logged; no broadcast is sent, so the UI
                	// gets nothing back for this case.
                	if(LogHelper.IS_LOG_OPEN)
                	{
                		LogHelper.i(friendsImpl.TAG, "获取接收人列表失败");
                	}
                }
                else if (msg.arg1 == 0)
                {
                    if (obj instanceof ClientQueryFriendRsp)
                    {
                        friendsImpl.afterQueryFriendSuccess(((ClientQueryFriendRsp)obj).getFriendList());
                        if(LogHelper.IS_LOG_OPEN)
                    	{
                    		LogHelper.i(friendsImpl.TAG, "获取接收人列表成功");
                    	}
                    }
                    else
                    {
                    	if(LogHelper.IS_LOG_OPEN)
                    	{
                    		LogHelper.i(friendsImpl.TAG, "获取接收人列表成功后返回值类型错误");
                    	}
                    }
                }
                break;
            
            /** 检查账号 */
            case 266:
                if (msg.arg1 == 1)
                {
                    // The UI is still answered on failure: an empty map with status 1, where the
                    // success path sends the checked map with status 0.
                    UIRefreshSender.sendIsHwAccount(friendsImpl.mContext, new HashMap(), 1);
                    if(LogHelper.IS_LOG_OPEN)
                	{
                		LogHelper.i(friendsImpl.TAG, "检查接收人请求失败");
                	}
                }
                else if (msg.arg1 == 0)
                {
                    if (obj instanceof Map)
                    {
                        // Gson fills the reply map as its own Map type, so it is copied
                        friendsImpl.afterCheckAccountSuccess(new LinkedHashMap<String, String>((Map<String, String>)obj));
                        if(LogHelper.IS_LOG_OPEN)
                    	{
                    		LogHelper.i(friendsImpl.TAG, "检查接收人请求成功");
                    	}
                    }
                    else
                    {
                        UIRefreshSender.sendIsHwAccount(friendsImpl.mContext, new HashMap(), 1);
                        if(LogHelper.IS_LOG_OPEN)
                    	{
                    		LogHelper.i(friendsImpl.TAG, "检查接收人请求成功后返回值类型错误");
                    	}
                    }                    
                }

                break;
            
            /** 添加好友 */
            case 252:
                // Unlike codes 265 and 266, any arg1 other than 0, or a body of the wrong type,
                // counts as failure and is broadcast.
                if (msg.arg1 == 0 && obj instanceof FriendUser)
                {
                    friendsImpl.afterCreateFriendSuccess((FriendUser)obj);
                }
                else
                {
                    UIRefreshSender.sendModifyFriendFail(friendsImpl.mContext);
                }
                break;
            /** 删除好友 */
            case 264:
                if (msg.arg1 == 0 && obj instanceof String)
                {
                    friendsImpl.afterDeleteFriendSuccess((String)obj);
                }
                else
                {
                    UIRefreshSender.sendModifyFriendFail(friendsImpl.mContext);
                }
                break;
            default:
        }
    }
}

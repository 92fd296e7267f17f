/*
 * Manages the user's list of share receivers (friends), keeping the local ReceiverInfo table in
 * step with the server. Adding, deleting and account checks send requests that report back through
 * FriendsHandler, which calls the package-private after* methods here to write the database and
 * broadcast the outcome; the public methods return before that happens. Listing reads the database
 * directly, and renaming is handed to UpdateReceiverBaseCallable on the thread pool.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk.database.DBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk.helper.CloudHandlerThread;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.CheckAccountRequest;
import com.huawei.hicloud.photosharesdk.request.CreateFriendRequest;
import com.huawei.hicloud.photosharesdk.request.DeleteFriendRequest;
import com.huawei.hicloud.photosharesdk.request.msg.FriendUser;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友管理实现类.
 *
 */
public class FriendsImpl implements FriendsInterface
{
    /**
     * Package-visible so FriendsHandler can log under this class's name.
     */
    final String TAG = FriendsImpl.class.getName();
    
    Context mContext;
    
    /**
     * Each instance gets its own handler, but all run on the single CloudHandlerThread looper, so
     * the after* callbacks execute on that thread, not the caller's.
     */
    Handler friendsHandler = new FriendsHandler(this, CloudHandlerThread.getInstance().getLooper());
    
    public FriendsImpl(Context context)
    {
        this.mContext = context;
    }
    
    /**
     * 查询接收者好友列表成功后的处理：本地不存在的接收人写入DB.
     * 
     * @param response 服务端返回的好友列表
     */
    final void afterQueryFriendSuccess(List<FriendUser> response)
    {
        HashMap map = new HashMap();
        List<ReceiverInfo> receiverList = new ArrayList<ReceiverInfo>();
        ControllableDBFuncCollector dbc = new ControllableDBFuncCollector();
        dbc.openReceiverInfoOperator(mContext);
        // Accounts already in ReceiverInfo are left untouched; only unknown ones are queued, with
        // the account set and no display name.
        for (FriendUser fu : response)
        {
            map.put(fu.getAccount(), "test for not empty");
            boolean isFound = false;
            List<Object[]> lists =
                dbc.query(TableName.ReceiverInfo, "ReceiverAccount", fu.getAccount(), "ReceiverName");
            // isFound is true when the lookup returned no rows, that is, when the account is not
            // stored yet.
            isFound = lists.size() == 0 ? true : false;
            if (isFound)
            {
                ReceiverInfo ri = new ReceiverInfo();
                ri.setReceiverAccount(fu.getAccount());
                receiverList.add(ri);
            }
        }
        
        // Inserts happen once after the loop, so every lookup sees only rows stored before this
        // call.
        if ((!receiverList.isEmpty()) && dbc.addReceiver(receiverList))
        {
            
        }
        
        dbc.closeReceiverInfoOperator();
        
    }
    
    /**
     * 检查账号列表查询成功后的处理/
     * 
     * @param response 账号与检查结果的映射
     */
    final void afterCheckAccountSuccess(LinkedHashMap<String, String> response)
    {
        List<ReceiverInfo> receiverInfos = new ArrayList<ReceiverInfo>();
        for (Map.Entry<String, String> entry : response.entrySet())
        {
            String account = entry.getKey();
            String isHwAccount = entry.getValue();
            // Only accounts with a non-null, non-empty check value are stored, using the account
            // as the display name; e.g. {a=1, b=""} stores a only.
            if ((isHwAccount != null) && !"".equals(isHwAccount))
            {
                ReceiverInfo ri = new ReceiverInfo();
                ri.setReceiverAccount(account);
                ri.setReceiverName(account);
                receiverInfos.add(ri);
            }
        }
        if (receiverInfos.size() != 0)
        {
            if (new DBFuncCollector(mContext).addReceiver(receiverInfos))
            {
               //插入DB成功
                LogHelper.d("","");
            }
        }
        
        // The whole response, including skipped accounts, is broadcast with status 0 whether or
        // not the insert succeeded.
        UIRefreshSender.sendIsHwAccount(mContext, response, 0);
        
    }
    
    @Override
    public int addReceiver(Context context, final FriendsInfo friendinfo)
    {
        // The server adds the friend first; FriendsHandler (code 252) then stores it and reports.
        CreateFriendRequest request = new CreateFriendRequest(friendsHandler, context);
        request.setFusionCode(252);
        request.setFriendUser(new FriendUser(friendinfo.getDispName(), friendinfo.getAccount()));
        request.getJSONResponse();
        // 0 only means the request was issued; the real outcome reaches the UI as a modify-friend
        // broadcast.
        return 0;
    }
    
    @Override
    public int delReceiver(Context context, String accountName)
    {
        // FriendsHandler (code 264) removes the stored friend once the server has.
        DeleteFriendRequest request = new DeleteFriendRequest(friendsHandler, context);
        request.setFusionCode(264);
        request.setAccount(accountName);
        request.getJSONResponse();
        return 0;
    }
    
    final void afterCreateFriendSuccess(FriendUser friendUser)
    {
        // Any existing row for the account is deleted before the insert, so re-adding a friend
        // replaces it instead of duplicating it.
        DBFuncCollector dbc = new DBFuncCollector(mContext);
        dbc.delete(TableName.ReceiverInfo, "ReceiverAccount", friendUser.getAccount());
        List<ReceiverInfo> receiverList = new ArrayList<ReceiverInfo>();
        ReceiverInfo ri = new ReceiverInfo();
        ri.setReceiverAccount(friendUser.getAccount());
        // A null name falls back to the account, e.g. a FriendUser with name null and account "x"
        // is stored with name "x".
        ri.setReceiverName(friendUser.getName() == null ? friendUser.getAccount() : friendUser.getName());
        receiverList.add(ri);
        dbc.addReceiver(receiverList);
        UIRefreshSender.sendModifyFriendSuc(mContext);
    }
    
    final void afterDeleteFriendSuccess(String account)
    {
        new DBFuncCollector(mContext).delete(TableName.ReceiverInfo, "ReceiverAccount", account);
        UIRefreshSender.sendModifyFriendSuc(mContext);
    }
    
    @Override
    public ArrayList getReceiver(Context context)
    {
        
        // Reads the table synchronously; an empty table yields an empty list.
        ArrayList list = new ArrayList();
        List<ReceiverInfo> receiverList = new DBFuncCollector(context).getReceiverInfo();
        
        for (ReceiverInfo info : receiverList)
        {
            FriendsInfo finfo = new FriendsInfo();
            finfo.setAccount(info.getReceiverAccount());
            finfo.setDispName(info.getReceiverName());
            list.add(finfo);
        }
        
        return list;
    }
    
    @Override
    public boolean isHWAccount(Context context, String accountName)
    {
        return false;
    }
    
    @Override
    public HashMap isHWAccountList(Context context, String[] accountNameList)
    {
        ArrayList accountList = new ArrayList();
        for (String shareResult : accountNameList)
        {
            accountList.add(shareResult);
        }
        
        // The check result is not returned here; FriendsHandler code 266 stores valid accounts and
        // broadcasts the map via sendIsHwAccount.
        CheckAccountRequest request = new CheckAccountRequest(friendsHandler, context);
        request.setFusionCode(266);
        request.setShareResult(accountList);
        request.getJSONResponse();
        
        return null;
    }
    
    @Override
    public int updateReceiver(final Context context, final String account, final String dispName)
    {
        // Order matters: UpdateReceiverBaseCallable reads params[0] as the account and params[1]
        // as the display name.
        String[] parameters = new String[] {account, dispName};
        
        BaseCallable callable = new UpdateReceiverBaseCallable(parameters, -1, 0);
        // The rename runs on the thread pool; the caller learns the outcome only from the success
        // or failure broadcast at the end of that callable.
        ThreadPoolManager.getInstance().submitCallableSerial(callable, true);
        
        return 0;
    }
    
}

/*
 * Renames a receiver by re-creating the friend on the server, then updating the local database,
 * then sending a share content change notice and reporting the outcome. call() runs these steps in
 * that order and moves on to the local step only when the server step succeeded. Both steps read
 * the call parameter as a two-element String array of account and display name. The final result
 * is handed to SyncMessageCallableInnerForFindbug, which broadcasts it to the UI.
 */
package com.huawei.hicloud.photosharesdk.logic;

import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.request.msg.FriendUser;
import com.huawei.hicloud.photosharesdk3.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk3.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk3.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;
import com.huawei.hicloud.photosharesdk3.request.CreateFriendRequest;
import com.huawei.hicloud.photosharesdk3.request.DeleteFriendRequest;
import com.huawei.hicloud.photosharesdk3.request.ShareContentChangeNtfRequest;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateReceiverBaseCallable extends BaseCallable
{
    
    /**
     * @param callParam [account, dispName]
     * @param timeout
     * @param httpType
     */
    public UpdateReceiverBaseCallable(Object callParam, long timeout, int httpType)
    {
        super(callParam, timeout, httpType);
    }
    
    /**
     * Picks the share path to announce: the SharePath of the first FolderType 1 folder, else of
     * the first FolderType 2 folder, else "myphoto"; a database exception yields an empty string.
     * Example: no type 1 rows and one type 2 row at "p" returns "p".
     */
    private String getSharePath()
    {
        ControllableDBFuncCollector dbc = new ControllableDBFuncCollector();
        dbc.openSharedFolderOperator(ApplicationContext.getContext());
        String shareRootPath;
        try
        {
            List<Object[]> dbFolderSets = dbc.query(TableName.SharedFolder, "FolderType", "1", "SharePath");
            if (dbFolderSets.size() > 0)
            {
                Object[] dbFolderSet = dbFolderSets.get(0);
                shareRootPath = (String)dbFolderSet[0];
            }
            else
            {
                // 如果不存在FolderType为1的目录，则取FolderType为2的目录，否则返回缺省分享目录
                List<Object[]> dbFolderSets1 = dbc.query(TableName.SharedFolder, "FolderType", "2", "SharePath");
                if(dbFolderSets1.size() > 0)
                {
                	Object[] dbFolderSet1 = dbFolderSets1.get(0);
                	shareRootPath = (String) dbFolderSet1[0];
                }
                else
                {
                	shareRootPath = "myphoto";
                }
      
            }
        }
        catch (Exception e)
        {
            log(getTagInfo(), "receiverInfoSync DBException:", e);
            shareRootPath = "";
        }
        finally
        {
            // Closing is wrapped separately so a close failure is only logged and never replaces
            // the chosen path.
            try
            {
                dbc.closeSharedFolderOperator();
            }
            catch (Exception e)
            {
                log(getTagInfo(), "closeSharedFolderOperator DBException:", e);
            }
        }
        
        return shareRootPath;
    }
    
    /**
     * Inside one transaction, renames the sharer on every SharedFolder row shared by this account
     * and inserts or updates the ReceiverInfo row keyed by account; returns true only when both
     * steps finish without an exception.
     */
    private boolean updateLocalFriend(Object callParam)
    {
        String params[] = (String[])callParam;// [account,dispname]
        ControllableDBFuncCollector dbc = new ControllableDBFuncCollector();
        dbc.openReceiverInfoOperator(ApplicationContext.getContext());
        // Both operators must be open, since the transaction touches the SharedFolder and
        // ReceiverInfo tables.
        dbc.openSharedFolderOperator(ApplicationContext.getContext());
        
        FriendUser fu = new FriendUser(params[1], params[0]);
        try
        {
            // 开启事务
            dbc.getDatabase().beginTransaction();
            String dispName = fu.getName();
            List<Object[]> ssharerFolderRList =
                dbc.query(TableName.SharedFolder, "SharerAccount", fu.getAccount(), "FolderPathR");
            for (Object[] sharerFolderR : ssharerFolderRList)
            {
                String fpr = (String)sharerFolderR[0];
                dbc.update(TableName.SharedFolder, "FolderPathR", fpr, "SharerName", dispName);
            }
            
            // 插入或更新接收人
            ReceiverInfo ri = new ReceiverInfo();
            ri.setReceiverAccount(params[0]);
            ri.setReceiverName(params[1]);
            String[] fieldsName = new String[] {"ReceiverAccount"};
            String[] fieldsWhereValue = new String[] {ri.getReceiverAccount()};
            // If this throws, setTransactionSuccessful below is skipped, so the folder renames
            // above are not marked successful either.
            dbc.updateOrInsert(ri, fieldsName, fieldsWhereValue);
            
            // 事务提交
            dbc.getDatabase().setTransactionSuccessful();
            return true;
        }
        catch (Exception e)
        {
            log(getTagInfo(), "receiverInfoSync DBException:", e);
        }
        finally
        {
            // 事务结束
            dbc.getDatabase().endTransaction();
            // Each close has its own try so a failure closing one operator still lets the other
            // close.
            try
            {
                dbc.closeReceiverInfoOperator();
            }
            catch (Exception e)
            {
                log(getTagInfo(), "closeReceiverInfoOperator DBException:", e);
            }
            
            try
            {
                dbc.closeSharedFolderOperator();
            }
            catch (Exception e)
            {
                log(getTagInfo(), "closeSharedFolderOperator DBException:", e);
            }
            
        }
        
        return false;
    }
    
    /**
     * Updates the server by deleting the friend and adding it back with the new name; the add is
     * sent only if the delete returned code 0, and true needs code 0 from both. Example: delete 0,
     * add 5 returns false, and call() then leaves the local data alone.
     */
    private boolean updateServerFriend(Object callParam)
    {
        String params[] = (String[])callParam;// [account,dispname]
        
        // This request takes no handler, and its reply body is read right after getJSONResponse.
        DeleteFriendRequest df = new DeleteFriendRequest(ApplicationContext.getContext());
        df.setAccount(params[0]);
        df.getJSONResponse();
        log(getTagInfo(), "3", "DeleteFriendRequest:" + df.getJsonBodyStr());
        JSONObject jsonObj = df.getJsonBody();
        int codeInt;
        try
        {
            codeInt = Integer.parseInt(jsonObj.getString("code"));
        }
        catch (JSONException e)
        {
            // A code that cannot be read from the body is treated as -1, i.e. failure.
            codeInt = -1;
            SDKObject.log(getTagInfo(), "DeleteFriendRequest", e);
        }
        if (codeInt == 0)
        {
            CreateFriendRequest cf = new CreateFriendRequest(ApplicationContext.getContext());
            FriendUser friendUser = new FriendUser(params[1], params[0]);
            cf.setFriendUser(friendUser);
            cf.getJSONResponse();
            log(getTagInfo(), "3", "CreateFriendRequest:" + cf.getJsonBodyStr());
            jsonObj = cf.getJsonBody();
            try
            {
                codeInt = Integer.parseInt(jsonObj.getString("code"));
            }
            catch (JSONException e)
            {
                codeInt = -1;
                SDKObject.log(getTagInfo(), "CreateFriendRequest", e);
            }
            if (codeInt == 0)
            {
                return true;
            }
            
        }
        return false;
    }
    
    /**
     * Two rename tasks match when account and display name both equal ignoring case; Locale.US
     * keeps lowercasing independent of the device locale.
     */
    @Override
    public boolean baseEquals(Object object)
    {
        boolean isEqual = false;
        if (object instanceof UpdateReceiverBaseCallable)
        {
            UpdateReceiverBaseCallable updateReceiverCallable = (UpdateReceiverBaseCallable)object;
            String params[] = (String[])getCallParam();
            String updateReceiverCallableParams[] = (String[])updateReceiverCallable.getCallParam();
            
            isEqual =
                params[0].toLowerCase(Locale.US).equals(updateReceiverCallableParams[0].toLowerCase(Locale.US))
                    && params[1].toLowerCase(Locale.US).equals(updateReceiverCallableParams[1].toLowerCase(Locale.US));
            
        }
        return isEqual;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable#call()
     */
    @Override
    public Object call()
    {
        // The local database is changed only after the server accepted the rename, so a server
        // failure leaves local data untouched.
        boolean uiSenderFlag = updateServerFriend(getCallParam());
        if (uiSenderFlag)
        {
            uiSenderFlag = updateLocalFriend(getCallParam());
        }
        SDKObject.log(getTagInfo(), "3", "UpdateReceiverBaseCallable,uiSenderFlag:" + uiSenderFlag);
        // The share content change notice is sent only when both the server and local updates
        // succeeded.
        if (uiSenderFlag)
        {
            String sharePath = getSharePath();
            ShareContentChangeNtfRequest shareContentChangeNtfRequest =
                new ShareContentChangeNtfRequest(ApplicationContext.getContext());
            shareContentChangeNtfRequest.setSharePath(sharePath);
            shareContentChangeNtfRequest.getJSONResponse();
        }
        // The outcome is broadcast from a separate serial task, both on success and on failure.
        SyncMessageCallableInnerForFindbug syncMessageCallable = new SyncMessageCallableInnerForFindbug(uiSenderFlag);
        ThreadPoolManager.getInstance().submitCallableSerial(syncMessageCallable, true);
        
        return null;
    }
    
}

/*
 * Carries out shared-photo-folder operations in two phases. The public request methods build a
 * server request bound to folderHandler, set its fusion code and return 0 at once. FolderHandler
 * later receives the reply on the CloudHandlerThread looper and calls back into the after* methods
 * here. These reconcile the local tables (SharedFolder, FolderReceiver, ReceiverInfo, FolderPhoto)
 * with the server's answer, create or delete the matching directory under the storage base dir,
 * and broadcast the outcome through UIRefreshSender. Push changes enter through
 * shareFolderchangedFromPush, while getFolderInfo, getFolderInfoByPath and clearAllLocalFiles act
 * on local state directly, without the handler.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk.database.DBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.DBFuncInterface;
import com.huawei.hicloud.photosharesdk.database.dao.FolderReceiver;
import com.huawei.hicloud.photosharesdk.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.helper.CloudHandlerThread;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;
import com.huawei.hicloud.photosharesdk.request.AddOrDelFriendRequest;
import com.huawei.hicloud.photosharesdk.request.CreateShareReqToJPL;
import com.huawei.hicloud.photosharesdk.request.DelMyReceivedFolderReq;
import com.huawei.hicloud.photosharesdk.request.DelShareFolderRequest;
import com.huawei.hicloud.photosharesdk.request.ModifyShareFolderRequest;
import com.huawei.hicloud.photosharesdk.request.QueryShareFolderRequest;
import com.huawei.hicloud.photosharesdk.request.ShareResultChangeRequest;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryShareRsp;
import com.huawei.hicloud.photosharesdk.request.msg.ReceiveStatus;
import com.huawei.hicloud.photosharesdk.request.msg.ReturnShareInfo;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface
 */
public class FolderImpl implements FolderInterface {

    /**
     * logTag
     */
    final String TAG = FolderImpl.class.getName();

    /**
     * handler
     */
    Handler folderHandler = new FolderHandler(this, CloudHandlerThread.getInstance().getLooper());

    /**
     * 上下文
     */
    Context mContext;

    /**
     * <p>Constructor</p>
     * 
     * @param context
     */
    public FolderImpl(Context context) {
        // This stored context is used by every after* callback and by FolderHandler; the public
        // request methods use the context passed to each call instead.
        this.mContext = context;
    }

    /**
     * Records a folder owned by this account once the server confirms it. isModify is false for a
     * create reply (code 253) and true when aftershareFolderCreatedFromPush reuses this method; it
     * only changes which success broadcast is sent.
     */
    final void afterCreateShareFolderSuccess(ShareFolder shareFolder, boolean isModify) {
        ArrayList<FriendsInfo> receiverListNew = shareFolder.getReceiver();

        String folderName = shareFolder.getDisplayName();
        String folderSharePath = shareFolder.getSharePath();
        String folderDbankPath = shareFolder.getDbankPath();
        // Example: with base dir B and dbank path "/Photoshare/x", the folder lives at B +
        // "/Photoshare/x", and this same string is what the success broadcasts carry.
        String localPath = DirSetting.getDir(mContext).getBaseDir() + folderDbankPath;

        try {
            // Lack of space is only logged and the database steps still run, so the folder is
            // recorded even when its directory could not be made.
            FileHelper.createNewFolder(mContext, new File(localPath));
        } catch (NoEnoughSpaceException e) {
            LogHelper.e(TAG, null, e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }

        // 绑定共享文件夹和接收人的关系到FolderReceiver表
        ControllableDBFuncCollector dbc2 = new ControllableDBFuncCollector();
        // The collector is opened once for the whole receiver loop and closed after it, so every
        // bind must happen between these two calls. Each receiver starts in state 0.
        dbc2.openFolderReceiver(mContext);
        if (receiverListNew != null && receiverListNew.size() > 0) {
            for (FriendsInfo sr : receiverListNew) {
                FolderReceiver fr = new FolderReceiver();
                fr.setReceiverAccount(sr.getAccount());
                fr.setReceiverState(0);
                fr.setSharedPath(folderSharePath);
                dbc2.bindReciver2Folder(fr);
            }
        }
        dbc2.closeFolderReceiver();

        // 插入共享文件夹的信息到SharedFolder表
        SharedFolder sharedFolder = new SharedFolder();
        // The create time comes from the directory's modification time, which File.lastModified
        // reports as 0 when the directory does not exist.
        sharedFolder.setCreateTime(Util.formatTimeAsGMT(new File(localPath).lastModified()));
        sharedFolder.setFolderName(folderName);
        sharedFolder.setFolderPathRemote(folderDbankPath);
        sharedFolder.setFolderType(1);// 1代表我自己的文件夹
        sharedFolder.setSharePath(folderSharePath);
        // Sharer account and nickname come from the signed-in account, matching folder type 1.
        AccountInfo accountInfo = AccountHelper.getAccountInfo(mContext);
        sharedFolder.setSharerAccount(accountInfo.getAccountName());
        sharedFolder.setSharerName(accountInfo.getNickName());

        DBFuncCollector dbc = new DBFuncCollector(mContext);
        boolean isDBSuc = dbc.addShareFolder(sharedFolder);
        // Only the SharedFolder insert decides the outcome. Success broadcasts a create success,
        // or a folder change with 1, 0 when modifying. A failed insert sends the create failure in
        // either mode.
        if (isDBSuc && !isModify) {
            // 发送广播
            UIRefreshSender.sendCreateShareSuc(mContext, localPath);
        } else if (isDBSuc && isModify) {
            UIRefreshSender.sendFolderChange(mContext, localPath, 1, 0);
        } else {
            UIRefreshSender.sendCreateShareFail(mContext);
        }
    }

    /**
     * Handles a confirmed removal of a received folder (code 275). The stored remote path is
     * looked up first because the local directory is derived from it.
     */
    final void afterDelMyReceiveFolder(String sharePath) {
        // 获取数据库共享文件夹表ShareFolder中的"物理路径"
        DBFuncCollector dbc = new DBFuncCollector(mContext);
        List<Object[]> rst = dbc.query(TableName.SharedFolder, "SharePath", sharePath,
                "FolderPathR");
        // No matching row means nothing is stored locally. This method reports that as success
        // (0), unlike afterDelShareFolderSuc, which reports 1.
        if (rst.size() == 0 || rst.get(0).length == 0) {
            UIRefreshSender.sendDeleteFoler(mContext, sharePath, 0);
        } else {
            String folderDbankPath = (String) rst.get(0)[0];
            String localPath = FileHelper.dbankPath2LocalPath(mContext, folderDbankPath);
            // The directory is removed before the row, and its result is ignored; only the row
            // deletion decides whether status 0 or 1 is broadcast.
            FileHelper.deleteFile(new File(localPath));
            // 数据库中删除记录
            SharedFolder sf = new SharedFolder();
            sf.setSharePath(sharePath);
            boolean delSuc = new DBFuncCollector(mContext).delShareFolder(sf);
            // 发送广播
            if (delSuc) {
                UIRefreshSender.sendDeleteFoler(mContext, sharePath, 0);
            } else {
                UIRefreshSender.sendDeleteFoler(mContext, sharePath, 1);
            }
        }
    }

    /**
     * Same steps as afterDelMyReceiveFolder, for a folder this account deleted on the server (code
     * 254), except that a missing row is broadcast as a failure (1).
     */
    final void afterDelShareFolderSuc(String sharePath) {
        // 获取数据库共享文件夹表ShareFolder中的"物理路径"
        DBFuncCollector dbc = new DBFuncCollector(mContext);
        List<Object[]> rst = dbc.query(TableName.SharedFolder, "SharePath", sharePath, "FolderPathR");
        if (rst.size() == 0 || rst.get(0).length == 0) {
            UIRefreshSender.sendDeleteFoler(mContext, sharePath, 1);
        } else {
            String folderDbankPath = (String) rst.get(0)[0];
            String localPath = FileHelper.dbankPath2LocalPath(mContext, folderDbankPath);
            FileHelper.deleteFile(new File(localPath));
            // 数据库中删除记录
            SharedFolder sf = new SharedFolder();
            sf.setSharePath(sharePath);
            boolean delSuc = new DBFuncCollector(mContext).delShareFolder(sf);
            // 发送广播
            if (delSuc) {
                UIRefreshSender.sendDeleteFoler(mContext, sharePath, 0);
            } else {
                UIRefreshSender.sendDeleteFoler(mContext, sharePath, 1);
            }
        }
    }

    /**
     * Only the FolderName column of the row matching the share path changes; the remote path and
     * the local directory keep their old names.
     */
    final void afterModifyShareFolderName(ShareFolder shareFolder) {
        DBFuncCollector dbc = new DBFuncCollector(mContext);
        boolean updateSuc = dbc.update(TableName.SharedFolder, "SharePath",
                shareFolder.getSharePath(), "FolderName", shareFolder.getDisplayName());

        if (updateSuc) {
            UIRefreshSender.sendModifyFolerSuc(mContext);
        } else {
            UIRefreshSender.sendModifyFolerFail(mContext);
        }
    }

    /**
     * Applies a receiver-change reply (code 273). records maps "sharepath" to a one-item list
     * holding the folder path, and "add"/"del" to account lists. A TreeMap iterates in key order,
     * so "add" is handled before "del" and the "sharepath" entry matches neither branch. An
     * account in both lists therefore ends up unbound. Null or empty records return without any
     * broadcast.
     */
    final void afterModifyShareFolderRec(TreeMap<String, ArrayList<String>> records) {
        boolean ischanged = false;
        ArrayList<String> shareList;

        if (records != null && records.size() > 0) {
            String sharePath = records.get("sharepath").get(0);

            // 组织修改的朋友变化操作
            ControllableDBFuncCollector dbc2 = new ControllableDBFuncCollector();
            dbc2.openFolderReceiver(mContext);
            for (Map.Entry<String, ArrayList<String>> entry : records.entrySet()) {
                String key = entry.getKey();// add\del
                shareList = entry.getValue();

                if (shareList != null && shareList.size() > 0) {
                    if (key.equalsIgnoreCase("add")) {
                        for (String share: shareList) {
                            FolderReceiver fr = new FolderReceiver();
                            fr.setReceiverAccount(share);
                            fr.setSharedPath(sharePath);
                            fr.setReceiverState(0);
                            boolean isSuc = dbc2.bindReciver2Folder(fr);
                            // 绑定失败时更新已有的关系
                            if (isSuc) {
                                ischanged = true;
                            } else {
                                // Falling back to update resets a re-added receiver to state 0,
                                // whatever state it had before.
                                boolean updateSuc = dbc2.updateFolderReceiver(fr);
                                if (updateSuc) {
                                    ischanged = true;
                                }
                            }
                        }
                    } else if (key.equalsIgnoreCase("del")) {
                        for (String share : shareList) {
                            FolderReceiver fr = new FolderReceiver();
                            fr.setReceiverAccount(share);
                            fr.setSharedPath(sharePath);
                            // An unbind that does not succeed leaves ischanged as it was.
                            boolean isSuc = dbc2.unbindReciver2Folder(fr);
                            if (isSuc) {
                                ischanged = true;
                            }
                        }
                    }
                }
            }
            dbc2.closeFolderReceiver();
        } else {
            return;
        }

        // 发送添加或者取消好友结果通知
        if (ischanged) {
            // Sends 0 when at least one bind, update or unbind succeeded, and 1 otherwise. For
            // example, adding a single account whose bind and update both fail sends 1.
            UIRefreshSender.sendFriendNotify(mContext, 0);
        } else {
            UIRefreshSender.sendFriendNotify(mContext, 1);
        }
    }

    /**
     * Rebuilds receiver bindings from a plain query reply (code 261 without a push task id), using
     * only the out-share list. Folders that report no receivers are skipped, so their existing
     * bindings stay as they are.
     */
    final void afterQueryShareFolder(ClientQueryShareRsp rsp) {
        boolean isChanged = false;
        List<ReturnShareInfo> shareFolder = rsp.getOutShareList();

        if (shareFolder == null || shareFolder.size() == 0) {
            return;
        }
        List<ReceiverInfo> receiverList = new ArrayList<ReceiverInfo>();
        String sharePath;
        DBFuncCollector dbc = new DBFuncCollector(mContext);

        for (ReturnShareInfo shareinfo : shareFolder) {
            sharePath = shareinfo.getSharePath();
            List<ReceiveStatus> receiveList = shareinfo.getReceiverList();

            // 没有接收人时跳过
            if (receiveList == null || receiveList.size() == 0) {
                continue;
            }

            // 根据文件夹的分享路径，删除接收人和文件夹关系表里对应的数据
            dbc.delete(TableName.FolderReceiver, "SharedPath", sharePath);

            // The folder's old FolderReceiver rows were deleted just above. Each receiver is now
            // bound again with the status the server reports, so the table mirrors the reply for
            // that path.
            String receiverId;
            int receiverSta;
            // 重新绑定文件夹和接收人的关系
            for (ReceiveStatus receiver : receiveList) {
                receiverId = receiver.getAccount();
                receiverSta = receiver.getStatus();
                ReceiverInfo ir = new ReceiverInfo();
                ir.setReceiverAccount(receiverId);
                receiverList.add(ir);
                FolderReceiver fr = new FolderReceiver();
                fr.setReceiverAccount(receiverId);
                fr.setReceiverState(receiverSta);
                fr.setSharedPath(sharePath);
                boolean isSuc = dbc.bindReciver2Folder(fr);
                if (isSuc) {
                    isChanged = true;
                }
            }
            dbc.addReceiver(receiverList);
        }

        // 有变化时发送广播
        if (isChanged) {
            // The refresh broadcast goes out only if some bind succeeded. A reply that binds
            // nothing sends no broadcast at all.
            UIRefreshSender.sendQueryFolderSuc(mContext);
        }
    }

    /**
     * Handles a folder-created push. Each returned folder becomes a ShareFolder and is recorded
     * through afterCreateShareFolderSuccess with isModify true, so each produces a folder-change
     * broadcast instead of a create success.
     */
    final void aftershareFolderCreatedFromPush(ArrayList<ReturnShareInfo> infolist) {
        if (infolist == null || infolist.size() <= 0) {
            return;
        }
        for (ReturnShareInfo returnInfo : infolist) {
            ShareFolder shInfo = new ShareFolder();
            shInfo.setDbankPath(returnInfo.getPhysicsPath());
            // afterCreateShareFolderSuccess takes the stored create time from the local directory,
            // not from this field.
            shInfo.setCreateTime(returnInfo.getCreateTime());
            shInfo.setSharePath(returnInfo.getSharePath());
            shInfo.setSharedAccount(returnInfo.getSharer());
            shInfo.setDisplayName(returnInfo.getShareName());
            List<ReceiveStatus> receivers = returnInfo.getReceiverList();
            ArrayList<FriendsInfo> friends = new ArrayList<FriendsInfo>();
            // With no receivers, the ShareFolder's receiver list is left as constructed;
            // afterCreateShareFolderSuccess skips binding when that list is null or empty.
            if (receivers != null && receivers.size() > 0) {
                for (ReceiveStatus receiverst : receivers) {
                    FriendsInfo info = new FriendsInfo();
                    info.setAccount(receiverst.getAccount());
                    info.setState(receiverst.getStatus());
                    friends.add(info);
                }
                shInfo.setReceiver(friends);
            }
            afterCreateShareFolderSuccess(shInfo, true);
        }
    }

    /**
     * Removes every local trace of a folder the server reports gone: its receiver and photo rows,
     * the folder row, pending task info and the local directory, followed by a content-change
     * broadcast.
     */
    private void aftershareFolderDeletedFromPush(String sharePath) {
        DBFuncCollector dbc = new DBFuncCollector(mContext);
        dbc.delete(TableName.FolderReceiver, "SharedPath", sharePath);
        dbc.delete(TableName.FolderPhoto, "SharedPath", sharePath);

        // 获取数据库共享文件夹表ShareFolder中的"物理路径"
        String folderDbankPath = null;
        // The remote path must be read before the SharedFolder row is deleted on the next line.
        // Swapping the two would lose the path and leave the directory and the task info behind.
        List<Object[]> rst = dbc.query(TableName.SharedFolder, "SharePath", sharePath, "FolderPathR");
        dbc.delete(TableName.SharedFolder, "SharePath", sharePath);
        if (rst.size() != 0 && rst.get(0).length != 0) {
            folderDbankPath = (String) rst.get(0)[0];
        }

        // With no stored row the path stays null, so only the table deletions happen and nothing
        // is broadcast.
        if (folderDbankPath != null) {
            new DBFuncCollector(mContext).deleteTaskInfo(folderDbankPath);
            String localPath = DirHelper.getDirInfo(mContext).getBaseDir() + folderDbankPath;
            FileHelper.deleteFile(new File(localPath));
            UIRefreshSender.sendContentChange(mContext, DirHelper.getDirInfo(mContext).getBaseDir() + folderDbankPath, 1, 1);
        }
    }

    /**
     * Applies a folder-modified push; isCreater is true when FolderHandler passed the out-share
     * list.
     */
    final void aftershareFolderModifiedFromPush(ArrayList<ReturnShareInfo> infolist, boolean isCreater) {
        if (infolist == null || infolist.size() <= 0) {
            return;
        }

        for (ReturnShareInfo returnInfo : infolist) {
            List<ReceiveStatus> receivers = returnInfo.getReceiverList();
            // For a folder this account did not create, not appearing among the receivers means it
            // was removed from the share. The folder is then deleted locally and the loop moves
            // on.
            if(!isCreater && !isExistInReceiverList(receivers)) {
            	aftershareFolderDeletedFromPush(returnInfo.getSharePath());
            	continue;
            }

            SharedFolder sddInfo = new SharedFolder();
            sddInfo.setCreateTime(Util.formatTimeAsGMT(returnInfo.getCreateTime()));
            sddInfo.setFolderPathRemote(returnInfo.getPhysicsPath());
            sddInfo.setFolderName(returnInfo.getShareName());
            // Folder type 1 marks a folder shared by this account and 2 one received from another
            // account. Lower-casing both sides under Locale.US keeps the match independent of the
            // device locale.
            if (returnInfo.getSharer().toLowerCase(Locale.US).equals(AccountHelper.getAccountInfo(mContext)
                    .getAccountName().toLowerCase(Locale.US))) {
                sddInfo.setFolderType(1);
            } else {
                sddInfo.setFolderType(2);
            }

            sddInfo.setSharePath(returnInfo.getSharePath());
            sddInfo.setSharerAccount(returnInfo.getSharer());
            DBFuncCollector dbc = new DBFuncCollector(mContext);
            // updateOrInsert keyed on SharePath lets one push both create a missing row and
            // refresh an existing one.
            dbc.updateOrInsert(sddInfo, new String[] { "SharePath" }, new String[] { returnInfo.getSharePath() });

            // 更新文件和接收人绑定的关系
            dbc.delete(TableName.FolderReceiver, "SharedPath", returnInfo.getSharePath());
            // Old bindings for the path are deleted just before, so this loop leaves exactly the
            // server's receivers, each keyed by account and share path.
            if (receivers != null && receivers.size() > 0) {
                for (ReceiveStatus receiver : receivers) {
                    FolderReceiver fr = new FolderReceiver();
                    fr.setReceiverAccount(receiver.getAccount());
                    fr.setReceiverState(receiver.getStatus());
                    fr.setSharedPath(returnInfo.getSharePath());
                    dbc.updateOrInsert(fr,
                            new String[] { "ReceiverAccount", "SharedPath" },
                            new String[] { fr.getReceiverAccount(), fr.getSharedPath() });
                }
            }

            String localPath = DirHelper.getDirInfo(mContext).getBaseDir() + returnInfo.getPhysicsPath();
            try {
                // Failures here are only logged, so the broadcast and the sync below still run for
                // this folder.
                FileHelper.createNewFolder(mContext, new File(DirHelper.getDirInfo(mContext).getBaseDir()
                            + returnInfo.getPhysicsPath()));
            } catch (Exception e) {
                SDKObject.log(SDKObject.getTagInfo(), "aftershareFolderModifiedFromPush", e);
            }
            // The second argument is 1 for a folder this account created and 2 otherwise; a sync
            // of the share path follows for each folder.
            UIRefreshSender.sendFolderChange(mContext, localPath, (isCreater) ? 1 : 2, 4);
            LocalCloudSync.getInstance().startSync(1, returnInfo.getSharePath(), 0, 3);
        }

    }

    /**
     * 清空指定目录下Photoshare中的文件
     * 
     * @return boolean: whether all files were deleted.
     */
    private boolean clearOneSdcard(String path) {
        // Deletes the children of path + "/Photoshare" but keeps that directory itself. A null
        // path, a missing directory or a null listing all count as success. Otherwise every child
        // is tried, and true is returned only if each deletion succeeded.
        SDKObject.log(SDKObject.getTagInfo(), "3", "come into clear clearOneSdcard:" + path);
        boolean ret = true;
        if (path == null) {
            SDKObject.log(SDKObject.getTagInfo(), "3", "sdcard/photoshare path is null no need clear");
            return ret;
        }

        File filetemp = new File(path + "/Photoshare");
        if (!FileHelper.isFileExist(filetemp)) {
            SDKObject.log(SDKObject.getTagInfo(), "3", "sdcard/photoshare path not exist" + path);
            return ret;
        }
        File[] files = filetemp.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!FileHelper.deleteFile(file)) {
                    ret = false;
                }
            }
        }

        SDKObject.log(SDKObject.getTagInfo(), "3", "exit clear clearOneSdcard:" + path);
        return ret;
    }

    private boolean isExistInReceiverList(List<ReceiveStatus> receivers) {
        // Null or empty receivers count as absent. Each account is compared with the signed-in
        // account in lower case under Locale.US, returning on the first match.
        if (receivers == null || receivers.size() <= 0) {
            return false;
        }
        Iterator<ReceiveStatus> iterator = receivers.iterator();
        while(iterator.hasNext()) {
        	ReceiveStatus rs = iterator.next();
        	if(rs.getAccount().toLowerCase(Locale.US).equals(AccountHelper
                    .getAccountInfo(mContext).getAccountName().toLowerCase(Locale.US))) {
        		return true;
        	}
        }
        return false;
    }

    /**
     * 
     * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface
     *      #cancelReceiverFolder
     *      (android.content.Context,
     *      com.huawei.hicloud.photosharesdk.api.vo.ShareFolder)
     */
    @Override
    public int cancelReceiverFolder(Context context, ShareFolder info) {
        // Asks the server to drop the signed-in account from the folder's receivers (code 275)
        // with no accounts to add. FolderHandler then calls afterDelMyReceiveFolder on success.
        DelMyReceivedFolderReq delFolderReq = new DelMyReceivedFolderReq(folderHandler, context);
        delFolderReq.setFusionCode(275);
        delFolderReq.setAddReceiverList(null);
        delFolderReq.setSharePath(info.getSharePath());
        delFolderReq.setShareName(info.getDisplayName());
        ArrayList<String> list = new ArrayList<String>();
        list.add(AccountHelper.getAccountInfo(context).getAccountName());
        delFolderReq.setDelReceiverList(list);
        delFolderReq.getJSONResponse();
        return 0;
    }

    /**
     * 清空所有本地文件
     */
    public boolean clearAllLocalFiles() {
        // The old base dir is cleared only if clearing the current one fully succeeded, since &&
        // stops at the first false.
        return (clearOneSdcard(DirSetting.getDir(mContext).getBaseDir())
                && clearOneSdcard(DirSetting.getDir(mContext).getBaseDir_old()));
    }

    /**
     * 
     * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface#confirmReceiverFolder
     *      (android.content.Context, java.lang.String, int, java.lang.String,
     *      java.lang.String)
     */
    @Override
    public int confirmReceiverFolder(Context context, String sharepath, int operate, String desc, String creatorAccount) {
        // Returns 0 at once; FolderHandler reports the reply (code 269).
        ShareResultChangeRequest req = new ShareResultChangeRequest(folderHandler, context);
        // The answer is sent on behalf of the signed-in account, with operate passed through
        // unchanged.
        req.setShareResult(AccountHelper.getAccountInfo(context).getAccountName(), operate, sharepath, creatorAccount);
        req.setFusionCode(269);
        req.getJSONResponse();
        return 0;
    }

    /**
     * 
     * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface#createAsynShareFolder
     *      (android.content.Context,
     *      com.huawei.hicloud.photosharesdk.api.vo.ShareFolder)
     */
    @Override
    public int createAsynShareFolder(Context context, ShareFolder shareFolder) {
        // 构建"物理路径数据"
        shareFolder.setDbankPath("/Photoshare/" + FileHelper.getUUID(shareFolder.getDisplayName()));

        // 兼容写法，防止空指针
        if (shareFolder.getReceiver() == null) {
            shareFolder.setReceiver(new ArrayList<FriendsInfo>());
        }

        // 构建"接收人账号数据"
        ArrayList<ReceiveStatus> list = new ArrayList<ReceiveStatus>();
        // The caller's ShareFolder is changed in place: it gets a generated remote path under
        // "/Photoshare/" and a non-null receiver list. Every receiver is sent with initial status
        // 0.
        ArrayList<FriendsInfo> receivers = shareFolder.getReceiver();
        for (FriendsInfo receiver : receivers) {
            list.add(new ReceiveStatus(receiver.getAccount(), 0));
        }

        // 手动调用创建共享文件夹方法
        CreateShareReqToJPL req = new CreateShareReqToJPL(folderHandler);
        req.setFusionCode(253);
        req.setReceiverList(list);
        // The reply arrives as code 253 and, on success, reaches afterCreateShareFolderSuccess
        // with isModify false.
        req.createShareFolder(shareFolder, context);
        return 0;
    }

    /**
     * 
     * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface#createShareFolder
     *      (android.content.Context,
     *      com.huawei.hicloud.photosharesdk.api.vo.ShareFolder)
     */
    @Override
    public ShareFolder createShareFolder(Context context, ShareFolder shareFolder) {
        return null;
    }

    /**
     * 
     * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface#delShareFolder
     *      (android.content.Context, java.lang.String, java.lang.String,
     *      java.lang.String)
     */
    @Override
    public int delShareFolder(Context context, String folderName, String shareAccount, String shareFolderId) {
        // The request names the folder by shareFolderId alone; its reply (code 254) carries that
        // path to afterDelShareFolderSuc.
        DelShareFolderRequest request = new DelShareFolderRequest(folderHandler, context);
        request.setFusionCode(254);
        request.setSharePath(shareFolderId);
        request.getJSONResponse();
        return 0;
    }

    /**
     * 
     * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface#getFolderInfo
     *      (android.content.Context, int, int)
     */
    @Override
    public HashMap<String, ArrayList<ShareFolder>> getFolderInfo(Context context, int folderType, int isSync){
        // Keys are folderType as a string. Type 0, 1 or 2 yields one entry, type 3 yields all
        // three without starting a sync, and any other type yields an empty map. When isSync is 0,
        // a single-type read also starts a background sync for that kind. Exceptions are logged,
        // and the map built so far is returned.
        HashMap<String, ArrayList<ShareFolder>> result = new HashMap<String, ArrayList<ShareFolder>>();
        try {
            DBFuncCollector dbc = new DBFuncCollector(context);
            switch (folderType) {
                case 0:
                    List<ShareFolder> rst0 = dbc.getShareFolderInfo(0, context);
                    // A list that is not an ArrayList is left out, so a key can be missing even
                    // for a valid type.
                    if (rst0 instanceof ArrayList) {
                        result.put(String.valueOf(0), (ArrayList<ShareFolder>) rst0);
                    }
                    if (isSync==0) {
                        LocalCloudSync.getInstance().startSync(4,
                                "/Photoshare/myphoto", 4);
                    }
                    break;
                case 1:
                    List<ShareFolder> rst1 = dbc.getShareFolderInfo(1, context);
                    if (rst1  instanceof ArrayList) {
                        result.put(String.valueOf(1), (ArrayList<ShareFolder>) rst1);
                    }
                    if (isSync==0) {
                        LocalCloudSync.getInstance().startSync(3,
                                "/PhotoshareShared", 4);
                    }
                    break;
                case 2:
                    List<ShareFolder> rst2 = dbc.getShareFolderInfo(2, context);
                    if (rst2  instanceof ArrayList) {
                        result.put(String.valueOf(2), (ArrayList<ShareFolder>) rst2);
                    }
                    if (isSync==0) {
                        LocalCloudSync.getInstance().startSync(2,
                                "/PhotoshareReceived", 4);
                    }
                    break;
                case 3:
                    List<ShareFolder> myFolderList = dbc.getShareFolderInfo(0,context);
                    if (myFolderList instanceof ArrayList) {
                        result.put(String.valueOf(0), (ArrayList<ShareFolder>) myFolderList);
                    }

                    List<ShareFolder> sharedFolderList = dbc.getShareFolderInfo(1,context);
                    if (sharedFolderList  instanceof ArrayList) {
                        result.put(String.valueOf(1), (ArrayList<ShareFolder>) sharedFolderList);
                    }

                    List<ShareFolder> receivedFolderList = dbc.getShareFolderInfo(2,context);
                    if (receivedFolderList  instanceof ArrayList) {
                        result.put(String.valueOf(2), (ArrayList<ShareFolder>) receivedFolderList);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SDKObject.log(SDKObject.getTagInfo(), "getFolderInfo", e);
        }
        return result;
    }

    /**
     * 
     * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface#getFolderInfoByPath
     *      (android.content.Context, java.lang.String, int)
     */
    @Override
    public ShareFolder getFolderInfoByPath(Context context, String shareFolderId, int intentType) {
        // Builds a ShareFolder from local tables only. Receiver display names are filled from
        // ReceiverInfo where a row exists; accounts without a row are left unchanged.
        ShareFolder sd = new ShareFolder();
        DBFuncInterface dbc = new DBFuncCollector(context);
        List<FriendsInfo> Receivers = dbc.getFriendsInfo(shareFolderId);
        for (FriendsInfo si : Receivers) {
            List<Object[]> rst0 = dbc.query(TableName.ReceiverInfo, "ReceiverAccount", si
                    .getAccount(), "ReceiverName");
            if (rst0.size() == 0) {
                continue;
            } else {
                si.setDispName((String) rst0.get(0)[0]);
            }
        }

        if (Receivers instanceof ArrayList) {
            sd.setReceiver((ArrayList<FriendsInfo>) Receivers);
        } else {
            sd.setReceiver(new ArrayList<FriendsInfo>());
        }
        sd.setSharePath(shareFolderId);
        // The column order in this query fixes the indexes read below: 0 name, 1 remote path, 2
        // sharer account, 3 sharer name. With no row, the result carries only the share path and
        // the receivers.
        List<Object[]> rst = dbc.query(TableName.SharedFolder, "SharePath", shareFolderId,
                "FolderName",
                "FolderPathR",
                "SharerAccount",
                "SharerName");
        if(rst.size()!=0){
            String name = (String) rst.get(0)[0];
            String bankpath = (String) rst.get(0)[1];
            String sharedAccount = (String) rst.get(0)[2];
            String sharedName = (String) rst.get(0)[3];
            //开始加载数据
            String localPath = DirSetting.getDir(context).getBaseDir() + bankpath;
            sd.setDisplayName(name);
            sd.setDbankPath(bankpath);
            sd.setLocalPath(localPath);
            sd.setSharedAccount(sharedAccount);
            sd.setSharedName(sharedName);
        }
        return sd;
    }

    /**
     * 
     * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface#modifyShareFolder
     *      (android.content.Context,
     *      com.huawei.hicloud.photosharesdk.api.vo.ShareFolder)
     */
    @Override
    public int modifyShareFolder(Context context, ShareFolder ShareFolder) {
        

        // A null folder or an empty display name returns 0 without sending anything, the same
        // value as a sent request.
        if (ShareFolder == null) {
            return 0;
        }
        String name = ShareFolder.getDisplayName();
        if (name == null || "".equals(name)) {
            return 0;
        }
        // The rename reply (code 260) reaches afterModifyShareFolderName, which updates the stored
        // name.
        ModifyShareFolderRequest request = new ModifyShareFolderRequest(folderHandler, context);
        request.setShareFolder(ShareFolder);
        request.setFusionCode(260);
        request.getJSONResponse();
        return 0;
    }

    /**
     * 
     * @see com.huawei.hicloud.photosharesdk.logic.FolderInterface#modifyShareFolderRec
     *      (android.content.Context, java.lang.String, java.util.ArrayList,
     *      java.util.ArrayList)
     */
    @Override
    public int modifyShareFolderRec(Context context, String sharePath, ArrayList<String> addRecList, ArrayList<String> delRecList) {
        // The reply (code 273) reaches afterModifyShareFolderRec through FolderHandler as a
        // TreeMap of the add and del lists.
        AddOrDelFriendRequest request = new AddOrDelFriendRequest(folderHandler, context);
        request.setSharePath(sharePath);
        request.setAddReceiverList(addRecList);
        request.setDelReceiverList(delRecList);
        request.setFusionCode(273);// 请求码
        request.getJSONResponse();
        return 0;
    }

    /**
     * 云端共享文件夹发生了改变
     */
    public void shareFolderchangedFromPush(String shareFolderId, int request_type) {
        // request_type 3 removes the folder locally without asking the server. Other types query
        // the folder, and the task id tells FolderHandler how to apply the reply: -1 for a created
        // folder, -2 for a modified one, and no task id for any other type.
        if (request_type == 3) {
            aftershareFolderDeletedFromPush(shareFolderId);
        }else {
            QueryShareFolderRequest quSFReq = new QueryShareFolderRequest(folderHandler,mContext);
            quSFReq.setSharePath(shareFolderId);
            quSFReq.setFusionCode(261);
            if (request_type == 1) {
                quSFReq.setTaskId(-1);//fromPushcall
            }else if(request_type == 2){
                quSFReq.setTaskId(-2);
            }
            quSFReq.setScope(1);
            quSFReq.getJSONResponse();
        }
    }

}

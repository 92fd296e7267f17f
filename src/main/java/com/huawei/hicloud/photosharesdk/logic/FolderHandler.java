/*
 * Dispatches server replies for shared-folder operations sent by FolderImpl. It runs on the looper
 * given at construction (FolderImpl passes the CloudHandlerThread looper), so this work runs on
 * that thread and not on the caller's. msg.what matches the fusion code that FolderImpl sets on
 * each request it builds with this handler. arg1 selects the outcome (1 for failure, 0 for
 * success), and obj carries the payload, whose type is checked before use. Successful replies go
 * to the matching FolderImpl after* method, which updates the database and broadcasts; failures
 * and unexpected payloads broadcast a failure through UIRefreshSender directly.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryShareRsp;
import com.huawei.hicloud.photosharesdk.request.msg.ClientShareResultReport;
import com.huawei.hicloud.photosharesdk.request.msg.ReturnShareInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @see FolderImpl
 */
class FolderHandler extends Handler {

    /**
     * Owner whose context, log tag and after* callbacks every case uses; each FolderImpl builds
     * its own handler.
     */
    final FolderImpl folderImpl;

    /**
     * <p>Constructor</p>
     * 
     * @param folderImpl
     */
    FolderHandler(FolderImpl folderImpl, Looper looper) {
        // Taking an explicit looper means the handler can be built on a thread that has no looper
        // of its own.
        super(looper);
        this.folderImpl = folderImpl;
    }

    /**
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Object obj = msg.obj;
        // An arg1 other than 0 or 1 matches neither branch, so every case except 269 and 275 then
        // does nothing.
        switch (msg.what) {
            // Reply to createAsynShareFolder. On success the payload is the ShareFolder, and
            // afterCreateShareFolderSuccess is called with isModify false, so it broadcasts a
            // create success rather than a folder change.
            case 253:
                if (msg.arg1 == 1) {
                    UIRefreshSender.sendCreateShareFail(folderImpl.mContext);
                    if (LogHelper.IS_LOG_OPEN) {
                        LogHelper.i(folderImpl.TAG, "创建分享文件夹失败");
                    }
                } else if (msg.arg1 == 0) {
                    if (obj instanceof ShareFolder) {
                        ShareFolder sharedFolder = (ShareFolder) obj;
                        folderImpl.afterCreateShareFolderSuccess(sharedFolder, false);
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "创建分享文件夹成功");
                        }
                    } else {
                        UIRefreshSender.sendCreateShareFail(folderImpl.mContext);
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "创建分享文件夹成功后返回值类型错误");
                        }
                    }
                }
                break;

            // Reply to delShareFolder with the share path as payload. The failure broadcast
            // (status 1) is sent only when the payload is a String. On success with any other
            // payload, the UI gets no delete notification at all; the case is only logged.
            case 254:
                if (msg.arg1 == 1) {
                    if (obj instanceof String) {
                        String sharePath = (String) obj;
                        UIRefreshSender.sendDeleteFoler(folderImpl.mContext, sharePath, 1);
                    }
                    if (LogHelper.IS_LOG_OPEN) {
                        LogHelper.i(folderImpl.TAG, "删除分享文件夹失败");
                    }
                } else if (msg.arg1 == 0) {
                    if (obj instanceof String) {
                        String sharepath = (String) obj;
                        folderImpl.afterDelShareFolderSuc(sharepath);
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "删除分享文件夹成功");
                        }
                    } else {
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "删除分享文件夹成功后返回值类型错误");
                        }
                    }
                }
                break;

            // Reply to modifyShareFolder (rename); a wrong payload type on success is reported
            // exactly like a failure.
            case 260:
                if (msg.arg1 == 1) {
                    UIRefreshSender.sendModifyFolerFail(folderImpl.mContext);
                    if (LogHelper.IS_LOG_OPEN) {
                        LogHelper.i(folderImpl.TAG, "修改分享文件夹名称失败");
                    }
                } else if (msg.arg1 == 0) {
                    if (obj instanceof ShareFolder) {
                        ShareFolder sdf = (ShareFolder) obj;
                        folderImpl.afterModifyShareFolderName(sdf);
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "修改分享文件夹名称成功");
                        }
                    } else {
                        UIRefreshSender.sendModifyFolerFail(folderImpl.mContext);
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "修改分享文件夹名称成功后返回值类型错误");
                        }
                    }
                }
                break;

            // Reply to the query sent by FolderImpl.shareFolderchangedFromPush; a failure is only
            // logged and nothing is broadcast.
            case 261:
                if (msg.arg1 == 1) {
                    if (LogHelper.IS_LOG_OPEN) {
                        LogHelper.i(folderImpl.TAG, "从服务器跟据文件夹来查找接收人及其状态失败");
                    }
                } else if (msg.arg1 == 0) {
                    if (obj instanceof ClientQueryShareRsp) {
                        ClientQueryShareRsp rsp = (ClientQueryShareRsp) obj;
                        // Each list is used only if it is an ArrayList, because the after*FromPush
                        // methods take ArrayList. Any other List type stays null and is then
                        // treated as empty.
                        ArrayList<ReturnShareInfo>  inshareinfo = null;
                        List<ReturnShareInfo> inList = rsp.getInShareList();
                        if(inList instanceof ArrayList){
                            inshareinfo = (ArrayList<ReturnShareInfo>) inList;
                        }
                        
                        ArrayList<ReturnShareInfo>  outshareinfo = null;
                        List<ReturnShareInfo> outList = rsp.getOutShareList();
                        if(outList instanceof ArrayList){
                            outshareinfo = (ArrayList<ReturnShareInfo>) outList;
                        }
                        
                        
                        // arg2 carries the task id that shareFolderchangedFromPush sets: -1 for a
                        // created-folder push, -2 for a modified-folder push, anything else for a
                        // plain query. In both push paths the in-share list is preferred over the
                        // out-share list, so only one of them is processed per reply.
                        if (msg.arg2 == -1) {
                            LogHelper.i(folderImpl.TAG, "从服务器跟据文件夹来查找接收人及其状态成功--fromPushcall");
                            if (inshareinfo != null && inshareinfo.size() > 0) {
                                folderImpl.aftershareFolderCreatedFromPush(inshareinfo);
                            }else if(outshareinfo != null && outshareinfo.size() > 0){
                                folderImpl.aftershareFolderCreatedFromPush(outshareinfo);
                            }
                        }else if (msg.arg2 == -2) {
                            if (inshareinfo != null && inshareinfo.size() > 0) {
                                // The boolean is isCreater: the out-share list is handled as
                                // folders this account created.
                                folderImpl.aftershareFolderModifiedFromPush(inshareinfo,false);
                            } else if ((rsp.getOutShareList() != null && rsp.getOutShareList().size() > 0)) {
                                folderImpl.aftershareFolderModifiedFromPush(outshareinfo,true);
                            }
                        }else {
                            folderImpl.afterQueryShareFolder(rsp);
                        }
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "从服务器跟据文件夹来查找接收人及其状态成功");
                        }
                    } else {
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "从服务器跟据文件夹来查找接收人及其状态成功后返回值类型错误");
                        }
                    }
                }
                break;

            // Reply to modifyShareFolderRec, whose payload is a TreeMap holding "sharepath", "add"
            // and "del" lists. On failure it sends friend notify 1, the same value
            // afterModifyShareFolderRec sends when nothing changed.
            case 273:
                if (msg.arg1 == 1) {
                    UIRefreshSender.sendFriendNotify(folderImpl.mContext, 1);
                    if (LogHelper.IS_LOG_OPEN) {
                        LogHelper.i(folderImpl.TAG, "修改分享文件夹接收人失败");
                    }
                } else if (msg.arg1 == 0) {
                    if (obj instanceof TreeMap) {
                        // The generic cast is unchecked: element types are not verified here, so a
                        // map with other value types fails only when it is read.
                        @SuppressWarnings("unchecked")
                        TreeMap<String, ArrayList<String>> tree = (TreeMap<String, ArrayList<String>>) obj;
                        folderImpl.afterModifyShareFolderRec(tree);
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "修改分享文件夹接收人成功");
                        }
                    } else {
                        UIRefreshSender.sendFriendNotify(folderImpl.mContext, 1);
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "修改分享文件夹接收人成功后返回值类型错误");
                        }
                    }
                }
                break;

            case 269:
                // the reply to accepting (0) or declining (1) an invitation
                if (msg.arg1 == 0 && obj instanceof ClientShareResultReport) {
                    ClientShareResultReport report = (ClientShareResultReport) obj;
                    UIRefreshSender.sendFolderChange(folderImpl.mContext, report.getSharePath(), 2, report.getResult());
                    if (report.getResult() == 0) {
                        // an accepted album is fetched at once
                        LocalCloudSync.getInstance().startSync(1, report.getSharePath(), 0, 0);
                    }
                } else {
                    // Any non-zero arg1, or a payload that is not a ClientShareResultReport, lands
                    // here and is reported through the modify-folder failure broadcast.
                    UIRefreshSender.sendModifyFolerFail(folderImpl.mContext);
                }
                break;

            // Reply to cancelReceiverFolder. The share path is read from the "sharepath" entry
            // before arg1 is checked, so both outcomes can name the folder. An empty map or a
            // non-map payload leaves it null.
            case 275: {
                String sharePath = null;
                if (obj instanceof TreeMap) {
                    @SuppressWarnings("unchecked")
                    TreeMap<String, ArrayList<String>> tree = (TreeMap<String, ArrayList<String>>) obj;
                    if (tree.size() > 0) {
                        sharePath = tree.get("sharepath").get(0);
                    }
                }
                if (msg.arg1 == 1) {
                    UIRefreshSender.sendDeleteFoler(folderImpl.mContext, sharePath, 1);
                    if (LogHelper.IS_LOG_OPEN) {
                        LogHelper.i(folderImpl.TAG, "删除我接收的照片流失败");
                    }
                } else if (msg.arg1 == 0) {
                    // A missing or blank path on success cannot locate the folder. It is reported
                    // as a failed delete (status 1) instead of calling afterDelMyReceiveFolder.
                    if (sharePath == null || sharePath.trim().equals("")) {
                        UIRefreshSender.sendDeleteFoler(folderImpl.mContext, sharePath, 1);
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "删除我接收的照片流成功后返回值类型错误");
                        }
                    } else {
                        folderImpl.afterDelMyReceiveFolder(sharePath);
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(folderImpl.TAG, "删除我接收的照片流成功");
                        }
                    }
                }
                break;
            }
            // Codes not listed above are ignored.
            default:
        }
    }
}

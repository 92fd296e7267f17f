/*
 * Builds the list of share folders one synchronization pass should work on, by merging folders
 * reported by the server with folders recorded in the local database. call reads the folder type
 * and share path from a Map parameter, asks ExecuteCheckManager whether work may run, registers
 * for push once, and then, for each allowed folder type, queries the server through
 * getCloudFolderList. Only if that query and any existence check succeeded does it add the local
 * rows from getLocalFolderList. The two boolean fields are the state shared between these steps:
 * call sets them true before each type, and a failed server reply clears them. The result is an
 * ArrayList of SyncOperateFolder, or null after shutdown when nothing may run or nothing was
 * found.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.broadcast.sender.PushNotifySender;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryShareRsp;
import com.huawei.hicloud.photosharesdk.request.msg.ReceiveStatus;
import com.huawei.hicloud.photosharesdk.request.msg.ReturnShareInfo;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;
import com.huawei.hicloud.photosharesdk3.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk3.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk3.database.dao.TaskInfo;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.request.CheckFileExistRequest;
import com.huawei.hicloud.photosharesdk3.request.PushRegisterRequest;
import com.huawei.hicloud.photosharesdk3.request.QueryShareFolderRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncAdapterCallable extends BaseCallable
{
  /**
   * These values match the scopes that getCloudFolderList passes to setScope: folder type "1" uses
   * SCOPE_SHARE, "2" uses SCOPE_RECEIVE and "4" uses SCOPE_SPECIAL.
   */
  public static final int SCOPE_ALL = 0;
  public static final int SCOPE_RECEIVE = 3;
  public static final int SCOPE_SHARE = 2;
  public static final int SCOPE_SPECIAL = 1;
  /**
   * Cleared by addMyPhoto when the existence check returns no body or unreadable JSON; call then
   * skips the local folder list for that type.
   */
  private boolean checkRequest;
  /**
   * Cleared by getCloudFolderList when the share query returns no body or a nonzero code; call
   * then also skips the local folder list.
   */
  private boolean queryRequest;

  public SyncAdapterCallable(Object callParam, long taskId, int taskType, boolean flag)
  {
    super(callParam, taskId, taskType, flag);
    log(getTagInfo(), "3", "come into SyncAdapterCallable construct");
  }

  /**
   * Asks the server whether the my-photo path exists. If it does, a remote entry for it is
   * appended to resultList. If it does not, the folder is created in the database and on disk, and
   * a task row is stored instead, so the list gains nothing.
   */
  private void addMyPhoto(ArrayList resultList)
    throws InterruptedException
  {
    onPause();
    CheckFileExistRequest request = new CheckFileExistRequest(getContext());
    request.setFileInfo("[\"/Photoshare/myphoto\"]");
    request.getJSONResponse();
    log(getTagInfo(), "3", "addMyPhoto result:" + request.getJsonBodyStr());
    JSONObject jsonBody = request.getJsonBody();
    if (jsonBody == null)
    {
      this.checkRequest = false;
      return;
    }
    boolean hasSuccess;
    try
    {
      // The has check guards getJSONArray against a missing key, and an empty successList counts
      // as not found, so both cases take the local-creation path below.
      hasSuccess = (jsonBody.has("successList")) && (jsonBody.getJSONArray("successList").length() != 0);
    }
    catch (JSONException e)
    {
      log(getTagInfo(), "addMyPhoto JSONException:", e);
      this.checkRequest = false;
      return;
    }
    if (hasSuccess)
    {
      SyncOperateFolder folder = new SyncOperateFolder();
      folder.setShareName("MyPhoto");
      folder.setFolderType("0");
      folder.setPhysicsPath("/Photoshare/myphoto");
      folder.setLocal(false);
      folder.setSharePath("/Photoshare/myphoto");
      // Every folder built in this class gets the same three operate types, "1", "2" and "3".
      String[] operateTypes = new String[3];
      operateTypes[0] = "1";
      operateTypes[1] = "2";
      operateTypes[2] = "3";
      folder.setOprateTypes(operateTypes);
      resultList.add(folder);
      log(getTagInfo(), "3", "addMyPhoto. serverSyncOperateList.size=" + resultList.size());
      return;
    }
    // The folder is not on the server yet: make sure it exists locally and queue a task for it.
    boolean exist = inSureFileInDBExist();
    log(getTagInfo(), "3", "inSureFileInDBExist:" + exist);
    exist = inSureFileExist("/Photoshare/myphoto");
    log(getTagInfo(), "3", "inSureFileExist:" + exist);
    // The task collector is opened and closed around this single insert, so no operator stays open
    // after the method returns.
    ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
    collector.openTaskInfoOperator(getContext());
    TaskInfo taskInfo = new TaskInfo();
    taskInfo.setPhotoName("MyPhoto");
    taskInfo.setPhotoPathRemote("/Photoshare/myphoto");
    taskInfo.setCreateTime(Util.LT2UTC());
    taskInfo.setOperationType(3);
    collector.addTaskInfo(taskInfo);
    collector.closeTaskInfoOperator();
    log(getTagInfo(), "3", "addMyPhoto. AddTaskInfo");
  }

  /**
   * Returns the server's folders for one folder type, or for one share path when the type is "4".
   * A missing body or a nonzero response code clears queryRequest and returns whatever has been
   * collected so far, which is an empty list.
   */
  private ArrayList getCloudFolderList(String folderType, String sharePath)
    throws InterruptedException
  {
    log(getTagInfo(), "3", "Enter getCloudFolderList.");
    ArrayList resultList = new ArrayList();
    onPause();
    QueryShareFolderRequest request = new QueryShareFolderRequest(getContext());
    // The my-photo type never sends the share query; its result comes only from addMyPhoto, so it
    // is empty when the folder is absent on the server.
    if ("0".equals(folderType))
    {
      addMyPhoto(resultList);
      log(getTagInfo(), "3", "Exit getCloudFolderList. SyncPool.FOLDERTYPE_MYPHOTO");
      return resultList;
    }
    // Types other than "1", "2" and "4", for example "3" from needExecute, leave the scope unset
    // on the request.
    if ("1".equals(folderType))
      request.setScope(2);
    else if ("2".equals(folderType))
      request.setScope(3);
    else if ("4".equals(folderType))
      request.setScope(1);
    request.setSharePath(sharePath);
    request.getJSONResponse();
    log(getTagInfo(), "3", "receiverInfoSync result:" + request.getJsonBodyStr());
    JSONObject jsonBody = request.getJsonBody();
    if (jsonBody == null)
    {
      this.queryRequest = false;
      return resultList;
    }
    // Gson maps the whole body onto ClientQueryShareRsp; both share lists are iterated directly
    // afterwards.
    ClientQueryShareRsp rsp = new Gson().fromJson(jsonBody.toString(), ClientQueryShareRsp.class);
    if (rsp.getCode() != 0)
    {
      log(getTagInfo(), "3", "Exit getCloudFolderList. rsp.getCode()=" + rsp.getCode() + ",info=" + rsp.getInfo());
      this.queryRequest = false;
      return resultList;
    }
    List outShareList = rsp.getOutShareList();
    List inShareList = rsp.getInShareList();
    // Every out-share entry becomes a remote type "1" folder without any status check, while the
    // in-share entries below are filtered by the current account's status.
    Iterator outIterator = outShareList.iterator();
    while (outIterator.hasNext())
    {
      ReturnShareInfo shareInfo = (ReturnShareInfo)outIterator.next();
      SyncOperateFolder folder = new SyncOperateFolder();
      folder.setFolderType("1");
      folder.setLocal(false);
      String[] operateTypes = new String[3];
      operateTypes[0] = "1";
      operateTypes[1] = "2";
      operateTypes[2] = "3";
      folder.setOprateTypes(operateTypes);
      folder.setPhysicsPath(shareInfo.getPhysicsPath());
      folder.setRecevierList(shareInfo.getReceiverList());
      folder.setShareName(shareInfo.getShareName());
      folder.setSharePath(shareInfo.getSharePath());
      folder.setSharer(shareInfo.getSharer());
      // Server times are turned into GMT strings here, whereas local rows keep the stored
      // createTime string unchanged.
      folder.setCreateTime(Util.formatTimeAsGMT(shareInfo.getCreateTime()));
      resultList.add(folder);
    }
    Iterator inIterator = inShareList.iterator();
    while (inIterator.hasNext())
    {
      ReturnShareInfo shareInfo = (ReturnShareInfo)inIterator.next();
      log(getTagInfo(), "3", "ShareName=" + shareInfo.getShareName());
      int received = isReceived(shareInfo.getReceiverList());
      // Shares with status 2 or without the current account are skipped.
      if ((2 == received) || (-1 == received))
        continue;
      if (received == 0)
      {
        // Not accepted yet: only announce the invitation.
        PushNotifySender.sendNewInvite(getContext(), shareInfo.getSharer(), null, shareInfo.getShareName(), shareInfo.getSharePath());
        continue;
      }
      // Any status other than 0, 2 or -1, for example 1, reaches this point and yields a remote
      // type "2" folder.
      SyncOperateFolder folder = new SyncOperateFolder();
      folder.setFolderType("2");
      folder.setLocal(false);
      String[] operateTypes = new String[3];
      operateTypes[0] = "1";
      operateTypes[1] = "2";
      operateTypes[2] = "3";
      folder.setOprateTypes(operateTypes);
      folder.setPhysicsPath(shareInfo.getPhysicsPath());
      folder.setRecevierList(shareInfo.getReceiverList());
      folder.setShareName(shareInfo.getShareName());
      folder.setSharePath(shareInfo.getSharePath());
      folder.setSharer(shareInfo.getSharer());
      folder.setCreateTime(Util.formatTimeAsGMT(shareInfo.getCreateTime()));
      resultList.add(folder);
    }
    log(getTagInfo(), "3", "Exit getCloudFolderList. serverSyncOperateList.size=" + resultList.size());
    return resultList;
  }

  private Context getContext()
  {
    return ApplicationContext.getContext();
  }

  /**
   * Reads shared-folder rows from the database and turns each into a local SyncOperateFolder whose
   * receivers come from the friend table. The directory for every row is also ensured on disk as a
   * side effect.
   */
  private ArrayList getLocalFolderList(String folderType, String sharePath)
    throws InterruptedException
  {
    log(getTagInfo(), "3", "Enter getLocalFolderList. folderType=" + folderType + ",sharePath=" + sharePath);
    ArrayList resultList = new ArrayList();
    onPause();
    ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
    collector.openSharedFolderOperator(getContext());
    List sharedFolders;
    // A non-null type selects rows by type and must be numeric for parseInt; a null type selects
    // by share path, which is how call uses it for type "4".
    if (folderType != null)
    {
      log(getTagInfo(), "3", "getLocalFolderList query By folderType.");
      sharedFolders = collector.getShareFolderInfo(Integer.parseInt(folderType), getContext());
    }
    else
    {
      log(getTagInfo(), "3", "getLocalFolderList query By sharePath.");
      sharedFolders = collector.getShareFolderBySharePath(sharePath, getContext());
    }
    // The shared-folder operator is closed before the receiver operator is opened, and both are
    // opened and closed within this method.
    collector.closeSharedFolderOperator();
    collector.openFolderReceiver(getContext());
    Iterator folderIterator = sharedFolders.iterator();
    while (folderIterator.hasNext())
    {
      SharedFolder sharedFolder = (SharedFolder)folderIterator.next();
      SyncOperateFolder folder = new SyncOperateFolder();
      folder.setShareName(sharedFolder.getFolderName());
      folder.setPhysicsPath(sharedFolder.getFolderPathRemote());
      folder.setSharePath(sharedFolder.getSharePath());
      folder.setSharer(sharedFolder.getSharerName());
      folder.setCreateTime(sharedFolder.getCreateTime());
      folder.setFolderType(String.valueOf(sharedFolder.getFolderType()));
      // Friend rows are copied into ReceiveStatus objects so that local folders carry receivers in
      // the same form as server folders.
      List friendsInfoList = collector.getFriendsInfo(sharedFolder.getSharePath());
      ArrayList receiverList = new ArrayList();
      for (int i = 0; i < friendsInfoList.size(); i++)
      {
        FriendsInfo friendsInfo = (FriendsInfo)friendsInfoList.get(i);
        ReceiveStatus receiveStatus = new ReceiveStatus();
        receiveStatus.setAccount(friendsInfo.getAccount());
        receiveStatus.setStatus(friendsInfo.getState());
        receiverList.add(receiveStatus);
      }
      folder.setRecevierList(receiverList);
      folder.setLocal(true);
      String[] operateTypes = new String[3];
      operateTypes[0] = "1";
      operateTypes[1] = "2";
      operateTypes[2] = "3";
      folder.setOprateTypes(operateTypes);
      // The return value is ignored; the call only ensures that the folder's directory exists
      // under the base dir.
      inSureFileExist(folder.getPhysicsPath());
      log(getTagInfo(), "3", "getLocalFolderList. PhysicsPath=" + folder.getPhysicsPath());
      resultList.add(folder);
    }
    collector.closeFolderReceiver();
    log(getTagInfo(), "3", "Exit getLocalFolderList. localSyncOperateList.size=" + resultList.size());
    return resultList;
  }

  /**
   * Appends filePath to the base dir. If neither the result starts with ".." nor filePath has a
   * ".." segment, it creates the folder when missing, or calls createNomeidaFile when it exists. A
   * NoEnoughSpaceException is logged and swallowed. Every path returns false, so the value
   * addMyPhoto logs is always false.
   */
  private boolean inSureFileExist(String filePath)
  {
    String path = DirHelper.getDirInfo(getContext()).getBaseDir() + filePath;
    if ((!path.startsWith("..")) && (!hasParentSegment(filePath)))
    {
      File file = new File(path);
      if (!FileHelper.isFileExist(file))
      {
        try
        {
          FileHelper.createNewFolder(getContext(), file);
          log(getTagInfo(), "3", "inSureFileExist createNewFolder:" + path);
        }
        catch (NoEnoughSpaceException e)
        {
          log(getTagInfo(), "inSureFileExist NoEnoughSpaceException:", e);
        }
      }
      else
      {
        FileHelper.createNomeidaFile(getContext(), file);
      }
    }
    return false;
  }

  /**
   * Splits on both slash kinds and trims each segment, so "/a/ .. /b" gives "", "a", " .. ", "b"
   * and returns true, while "/a/..b" returns false because "..b" is not a whole segment.
   */
  private static boolean hasParentSegment(String filePath)
  {
    if (filePath == null)
      return false;
    String[] segments = filePath.split("[/\\\\]");
    for (int i = 0; i < segments.length; i++)
    {
      if ("..".equals(segments[i].trim()))
        return true;
    }
    return false;
  }

  /**
   * Inserts a type 0 my-photo row when none exists for that share path. The result is true if a
   * row was found or the insert reported success.
   */
  private boolean inSureFileInDBExist()
  {
    boolean exist = false;
    ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
    collector.openSharedFolderOperator(getContext());
    if (!collector.getShareFolderBySharePath("/Photoshare/myphoto", getContext()).isEmpty())
      exist = true;
    log(getTagInfo(), "3", "inSureFileInDBExist before. is Exist In DB:" + exist);
    if (!exist)
    {
      SharedFolder sharedFolder = new SharedFolder();
      sharedFolder.setFolderName("MyPhoto");
      sharedFolder.setFolderPathRemote("/Photoshare/myphoto");
      sharedFolder.setSharePath("/Photoshare/myphoto");
      sharedFolder.setFolderType(Integer.parseInt("0"));
      sharedFolder.setCreateTime(Util.formatTimeAsGMT(System.currentTimeMillis()));
      exist = collector.addShareFolder(sharedFolder);
    }
    collector.closeSharedFolderOperator();
    log(getTagInfo(), "3", "inSureFileInDBExist aftere. is Exist In DB:" + exist);
    return exist;
  }

  // Returns the current account's receive status, or -1 if it is not among the receivers.
  private int isReceived(List receiverList)
  {
    // The account name is compared with Locale.US lowercasing, so names that differ only in letter
    // case match; the first matching entry decides the status.
    Iterator iterator = receiverList.iterator();
    int result = -1;
    while (iterator.hasNext())
    {
      ReceiveStatus receiveStatus = (ReceiveStatus)iterator.next();
      String accountName = AccountHelper.getAccountInfo(getContext()).getAccountName();
      if (receiveStatus.getAccount().toLowerCase(Locale.US).equals(accountName.toLowerCase(Locale.US)))
      {
        log(getTagInfo(), "3", "isReceived." + receiveStatus.getAccount());
        result = receiveStatus.getStatus();
        break;
      }
    }
    log(getTagInfo(), "3", "isReceived. result = " + result);
    return result;
  }

  /**
   * Maps the requested type to the types that may run now. For "3", if both my-photo and share
   * work may run, it returns ["3"]; if only shares may run, ["1", "2"]; if only my-photo may run,
   * ["0"]; otherwise it returns an empty list, and call then finds nothing.
   */
  private ArrayList needExecute(String folderType)
  {
    ArrayList resultList = new ArrayList();
    ExecuteCheckManager checkManager = ExecuteCheckManager.getInstance();
    if ("3".equals(folderType))
    {
      boolean canExecuteMyPhoto = checkManager.canExecute(true, false);
      boolean canExecuteShare = checkManager.canExecute(false, false);
      if ((canExecuteMyPhoto) && (canExecuteShare))
      {
        resultList.add("3");
      }
      else if (canExecuteShare)
      {
        resultList.add("1");
        resultList.add("2");
      }
      else if (canExecuteMyPhoto)
      {
        resultList.add("0");
      }
    }
    else if ("0".equals(folderType))
    {
      if (checkManager.canExecute(true, false))
        resultList.add("0");
    }
    else if (checkManager.canExecute(false, false))
    {
      resultList.add(folderType);
    }
    return resultList;
  }

  /**
   * Registers the stored push token only while the stored flag is false, and sets the flag after a
   * reply whose code is 0, so later calls send nothing.
   */
  private void regPush()
    throws JSONException
  {
    if (!SharedPreferenceUtil.PushInfoUtil.getFlagFromFile(ApplicationContext.getContext()))
    {
      PushRegisterRequest request = new PushRegisterRequest(ApplicationContext.getContext());
      request.setSharePath(SharedPreferenceUtil.PushInfoUtil.getTokenFromFile(ApplicationContext.getContext()));
      request.setFusionCode(267);
      request.getJSONResponse();
      // The code is read as a string and parsed; a JSONException from getString propagates out of
      // call through the throws clause.
      if ((request.getJsonBody() != null) && (request.getJsonBody().has("code")) && (Integer.parseInt(request.getJsonBody().getString("code")) == 0))
        SharedPreferenceUtil.PushInfoUtil.writeFlagToFile(ApplicationContext.getContext(), true);
    }
  }

  /**
   * The Map keys are "0" for folder type, "1" for share path and "2" for change type, which is
   * only logged. Refusal by canExecute or an empty combined list both end in shutdown and a null
   * return.
   */
  @Override
  public Object call()
    throws InterruptedException, JSONException
  {
    log(getTagInfo(), "3", "Enter syncAdapter. ");
    this.checkRequest = true;
    this.queryRequest = true;
    // The parameter must be a Map with a non-null folder type. The share path may be null.
    Map callParam = (Map)getCallParam();
    String folderType = (String)callParam.get("0");
    String changeType = (String)callParam.get("2");
    String sharePath = (String)callParam.get("1");
    log(getTagInfo(), "3", "syncPool.adapter.....folderType:" + folderType + ",changeType:" + changeType + ",sharePath:" + sharePath);
    boolean isMyPhoto;
    // For type "4", only a share path equal to the my-photo path counts as my-photo for the
    // permission check.
    if (folderType.equals("4"))
      isMyPhoto = "/Photoshare/myphoto".equals(sharePath);
    else
      isMyPhoto = "0".equals(folderType);
    ExecuteCheckManager checkManager = ExecuteCheckManager.getInstance();
    log(getTagInfo(), "3", "can Execute isMyphoto:" + isMyPhoto);
    if (!checkManager.canExecute(isMyPhoto))
    {
      shutdown();
      log(getTagInfo(), "3", "Exit syncAdapter. canNotExecute.");
      return null;
    }
    String accountName = AccountHelper.getAccountInfo(getContext()).getAccountName();
    log(getTagInfo(), "3", "syncAdapter. currentAccount=" + accountName);
    ArrayList resultList = new ArrayList();
    regPush();
    if (!"4".equals(folderType))
    {
      Iterator typeIterator = needExecute(folderType).iterator();
      while (typeIterator.hasNext())
      {
        String type = (String)typeIterator.next();
        // The flags are reset for each type, so a failed query for one type does not suppress the
        // local list of the next.
        this.checkRequest = true;
        this.queryRequest = true;
        resultList.addAll(getCloudFolderList(type, null));
        if ((this.queryRequest) && (this.checkRequest))
          resultList.addAll(getLocalFolderList(type, null));
      }
    }
    else
    {
      // A single share path is synchronized.
      resultList = getCloudFolderList(folderType, sharePath);
      log(getTagInfo(), "3", "getCloudFolderList. resultSyncOperateList.size:" + resultList);
      if (!resultList.isEmpty())
      {
        SyncOperateFolder firstFolder = (SyncOperateFolder)resultList.get(0);
        String[] operateTypes = new String[3];
        operateTypes[0] = "1";
        operateTypes[1] = "2";
        operateTypes[2] = "3";
        firstFolder.setOprateTypes(operateTypes);
        firstFolder.getFolderType();
      }
      // The local rows are read by share path only, because a null type makes getLocalFolderList
      // query by path.
      if ((this.queryRequest) && (this.checkRequest))
        resultList.addAll(getLocalFolderList(null, sharePath));
    }
    if (resultList.isEmpty())
    {
      shutdown();
      log(getTagInfo(), "3", "Exit syncAdapter. shutdown");
      return null;
    }
    // This loop only logs each folder; the list is returned unchanged.
    Iterator folderIterator = resultList.iterator();
    while (folderIterator.hasNext())
    {
      SyncOperateFolder folder = (SyncOperateFolder)folderIterator.next();
      log(getTagInfo(), "3", "syncAdapter.SyncOperateFolder=" + folder.toString());
    }
    log(getTagInfo(), "3", "Exit syncAdapter. resultSyncOperateList.size=" + resultList.size());
    return resultList;
  }
}

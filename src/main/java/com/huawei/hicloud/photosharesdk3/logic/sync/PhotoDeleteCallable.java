/*
 * Deletes a batch of cloud files in one request and, when the server reports no failures, removes
 * the matching task records from the local database. The constructor keeps the batch passed as
 * clazz. call passes that batch to deleteCloudFilesList, which builds one remote path per file,
 * sends a RemoveFilesRequest, checks failList in the reply and returns the same list it was given.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk3.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk3.database.dao.TaskInfo;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.request.RemoveFilesRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 删除云端文件的任务
 * 
 * 
 */
public class PhotoDeleteCallable extends BaseCallable
{
    /**
     * 同步的文件操作列表
     */
    private List syncOperateFileList = new ArrayList();

    public PhotoDeleteCallable(Object clazz, long transID, int operate)
    {
        super(clazz, transID, operate);
        // clazz must be a List of SyncOperateFile; any other type fails this cast or the later
        // cast in the loop.
        syncOperateFileList = (List)clazz;
        
    }

    /**
     * 
     * 删除云端文件
     * 
     * @param list
     * @return
     * @throws JSONException
     */
    private List deleteCloudFilesList(List list) throws JSONException
    {
        log(getTagInfo(), "3", "come into delete original");
        // 准备服务器操作需要的列表，每个对象对应一个文件
        List fileList = new ArrayList();
        // 删除的列表数据
        for (Iterator i = list.iterator(); i.hasNext();)
        {
            // 需要删除原件的数据对象
            SyncOperateFile file = (SyncOperateFile)i.next();
            
            // 构造删除请求的对象
            SharePhoto shareDirInfoVo = new SharePhoto();
            // The remote path joins the physical path and file name with a slash, e.g. /Photo and
            // a.jpg give /Photo/a.jpg; the same string later identifies the task record.
            shareDirInfoVo.setDbankPath(file.getPhysicsPath() + "/" + file.getFileName());
            
            fileList.add(shareDirInfoVo);
        }
        
        RemoveFilesRequest request = new RemoveFilesRequest(ApplicationContext.getContext());
        request.setFileInfo(fileList);
        // The reply is read through getJsonBodyStr and getJsonBody only after this call.
        request.getJSONResponse();
        
        log(getTagInfo(), "3", "delete cloud result:" + request.getJsonBodyStr());
        
        JSONObject deleteCloudResultObject = request.getJsonBody();
        // list.get(0) needs at least one file; the directory logged is the first file's.
        log(getTagInfo(), "3", "delete file of this dir" + ((SyncOperateFile)list.get(0)).getPhysicsPath() + "result:"
                + request.getJsonBody());
        if (null == deleteCloudResultObject)
        {
            log(getTagInfo(), "3", "upload fail no need insert db");
        }
        else
        {
            // getJSONArray throws JSONException when failList is absent, and that exception
            // propagates out of call().
            JSONArray notSyncList = deleteCloudResultObject.getJSONArray("failList");
            // Records are removed only when no file failed; a single failure keeps every record,
            // including those for files that were deleted.
            if (null == notSyncList || notSyncList.length() <= 0)
            {
                
                // 删除云端文件成功后，将对应的任务记录从数据库删除

                ControllableDBFuncCollector tcc = new ControllableDBFuncCollector();
                tcc.openTaskInfoOperator(ApplicationContext.getContext());
                // An exception stops the loop and is only logged; records already removed stay
                // removed, and the finally block still closes the operator.
                try
                {
                    for (Iterator i = list.iterator(); i.hasNext();)
                    {
                        // 需要删除原件的数据对象
                        SyncOperateFile file = (SyncOperateFile)i.next();
                        TaskInfo taskInfo = new TaskInfo();
                        taskInfo.setPhotoPathRemote(file.getPhysicsPath() + "/" + file.getFileName());
                        tcc.delTaskInfo(taskInfo);
                    }
                }
                catch (Exception e)
                {
                    log(getTagInfo(), "deleteCloudFilesList", e);
                }
                finally
                {
                    try
                    {
                        tcc.closeTaskInfoOperator();
                    }
                    catch (Exception e2)
                    {
                        log(getTagInfo(), "deleteCloudFilesList", e2);
                    }
                }
            }
            else
            {
                log(getTagInfo(), "3", "delete cloud fail no need insert db");
            }
        }
        // The input list is returned whatever the outcome, so the return value does not show
        // whether the deletion succeeded.
        return list;
    }
   
    
    @Override
    public Object call() throws JSONException
    {
        log(getTagInfo(), "3", "come into");
        return deleteCloudFilesList(syncOperateFileList);
    }
}

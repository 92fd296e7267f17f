/*
 * Describes one folder compared between the local and cloud sides during sync, with a flag for
 * which side it came from and an array of operation types to apply. Identity is the pair
 * physicsPath and sharePath, compared so that null matches only null. equals and hashCode use only
 * these two, so different names, sharers or receivers do not make two folders distinct. The
 * operation-type array is copied on the way in and never read back as null.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import java.util.Arrays;
import java.util.List;

public class SyncOperateFolder
{
    private String sharePath;
    private String physicsPath;
    private String folderType;
    private String shareName;
    private List recevierList;
    private String sharer; // 共享者
    private boolean local;//是本地的还是云端的
    private String[] oprateTypes;//包含分组自身及文件附属信息修改



    private String createTime;

    @Override
	public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        SyncOperateFolder other = (SyncOperateFolder) obj;
        // Each path is compared null-safely: two nulls are equal, and a null against a value is
        // unequal.
        if(this.physicsPath==null){
        	if(other.physicsPath!=null)return false;
        }else if(!this.physicsPath.equals(other.physicsPath)){
        	return false;
        }
        if(this.sharePath == null){
        	if(other.sharePath!=null)return false;
        }else if(!this.sharePath.equals(other.sharePath)){
        	return false;
        }
        return true;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public String getFolderType()
    {
        return folderType;
    }

  
    /**
     * Returns a new empty array when nothing was set or the stored array is empty; otherwise
     * returns the stored array itself, so callers that write into it change this folder's state.
     */
    public String[] getOprateTypes() {
    	if(oprateTypes== null || oprateTypes.length<=0){
    		return new String[0];
    	}
		return oprateTypes;
	}

	public String getPhysicsPath()
    {
        return physicsPath;
    }

    public List getRecevierList()
    {
        return recevierList;
    }

    public String getShareName()
    {
        return shareName;
    }

    public String getSharePath()
    {
        return sharePath;
    }

    public String getSharer()
    {
        return sharer;
    }

    @Override
	public int hashCode()
    {
        // Mirrors equals by treating a null path as hash 0, so folders that are equal under equals
        // share a hash.
        int result = (physicsPath == null) ? 0 : physicsPath.hashCode();
        return 31 * result + ((sharePath == null) ? 0 : sharePath.hashCode());
    }

    public boolean isLocal()
    {
        return local;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setFolderType(String folderType)
    {
        this.folderType = folderType;
    }

    public void setLocal(boolean local)
    {
        this.local = local;
    }

    public void setOprateTypes(String[] oprateTypes) {
    	// Stores a clone, so later edits to the caller's array do not reach this object; null
    	// becomes an empty array.
    	if(oprateTypes!=null){
    		this.oprateTypes = oprateTypes.clone();
    	}else{
    		this.oprateTypes = new String[0];
    	}
	}

	public void setPhysicsPath(String physicsPath)
    {
        this.physicsPath = physicsPath;
    }

    public void setRecevierList(List recevierList)
    {
        this.recevierList = recevierList;
    }

    public void setShareName(String shareName)
    {
        this.shareName = shareName;
    }

    public void setSharePath(String sharePath)
    {
        this.sharePath = sharePath;
    }

    public void setSharer(String sharer)
    {
        this.sharer = sharer;
    }

	@Override
	public String toString() {
		return "SyncOperateFolder [sharePath=" + sharePath + ", physicsPath="
				+ physicsPath + ", folderType=" + folderType + ", shareName="
				+ shareName + ", recevierList=" + recevierList + ", sharer="
				+ sharer + ", local=" + local + ", oprateTypes="
				+ Arrays.toString(oprateTypes) + ", createTime=" + createTime
				+ "]";
	}

   

}

/*
 * Identifies one sync job by folder type, change type and share path, and expands it into three
 * callables for SingleCallablePool. getCalls puts the three parameters into a map keyed by the
 * PARAM constants and hands that map to the first callable, an adapter, which is followed by a
 * folder callable and a data callable. Under equals, jobs with the same non-push folder type are
 * the same job, while push jobs must also match on share path and change type.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.logic.call.SingleCallablePool;

import java.util.HashMap;
import java.util.Map;

public class SyncPool extends SingleCallablePool {
	public static final String OPRATETYPE_FOLDER = "1";// 分组本身
	public static final String OPRATETYPE_DATA = "2";// 分组属性
	public static final String OPRATETYPE_FILE = "3";// 分组文件
	public static final String FOLDERTYPE_MYPHOTO = "0";
	public static final String FOLDERTYPE_SHARE = "1";
	public static final String FOLDERTYPE_RECEIVE = "2";
	public static final String FOLDERTYPE_ALL = "3";
	public static final String FOLDERTYPE_PUSH = "4";
	public static final String CHANGETYPE_CONTENT = "0"; 
	public static final String CHANGETYPE_ADDFOLDER = "1";
	public static final String CHANGETYPE_MODIFYDATA = "2";
	public static final String CHANGETYPE_DELFOLDER = "3";
	public static final String PARAM_FOLDERTYPE_KEY = "0";
	public static final String PARAM_SHAREPATH_KEY = "1";
	public static final String PARAM_CHANGETYPE_KEY = "2";
	private String folderType, changeType, sharePath;

	public SyncPool(String folderType, String changeType, String sharePath) {
		this.folderType = folderType;
		this.changeType = changeType;
		this.sharePath = sharePath;
	}
	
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

        SyncPool other = (SyncPool) obj;
          // Example: ("4","1","/a") equals ("4","1","/a") but not ("4","3","/a"), while
          // ("1","0","/x") equals ("1","3","/y") because outside push only the type counts.
          if(folderType.equals(FOLDERTYPE_PUSH)){
            if(folderType.equals(other.getFolderType())&&sharePath.equals(other.getSharePath())&&changeType.equals(other.getChangeType())){
            	return true;
            }
          }else if(folderType.equals(other.getFolderType())){
            return true;  
          }
          
          
          return false;
    }

	@Override
	public BaseCallable[] getCalls() {
		BaseCallable[] calls = new BaseCallable[3];
		final Map<String, String> map = new HashMap<String, String>();
		map.put(PARAM_FOLDERTYPE_KEY, folderType);
		map.put(PARAM_CHANGETYPE_KEY, changeType);
		map.put(PARAM_SHAREPATH_KEY, sharePath);
		log(getTagInfo(), "3",
				"SyncPool.getCalls....." + "folderType:" + folderType
						+ ",changeType:" + changeType + ",sharePath:"
						+ sharePath);
		// Only this callable receives the parameter map; the other two are built with a null
		// object.
		calls[0] = new SyncAdapterCallable(map, -1, 2, true) ;
		calls[1] = new SyncFolderCallable(null, -1, 2, true);
		calls[2] = new SyncDataCallable(null, -1, 2, false);
		return calls;
	}

	public String getChangeType() {
		return changeType;
	}

	public String getFolderType() {
		return folderType;
	}

	public String getSharePath() {
		return sharePath;
	}

	@Override
	public int hashCode() {
		// Every instance returns the same hash, so all pools share one hash bucket and equals
		// alone decides; this keeps hashCode consistent with the type-dependent equals.
		return this.getClass().hashCode();
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public void setFolderType(String folderType) {
		this.folderType = folderType;
	}

	public void setSharePath(String sharePath) {
		this.sharePath = sharePath;
	}


}

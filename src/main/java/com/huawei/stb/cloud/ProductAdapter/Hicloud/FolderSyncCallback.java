/*
 * Reconciles the album list returned by the server with the account's locally stored album rows,
 * the rows with FRIENDACCOUNTNAME 0, through the content provider. The branch is chosen by the
 * server count against the local row count: an empty list clears the rows, a first sync inserts
 * them all, a longer list inserts unknown names, a shorter one deletes unmatched rows, and an
 * equal one checks media counts per album. The account row's HASNEW column and a photo broadcast
 * through the owner tell other parts of the app that something changed. The return value is true
 * when nothing was written or no difference was found, and false after rows were inserted or
 * deleted or a count mismatch was seen.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.aidl.FolderInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.CursorUtil;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.ArrayList;

class FolderSyncCallback implements FolderFilter{
	
	/**
	 * Supplies the application context, fillFolderValues for building rows, and broadcastAccountId
	 * for change notices.
	 */
	final HiCloudProductAdapter owner;
	
	FolderSyncCallback(final HiCloudProductAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public boolean matches(int accountId, ArrayList<FolderInfo> folderList) {
		// A zero account id or a null list returns true without touching the database.
		if((accountId == 0) || (null == folderList)){
			CloudLog.debugTag("HiCloud", "doCloudFolders got null input parameter !");
			return true;
		}
		
		int count = folderList.size();

		CloudLog.debugTag("HiCloud", "Hicloud has got folders with size of : " + count);
		
		CloudAccountRegistry accountManager = CloudAccountRegistry.getInstance();
		// While media sync is enabled the method returns true at once, so no folder rows are
		// written on this path.
		if (accountManager.isMediaSyncEnabled()){
			return true;
		}
		
	    ContentResolver cr = owner.appContext.getContentResolver();
        // Read once here and used by both the empty-list branch and the first-fill branch below.
        int dbValue =  DatabaseUtil.getAccountIntColumn(owner.appContext, "HASNEW", String.valueOf(accountId));
        // <p> 跟新服务器端返回的相册列表</p>
        if(count == 0)
        {
        	// An empty server list deletes every own album row. HASNEW is then stepped down: a
        	// value of 0 or more becomes -1, and a negative value becomes -2 only if
        	// LASTGETPHOTOTIME is also negative. For example, the first empty sync turns 0 into -1
        	// and broadcasts, and a later empty sync sees -1 and reaches the else branch.
        	cr.delete(ProviderUris.MEDIA_FOLDER_URI, " ACCOUNTID = ? AND FRIENDACCOUNTNAME = 0 ",
                    new String[]{String.valueOf(accountId)});

            if(dbValue >= 0)
            {
                CloudLog.debugTag("HiCloud", "Hicloud Gallery has no photo !");
                ContentValues contentValues = new ContentValues();
                contentValues.put("HASNEW", -1);
                cr.update(ProviderUris.ACCOUNT_URI, contentValues,
                        " ACCOUNTID = ?",
                        new String[]{String.valueOf(accountId)});
                owner.broadcastAccountId("com.huawei.stb.cloud.photo", accountId);
            }
            else
            {
                CloudLog.debugTag("HiCloud", "Hicloud Gallery and share has no photo !");
                int dbValue2 =  DatabaseUtil.getAccountIntColumn(owner.appContext, "LASTGETPHOTOTIME", String.valueOf(accountId));
                if(dbValue2 < 0)
                {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("HASNEW", -2);
                    cr.update(ProviderUris.ACCOUNT_URI, contentValues,
                            " ACCOUNTID = ?",
                            new String[]{String.valueOf(accountId)});
                    owner.broadcastAccountId("com.huawei.stb.cloud.photo", accountId);
                }
            }
            
            return true;
        }
        
        // The cursor stays open through whichever branch runs and is closed before each return
        // below.
        Cursor folderCursor = cr.query(ProviderUris.MEDIA_FOLDER_URI, null, " ACCOUNTID = ? AND FRIENDACCOUNTNAME = 0 ",
                new String[]{String.valueOf(accountId)}, null);
        if(DatabaseUtil.isEmptyCursor(folderCursor))
        {
            for(int i = 0; i < count; i++)
            {
                ContentValues cv = new ContentValues();
                owner.fillFolderValues(cv, folderList.get(i), accountId);
                cr.insert(ProviderUris.MEDIA_FOLDER_URI, cv);
            }

            // A positive HASNEW is kept. Zero or less is replaced by the current time in whole
            // seconds, so HASNEW holds the time of the first fill.
            if(dbValue <= 0)
            {
                ContentValues contentValues = new ContentValues();
                contentValues.put("HASNEW", (int)(System.currentTimeMillis() / 1000));
                cr.update(ProviderUris.ACCOUNT_URI, contentValues,
                        " ACCOUNTID = ?",
                        new String[]{String.valueOf(accountId)});
            }

            CloudLog.debugTag("HiCloud", "Get albums");
            owner.broadcastAccountId("com.huawei.stb.cloud.photo", accountId);
            CursorUtil.closeCursor(folderCursor);
            // Returns false so the caller knows the folder rows were just created.
            return false;
        }
        else{
        	boolean result = true;
            int folderCount = folderCursor.getCount();
            /*增量更新*/
            /*拉取服务器侧相册个数大于本地显示个数*/
            if(folderCount < count)
            {
                // The number of names expected to be new; the loop stops once that many have been
                // inserted. For example, 5 local rows and 8 server albums give 3, and the scan
                // ends at the third unknown name, so later entries are not queried. Names already
                // present do not lower the counter.
                int insertCount = count - folderCount;
                for(int i = 0; i < count; i++)
                {
                    String folderName = folderList.get(i).getName();

                    Cursor tmpCursor = cr.query(ProviderUris.MEDIA_FOLDER_URI, null,
                            " ACCOUNTID = ? AND DISPLAYNAME = ? AND FRIENDACCOUNTNAME = 0 ",
                            new String[]{String.valueOf(accountId), folderName}, null);
                    if(DatabaseUtil.isEmptyCursor(tmpCursor))
                    {
                        CloudLog.debugTag("HiCloud", "Insert New folder !");
                        ContentValues cv = new ContentValues();
                        owner.fillFolderValues(cv, folderList.get(i), accountId);
                        // Marks the inserted album row itself as new, separately from the account
                        // row's HASNEW.
                        cv.put("HASNEW", 1);
                        cr.insert(ProviderUris.MEDIA_FOLDER_URI, cv);

                        insertCount--;
                        owner.broadcastAccountId("com.huawei.stb.cloud.photo", accountId);
                    }
                    CursorUtil.closeCursor(tmpCursor);
                    if(insertCount <= 0)
                    {
                        break;
                    }
                }
                result = false;
            }
            /*拉取服务器侧相册个数等于本地显示个数*/
            else if(folderCount == count)
            {
                Uri mediaUri = null;
                String accountTableName;
                // Each account has its own media table; without a table name there is nothing to
                // compare, so the method returns true.
                accountTableName = DatabaseUtil.getMediaTableName(owner.appContext, accountId);
                if(StringUtils.isEmpty(accountTableName))
                {
                    CloudLog.errorTag("HiCloud", "No such account in DB");
                    CursorUtil.closeCursor(folderCursor);
                    return true;
                }
                mediaUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + accountTableName);
                String tmpName = null;
                // Collects every local album name for updateCloudFolderPcount, which runs only if
                // all the per-album checks pass.
                ArrayList<String> pCursor = new ArrayList<String>();
                folderCursor.moveToFirst();
                while(!folderCursor.isAfterLast())
                {
                    tmpName = folderCursor.getString(folderCursor.getColumnIndex("DISPLAYNAME"));
                    pCursor.add(tmpName);
                    // Starts as the locally stored count and is replaced by the server's count
                    // when they differ. The media-table check below then measures the rows against
                    // the server's figure.
                    int pCountInFolder = folderCursor.getInt(folderCursor.getColumnIndex("MEDIACOUNT"));
                    for(int i = 0; i < count; i++)
                    {
                        FolderInfo folderInfo = folderList.get(i);
                        if(!tmpName.equals(folderInfo.getName()))
                        {
                            continue;
                        }
                        if(pCountInFolder != folderInfo.getCount())
                        {
                            result = false;
                            CloudLog.debugTag("HiCloud", "pcount Is different with server!");
                            pCountInFolder = folderInfo.getCount();
                        }
                        // <ul>当前相册在服务器和DB中都存在，是已被处理过的相册，从服务器中出列的相册列表删除该相册
                        folderList.remove(i);
                        count = folderList.size();
                        break;
                    }
                    // the folder's photos in the media table must match its count
                    Cursor cursor = cr.query(mediaUri, new String[] { "MEDIAURL" },
                            " FOLDERNAME = ? AND FRIENDACCOUNTNAME = 0 ", new String[] { tmpName }, null);
                    // An album with no media rows ends the whole check with false, whatever its
                    // expected count. The remaining albums and updateCloudFolderPcount are
                    // skipped.
                    if(DatabaseUtil.isEmptyCursor(cursor))
                    {
                        CursorUtil.closeCursor(cursor);
                        CursorUtil.closeCursor(folderCursor);
                        CloudLog.debugTag("HiCloud", "Folder count is very different with pCountInMediaTable!");
                        return false;
                    }
                    // If the number of media rows differs from the expected count, the method
                    // returns false at once with both cursors closed.
                    if (pCountInFolder != cursor.getCount()){
                        CloudLog.debugTag("HiCloud", "Folder count is different with pCountInMediaTable!");
                        CursorUtil.closeCursor(folderCursor);
                        cursor.close();
                        return false;
                    }
                    CursorUtil.closeCursor(cursor);
                    folderCursor.moveToNext();
                }

                // Reached only when every local album's media rows matched its count.
                DatabaseUtil.updateCloudFolderPcount(owner.appContext, String.valueOf(accountId),
                        pCursor, mediaUri);
            }
            /*拉取服务器侧相册个数小于本地显示个数*/
            else if(folderCount > count)
            {
                // The number of surplus local rows; the loop stops after deleting that many. For
                // example, 6 local rows and 4 server albums give 2 deletions.
                int delFolderCount = folderCount - count;
                folderCursor.moveToFirst();
                for(; !folderCursor.isAfterLast(); folderCursor.moveToNext())
                {
                    String tmpName = folderCursor.getString(folderCursor.getColumnIndex("DISPLAYNAME"));
                    boolean isExist = false;
                    for(int i = 0; i < count; i++)
                    {
                        // An empty local name never matches, so that row counts as surplus.
                        // Because each match removes its entry, a second local row with the same
                        // name finds no match and is deleted.
                        if(!StringUtils.isEmpty(tmpName) && tmpName.equals(folderList.get(i).getName()))
                        {
                            folderList.remove(i);
                            // 更新相册个数
                            count = folderList.size();
                            isExist = true;
                            break;
                        }
                    }
                    if(!isExist)
                    {
                        cr.delete(ProviderUris.MEDIA_FOLDER_URI, " ACCOUNTID = ? AND DISPLAYNAME = ? AND FRIENDACCOUNTNAME = 0 ",
                                new String[]{String.valueOf(accountId), tmpName});
                        owner.broadcastAccountId("com.huawei.stb.cloud.photo", accountId);
                        delFolderCount--;
                        CloudLog.debugTag("HiCloud", "Remove redundant folder data in DB !");
                    }
                    if(delFolderCount <= 0)
                    {
                        CloudLog.debugTag("HiCloud", "Delete folder complete !");
                        break;
                    }
                }
                result = false;
            }
	        CursorUtil.closeCursor(folderCursor);
			// True only from the equal-count branch when no album count differed.
			return result;
        }
	}
	

}

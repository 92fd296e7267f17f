package com.huawei.gallery.datasource;

import android.content.Context;

import com.huawei.gallery.exceptions.AuthenticateExcetion;
import com.huawei.gallery.exceptions.DataSourceException;
import com.huawei.gallery.exceptions.ServerException;
import com.huawei.gallery.pojos.Album;
import com.huawei.gallery.pojos.AuthInfo;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.Photo;
import com.huawei.gallery.pojos.ShareInfo;
import com.huawei.gallery.pojos.StateInfo;
import com.huawei.gallery.pojos.StoreInfo;

import java.util.ArrayList;

/**
 * The abstract modifiers on this interface and its methods add nothing, because interface members
 * are implicitly public and abstract anyway.
 */
public abstract interface DataSourceService {
	/**
	 * Declares no checked exceptions, so callers need not handle the three failures that most
	 * methods here declare.
	 */
	public abstract boolean hasAccountInfo(Context paramContext);

	/**
	 * Each throwing method lists the same three checked exceptions, and adding another to any
	 * signature forces every caller to handle it.
	 */
	public abstract ListHolder getAlbumList(String paramString1, String paramString2, String paramString3, String paramString4)
			throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract AuthInfo getClientAuth() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getMailLinkInfo() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract StateInfo removeAlbum(String paramString) throws AuthenticateExcetion, DataSourceException, ServerException;

	/**
	 * This method, createShareBatchLink, createMailShareInfo and getAccountInfo declare no checked
	 * exceptions, so implementations cannot throw AuthenticateExcetion, DataSourceException or
	 * ServerException from them unless they wrap it.
	 */
	public abstract ShareInfo createShareLink(ArrayList<String> paramArrayList, String paramString);

	public abstract ShareInfo createShareBatchLink(ArrayList<String> paramArrayList, String paramString1, String paramString2, String paramString3,
			String paramString4);

	public abstract ListHolder createMailShareInfo();

	public abstract void getAccountInfo();

	public abstract ListHolder getPhotoShortcutInfo(String[] paramArrayOfString) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract Album getAlbumInfo(String paramString) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract Album getAlbumOrPhotoInfo(String paramString) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getAlbumOrPhotoList(String paramString1, String paramString2, String paramString3, String paramString4)
			throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getPhotoList(String paramString) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract Photo getPhotoInfo(String paramString) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract StoreInfo getStoreInfo() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getPhotoMailShareInfo() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ShareInfo getPhotoSNSShareInfo() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getShareInfoList() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract StateInfo setAlbumOrPhotoMetadata(String paramString1, String paramString2, String paramString3, String paramString4,
			String paramString5, String paramString6) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract StateInfo createAlbums(String paramString1, String paramString2) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder createAlbumOrPhoto(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
			throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract StateInfo removePhoto(String paramString) throws AuthenticateExcetion, DataSourceException, ServerException;
}

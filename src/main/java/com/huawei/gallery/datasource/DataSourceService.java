/*
 * Declares the calls a server-backed photo store answers: account checks, album and photo listing
 * and lookup, metadata updates, creation and removal, store details and share links. Results come
 * back as pojos, with ListHolder for collections, StateInfo for the outcome of a change, and
 * Album, Photo, ShareInfo, StoreInfo or AuthInfo for single records. Most calls declare
 * AuthenticateExcetion, DataSourceException and ServerException, so callers must handle each of
 * them.
 */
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

public abstract interface DataSourceService {
	/**
	 * Takes an Android Context and declares no checked exceptions, unlike most fetch calls below.
	 */
	public abstract boolean hasAccountInfo(Context context);

	/**
	 * fromSize, num and type are all Strings, so any parsing or range check on them falls to the
	 * implementation.
	 */
	public abstract ListHolder getAlbumList(String isFeather, String fromSize, String num, String type)
			throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract AuthInfo getClientAuth() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getMailLinkInfo() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract StateInfo removeAlbum(String id) throws AuthenticateExcetion, DataSourceException, ServerException;

	/**
	 * Declares no checked exceptions; one ShareInfo is returned for the whole list of photo
	 * strings plus the text.
	 */
	public abstract ShareInfo createShareLink(ArrayList<String> photo, String shareText);

	/**
	 * Batch variant that also carries a title, shareWay and password; like createShareLink it
	 * declares no checked exceptions.
	 */
	public abstract ShareInfo createShareBatchLink(ArrayList<String> sharePhotos, String shareTitle, String shareText, String shareWay,
			String password);

	public abstract ListHolder createMailShareInfo();

	/**
	 * Returns nothing, so whatever it fetches is not handed back through this call.
	 */
	public abstract void getAccountInfo();

	public abstract ListHolder getPhotoShortcutInfo(String[] files) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract Album getAlbumInfo(String path) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract Album getAlbumOrPhotoInfo(String path) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getAlbumOrPhotoList(String isFeather, String fromSize, String num, String type)
			throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getPhotoList(String id) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract Photo getPhotoInfo(String path) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract StoreInfo getStoreInfo() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getPhotoMailShareInfo() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ShareInfo getPhotoSNSShareInfo() throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder getShareInfoList() throws AuthenticateExcetion, DataSourceException, ServerException;

	/**
	 * Every field, including longit, altitude and latit, is a String, and the outcome comes back
	 * as a StateInfo rather than the updated record.
	 */
	public abstract StateInfo setAlbumOrPhotoMetadata(String path, String name, String description, String longit,
			String altitude, String latit) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract StateInfo createAlbums(String name, String description) throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract ListHolder createAlbumOrPhoto(String name, String description, String createTime, String latitude, String longitude)
			throws AuthenticateExcetion, DataSourceException, ServerException;

	public abstract StateInfo removePhoto(String id) throws AuthenticateExcetion, DataSourceException, ServerException;
}

/*
 * Builds a query for the audio tracks in one folder by joining audiofolder to audio on item_id.
 * The bound media info must be an AudioFolderInfo. The projection reads only columns from the
 * audio table, under aliases that importRecord reads back. The "where" text is a complete FROM
 * clause with two positional parameters.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonAudioFolderReal7ProjectionProvider extends ProjectionProvider {
	private final String TAG = "DATADRIVER";

	private final String AUDIO_ID = "audio_id";

	// columns read from the joined audio table
	private final String _DATA = "audio._data as _data";

	private final String _ALBUMART_URI = "audio.albumart_uri as albumart_uri";

	private final String _ARTIST = "audio.artist as artist";

	private final String _ALBUM = "audio.album as album";

	/**
	 * The upper-case alias DURATION must match the key that importRecord reads.
	 */
	private final String _DURATION = "audio.duration as DURATION";

	private final String _TITLE = "audio.title as title";

	private final String _DISPLAY_NAME = "audio._display_name as _display_name";

	/**
	 * constructor
	 */
	public CommonAudioFolderReal7ProjectionProvider() {

	}

	/**
	 * getMfi method
	 */
	public AudioFolderInfo getMfi() {
		// The cast holds because setMi only accepts AudioFolderInfo.
		return (AudioFolderInfo) getMi();
	}

	/**
	 * getOrderBy method
	 * 
	 * @param summary
	 * @return string
	 */
	public String getOrderBy(QuerySummary summary) {
		// Results are always sorted by title, whatever the summary says.
		return "title";
	}

	/**
	 * getProjList method
	 * 
	 * @return List
	 */
	public List getProjList() {
		// add index to avoid redundance query if there is one or more duplicate
		List projList = new ArrayList();

		// A fresh list is built instead of the super projection, so only the aliased audio columns
		// are selected.
		SqlQueryTool.insertUniqElementIntoList(projList, _DISPLAY_NAME);
		SqlQueryTool.insertUniqElementIntoList(projList, _TITLE);
		SqlQueryTool.insertUniqElementIntoList(projList, _DATA);
		SqlQueryTool.insertUniqElementIntoList(projList, _ALBUMART_URI);
		SqlQueryTool.insertUniqElementIntoList(projList, _ARTIST);
		SqlQueryTool.insertUniqElementIntoList(projList, _ALBUM);
		SqlQueryTool.insertUniqElementIntoList(projList, _DURATION);

		return projList;
	}

	// join of audiofolder and audio, filtered by device id and folder id
	public String getWhere(List args) {
		// The arguments are ignored. The caller must bind two values, device id first and folder
		// id second, to match the order of the ? placeholders.
		return " from audiofolder, audio  where audiofolder.[item_id] = audio.[item_id] AND audiofolder.[device_id] = ? AND audiofolder.[folder_id] = ? ";
	}

	/**
	 * importRecord method
	 * 
	 * @param cursor
	 */
	public void importRecord(Cursor cursor) {
		// Unlike the other providers, this one does not call super.importRecord, so no id is set;
		// only the joined audio fields are filled.
		getMfi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", cursor));
		getMfi().setTitle(SqlQueryTool.getStringColumn("title", cursor));
		getMfi().setData(SqlQueryTool.getStringColumn("_data", cursor));
		getMfi().setAlbumartUri(SqlQueryTool.getStringColumn("albumart_uri", cursor));
		getMfi().setArtist(SqlQueryTool.getStringColumn("artist", cursor));
		getMfi().setAlbum(SqlQueryTool.getStringColumn("album", cursor));
		getMfi().setDuration(SqlQueryTool.getIntColumn("DURATION", cursor));
		// When one of display name and title is empty, it is filled from the other; when both are
		// empty, both stay empty.
		if (StringUtils.isEmpty(getMfi().getDisplayName()) && StringUtils.isNotEmpty(getMfi().getTitle())) {
			getMfi().setDisplayName(getMfi().getTitle());
		}
		if (StringUtils.isEmpty(getMfi().getTitle()) && StringUtils.isNotEmpty(getMfi().getDisplayName())) {
			getMfi().setTitle(getMfi().getDisplayName());
		}

	}

	/**
	 * setMfi method
	 * 
	 * @param mi
	 */
	public void setMi(MediaInfo mi) {
		// Any other type is logged and ignored, so the previously bound info stays in place.
		if (mi instanceof AudioFolderInfo) {
			super.setMi(mi);
		} else {
			Log.E(TAG, "class CommonAudioFolderProjectionProvider function setMfi : input mfi type is not mediafileinfo");
		}
	}
}

/*
 * Supplies the projection, selection, ordering and row import for the audio folder table. The
 * bound media info must be an AudioFolderInfo. Path, cover, artist and album are not read from the
 * folder row. They come from correlated subqueries on the audio row with the same item_id, and
 * importRecord reads them back by their aliases.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

/**
 * 
 * Projection provider for the audio folder table.
 */
public class CommonAudioFolderProjectionProvider extends ProjectionProvider {
	private final String TAG = "DATADRIVER";

	private final String AUDIO_ID = "audio_id";

	// subqueries reading columns of the matching audio row
	private final String _DATA = "(select _data from audio where audio.item_id=audiofolder.item_id) as _data";

	/**
	 * Each subquery is aliased to the plain column name so that importRecord can read it by that
	 * name.
	 */
	private final String _ALBUMART_URI = "(select albumart_uri from audio where audio.item_id=audiofolder.item_id) as albumart_uri";

	private final String _ARTIST = "(select artist from audio where audio.item_id=audiofolder.item_id) as artist";

	private final String _ALBUM = "(select album from audio where audio.item_id=audiofolder.item_id) as album";

	/**
	 * constructor
	 */
	public CommonAudioFolderProjectionProvider() {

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
	 *            summary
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
		// column exits
		List projList = super.getProjList();
		// Each column is added only if not already present, so repeating a column that the super
		// projection already has does not duplicate it.
		SqlQueryTool.insertUniqElementIntoList(projList, "item_id");
		SqlQueryTool.insertUniqElementIntoList(projList, "folder_id");
		SqlQueryTool.insertUniqElementIntoList(projList, "_display_name");
		SqlQueryTool.insertUniqElementIntoList(projList, "title");
		SqlQueryTool.insertUniqElementIntoList(projList, _DATA);
		SqlQueryTool.insertUniqElementIntoList(projList, _ALBUMART_URI);
		SqlQueryTool.insertUniqElementIntoList(projList, _ARTIST);
		SqlQueryTool.insertUniqElementIntoList(projList, _ALBUM);
		return projList;
	}

	/**
	 * Name/value pairs are joined with AND, and each value is appended directly after its name. A
	 * null or empty list returns null. A list whose entries are all skipped returns an empty
	 * string.
	 */
	public String getWhere(List args) {
		StringBuilder sb = new StringBuilder(256);
		if ((null != args) && args.size() > 0) {
			for (int i = 0; i < args.size(); i++) {
				DyadicData data = (DyadicData) args.get(i);

				// check
				if ((null != data) && StringUtils.isNotEmpty(data.getStrName())) {
					// if need to add 'and'
					if (StringUtils.isNotEmpty(sb.toString())) {
						sb.append(" AND ");
					}

					// append key
					sb.append(data.getStrName());
					sb.append(data.getStrValue());
				}
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * importRecord method
	 * 
	 * @param cursor
	 *            cursor
	 */
	public void importRecord(Cursor cursor) {
		super.importRecord(cursor);

		// The id is set twice, so the item_id value replaces the _id value.
		getMfi().setId(SqlQueryTool.getIntColumn("_id", cursor));
		getMfi().setId(SqlQueryTool.getIntColumn("item_id", cursor));
		// The album is first taken from folder_id and then replaced by the album subquery column a
		// few lines below.
		getMfi().setAlbum(SqlQueryTool.getStringColumn("folder_id", cursor));
		getMfi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", cursor));
		getMfi().setTitle(SqlQueryTool.getStringColumn("title", cursor));
		getMfi().setData(SqlQueryTool.getStringColumn("_data", cursor));
		getMfi().setAlbumartUri(SqlQueryTool.getStringColumn("albumart_uri", cursor));
		getMfi().setArtist(SqlQueryTool.getStringColumn("artist", cursor));
		getMfi().setAlbum(SqlQueryTool.getStringColumn("album", cursor));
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
	 *            mi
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

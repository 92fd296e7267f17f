/*
 * Builds the SQL pieces for listing one device's folders that contain linked items, with each
 * folder's item count and an album-art URI taken from its items. getProjList supplies the aliased
 * select columns. getWhere supplies the FROM body with joins, grouping and ordering. importRecord
 * copies one result row into the shared folder object from getFi(), using the same aliases.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.ArrayList;
import java.util.List;

public class NotEmptyReal7FolderProjectionProvider extends NotEmptyFolderProjectionProvider {

    private final String TAG = "DATADRIVER";

    private static final String F_NET_ID = "f.net_id as NET_ID";
    private static final String F_NET_ID_COL = "NET_ID";
    private static final String F_DISPLAY_NAME = "f._display_name as DN";
    private static final String F_DISPLAY_NAME_COL = "DN";
    private static final String IMG_ALBUM_URI = "img.albumart_uri as ALBUM_URI";
    private static final String IMG_ALBUM_URI_COL = "ALBUM_URI";
    private static final String SUM = "count(imgF.[folder_id]) as TOTAL";
    private static final String SUM_COL = "TOTAL";
    private static final String DEVID = "f.device_id as DEVID";
    private static final String DEVID_COL = "DEVID";

    /**
     * Each entry carries an alias that the matching _COL constant repeats, so importRecord can
     * find the column by name. TOTAL counts only non-null imgF.folder_id values, so a folder with
     * no joined rows gets 0.
     */
    @Override
    public List getProjList() {

        List strings = new ArrayList();

        // folder表内folder id
        strings.add(F_NET_ID);

        strings.add(DEVID);

        // folder表内显示名称
        strings.add(F_DISPLAY_NAME);
        // img 图片uri
        strings.add(IMG_ALBUM_URI);
        // 总和
        strings.add(SUM);
        return strings;
    }

    @Override
    public String getWhere(List querylist) {
        // Expects at least two DyadicData entries. The first names the folder-to-item link table,
        // aliased imgF, and the second names the image table, aliased img. A shorter list throws,
        // and so does an entry of another type.
        DyadicData restoData = (DyadicData) querylist.get(0);
        DyadicData imageData = (DyadicData) querylist.get(1);

        StringBuilder sb = new StringBuilder();

        // The text starts with FROM rather than a condition, so it supplies its own tables. This
        // inner select keeps only folders whose net_id occurs in the link table for the device.
        sb.append(" from (select _id, net_id, parent_id, device_id, _display_name from folder ");

        // 查询记录带有当前设备
        sb.append(" where net_id IN (");
        sb.append("select ").append("distinct ");
        sb.append("folder_id").append(" from ").append(restoData.getStrName());
        sb.append(" where  device_id_hc=? group by ").append("folder_id");
        sb.append(")");

        // 查询记录下需要查询设备标识的特定的记录
        sb.append("  AND device_id_hc = ?");

        sb.append(" order by _display_name ");

        sb.append(") f");

        sb.append(" left join ").append(restoData.getStrName());
        sb.append(" imgF on f.net_id = imgF.folder_id  ");
        // 该设备标识需要特殊处理
        sb.append("  AND imgF.device_id=DEVID");

        sb.append(" left join ").append(imageData.getStrName());
        sb.append(" img on imgF.item_id = img.item_id ");

        sb.append("  AND imgF.device_id=DEVID");

        // 以folder对象进行分组
        sb.append(" group by f.net_id order by img.[albumart_uri] DESC");
        return sb.toString();
    }

    @Override
    public void importRecord(Cursor cursor) {
        getFi().setFolderId(SqlQueryTool.getStringColumn(F_NET_ID_COL, cursor));

        getFi().setDeviceId(SqlQueryTool.getStringColumn(DEVID_COL, cursor));

        getFi().setDisplayName(SqlQueryTool.getStringColumn(F_DISPLAY_NAME_COL, cursor));

        getFi().setAlbumarturi(SqlQueryTool.getStringColumn(IMG_ALBUM_URI_COL, cursor));
        getFi().setSum(SqlQueryTool.getIntColumn(SUM_COL, cursor));
    }

    /**
     * Ordering is already written into the text from getWhere, so no separate clause is given
     * here.
     */
    @Override
    public String getOrderBy(QuerySummary conditionInfo) {
        return null;
    }
}

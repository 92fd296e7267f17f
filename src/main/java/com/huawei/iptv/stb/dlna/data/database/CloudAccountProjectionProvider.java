/*
 * Maps rows of a cloud-account table onto LocalDevInfo objects. setMi accepts only LocalDevInfo,
 * which lets getDi cast without checking; any other object is ignored and the previous one stays
 * bound. Queries order by devices_type, add no selection and use an empty projection list.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudAccountProjectionProvider extends ProjectionProvider {
    public CloudAccountProjectionProvider() {
        super();
    }

    public LocalDevInfo getDi() {
        return (LocalDevInfo) getMi();
    }

    @Override
    public String getOrderBy(QuerySummary qs) {
        StringBuilder sb = new StringBuilder(128);
        sb.append("devices_type");

        return sb.toString();
    }

    @Override
    public List getProjList() {
        List retval = new ArrayList();
        return retval;
    }

    @Override
    public String getWhere(List selectionArgs) {
        return null;
    }

    @Override
    public void importRecord(Cursor cursor) {
        LocalDevInfo local = getDi();

        local.setDeviceType(22);

        String name = SqlQueryTool.getStringColumn("NAME", cursor);
        local.setData(name);
        local.setIsActive(SqlQueryTool.getIntColumn("ONLINE", cursor));
        local.setDeviceId(SqlQueryTool.getStringColumn("ACCOUNTID", cursor));
        local.setId(SqlQueryTool.getIntColumn("PRODUCTTYPE", cursor));
        String nickName = SqlQueryTool.getStringColumn("NICKNAME", cursor);
        // When StringUtils.isEmpty reports the nickname empty, the account name is shown instead.
        local.setDisplayName(StringUtils.isEmpty(nickName) ? name : nickName);
        int logintype = SqlQueryTool.getIntColumn("LOGINTYPE", cursor);

        // Only login type 1 stores a password: the decrypted ENCRYPTPASSWORD value goes into the
        // folder id field, and other types leave that field unchanged.
        if (logintype == 1) {
            String encryptPwd = SqlQueryTool.getStringColumn("ENCRYPTPASSWORD", cursor);
            String decrypter = PasswordEncrypter.decrypter(encryptPwd);
            local.setFolderId(decrypter);
        }

        local.setDeviceDetailType(SqlQueryTool.getIntColumn("HASNEW", cursor));
    }

    @Override
    public void setMi(MediaInfo mi) {
        if (mi instanceof LocalDevInfo) {
            super.setMi(mi);
        }
    }
}

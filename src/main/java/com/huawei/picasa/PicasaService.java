package com.huawei.picasa;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.io.File;

/**
 * Sync work for the Picasa sync adapter: keeps one users row per synced account in picasa.db. The
 * albums feed (albums_etag) is filled only when an album sync has run; the web albums service is
 * no longer reachable, so nothing here fetches it.
 */
public final class PicasaService {
    static final String DATABASE_NAME = "picasa.db";

    private PicasaService() {
    }

    public static void performSync(Context context, Account account, Bundle extras, SyncResult syncResult) {
        File file = context.getDatabasePath(DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            UserEntry.SCHEMA.createTables(db);
            UserEntry user = new UserEntry();
            if (!UserEntry.SCHEMA.queryWithColumn(db, "account", account.name, user)) {
                user.account = account.name;
                UserEntry.SCHEMA.insertOrReplace(db, user);
                syncResult.stats.numInserts++;
            }
        } finally {
            db.close();
        }
    }
}

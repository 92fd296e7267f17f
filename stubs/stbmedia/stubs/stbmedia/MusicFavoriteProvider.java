/*
 * Stand-in: the set-top box's music favourites provider (content://com.huawei.iptv.stb.dlna.data.favorite/
 * musicfavorite), one row a collected track.
 */
package stubs.stbmedia;

public class MusicFavoriteProvider extends TableProvider {
    @Override
    protected String[] schema() {
        return new String[] {"CREATE TABLE musicfavorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _display_name TEXT, title TEXT, artist TEXT, album TEXT, date_modified INTEGER,"
                + " favorite_start INTEGER, device_id TEXT, albumart_uri TEXT, is_online INTEGER)"};
    }
}

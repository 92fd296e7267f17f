/*
 * Looks up a song's lyrics over HTTP in two steps and can save them to a file. The constructor
 * does the first request at once: it sends the song title and singer to the host from lyricHost()
 * and buffers the reply text in sb. fetchLyric must be called afterwards. It takes the id between
 * <lrcid> tags in that reply, downloads the lyric file for the id, and writes it to path when a
 * path was given.
 */
package com.huawei.android.ttshare.ui.lyric;

import android.text.TextUtils;

import com.huawei.android.ttshare.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The Class LyricSearcher.
 */
public class LyricSearcher {

	/** The sb. */
	private StringBuffer sb = new StringBuffer();
	
	/** The url. */
	private URL url;
	
	/** The has lrc id. */
	private boolean hasLrcId = false;
	
	/** The path. */
	private String path = "";

	/** Lyric server host (host or host:port), a setting so runs and tests can point it elsewhere. */
	private static String lyricHost() {
		// The system property, when set, replaces the default host in both the search URL and the
		// lyric URL.
		return System.getProperty("huawei.lyric.host", "box.zhangmen.baidu.com");
	}
	
	/**
	 * Instantiates a new lyric searcher.
	 *
	 * @param songName the song name
	 * @param singerName the singer name
	 * @param path the path
	 */
	public LyricSearcher(String songName, String singerName, String path) {
		HttpURLConnection connection = null;
		BufferedReader reader = null;
		String name = songName;
		String singer = singerName;
		try {
			// If encoding fails, the raw names are used and this.path keeps its empty default, so
			// fetchLyric later skips writing a file.
			name = URLEncoder.encode(songName, "UTF-8");
			singer = URLEncoder.encode(singerName, "UTF-8");
			this.path = path;
		} catch (UnsupportedEncodingException e) {
			LogUtil.error("IShare.Lyric", "", e);
		}

		// The title parameter joins the name and singer with $$ and ends with $$$$; count=1
		// requests a single result.
		String searchURL = "http://" + lyricHost() + "/x?op=12"
				+ "&count=1" + "&title=" + name + "$$" + singer + "$$$$";

		LogUtil.debug("IShare.Lyric", searchURL);
		try {
			url = new URL(searchURL);
			LogUtil.debug("IShare.Lyric", "SearchLRC===============url = " + url);
		} catch (Exception e1) {
			LogUtil.error("IShare.Lyric", "", e1);
		}
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(3000);
			connection.connect();
			InputStream is = connection.getInputStream();

			InputStreamReader isr = new InputStreamReader(is);
			LogUtil.debug("IShare.Lyric", "the encode is " + isr.getEncoding());

			reader = new BufferedReader(isr);

			String line = null;
			// Each line is stored with CRLF appended, so fetchLyric searches the whole reply as
			// one text; on an IOException sb holds whatever was read before the failure.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\r\n");
			}
		} catch (IOException e) {
			LogUtil.error("IShare.Lyric", "", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					LogUtil.error("IShare.Lyric", "", e);
				}
			}
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {
					LogUtil.error("IShare.Lyric", "", e);
				}
			}
		}
	}

	/**
	 * Records whether a lyric id was found.
	 *
	 * @param lrcId the lyric id
	 */
	private void setHasLrcId(final int lrcId) {
	    // In fetchLyric this is reached only after ids of zero or less have returned, so it sets
	    // true there.
	    if (lrcId == 0) {
	        this.hasLrcId = false;
	    } else {
	        this.hasLrcId = true;
	    }
	}

	/**
	 * Fetch lyric.
	 *
	 * @return the string
	 */
	public String fetchLyric() {
		// Returns null when there is no opening tag or when the id does not parse as a positive
		// integer.
		int idx = sb.indexOf("<lrcid>");
		LogUtil.debug("IShare.Lyric", "sb = " + sb);
		BufferedReader reader = null;

		if (idx != -1) {
			int id;
			try {
				// The offset 7 is the length of "<lrcid>"; for "<lrcid>12345</lrcid>" the
				// substring is "12345".
				id = Integer.parseInt(sb.substring(idx + 7, sb.indexOf(
						"</lrcid>", idx)));
				if (id <= 0) {
				    LogUtil.warn("IShare.Lyric", "lrcid---------------------0");
					return null;
				}
			} catch (Exception e) {
				LogUtil.error("IShare.Lyric", "", e);
				return null;
			}
			// Integer division picks the folder, e.g. id 12345 gives /bdlrc/123/12345.lrc.
			String geciURL = "http://" + lyricHost() + "/bdlrc/" + id
					/ 100 + "/" + id + ".lrc";
			setHasLrcId(id);

			LogUtil.debug("IShare.Lyric", "geciURL = " + geciURL);

			StringBuilder builder = new StringBuilder();

			String line = new String();
			try {
				url = new URL(geciURL);
			} catch (MalformedURLException e) {
				LogUtil.error("IShare.Lyric", "", e);
			}
			try {
				// The lyric file is decoded as GB2312, while the search reply above used the
				// platform default charset.
				reader = new BufferedReader(new InputStreamReader(url
						.openStream(), "GB2312"));
			} catch (IOException e) {
				LogUtil.error("IShare.Lyric", "", e);
			}
			if (reader != null) {
				try {
					while ((line = reader.readLine()) != null) {
						builder.append(line);
						builder.append("\r\n");
					}
					// The file is overwritten, not appended to, and is encoded with the platform
					// default charset from getBytes().
					if (!TextUtils.isEmpty(path)) {
						FileOutputStream fos = new FileOutputStream(
								new File(path), false);
						try {
							fos.write(builder.toString().getBytes());
						} finally {
							if (fos != null) {
								fos.close();
								fos = null;
							}
						}
					}
					if (reader != null) {
						reader.close();
						reader = null;
					}
				} catch (IOException e) {
				    LogUtil.debug("IShare.SearchLrc", "", e);
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							LogUtil.error("IShare.Lyric", "", e);
						}
					}
				}
			}

			// If the download fails, this returns only the text read before the failure, possibly
			// an empty string, not null.
			return builder.toString();
		} else {
            LogUtil.warn("IShare.Lyric", "<lrcid>---------------------not found");
			return null;
		}
	}
}

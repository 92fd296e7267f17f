/*
 * Appends timestamped entries to a log file in a folder on external storage, creating the folder
 * and file when they are missing. Each call opens, writes and closes its own FileWriter, so no
 * handle stays open between calls. Once the file passes 2 MB it is deleted and started again
 * rather than rotated. All I/O errors are logged and swallowed.
 */
package com.huawei.android.ttshare.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {
	private static final String logDirectory = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * 
	 * 写日志文件
	 * 
	 * @param info
	 *            要写入的日志内容
	 */
	public static void writeLog(String info) {
		File dir = null;
		File file = null;
		FileWriter fw = null;

		try {
			dir = new File(logDirectory + File.separator + "airsharing");
			if (!dir.exists()) {
				dir.mkdir();
			}
			file = new File(logDirectory + File.separator + "airsharing"
					+ File.separator + "ishare.log");
			if (!file.exists()) {
				file.createNewFile();
			}

			// 2 * 1024 * 1024 is 2,097,152 bytes. The size is checked before writing, so the file
			// can go past that by one entry.
			if (file.length() > 2 * 1024 * 1024) {
				LogUtil.warn("IShare.WriteLog",
						"the size of mediawork.log has exceeded the max-size '2M'");
				file.delete();
				file.createNewFile();
			}

			fw = new FileWriter(file, true);
			// Each entry is a MM-dd HH:mm:ss.SSS timestamp with no year, followed by the message
			// on its own line.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
			String currentTime = sdf.format(new Date(System.currentTimeMillis()));
			fw.write(currentTime);
			fw.write("\n" + info + "\n");
			fw.flush();
		} catch (Exception e) {
			LogUtil.error("IShare.WriteLog", "", e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {
					LogUtil.error("IShare.WriteLog", "", e);
				}
			}
		}
	}

}

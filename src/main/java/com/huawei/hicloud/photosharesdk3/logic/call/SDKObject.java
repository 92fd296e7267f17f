/*
 * Static logging helpers shared by SDK classes. getTagInfo builds a tag from the caller's stack
 * frame. The two log overloads write to Android's Log and to writeLog, which appends timestamped
 * lines to photoshare_log.txt in the base directory. When LogHelper.IS_LOG_OPEN is false, both
 * overloads write nothing, although an Exception or Error passed to the Object overload still
 * prints its stack trace. writeLog also needs IS_FILE_LOG_OPEN. The level strings 3 to 6 match
 * Android's DEBUG, INFO, WARN and ERROR priority values.
 */
package com.huawei.hicloud.photosharesdk3.logic.call;

import android.util.Log;

import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 该类是SDK中的公共对象的类，用来包含一些属性和方法
 */
public class SDKObject {
	/**
	 * 字符串
	 */
	private static final String STRING = "";
	/**
	 * 调试
	 */
	public static final String DEBUG = "3";
	/**
	 * 信息 
	 */
	public static final String INFO = "4";
	/**
	 * 警告 
	 */
	public static final String WARN = "5";
	/**
	 * 错误 
	 */
	public static final String ERROR = "6";

	/**
	 * getTagInfo
	 * @return String
	 */
	public static String getTagInfo() {
		String tagInfo = STRING;
		if(LogHelper.IS_LOG_OPEN){
			StringBuffer sb = new StringBuffer();
			StackTraceElement[] sts = new Throwable().getStackTrace();
			// sts[0] is getTagInfo itself, so sts[1] is its caller; for a caller class com.a.Foo
			// the tag reads Foo;line: followed by the calling line. A name without a dot gives
			// lastIndexOf -1, so the whole name is kept.
			String cls = sts[1].getClassName();
			sb.append(cls.substring(cls.lastIndexOf(".") + 1)).append(";")
					.append("line:").append(sts[1].getLineNumber());
			tagInfo = sb.toString();
		}
		
		return tagInfo;
	}

	/**
	 * 日志方法
	 * 
	 * @param tag
	 * @param level
	 * @param o
	 *            void
	 */
	public static void log(String tag, String level, Object o) {
		StackTraceElement[] ste = null;
		// The stack trace is printed even when logging is off; the saved frames are replayed
		// below, one per line.
		if (o instanceof Exception) {
			Exception e = (Exception) o;
			e.printStackTrace();
			ste = e.getStackTrace();
		}
		if (o instanceof Error) {
			Error e = (Error) o;
			e.printStackTrace();
			ste = e.getStackTrace();
		}

		// This overload always uses error priority whatever level says, and the file line keeps
		// the level between tag and message.
		if (LogHelper.IS_LOG_OPEN) {
			// 错误信息直接输出
			Log.e(tag, "" + Thread.currentThread().getId() + ";" + level
					+ "______________" + o);
			writeLog("" + tag + ":" + level + "______________" + o);

			if (ste == null || ste.length == 0) {
				return;
			}
			for (int i = 0; i < ste.length; i++) {
				StackTraceElement se = ste[i];
				// The flag is read again for each frame, so turning logging off partway stops the
				// dump.
				if (LogHelper.IS_LOG_OPEN) {
					Log.e(tag,
							"" + se.getClassName() + "." + se.getMethodName()
									+ "(" + se.getLineNumber() + ")");
					writeLog("" + tag + ":" + se.getClassName() + "."
							+ se.getMethodName() + "(" + se.getLineNumber()
							+ ")");
				} else {
					return;
				}
			}
		}

	}

	/**
	 * 日志方法
	 * 
	 * @param tag
	 * @param level
	 * @param o
	 *            void
	 */
	public static void log(String tag, String level, String o) {
		// A String argument selects this overload over the Object one. Here the file line leaves
		// out the level, and an unknown or null level falls back to error priority.
		if (LogHelper.IS_LOG_OPEN) {
			writeLog("" + tag + ":" + o);
			if (DEBUG.equals(level)) {
				Log.d(tag, "" + Thread.currentThread().getId() + ";" + o);
			} else if (INFO.equals(level)) {
				Log.i(tag, "" + Thread.currentThread().getId() + ";" + o);
			} else if (ERROR.equals(level)) {
				Log.e(tag, "" + Thread.currentThread().getId() + ";" + o);
			} else if (WARN.equals(level)) {
				Log.w(tag, "" + Thread.currentThread().getId() + ";" + o);
			} else {
				Log.e(tag, "" + Thread.currentThread().getId() + ";" + o);
			}

		}
	}



	/**
	 * writeLog
	 * 
	 * @param o
	 *            void
	 */
	protected static void writeLog(String o) {
		
		// A missing context, directory info or base directory ends the call silently, before the
		// file flag is checked.
		if (ApplicationContext.getContext() == null) {
			return;
		}

		if(DirHelper.getDirInfo(ApplicationContext.getContext())==null
				||DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir()==null){
			return;
		}
		
		if(!LogHelper.IS_FILE_LOG_OPEN){
			return;
		}
		
		// 日志文件
		File configFile = new File(DirHelper.getDirInfo(
				ApplicationContext.getContext()).getBaseDir()
				+ "/photoshare_log.txt");

		if (!configFile.exists()) {
			try {
				// createNewFile returns false when the file already exists, for example when
				// another thread created it first, and then this line is dropped.
				boolean isSuccess = configFile.createNewFile();
				if(!isSuccess){
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(getTagInfo(), STRING, e);
				return;
			}
		}
		
		FileOutputStream fos = null;
		PrintWriter pw = null;
		try {
			// Opens in append mode for every call and writes one UTF-8 line of the form
			// timestamp:threadId;message, with the timestamp in yyyy-MM-dd HH:mm:ss.SSS.
			fos = new FileOutputStream(configFile, true);
			pw = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
			Date now = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");   
			String dateStr = dateFormat.format(now);
			pw.println("" + dateStr + ":" + Thread.currentThread().getId() + ";" + o);	
			pw.flush();
			
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}catch (FileNotFoundException l) {
			l.printStackTrace();
		}finally{
			// Closing the PrintWriter also closes the stream beneath it; errors while closing are
			// only logged.
			if(pw!=null){
				try {
					pw.close();
				} catch (Exception e) {
					Log.e(getTagInfo(), STRING, e);
				}
			}
			
			if(fos!=null){
				try {
					fos.close();
				} catch (Exception e) {
					Log.e(getTagInfo(), STRING, e);
				}
			}

		
		}
	}
}

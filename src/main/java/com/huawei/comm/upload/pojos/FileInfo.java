/*
 * Holds one local file's upload metadata. The constructor rejects a null path, takes the name
 * after the last '/', opens a stream on the file, and hashes the whole file into both fileMD5 and
 * nsp_fid. When a range string is given, it also hashes that byte range into blkFileMds5. Within
 * this class the other nsp_* fields, secret and blkInputStream are set only through their setters.
 * The static helpers getFileMD5, getFileName and getFileSize work from a path alone and need no
 * instance.
 */
package com.huawei.comm.upload.pojos;

import com.huawei.comm.upload.utils.MD5;
import com.huawei.comm.upload.utils.UpLoadUitls;
import com.huawei.gallery.exceptions.IllegalAgumentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class FileInfo  implements Serializable{
	private static final long serialVersionUID = -3027780485757180654L;
	int range_begin = 0;
	int range_end = 0;
	int range_lenth = 0;
	private String filePath;
	private String fileName;
	/**
	 * Set by initInputStream from available() on the freshly opened stream, so it is the byte
	 * count at open time.
	 */
	int fileSize;
	private String fileMD5;
	private String nsp_nsip;
	private String nsp_nshn;
	private String nsp_ver;
	private String nsp_app;
	private String nsp_tstr;
	private String nsp_fsize;
	private String nsp_fid;
	private String nsp_fmt;
	private String secret;
	private String nsp_range;
	private String blkFileMds5;
	/**
	 * Opened by the constructor and kept here for callers; getFileInputStream returns this same
	 * stream object.
	 */
	private InputStream fileInputStream;
	private InputStream blkInputStream;
	public String remotePath;
	
	public FileInfo() {
		super();
	}
	
	/**
	 * verifyPath runs first, so a null path fails with IllegalAgumentException before any File or
	 * stream is built. The range, when not null, uses getFileMD5's "begin-end" form.
	 */
	public FileInfo(String filePath, String range) throws IllegalAgumentException, IOException{
		verifyPath(filePath);
		this.filePath = filePath;
		this.fileName = initFileName(filePath);
		// Besides returning the stream, this call writes fileSize as a side effect.
		this.fileInputStream = initInputStream(filePath);
		this.fileMD5 = UpLoadUitls.getMD5(new File(filePath));
		this.nsp_fid = UpLoadUitls.getMD5(new File(filePath));
		// Reads available() on the stream that was just opened, so for a 1048576-byte file this
		// gives "1048576", the same number as fileSize.
		this.nsp_fsize = String.valueOf(fileInputStream.available());
		
		if (range != null){
			System.out.println("===>Enter FileInfo(String path,String range) ");
			//get blk_file_mds5
			this.blkFileMds5 = getFileMD5(filePath, range);
		}
	}
	
	protected FileInfo(String filePath) throws IllegalAgumentException, IOException{
		this(filePath, null);
	}
	
	/**
	 * Parses range as "begin-end" with both ends included, then seeks to begin and hashes exactly
	 * that many bytes. A null range throws NullPointerException, a range without '-' throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
	 */
	public static String  getFileMD5(String path, String range) throws IOException{
		String mds5 = null;
		byte[] buf = null;

		String[] rangeArray = range.split("-");
		int range_begin = Integer.valueOf(rangeArray[0]);
		System.out.println(" range_begin ==> " + range_begin);
		int range_end = Integer.valueOf(rangeArray[1]);
		System.out.println(" range_end ==> " + range_end);
		// For example, "0-1023" gives begin 0, end 1023 and length 1024.
		int range_lenth = range_end - range_begin + 1;

		buf = new byte[range_lenth]; 
		RandomAccessFile  accessFile = new RandomAccessFile(path, "r");
		// The finally block closes the file even when seek or read throws.
		try {
			accessFile.seek(range_begin);
			accessFile.read(buf, 0, range_lenth);
		} finally {
			accessFile.close();
		}
		mds5 = new MD5().md5EncodeBytes(buf);
		
		return mds5;
	}
	
	/**
	 * File.getName splits on the platform separator. initFileName splits only on '/'.
	 */
	public static String getFileName(String path){
		return new File(path).getName();
	}
	
	/**
	 * Measures the size with available() on a new stream, and the finally block closes that stream
	 * even if available() throws.
	 */
	public static int getFileSize(String path) throws IOException{
		int size = 0;
		FileInputStream in = new FileInputStream(path);
		try {
			size = in.available();
		} finally {
			in.close();
		}
		return size;
	}
	
	/**
	 * For "a/b/c.jpg" this returns "c.jpg". A path with no '/' is returned whole.
	 */
	private static String initFileName(String filePath){
		String fileName = filePath;
		if(fileName.contains("/")){
			fileName = filePath.substring(filePath.lastIndexOf("/")+1);
		}
		return fileName;
	}
	
	private InputStream initInputStream(String filePath) throws IOException {
		InputStream in = null;
		in = new FileInputStream(filePath);
		fileSize = in.available();
		return in;
	}	

	private static void verifyPath(String filePath) throws IllegalAgumentException {
		if (filePath == null ) {
			throw new IllegalAgumentException("Agument [ path ] Could Not Be Null!");
		}
	}
	
	public String getBlkFileMds5() {
		return blkFileMds5;
	}

	public InputStream getBlkInputStream() {
		return blkInputStream;
	}

	public InputStream getFileInputStream() {
		return fileInputStream;
	}
	
	public String getFileMD5() {
		return fileMD5;
	}

	public String getFileName() {
		return fileName;
	}
	
	public String getFilePath() {
		return filePath;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getNsp_app() {
		return nsp_app;
	}

	public String getNsp_fid() {
		return nsp_fid;
	}

	public String getNsp_fmt() {
		return nsp_fmt;
	}

	public String getNsp_fsize() {
		return nsp_fsize;
	}

	public String getNsp_nshn() {
		return nsp_nshn;
	}

	public String getNsp_nsip() {
		return nsp_nsip;
	}

	public String getNsp_range() {
		return nsp_range;
	}

	public String getNsp_tstr() {
		return nsp_tstr;
	}

	public String getNsp_ver() {
		return nsp_ver;
	}

	public String getSecret() {
		return secret;
	}

	public void setBlkFileMds5(String blkFileMds5) {
		this.blkFileMds5 = blkFileMds5;
	}
	public void setBlkInputStream(InputStream blkInputStream) {
		this.blkInputStream = blkInputStream;
	}

	public void setFileInputStream(InputStream fileInputStream) {
		this.fileInputStream = fileInputStream;
	}

	public void setFileMD5(String fileMD5) {
		this.fileMD5 = fileMD5;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setNsp_app(String nsp_app) {
		this.nsp_app = nsp_app;
	}

	public void setNsp_fid(String nsp_fid) {
		this.nsp_fid = nsp_fid;
	}

	public void setNsp_fmt(String nsp_fmt) {
		this.nsp_fmt = nsp_fmt;
	}

	public void setNsp_fsize(String nsp_fsize) {
		this.nsp_fsize = nsp_fsize;
	}

	public void setNsp_nshn(String nsp_nshn) {
		this.nsp_nshn = nsp_nshn;
	}

	public void setNsp_nsip(String nsp_nsip) {
		this.nsp_nsip = nsp_nsip;
	}

	public void setNsp_range(String nsp_range) {
		this.nsp_range = nsp_range;
	}

	public void setNsp_tstr(String nsp_tstr) {
		this.nsp_tstr = nsp_tstr;
	}

	public void setNsp_ver(String nsp_ver) {
		this.nsp_ver = nsp_ver;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

}

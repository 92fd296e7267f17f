/*
 * Mutable holder for upload values. The constructor sets fsize to "0", nsp_fmt to "JSON" and
 * uploaded to 0. Every other field starts null, zero or false.
 */
package com.huawei.comm.upload.pojos;

public class UploadInfo {
	public String nsp_host;
	public String nsp_path;
	public String nsp_upcmd;
	public String nsp_range;
	public String nsp_fid;
	public String nsp_fsize;
	public String nsp_upstat;
	public String nsp_fstat;
	public String nsp_turl;
	public String nsp_tstr;
	public String nsp_tapp;
	public String nsp_tver;
	public String nsp_fmt;
	public String nsp_tcon;
	public int blk_range_begin;
	public int blk_range_end;
	public String blk_fid;
	public String secret;
	public String fsize;
	
	public boolean updateState = false;
	public UploadInfo() {
		super();
		fsize = "0";
		nsp_fmt = "JSON";
		uploaded=0;
	}
	
	public int uploaded;
}

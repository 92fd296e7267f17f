/*
 * Uploads one local file through a chain of signed requests and then registers it with a metadata
 * request. upload stores the context, path, name, folder path and creation time in fields that
 * every later step reads. It then calls the auth request, which saves the secret, token string and
 * host used to sign and address the rest. The init reply enters a loop in uploadInitResponse that
 * follows the server's nsp_upcmd: a content check for a range, a block upload of a byte range as a
 * multipart body, or a status reply that ends the loop. Only a FIN status leads to the metadata
 * request, whose reply is returned; other outcomes return null.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil extends SDKObject
{
    Context context = null;
    /**
     * Filled by uploadFileUploadAuthRequest from the secret, nsp_tstr and nsp_host fields; the
     * signing and URL-building steps read them afterwards.
     */
    private String appSecret = null;
    private String nspTstr = null;
    private String uploadurl = null;
    /**
     * Set by upload; each step builds a new File from filepath, so file length and MD5 are
     * recomputed for every request.
     */
    private String filepath = null;
    private String fileName = null;
    private String physicsPath = null;
    private String createTime = null;

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in GMT rather than the device zone; for
     * example 0 becomes 1970-01-01 00:00:00.
     */
    private String formatTime(long time)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

		return format.format(new Date(time));
    }

    /**
     * Builds a multipart/form-data body in memory: one part per name/value pair, then for each
     * file a part holding bytes indexStart to indexEnd, then the closing boundary. Each boundary
     * line is twelve dashes plus random. The closing boundary and the returned array are produced
     * only inside the parameterFiles branch, so a null map returns null.
     */
    @SuppressWarnings("unchecked")
	private byte[] parseData(List formparams, Map parameterFiles, String random, int indexStart, int indexEnd) throws IOException
    {
        byte[] retByte = null;
        ByteArrayOutputStream data = new ByteArrayOutputStream();

        RandomAccessFile in = null;
        try
        {
            StringBuilder nameValuePares = new StringBuilder();
            String encoding = "UTF-8";
            for (Iterator it = formparams.iterator(); it.hasNext();)
            {
                NameValuePair kv = (NameValuePair)it.next();

                nameValuePares.append("------------").append(random).append("\r\n");
                nameValuePares.append("Content-Disposition: form-data; name=\"" + kv.getName() + "\"" + "\r\n");
                nameValuePares.append("\r\n");
                nameValuePares.append(kv.getValue()).append("\r\n");
            }
            // Form fields are UTF-8 encoded and written before any file part.
            data.write(nameValuePares.toString().getBytes(encoding));

            if(null != parameterFiles)
            {
	            for (Iterator iterator = parameterFiles.entrySet().iterator(); iterator.hasNext();)
	            {
	                Map.Entry kv = (Map.Entry)iterator.next();
	
	                // The map key becomes the filename attribute; uploadFileUploadRequest passes
	                // the full path as the key.
	                String filename = (String)kv.getKey();
	                String headers = "Content-Disposition: form-data; name=\"file\"; filename=\""
	                        + filename + "\"" + "\r\n";
	                data.write(("------------" + random + "\r\n" + headers + "Content-Type: application/octet-stream\r\n\r\n").getBytes(encoding));
	                log(getTagInfo(), "3", indexStart + "--" + indexEnd);
	                log(getTagInfo(), "3", System.currentTimeMillis()+"");
	                in = new RandomAccessFile((File)kv.getValue(), "r");
	                
                	// Moves to the first byte of the requested range before reading.
                	in.seek(indexStart);
                	
                	byte[] buffer = new byte[1024];//1024byte读取文件
                	int len = 0;
                	// The range is inclusive: for nsp_range 0-1023, size is 1024.
                	int size = indexEnd - indexStart + 1;
                	int nowsize = 0;
                	
                	while ((len = in.read(buffer)) != -1 && nowsize < size) 
                	{			
                		// Math.min trims the final write so nothing past indexEnd goes into the
                		// body; for range 0-1499 (size 1500) the first read writes 1024 bytes and
                		// the second writes only 476.
                		data.write(buffer, 0, Math.min(len, size - nowsize));
                		nowsize += len ;
                		if(indexStart != 0)
                		{
                			if (nowsize == size - 1025) {
                				// switch to a 1025-byte buffer near the end of the range
                				buffer = new byte[1025];
                			}
                		}
                	}
                	
                	log(getTagInfo(), "3", System.currentTimeMillis()+"");
                	// CRLF ends the file part before the next boundary.
                	data.write("\r\n".getBytes(encoding));
                	in.close();
                }
                data.write(("------------" + random + "--" + "\r\n").getBytes(encoding));

                retByte = data.toByteArray();
            }

        }
        catch(IOException e)
        {
            log(getTagInfo(), "", e);
            // Rethrown after logging so the caller's IOException handler still sees it.
            throw e;
        }
        finally
        {
            // The finally block runs on both success and failure paths; failures while closing are
            // only logged.
            if(in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    log(getTagInfo(), "", e);
                }
            }
            try
            {
                data.close();
            }
            catch (IOException e)
            {
                log(getTagInfo(), "", e);
            }
        }

        return retByte;
    }
    
    /**
     * Registers the uploaded file by sending a one-element JSON array to MakeDirRequest, taking
     * url, md5, sig and ts from the last upload reply. Returns null if any of those fields is
     * absent, because getString throws JSONException.
     */
    private JSONObject sendMakeDirRequest(JSONObject responseJsonObject)
    {
        JSONArray fileInfoArray = new JSONArray();

        // This timestamp uses the device zone and only goes to the log.
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ts_str = formatter.format(now);
        log(getTagInfo(), "3", "sendMakeDirRequest..." + ts_str);

        try
        {
            File file = new File(this.filepath);
            
            JSONObject obj = new JSONObject();
            obj.putOpt("type", "File");
            // The stored name joins the folder path and the file name with the platform separator.
            obj.putOpt("name", this.physicsPath+File.separator+this.fileName);
            obj.putOpt("size", Long.toString(file.length()));
            obj.putOpt("url", responseJsonObject.getString("nsp_path"));
            obj.putOpt("createTime", this.createTime);
            log(getTagInfo(), "3", "upload createTime" + this.createTime);
            // modifyTime reuses the caller's createTime, while accessTime comes from the file's
            // last-modified time formatted in GMT.
            obj.putOpt("modifyTime", this.createTime);
            obj.putOpt("accessTime", formatTime(file.lastModified()));
            obj.putOpt("md5", responseJsonObject.getString("nsp_fid"));
            obj.putOpt("dbank.Status", "0");
            obj.putOpt("sig", responseJsonObject.getString("nsp_sig"));
            obj.putOpt("ts", responseJsonObject.getString("nsp_ts"));
            obj.putOpt("merge", false);
            fileInfoArray.put(obj);
        }
        catch (JSONException e)
        {
            log(getTagInfo(), "", e);
            return null;
        }

        MakeDirRequest makeDirRequest = new MakeDirRequest(context);
        makeDirRequest.setFileInfo(fileInfoArray.toString());
        makeDirRequest.getJSONResponse();
        log(getTagInfo(), "3", "sendMakeDirRequest rsp:" + makeDirRequest.getJsonBodyStr());
        return makeDirRequest.getJsonBody();
    }

    /**
     * First step: fetches the secret, token string and host, stores them for every later signed
     * request, then hands off to the init step.
     */
    private JSONObject uploadFileUploadAuthRequest() throws JSONException
    {
        log(getTagInfo(), "3", "uploadFileUploadAuthRequest start...");

        UploadAuthRequest uploadAuthRequest = new UploadAuthRequest(context);
        uploadAuthRequest.getJSONResponse();
        JSONObject respJsonObject = uploadAuthRequest.getJsonBody();
        this.appSecret = respJsonObject.getString("secret");
        this.nspTstr = respJsonObject.getString("nsp_tstr");
        this.uploadurl = "http://" + respJsonObject.getString("nsp_host");

        log(getTagInfo(), "3", "uploadFileUploadAuthRequest Rsp...");

        if(this.uploadurl != null && this.uploadurl.trim().length() > 0)
        {
            return uploadFileUploadInitRequest();
        }
        return null;
    }

    /**
     * Opens the upload by sending the file name, MD5, size and a signature as headers to
     * /up/up_init, then passes the reply to the command loop.
     */
    @SuppressWarnings("deprecation")
	private JSONObject uploadFileUploadInitRequest() throws JSONException
    {
        log(getTagInfo(), "3", "start...");

        UploadInitRequest uploadInitRequest = new UploadInitRequest(context, this.uploadurl + "/up/up_init");

        File file = new File(this.filepath);
        
        // Seconds since epoch; the same value goes into both the signature and the nsp_ts header.
        String nsp_ts = (System.currentTimeMillis() / 1000) + "";
        String nsp_fid  = FileHelper.getMD5(file);
        // nsp_key is the MD5 of the secret followed by each header name and value, with names in
        // alphabetical order and nsp_key itself left out; the empty nsp_tcon adds only its name.
        String nsp_key = StringUtil.MD5(
        		this.appSecret + "nsp_app1" + "nsp_fid" + nsp_fid + "nsp_filename" 
        + this.fileName + "nsp_fmtJSON" + "nsp_fsize" + file.length() + "nsp_tcon"
        + "nsp_ts" + nsp_ts + "nsp_tstr" + 
        this.nspTstr + "nsp_ver1.0"
        		);        
        
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        headers.add(new BasicNameValuePair("nsp_app", "1"));
        headers.add(new BasicNameValuePair("nsp_ts", nsp_ts));
        headers.add(new BasicNameValuePair("nsp_fmt", "JSON"));
        headers.add(new BasicNameValuePair("nsp_ver", "1.0"));
        headers.add(new BasicNameValuePair("nsp_tcon", ""));
        headers.add(new BasicNameValuePair("nsp_tstr", this.nspTstr));
        headers.add(new BasicNameValuePair("nsp_filename", this.fileName));
        headers.add(new BasicNameValuePair("nsp_fid", nsp_fid));
        headers.add(new BasicNameValuePair("nsp_fsize", Long.toString(file.length())));
        headers.add(new BasicNameValuePair("nsp_key", nsp_key));
        uploadInitRequest.setHeader(headers);
        uploadInitRequest.getJSONResponse();

        log(getTagInfo(), "3", "testUploadFileUploadInitRequest Rsp..." + uploadInitRequest.getJsonBodyStr());
        JSONObject rsp = uploadInitResponse(uploadInitRequest.getJsonBody());
        log(getTagInfo(), "3", "end...");
        return rsp;
    }

    /**
     * Handles REQTBLK by sending the byte range named in nsp_range as a multipart body to
     * /up/up_blk. On JSONException or IOException it logs and returns the empty object created at
     * the start, so the caller's getString of nsp_upcmd then throws JSONException.
     */
    @SuppressWarnings("deprecation")
	private JSONObject uploadFileUploadRequest(JSONObject jsonRspBody)
    {
        log(getTagInfo(), "3", "uploadFileUploadRequest..." + jsonRspBody);
        JSONObject returnObject = new JSONObject();

        try
        {
            		//up_blk
            File file = new File(this.filepath);
            
            String nsp_ts = (System.currentTimeMillis() / 1000) + "";
            String nsp_fid  = FileHelper.getMD5(file);
            String nsp_range = jsonRspBody.getString("nsp_range");
            // nsp_range has the form start-end in decimal; both ends are parsed with parseInt, so
            // offsets must fit in an int.
            String array[] = nsp_range.split("-");
	        
            // Same signing scheme as init, with nsp_range placed between nsp_fsize and nsp_tcon so
            // the names stay in alphabetical order.
            String nsp_key = StringUtil.MD5(
            		this.appSecret + "nsp_app1" + "nsp_fid" + nsp_fid + "nsp_filename" 
            + this.fileName + "nsp_fmtJSON" + "nsp_fsize" + file.length() + "nsp_range" +
            jsonRspBody.getString("nsp_range") + "nsp_tcon"
            + "nsp_ts" + nsp_ts + "nsp_tstr" + 
            this.nspTstr + "nsp_ver1.0"
            		); 
            
            List<NameValuePair> headers = new ArrayList<NameValuePair>();
            headers.add(new BasicNameValuePair("nsp_app", "1"));
            headers.add(new BasicNameValuePair("nsp_ts", nsp_ts));
            headers.add(new BasicNameValuePair("nsp_fmt", "JSON"));
            headers.add(new BasicNameValuePair("nsp_ver", "1.0"));
            headers.add(new BasicNameValuePair("nsp_tcon", ""));
            headers.add(new BasicNameValuePair("nsp_tstr", this.nspTstr));
            headers.add(new BasicNameValuePair("nsp_filename", this.fileName));
            headers.add(new BasicNameValuePair("nsp_range", nsp_range));
            // This header takes nsp_fid from the server reply, while the signature uses the
            // locally computed MD5.
            headers.add(new BasicNameValuePair("nsp_fid", jsonRspBody.getString("nsp_fid")));
            headers.add(new BasicNameValuePair("nsp_fsize", Long.toString(file.length())));
            headers.add(new BasicNameValuePair("nsp_key", nsp_key));
            // Keyed by path, so the file part's filename attribute is the full path.
            Map params = new HashMap();
            params.put( filepath, file);

        	String uid = UUID.randomUUID().toString();
        	// A 12-character boundary token, 7b plus the last 10 characters of a random UUID; the
        	// same token goes into the body and into setRandom.
        	String randoms = "7b" + uid.substring(uid.length() - 10);
            // The request headers also become the form fields at the start of the body.
            byte[] content = this.parseData(headers, params, randoms, Integer.parseInt(array[0]), Integer.parseInt(array[1]));

            UploadRequest upload = new UploadRequest(context, this.uploadurl + "/up/up_blk");
            upload.setHeader(headers);
            upload.setContent(content);
            upload.setRandom(randoms);
            upload.getJSONResponse();
            log(getTagInfo(), "3", "uploadFileUploadRequest Rsp..." + upload.getJsonBodyStr());
            returnObject = upload.getJsonBody();
        }
        catch (JSONException e)
        {
            log(getTagInfo(), "", e);
        }
        catch (IOException e)
        {
            log(getTagInfo(), "", e);
        }
        
        log(getTagInfo(), "3", "uploadFileUploadRequest...returnObject:" + returnObject);
        return returnObject;
    }

    /**
     * Handles REQTCON by sending a hash of the requested range as nsp_fcon to /up/up_retcon,
     * signed with nsp_fcon sorted right after nsp_app. The raw reply is returned so the loop can
     * read its next command.
     */
    private JSONObject uploadFileUploadRetConRequest(JSONObject jsonRspBody) throws JSONException
    {
        		//up_retcon
        File file = new File(this.filepath);
        
        String nsp_ts = (System.currentTimeMillis() / 1000) + "";
        String nsp_fid  = FileHelper.getMD5(file);
        String nsp_range = jsonRspBody.getString("nsp_range");
        String array[] = nsp_range.split("-");
        
        // FileHelper.getMD5 is given the range's start and end parsed from nsp_range.
        String fcon = FileHelper.getMD5(file, Integer.parseInt(array[0]),Integer.parseInt(array[1]));
        
        String nsp_key = StringUtil.MD5(this.appSecret + "nsp_app1" + "nsp_fcon" + fcon + "nsp_fid" + nsp_fid 
        + "nsp_filename" + this.fileName + "nsp_fmtJSON" + "nsp_fsize" + file.length()
        + "nsp_range" +jsonRspBody.getString("nsp_range") + "nsp_tcon" + "nsp_ts" + nsp_ts
        + "nsp_tstr" +  this.nspTstr + "nsp_ver1.0");
        
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        headers.add(new BasicNameValuePair("nsp_app", "1"));
        headers.add(new BasicNameValuePair("nsp_ts", nsp_ts));
        headers.add(new BasicNameValuePair("nsp_fmt", "JSON"));
        headers.add(new BasicNameValuePair("nsp_ver", "1.0"));
        headers.add(new BasicNameValuePair("nsp_tcon", ""));
        headers.add(new BasicNameValuePair("nsp_tstr", this.nspTstr));
        headers.add(new BasicNameValuePair("nsp_filename", this.fileName));
        headers.add(new BasicNameValuePair("nsp_fid", nsp_fid));
        headers.add(new BasicNameValuePair("nsp_fsize", Long.toString(file.length())));
        headers.add(new BasicNameValuePair("nsp_key", nsp_key));
        headers.add(new BasicNameValuePair("nsp_range", nsp_range));
        headers.add(new BasicNameValuePair("nsp_fcon", fcon));

        // Reuses UploadInitRequest, here pointed at the retcon URL.
        UploadInitRequest uploadInitRequest = new UploadInitRequest(context, this.uploadurl + "/up/up_retcon");
        uploadInitRequest.setHeader(headers);
        uploadInitRequest.getJSONResponse();

        log(getTagInfo(), "3", "uploadInitResponse,REQTCON:" + uploadInitRequest.getJsonBodyStr());
        return uploadInitRequest.getJsonBody();
    }

    /**
     * Drives the upload as a loop over nsp_upcmd: each REQTCON or REQTBLK reply is answered, and
     * the new reply's command is read, until UPSTAT or an unknown command ends the loop. Only
     * UPSTAT with nsp_upstat FIN marks success, and then the last reply goes to
     * sendMakeDirRequest. NONE, any other status and unknown commands return null, and a reply
     * without nsp_upcmd throws JSONException.
     */
    private JSONObject uploadInitResponse(JSONObject jsonRspBody) throws JSONException
    {
        log(getTagInfo(), "3", "uploadInitResponse:" + jsonRspBody);
        JSONObject returnObject = null;

        boolean uploadSuccess = false;
        String nsp_upcmd = jsonRspBody.getString("nsp_upcmd");
        boolean polling = true;
        while(polling)
        {
            log(getTagInfo(), "3", "nsp_upcmd..." + nsp_upcmd);
            if(nsp_upcmd.equals("REQTCON"))
            {
                log(getTagInfo(), "3", "REQTCON...");
                jsonRspBody = uploadFileUploadRetConRequest(jsonRspBody);
                nsp_upcmd = jsonRspBody.getString("nsp_upcmd");
            }
            else if(nsp_upcmd.equals("REQTBLK"))
            {
                log(getTagInfo(), "3", "REQTBLK...");
                jsonRspBody = uploadFileUploadRequest(jsonRspBody);
                nsp_upcmd = jsonRspBody.getString("nsp_upcmd");
            }
            else if(nsp_upcmd.equals("UPSTAT"))
            {
                log(getTagInfo(), "3", "UPSTAT...");
                // For example, a reply holding nsp_upcmd UPSTAT and nsp_upstat FIN sets
                // uploadSuccess and ends the loop.
                String nsp_upstat = jsonRspBody.getString("nsp_upstat");
                log(getTagInfo(), "3", "nsp_upstat..." + nsp_upstat);
                if("NONE".equals(nsp_upstat))
                {
                    log(getTagInfo(), "3", "nsp_upstat is none");
                    polling = false;
                }
                else if("FIN".equals(nsp_upstat))
                {
                    log(getTagInfo(), "3", "nsp_upstat is fin");
                    polling = false;
                    uploadSuccess = true;
                }
                else
                {
                    log(getTagInfo(), "3", "dead circle");
                    uploadSuccess = false;
                    polling = false;
                }
            }
            else
            {
                polling = false;
            }
        }

        log(getTagInfo(), "3", "flag:" + polling);
        log(getTagInfo(), "3", "uploadSuccess:" + uploadSuccess);

        if(uploadSuccess)
        {
            returnObject = sendMakeDirRequest(jsonRspBody);
        }

        return returnObject;
    }

    /**
     * Entry point: stores the arguments in fields that all later steps read, so calls on one
     * instance must not overlap. Throws JSONException when the auth, init or retcon replies lack
     * expected fields; returns the metadata reply on success, otherwise null.
     */
    public JSONObject upload(Context context, String filepath, String fileName, String physicsPath, String createTime) throws JSONException
    {
        this.context = context;
        this.filepath = filepath;
        this.fileName = fileName;
        this.physicsPath = physicsPath;
        this.createTime = createTime;
        log(getTagInfo(), "3", "upload create time:" + this.createTime);
        return uploadFileUploadAuthRequest();
    }
}

/*
 * Signed image resize request (nsp.vfs.fpe.image.resize) for the files in fileInfo, sending height
 * and width as decimal strings. fileInfo starts as null, and height and width as 0, until their
 * setters run; appendMainBody reads all three when it builds the list.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class MultiResizeImageRequest extends JSONRequest
{
	private String fileInfo = null;
	
	private int height;
	private int width;
	
    public MultiResizeImageRequest(Context context)
    {
        super(CommonConstants.NSP_URL);
        this.context = context;
        this.toDbank = true;
    }

    protected void appendMainBody()
    {
        paramsters = new ArrayList();
        
        paramsters.add(new BasicNameValuePair("files", fileInfo));
        paramsters.add(new BasicNameValuePair("height", Integer.toString(height)));
        // The auth info is fetched twice, once for the session id and once for the secret. width
        // is added after nsp_ts so the names stay in ascending order for signing.
        paramsters.add(new BasicNameValuePair("nsp_sid", AccountHelper.getAuthInfo(this.context).getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.fpe.image.resize"));
        paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
                .currentTimeMillis() / 1000L)));
        
        paramsters.add(new BasicNameValuePair("width", Integer.toString(width)));
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(AccountHelper.getAuthInfo(this.context).getSecret(), paramsters)));
        
        
    }
    

    
    public String getFileInfo()
    {
        return fileInfo;
    }
    
    public void setFileInfo(String fileInfo)
    {
        this.fileInfo = fileInfo;
    }
    


	public void setHeight(int height) {
		this.height = height;
	}


	public void setWidth(int width) {
		this.width = width;
	}
    
    
}

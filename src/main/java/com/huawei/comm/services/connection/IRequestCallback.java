package com.huawei.comm.services.connection;

/**
 * RequestTask casts its listener to this, so request listeners must implement it.
 */
public interface IRequestCallback{
	
	/**
	 * 通信服务接收到请求的返回数据回调
	 * @param reponseData 请求的返回数据
	 */
	void onReceiveData(byte[] reponseData);
	
}

/*
 * Builds a code-1 JSON request for CommonConstants.ZPLServer that registers a share described by a
 * ShareInfo. One constructor fills the ShareInfo from a ShareFolder and a separate share path; the
 * other fills it from a SyncOperateFolder, receivers included. appendMainBody then serialises the
 * ShareInfo into jsonData.
 */
package com.huawei.hicloud.photosharesdk3.request;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.request.msg.ClientCreateShareReq;
import com.huawei.hicloud.photosharesdk.request.msg.ShareInfo;
import com.huawei.hicloud.photosharesdk3.logic.sync.SyncOperateFolder;

import java.util.List;

/**
 * 创建共享相册请求JPL
 */
public class CreateShareReqToJPL extends JSONRequest {
	private List receiverList = null;
	private ShareInfo shareInfo = null;

	public CreateShareReqToJPL(String sharePath, ShareFolder shareFolder) {
		super(CommonConstants.ZPLServer);

		this.context = ApplicationContext.getContext();
		this.toDbank = false;

		shareInfo = new ShareInfo();
		shareInfo.setShareName(shareFolder.getDisplayName());
		shareInfo.setSharePath(sharePath);
		shareInfo.setSharer(shareFolder.getSharedAccount());
		shareInfo.setPhysicsPath(shareFolder.getDbankPath());
		// receiverList is still null here, so a request built this way has no receivers until
		// setReceiverList is called.
		shareInfo.setReceiverList(receiverList);

	}

	public CreateShareReqToJPL(SyncOperateFolder syncOprateFolder) {
		super(CommonConstants.ZPLServer);

		this.context = ApplicationContext.getContext();
		this.toDbank = false;

		shareInfo = new ShareInfo();
		shareInfo.setShareName(syncOprateFolder.getShareName());
		shareInfo.setSharePath(syncOprateFolder.getSharePath());
		shareInfo.setSharer(syncOprateFolder.getSharer());
		shareInfo.setPhysicsPath(syncOprateFolder.getPhysicsPath());
		shareInfo.setReceiverList(syncOprateFolder.getRecevierList());

	}

	@Override
	protected void appendMainBody() {
		Gson gson = new Gson();
		ClientCreateShareReq createShareReq = new ClientCreateShareReq();
		createShareReq.setCode(1);
		createShareReq.setShareInfo(shareInfo);
		jsonData = gson.toJson(createShareReq);
	}

	/**
	 * 在JPL中建立共享目录
	 */
	public void createShareToJPL(String sharePath) {
		// Sets fusion code 253 before getJSONResponse sends the request; the response is not
		// returned to the caller.
		this.setFusionCode(253);
		getJSONResponse();
	}

	public void setReceiverList(List receiverList) {
		// Updates both the field and the ShareInfo, since appendMainBody reads only the ShareInfo.
		this.receiverList = receiverList;
		shareInfo.setReceiverList(receiverList);
	}

}

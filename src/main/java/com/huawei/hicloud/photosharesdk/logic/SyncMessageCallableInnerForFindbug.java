/*
 * Broadcasts the result of a receiver rename to the UI as success or failure, using the
 * application context.
 */
package com.huawei.hicloud.photosharesdk.logic;

import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.logic.sync.SyncMessageCallable;

class SyncMessageCallableInnerForFindbug extends SyncMessageCallable {

	/**
	 * @param callParam 更新好友是否成功的标志
	 */
	public SyncMessageCallableInnerForFindbug(Object callParam) {
		super(callParam);
	}

	@Override
	public Object call() {
		// The flag arrives boxed and its text is parsed, so anything other than "true" (ignoring
		// case) is treated as failure.
		boolean uiSenderFlag = Boolean.parseBoolean(getCallParam().toString());
		LogHelper.d("","findbug broadcast uiSenderFlag:" + uiSenderFlag);
		if(uiSenderFlag)
		{
			UIRefreshSender.sendModifyFriendSuc(ApplicationContext.getContext());
		}
		else
		{
			UIRefreshSender.sendModifyFriendFail(ApplicationContext.getContext());
		}
		return null;
	}

}

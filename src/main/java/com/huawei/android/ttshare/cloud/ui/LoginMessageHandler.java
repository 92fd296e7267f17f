/*
 * Handles the login activity's handler messages. Each message first goes through the parent
 * ToastHandler, and then code 5555 completes a login. That path stores the password key with the
 * account, updates the saved account name, sets result code 666 and closes the activity. Other
 * codes are left to the parent.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.content.Context;
import android.os.Message;

import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * <ul>
 * 负责处理activity中来自其它线程的消息。<br/>
 * </ul>
 */
class LoginMessageHandler extends ToastHandler
{
    /**
     * activity
     */
    final HiCloudLoginActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity
     *            将呈现此工具类的activity
     * @param context
     *            一般情况下应为同样的activity
     */
    LoginMessageHandler(HiCloudLoginActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
        
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // 处理父类定义的消息
        super.handleMessage(msg);
        
        // 处理自己负责的消息
        switch (msg.what)
        {
        // 登录成功
            case 5555:
            {
                LogUtil.info("HiCloudLoginActivity", "login success");
                // ensureAccountStore is called before accountStore is used a few lines below.
                activity.ensureAccountStore();
                // savePassword runs before getPasswordKey, and the key it returns, not the
                // password, is what saveUserInfo stores together with the user name and the
                // remember flag.
                FileSizeUtil.savePassword(activity.getContext(), activity.password);
                // 获得key值
                String key = FileSizeUtil.getPasswordKey(activity.getContext());
                // 保存用户名、密码
                activity.accountStore.saveUserInfo(activity.userName, key,
                    activity.rememberFlag);
                LogUtil.info("HiCloudLoginActivity", "LOGIN_SUCCESS...."
                    + activity.userName);
                // 上次登陆与这次登陆的帐号不同时，清空已上传文件名列表
                if (!activity.userName.equals(CloudLoginState.getAccountName(activity)))
                {
                    CloudFileUtil.uploadedNames.clear();
                }
                
                CloudLoginState.saveAccountName(activity, activity.userName);

                activity.setResult(666);
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
    
}

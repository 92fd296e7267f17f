package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好友信息相关接口.
 *
 */
public interface FriendsInterface
{
    /**
     * 接口：添加一条接收人信息.
     * @param context Android上下文：context
     * @param friendinfo 该接收人数据
     * @return int 操作结果
     * */
    public int addReceiver(final Context context, final FriendsInfo friendinfo);
    
    /**
     * 接口：删除接收人列表中的某个接收人.
     * @param context Android上下文：context
     * @param accountName 该接收人账号ID
     * @return int 操作结果
     * */
    public int delReceiver(final Context context, final String accountName);
    
    /**
     * 接口：查询接收人列表.
     * 接口功能描述；查询本端保存的接收人数据
     * @param context Android上下文：context
     * @return ArrayList 接收人列表，元素为FriendsInfo（account：用户帐号，dispName：用户显示名称）
     * */
    public ArrayList getReceiver(final Context context);
    
    /**
     * 接口：判断用户是否为合法的HW账号.
     * @param context Android上下文：context
     * @param accountName 用户的帐号
     * @return boolean 是否为合法的HW账号
     * */
    public boolean isHWAccount(final Context context, final String accountName);
    
    /**
     * 接口：判断帐号列表中的用户是否为合法的HW账号.
     * @param context Android上下文：context
     * @param accountNameList 用户的帐号列表
     * @return HashMap 检查结果
     * */
    public HashMap isHWAccountList(final Context context, final String[] accountNameList);
    
    /**
     * 接口：更新接收者的显示名字.
     * @param context Android上下文：context
     * @param account 已有接收人的帐号ID
     * @param dispName 已有接收人显示名称
     * @return int 操作结果
     * */
    public int updateReceiver(final Context context, final String account, final String dispName);
}

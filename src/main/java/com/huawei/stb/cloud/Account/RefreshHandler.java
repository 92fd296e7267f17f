/*
 * Runs on the registry's background looper and carries out each refresh tick posted by
 * RefreshTask. It snapshots the registry's account map, then refreshes only the current account in
 * phone mode, or every account of every product in set-top-box mode. Each tick fetches media
 * lists. When refreshCountdown has dropped below zero, it instead resets the countdown to 720 and
 * updates media URLs.
 */
package com.huawei.stb.cloud.Account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.stb.cloud.util.CloudLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

class RefreshHandler extends Handler {
    
    final CloudAccountRegistry manager;
    
    public RefreshHandler(CloudAccountRegistry m,Looper looper) {
        super(looper);
        manager = m;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 1, which RefreshTask sends, starts a refresh; any other message is logged and
        // dropped.
        if ((msg == null) || (!(1 == msg.what))) {
            CloudLog.debugTag("AccountMgr", "Timer null pointer ! ");
            return;
        }

        CloudLog.debugTag("AccountMgr", "Timer refresh message received! ");
        // A shallow clone, so the product keys can be walked while accounts are added or removed.
        // Each inner account map is cloned again, under the lock its removals hold, before it is walked.
        HashMap currentAccountList;
        synchronized (manager.cloudAccounts) {
            currentAccountList = (HashMap)(manager.cloudAccounts.clone());
        }
        CloudLog.debugTag("AccountMgr", " mCloudAccountList.size() = " + manager.cloudAccounts.size());
        CloudLog.debugTag("AccountMgr", " currentAccountList.size() = " + currentAccountList.size());
        Set productSet = currentAccountList.keySet();
        HashMap accountList;

        // With no product entry yet, nothing runs, even in phone mode with a current account set.
        if ((null == productSet) || (0 == productSet.size())) {
            CloudLog.debugTag("AccountMgr", "productSet = null ! ");
            return;
        }

        //phone
        if (CloudAccountRegistry.isPhoneMode()) {
            // Early returns leave refreshCountdown unchanged, so it keeps falling each tick. The
            // first tick that gets past them with the count below zero updates URLs and resets it.
            if ((manager.getCurrentAccount() == null) ||(null == manager.getCurrentAccount().getAccountInfo())) {
                CloudLog.debugTag("AccountMgr", "Phone Get media List no current account !");
                return;
            }

            // With the count at -1 after 721 ticks, this tick updates URLs instead of fetching,
            // and roughly the next 720 ticks fetch again.
            if (manager.refreshCountdown < 0) {
                CloudLog.debugTag("AccountMgr", "Phone Long enough, update the url in Media.db !");
                manager.refreshCountdown = 60 * 12;
                manager.getCurrentAccount().updateMediaUrls();
            } else {
                CloudLog.debugTag("AccountMgr", "Phone begin to sync !");
                manager.getCurrentAccount().fetchMediaList();
            }
        } 
        //stb
        else {
            if (manager.refreshCountdown < 0) {
                CloudLog.debugTag("AccountMgr", "Long enough, update the url in Media.db !");
                manager.refreshCountdown = 60 * 12;
                Iterator iter = productSet.iterator();

                while (iter.hasNext()) {
                    Object key = iter.next();
                    synchronized (manager.cloudAccounts) {
                        accountList = (HashMap)((HashMap)currentAccountList.get(
                                ((Integer)key).intValue())).clone();
                    }
                    Set accountSet = accountList.keySet();
                    Iterator accountIter = accountSet.iterator();

                    while (accountIter.hasNext()) {
                        Object
                                oAccount = accountIter.next();
                        // Keys are the account names given to getAccountByType. Values are never
                        // null, since only created accounts are stored.
                        CloudAccount cloudAcount = (CloudAccount) accountList.get((String)oAccount);
                        cloudAcount.updateMediaUrls();
                    }
                }
            } else {
                CloudLog.debugTag("AccountMgr", "get media list one by one!");
                Iterator iter = productSet.iterator();

                while (iter.hasNext()) {
                    Object key = iter.next();
                    synchronized (manager.cloudAccounts) {
                        accountList = (HashMap) ((HashMap) currentAccountList.get(((Integer)key).intValue())).clone();
                    }
                    Set accountSet = accountList.keySet();
                    Iterator accountIter = accountSet.iterator();

                    while (accountIter.hasNext()) {
                        Object oAccount = accountIter.next();
                        // Accounts are called one after another on this thread, so a slow fetch
                        // delays every later account, and later ticks queue behind it.
                        CloudAccount cloudAcount = (CloudAccount)accountList.get(oAccount);
                        cloudAcount.fetchMediaList();
                    }
                }
            }
        }
    }
}

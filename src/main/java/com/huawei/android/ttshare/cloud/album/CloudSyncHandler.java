/*
 * Handles two message codes for the cloud image fragment and ignores all others. Code 1 is posted
 * by loadMediaList; it rebuilds the fragment's play list from the latest cloud list, then binds or
 * refreshes the grid adapter. Code 65554 carries a Boolean delete outcome; it shows a toast and
 * dismisses the loading bar. The handler reads and writes the fragment's package-level fields
 * directly, so the grid view and loading bar must already exist when either message is handled.
 */
package com.huawei.android.ttshare.cloud.album;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.ui.fragment.PlayListGridAdapter;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;

import java.util.ArrayList;

class CloudSyncHandler extends ToastHandler {

       final CloudSyncImageFragment fragment;
       CloudSyncHandler(CloudSyncImageFragment fragment, Context context) {
           super(context);
           this.fragment = fragment;
       }

       @Override
       public void handleMessage(Message message) {
               switch (message.what) {
               case 1:
            	   
                    LogUtil.info("CloudSyncImageFragment", "GET_MEDIA_AS_DATE...........");
                   // An existing list object is cleared rather than replaced, because the adapter
                   // was built on that same instance and notifyDataSetChanged then picks up the
                   // new contents.
                   if (fragment.playList == null) {
                	   fragment.playList = new ArrayList();
                   } else {
                	   fragment.playList.clear();
                   }
                   if (fragment.mediaInfoList != null) {
                	   // Converts a shallow copy of the fetched cloud list into play items; when
                	   // no cloud list was fetched, the play list stays empty.
                	   fragment.playList.addAll(MediaInfoUtils.mediaInfosToPlayList(
                			   (ArrayList) fragment.mediaInfoList.clone(),
                			   fragment.getActivity()));
                	   LogUtil.info("CloudSyncImageFragment", "tempList is null.....");
                   }
                   
                   // Both branches do the same adapter work, so the size test only changes what is
                   // logged. An empty result still gets an adapter, so the grid shows no stale
                   // photos.
                   if (fragment.playList.size() == 0) {
                       LogUtil.info("CloudSyncImageFragment", "date is null...........");
                       if (fragment.imageAdapter == null) {
                    	   fragment.imageAdapter = new PlayListGridAdapter(fragment.getActivity(), fragment.photoController,
                                   fragment.pathCache, fragment.playList);  
                    	   fragment.gridView.setAdapter(fragment.imageAdapter);
                       }else {
                    	   fragment.imageAdapter.notifyDataSetChanged();  
                       }                 
                   } else {
                       LogUtil.info("CloudSyncImageFragment", "mDatas.size():" + fragment.playList.size());
                       if (fragment.imageAdapter == null) {
                    	   fragment.imageAdapter = new PlayListGridAdapter(fragment.getActivity(), fragment.photoController,
                                   fragment.pathCache, fragment.playList);  
                    	   fragment.gridView.setAdapter(fragment.imageAdapter);
                       } else {
                    	   fragment.imageAdapter.notifyDataSetChanged();  
                       }
                       break;
                   }
                   break;
               case 65554:
                  // obj must be a Boolean; null or any other type fails on this unboxing cast.
                  boolean deleted = (Boolean) message.obj;
                  LogUtil.info("CloudSyncImageFragment", "get delSyn result,is deleted success:" +deleted);
                   if (deleted) {
                       Toast.makeText(
                    		   fragment.getActivity(),
                    		   fragment.getResources().getString(
                            		   AppStringResourceIds.delete_finish_from_cloud),
                               Toast.LENGTH_LONG).show();
                	   // On success, leave edit mode and reload; the reload posts code 1 again,
                	   // which rebuilds the grid without the deleted photos.
                	   fragment.hideEditBar();
                	   fragment.loadMediaList();
                   } else {
                       Toast.makeText(
                    		   fragment.getActivity(),
                    		   fragment.getResources().getString(
                            		   AppStringResourceIds.delete_faild_from_cloud),
                               Toast.LENGTH_LONG).show();
                   }
                   // The loading bar is dismissed whatever the outcome.
                   fragment.loadingDialog.dismiss();
                   break;
               default:
                   break;
            }
       }
    }

/*
 * Turns broadcast actions about uploads, downloads, storage and album edits into toast messages.
 * onReceive compares the action against a fixed chain of strings, and the first match builds its
 * text in one of three ways: from a string resource, from a resource formatted with the file
 * extra, or from an extra carried by the intent. Actions that match nothing show no toast. After
 * any branch, including no match, the receiver pauses for 500 ms.
 */
package com.huawei.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

public class AutoUpload extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); // 消息
		// The file extra is read for every action but used only by the upload success and failure
		// branches, and it may be null for the others.
		String filename = intent.getStringExtra("file");
		Log.i("###", "AutoUpload broadcast = " + action + "\r\n");
		// Each comparison puts the literal first, so a null action matches no branch instead of
		// throwing.
		if ("com.huawei.android.upload.suc".equals(action)) { // 上传成功
			// The success and failure texts are resource templates filled with the file name
			// through String.format.
			String msg = String.format(context.getResources().getString(R.string.upload_successfully), filename);
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

		} else if ("com.huawei.android.upload.fail".equals(action)) { // 上传失败
			String msg = String.format(context.getResources().getString(R.string.upload_failed), filename);
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

		} else if ("com.huawei.android.upload.checkintent".equals(action)) { // 校验意图
			String msg = context.getResources().getString(R.string.checkintent);
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

		} else if ("com.huawei.android.upload.checkintentnotshare".equals(action)) {
			String msg = context.getResources().getString(R.string.cloudnotshare);
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

		} else if ("com.huawei.android.error.notify".equals(action)) {
			// Here and in most download branches, the toast text comes straight from an intent
			// extra rather than a resource.
			String msg = intent.getStringExtra("errorstring");
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

		} else if ("com.huawei.android.please.select.album".equals(action)) {
			String msg = context.getResources().getString(R.string.please_select_item);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

		} else if ("com.huawei.android.bitmap.size.exceeds".equals(action)) {
			String msg = context.getResources().getString(R.string.Bitmap_size_exceeds);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

		} else if ("com.huawei.android.sdcard.lowmemory".equals(action)) {
			String msg = context.getResources().getString(R.string.download_sdcard_lowmemory);
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

		} else if ("com.huawei.android.modify.default.album".equals(action)) {
			String msg = context.getResources().getString(R.string.can_not_modify_default);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

		} else if ("com.huawei.android.local.album.import.image".equals(action)) {
			String msg = context.getResources().getString(R.string.local_album_import_image);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

		} else if ("com.huawei.android.src.file.not.exist".equals(action)) {
			String msg = context.getResources().getString(R.string.src_file_not_exist);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

		} else if("com.huawei.android.SD.card.not.exist".equals(action)) {
			// The no_sd_card resource also serves the download-thread no-sdcard action, but this
			// branch uses a long toast and that one a short toast.
			String msg = context.getResources().getString(R.string.no_sd_card);
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

		}else if("com.huawei.android.show.image.save.path".equals(action)){
			// The saved path extra is itself the toast text, and it is also printed to standard
			// output.
			String imagePath = intent.getStringExtra("imagePath");
          System.out.println("print"+imagePath);
			Toast.makeText(context,imagePath,Toast.LENGTH_LONG).show();
		}else if("com.huawei.android.download.fail".equals(action)){ //图片下载失败
			String message = intent.getStringExtra("msg");
			Toast.makeText(context,message,Toast.LENGTH_LONG).show();

		}else if("com.huawei.android.image.is.downloading".equals(action)){ //图片正在下载
			String msg = context.getResources().getString(R.string.image_is_downloading);
			Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
		}else if("com.huawei.android.download.success".equals(action)){ //图片下载成功
			String message = intent.getStringExtra("msg");
			Log.d("jdoe", "msg--->" + message);
			Toast.makeText(context,message,Toast.LENGTH_LONG).show();
		}else if("com.huawei.android.download.downloading".equals(action)){
			String message = intent.getStringExtra("msg");
			Toast.makeText(context,message,Toast.LENGTH_LONG).show();
		}else if("com.huawei.android.download.downloa.sourcefail".equals(action)){
			String message = intent.getStringExtra("msg");
			Toast.makeText(context,message,Toast.LENGTH_LONG).show();
		}else if("com.huawei.android.download.add.back.download".equals(action)){
			String message = intent.getStringExtra("msg");
			Toast.makeText(context,message,Toast.LENGTH_LONG).show();
		}else if("com.huawei.android.download.downloathread.not.write.sdcard".equals(action)){ //不能写
			String msg = context.getResources().getString(R.string.not_write_sd);
			Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
		}else if("com.huawei.android.download.downloathread.no.sdcard".equals(action)){ //未插入sd 卡提示
			String msg = context.getResources().getString(R.string.no_sd_card);
			Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
		}else if("com.huawei.android.downloadthread.no.enough.space".equals(action)){ //没有多于的空间
			String msg = context.getResources().getString(R.string.no_enough_space);
			Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
		}
		
		// SystemClock.sleep blocks the thread running onReceive for 500 ms on every broadcast, and
		// unlike Thread.sleep it ignores interrupts.
		SystemClock.sleep(500);
	}
    
}

/*
 * Routes incoming photo-sharing push messages and manages the push token. processPushMessage needs
 * a logged-on account, records the token, reads the message's "code" field to pick a command, and
 * drops commands chosen through ignorePushMessages. It then dispatches to one handler per command;
 * each handler reads the same JSON again with Gson and starts a sync, sends a local notification,
 * or updates a receiver row. registerToken saves the token and registers it with the server, while
 * unRegisterToken unbinds it and falls back to the saved token when none is held in memory. All
 * state is static and the class cannot be instantiated.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.broadcast.sender.PushNotifySender;
import com.huawei.hicloud.photosharesdk.database.DBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.dao.FolderReceiver;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.PushInfoUtil;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;
import com.huawei.hicloud.photosharesdk.request.PushRegisterRequest;
import com.huawei.hicloud.photosharesdk.request.UnbindPushRequest;
import com.huawei.hicloud.photosharesdk.request.msg.PushShareChangeNtf;
import com.huawei.hicloud.photosharesdk.request.msg.PushShareInvite;
import com.huawei.hicloud.photosharesdk.request.msg.PushShareInviteResult;
import com.huawei.hicloud.photosharesdk.settings.SwitchHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.logic.sync.ExecuteCheckManager;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushProcesser {
	private static final String TAG = "PushProcesser";
	/**
	 * Last token given to processPushMessage or registerToken; volatile so a write from one thread
	 * is seen by any thread that later reads it, including unRegisterToken.
	 */
	private static volatile String mToken = null;
	/**
	 * Starts empty, so nothing is filtered until ignorePushMessages is called; it is replaced as a
	 * whole rather than changed in place.
	 */
	private static Set ignoredPushCommand = Collections.emptySet();

	private PushProcesser() {
	}

	/**
	 * Stores a copy of the caller's set, so later changes to that set do not change the filtering.
	 * Each call replaces the previous selection instead of adding to it.
	 */
	public static void ignorePushMessages(EnumSet pushCommands) {
		ignoredPushCommand = pushCommands.clone();
	}

	private static boolean isIgnored(PushCommand command) {
		return ignoredPushCommand.contains(command);
	}

	/**
	 * Maps the code strings "1", "2" and "3" to their commands and any other code to null, which
	 * makes the caller stop. If the text is not JSON or has no "code" field, the JSONException is
	 * logged and PushError is returned; the dispatch switch has no case for it, so such a message
	 * is ignored too. Example: {"code":"2"} yields PushShareInvite.
	 */
	private static PushCommand parsePushCommand(String msg) {
		PushCommand name = PushCommand.PushError;
		try {
			JSONObject jsonObject = new JSONObject(msg);
			String retcode = jsonObject.getString("code");

			if (retcode.equals("1"))
				name = PushCommand.PushShareChangeNtf;
			else if (retcode.equals("2"))
				name = PushCommand.PushShareInvite;
			else if (retcode.equals("3"))
				name = PushCommand.PushShareInviteResult;
			else
				name = null;
		} catch (JSONException e) {
			LogHelper.e(TAG, "msg:" + msg, e);
			SDKObject.log(SDKObject.getTagInfo(), "", e);
		}
		return name;
	}

	public static void processPushMessage(Context context, String jsonmsg, String token) {
		if (LogHelper.IS_LOG_OPEN)
			LogHelper.i(TAG, "json msg:" + jsonmsg);

		// Without logon info the message is dropped before the token is recorded.
		if (AccountSettings.getLogOnInfo(context) == null) {
			return;
		}
		mToken = token;
		PushCommand command = parsePushCommand(jsonmsg);
		if (command == null)
			return;

		if (isIgnored(command))
			return;

		// Only the invite-result branch is gated here by ExecuteCheckManager. The invite handler
		// checks it only just before sending its notification, and change notifications are not
		// gated.
		switch (command) {
		case PushShareChangeNtf:
			processPushShareChangeNtf(jsonmsg, context);
			break;
		case PushShareInvite:
			processPushShareInvite(jsonmsg, context);
			break;
		case PushShareInviteResult:
			if (ExecuteCheckManager.getInstance().canExecute(false)) {
				processPushShareInviteResult(jsonmsg, context);
			}
		}
	}
	
	private static void processPushShareChangeNtf(String jsonmsg,Context context){
		PushShareChangeNtf changeNtf = new Gson().fromJson(jsonmsg,
				PushShareChangeNtf.class);
		String sharePath = changeNtf.getSharePath();
		// Scope and type arrive as strings and are parsed here. Scope becomes the first startSync
		// argument, and a scope other than 1, 2 or 3 starts no sync.
		int scope = Integer.valueOf(changeNtf.getScope());
		switch (scope) {
		case 1:
			// For scope 1 the short path "myphoto" is expanded to "/Photoshare/myphoto" and other
			// paths pass unchanged. Only this scope forwards the message's data type; scopes 2 and
			// 3 pass 0.
			if (sharePath.equals("myphoto")) {
				sharePath = "/Photoshare/myphoto";
			}
			int dataType = Integer.valueOf(changeNtf.getType());
			LocalCloudSync.getInstance().startSync( 1, sharePath, dataType,
					3);
			break;
		case 2:
			LocalCloudSync.getInstance().startSync(2, sharePath, 0,
					3);
			break;
		case 3:
			LocalCloudSync.getInstance().startSync(3, sharePath, 0,
					3);
			break;
		}

	}
	private static void processPushShareInvite(String jsonmsg,Context context){
		// Nothing happens unless the share-photo switch is on.
		boolean autoReceive = SwitchHelper.getSwitchInfo(context).getSharePhotoSwitch();
		if (autoReceive) {
			PushShareInvite inviteRequest = new Gson().fromJson(jsonmsg,
					PushShareInvite.class);
			String sharer = inviteRequest.getSharer();
			String shareName = inviteRequest.getShareName();
			String sharePath = inviteRequest.getSharePath();

			// The duplicate-check key is the sharer and share path joined with no separator, e.g.
			// sharer "u1" and path "/s" give "u1/s". A notification is sent only when that key is
			// not yet marked as notified and execution is allowed.
			boolean isNotified = LocalCloudSync.getInstance()
					.isNewInvitedNotified(sharer + sharePath);
			if (!isNotified) {
				if (ExecuteCheckManager.getInstance().canExecute(false)) {
					PushNotifySender.sendNewInvite(context, sharer,
							null, shareName, sharePath);
				}
			}
		}
	}
	private static void processPushShareInviteResult(String jsonmsg,Context context){
		boolean autoReceive = SwitchHelper.getSwitchInfo(context).getSharePhotoSwitch();
		if (autoReceive) {
			PushShareInviteResult resultNotify = new Gson().fromJson(jsonmsg,
					PushShareInviteResult.class);
			String receiver = resultNotify.getReceiver();
			String sharePath = resultNotify.getSharePath();
			// The row is identified by receiver account and shared path, and is stamped with the
			// current time formatted as GMT.
			DBFuncCollector dbHelper = new DBFuncCollector(context);
			FolderReceiver folderReceiver = new FolderReceiver();
			folderReceiver.setReceiverAccount(receiver);
			folderReceiver.setSharedPath(sharePath);
			String timeString = Util.formatTimeAsGMT(System.currentTimeMillis());
			folderReceiver.setStateChangedTime(timeString);
			// Result "0" sends a confirm notice and sets state 1, and "1" sends a reject notice
			// and sets state 2. Any other value sends nothing but still writes the row with
			// receiver, path and time, and no state is set here.
			if (resultNotify.getResult().equals("0")) {//0,同意，1，拒绝
				PushNotifySender.sendReceiverConfirm(
						context, receiver, null,
						resultNotify.getShareName(), sharePath);
				folderReceiver
						.setReceiverState(1);
			} else if (resultNotify.getResult().equals("1")) {
				PushNotifySender.sendReceiverReject(
						context, receiver, null,
						resultNotify.getShareName(), sharePath);
				folderReceiver
						.setReceiverState(2);
			}
			dbHelper.updateFolderReceiver(folderReceiver);
		}
	}
	/**
	 * Keeps the token in memory and also saves it, so unRegisterToken can recover it when the
	 * in-memory value is null, then registers it with the server.
	 */
	public static void registerToken(Context context, String token) {
		mToken = token;
		PushInfoUtil.writeTokenToFile(context, mToken);
		checkToken(context);
	}

	// Registers the current token with the server.
	private static void checkToken(Context context) {
		// The token is passed through setSharePath along with the fixed fusion code 267, and the
		// response from getJSONResponse is discarded.
		PushRegisterRequest request = new PushRegisterRequest(context);
		request.setSharePath(mToken);
		request.setFusionCode(267);
		request.getJSONResponse();
	}
	/**
	 * Uses the in-memory token and reads the saved one only when none is held. The response of the
	 * unbind request is discarded.
	 */
	public static void unRegisterToken(Context context) {
		if (mToken == null) {
			mToken = PushInfoUtil.readTokenFromFile(context);
		}
		UnbindPushRequest request = new UnbindPushRequest(context);
		request.setToken(mToken);
		request.getJSONResponse();
	}

	/**
	 * Codes mirror the "code" strings matched in parsePushCommand; PushError carries 0 and is
	 * returned only when parsing fails.
	 */
	public enum PushCommand {
		PushError(0),
		PushShareChangeNtf(Integer.parseInt("1")),
		PushShareInvite(Integer.parseInt("2")),
		PushShareInviteResult(Integer.parseInt("3"));
		
		private int code;
		private PushCommand(int code) {
			this.code = code;
		}
		public int getCode(){
			return code;
		}
	}

}

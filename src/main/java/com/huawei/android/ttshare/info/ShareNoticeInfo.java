/*
 * Holds four strings about a share notice: name, account, path and display name. They are set and
 * read only through plain accessors with no checks, so a field that is never set stays null.
 */
package com.huawei.android.ttshare.info;

public class ShareNoticeInfo {

	private String shareName;
	private String shareAccount;
	private String sharePath;
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public String getShareAccount() {
		return shareAccount;
	}

	public String getShareName() {
		return shareName;
	}

	public String getSharePath() {
		return sharePath;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setShareAccount(String shareAccount) {
		this.shareAccount = shareAccount;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public void setSharePath(String sharePath) {
		this.sharePath = sharePath;
	}

}

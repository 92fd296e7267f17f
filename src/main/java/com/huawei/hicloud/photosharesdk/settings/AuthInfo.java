package com.huawei.hicloud.photosharesdk.settings;

/**
 * Holds authorization values. The photo count and timeout are kept as strings too.
 */
public class AuthInfo {
    // 授权SID。类型：String。
    // Authorization SID. Type: String
	private String sid;
    // 授权SECRET。类型：String。
    // Authorization SECRET. Type: String
	private String secret;
    // 授权CLIENT_ID。类型：String。
    // Authorization CLIENT_ID. Type: String
	private String clientId;
    // 授权PHOTOS个数。类型：String。
    // Authorization PHOTOS. Type: String
	private String photo_num;
    // 授权PHOTOS超时时间。类型：String。
    // Authorization PHOTOS Timeout period. Type: String
	private String photo_exp;

	public String getClientId() {
		return clientId;
	}

    /**
     * Obtain the PHOTOS authorization timeout period.
     *
     * @return Authorization PHOTOS timeout period.
     */
	public String getPhoto_exp() {
		return photo_exp;
	}

    /**
     * 获取授权PHOTOS个数。
     * Obtain the number of authorized PHOTOS.
     *
     * @return Number of authorized PHOTOS.
     */
	public String getPhoto_num() {
		return photo_num;
	}

    /**
     * 获取授权SECRET。
     * Get Authorization SECRET.
     *
     * @return Authorization SECRET.
     */
	public String getSecret() {
		return secret;
	}

    /**
     * 获取授权SID，如果没有包含PHOTOS授权则为null。
     * Obtain the authorized SID. null is returned if PHOTOS is not included in the authority.
     *
     * @return 授权SID，如果没有包含PHOTOS授权则返回null。Authorization SID. null is returned if PHOTOS is not included in the authorization.
     */
	public String getSid() {
		return sid;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setPhoto_exp(String photo_exp) {
		this.photo_exp = photo_exp;
	}

	public void setPhoto_num(String photo_num) {
		this.photo_num = photo_num;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		// A missing secret prints as null and a present one as "******", so a log shows whether a
		// secret is set but not its length.
		StringBuilder builder = new StringBuilder(128);
		// the secret itself is masked
		builder.append("AuthInfo [sid=").append(sid).append(", secret=").append(secret == null ? null : "******")
				.append(",clientId=").append(clientId)
				.append(", photo_num=").append(photo_num).append(", photo_exp=").append(photo_exp).
				append("]");
		return builder.toString();
	}
}

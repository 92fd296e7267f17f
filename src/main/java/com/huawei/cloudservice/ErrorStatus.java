/*
 * Carries an integer error code and a reason string, and lets them cross process boundaries as a
 * Parcelable: writeToParcel writes the code and then the reason, and CREATOR rebuilds an instance
 * by reading them back in that same order.
 */
package com.huawei.cloudservice;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorStatus implements Parcelable {
	public static final int ERROR_OPER_CANCEL = 1;

	public static final int ERROR_AUTH_EXCEPTION = 2;

	public static final int ERROR_IO_EXCEPTION = 3;

	protected static final String TAG = "ErrorStatus";

	int mErrCode;

	String mReason;

	public ErrorStatus(int errCode, String reason) {
		mErrCode = errCode;
		mReason = reason;
	}

	public ErrorStatus() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getErrorCode() {
		return mErrCode;
	}

	public String getErrorReason() {
		return mReason;
	}

	public void setErrStatus(int errCode, String reason) {
		mErrCode = errCode;
		mReason = reason;
	}

	public void setErrStatus(ErrorStatus errStatus) {
		mErrCode = errStatus.getErrorCode();
		mReason = errStatus.getErrorReason();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mErrCode);
		dest.writeString(mReason);
	}

	public static final Creator CREATOR = new Creator() {
		@Override
		public ErrorStatus createFromParcel(Parcel source) {
			ErrorStatus errInfo = new ErrorStatus();
			
			// Reads must follow the order used in writeToParcel, int before string; swapping
			// either side would misread the parcel.
			errInfo.mErrCode = source.readInt();
			errInfo.mReason = source.readString();
			
			return errInfo;
		}

		@Override
		public ErrorStatus[] newArray(int size) {
			return new ErrorStatus[size];
		}
	};
}

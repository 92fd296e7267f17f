package com.huawei.android.ttshare.util;

import org.mozilla.intl.chardet.nsICharsetDetectionObserver;

class CharsetDetectorObserver implements nsICharsetDetectionObserver {

	final CharsetDetector ref; // reference to CharsetDetector class

	// Constructor method - accept arguments from CharsetDetector
	CharsetDetectorObserver(CharsetDetector aref) {
		ref = aref;
	}

	// Method Notify - set detectedCharset to charset param
	@Override
	public void Notify(String charset) {
		ref.asciiDetected = true;
		ref.detectedCharset = charset;
	}

}

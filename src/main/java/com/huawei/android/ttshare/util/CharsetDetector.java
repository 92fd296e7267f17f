/*
 * Guesses the charset of a byte buffer with the jchardet nsDetector, whose observer writes its
 * result back into detectedCharset. Pure ASCII input is reported as "ASCII", and no result from
 * the detector falls back to "UTF-8". A few detector answers are then remapped before the name is
 * returned.
 */
package com.huawei.android.ttshare.util;

import org.mozilla.intl.chardet.nsDetector;

public class CharsetDetector {
	String detectedCharset;
	boolean asciiDetected;

	public String detectCharset(byte[] bytesDet) {
		// Both fields are reset on every call because the observer writes into them, so a reused
		// instance starts clean; concurrent calls on one instance would share them.
		detectedCharset = null;
		asciiDetected = false;
		nsDetector det = new nsDetector(nsDetector.ALL);
		det.Init(new CharsetDetectorObserver(this));
		// When isAscii reports all bytes as 7-bit, the feeding pass is skipped.
		boolean done = det.isAscii(bytesDet, bytesDet.length);
		if (!done)
			det.DoIt(bytesDet, bytesDet.length, false);
		// DataEnd makes the detector report its final guess through the observer, which is what
		// fills detectedCharset on the non-ASCII path.
		det.DataEnd();
		if (done) {
			asciiDetected = true;
			detectedCharset = "ASCII";
		} else if (detectedCharset == null) {
			detectedCharset = "UTF-8";
		}

		if (detectedCharset.equals("windows-1252"))
			detectedCharset = "UTF-16";
		if (detectedCharset.equals("UTF-16LE"))
			detectedCharset = "UTF-8";
		if (detectedCharset.equals("UTF-16BE"))
			detectedCharset = "UTF-8";
		return detectedCharset;
	}
}

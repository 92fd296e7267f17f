/*
 * Drains a curl process's error stream and then its output stream on its own thread. It logs each
 * line under the media name, then closes both streams.
 */
package com.huawei.stb.cloud.download;

import com.huawei.stb.cloud.util.CloudLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class ProcessOutputReader extends Thread {

	final InputStream err;
	final InputStream in;
	final CurlDownloader curlDownload;

	ProcessOutputReader(CurlDownloader curlDownload, InputStream err, InputStream in) {
		this.curlDownload = curlDownload;
		this.err = err;
		this.in = in;
	}

	@Override
	public void run() {
		String inline, errline;

		BufferedReader berr = new BufferedReader(new InputStreamReader(err));
		try {
			// Standard output is read only after the error stream reaches end of file, which
			// happens once curl closes it.
			while ((errline = berr.readLine()) != null) {
				if (errline != null) {
					CloudLog.debugTag("CurlDownload", curlDownload.getMediaInfo().getMediaName() + "---" + errline);
				}
			}

			BufferedReader bin = new BufferedReader(new InputStreamReader(in));
			while ((inline = bin.readLine()) != null) {
				if (inline != null) {
					CloudLog.debugTag("CurlDownload", curlDownload.getMediaInfo().getMediaName() + "--" +inline);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The streams are closed even after a read error.
		try {
			err.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Copies the bytes at a URL into the given output stream on a separate thread while a Swing
 * progress monitor tracks them against an expected size. On success it closes both streams and
 * then calls LocalResourceFactory.finishDownload with the label and download type. Any exception,
 * including a user cancel, instead shows an error popup and closes the streams.
 */
package com.ar.garvarix.ui.resources;

import com.ar.garvarix.ui.content.MainMenu;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitorInputStream;

/**
 * Inner thread class for downloading.
 */
class DownloadThread
extends Thread
{
	private final String progressLabel;
	
	private final URL theUrl;
	
	private final int size;
	
	/**
	 * The thread closes this stream itself, on both the success path and the error path.
	 */
	private final BufferedOutputStream outputStream;
	
	private final int downloadType;

	DownloadThread(
			final String progressLabelParam,
			final URL theUrlParam,
			final int sizeParam,
			final BufferedOutputStream outputStreamParam,
			final int downloadTypeParam) {	

		progressLabel = progressLabelParam;
		theUrl = theUrlParam;
		size = sizeParam;
		outputStream = outputStreamParam;
		downloadType = downloadTypeParam;
	}

	@Override
    public void run() {
		BufferedInputStream input = null;
		try {
			input = null;
			final ProgressMonitorInputStream pis = 
				new ProgressMonitorInputStream(
						MainMenu.getCurrentMenu().getParent(),
						progressLabel, //progress label message
						theUrl.openStream());
			
			// With both delays at 1 ms, the progress window appears almost at once.
			pis.getProgressMonitor().setMillisToDecideToPopup(1);
			pis.getProgressMonitor().setMillisToPopup(1);
			// Progress is measured in bytes read, so size should be the expected byte count of the
			// download.
			pis.getProgressMonitor().setMaximum(size);

			input = new BufferedInputStream(pis);

			while (true) {
				// write buffer to output stream
				int b = -1;
				// Reads one byte per call, and the BufferedInputStream keeps this from hitting the
				// network each time.
				b = input.read();
				if (b == -1) {
					break;
				}
				outputStream.write(b);
				// Cancel is checked after each byte. Throwing sends control to the catch block, so
				// a cancelled download gets the error popup and never reaches finishDownload.
				if (pis.getProgressMonitor().isCanceled()) {
					throw new Exception("DOWNLOAD WAS CANCELED");
				}
			}//end while
			if (outputStream != null) {
				outputStream.close();
			}
			if (input != null) {
				input.close();
			}
			// Runs only after both streams are closed, so the output is complete when it is
			// finished.
			LocalResourceFactory.finishDownload(progressLabel, downloadType);
		} catch (Exception e) {
			ResourceFactory.showPopup
			(
					"Error upgrading",
					"Error 303\nThere was an error updating.\nPlease confirm that you are connected to the internet.\n\nFor more information, visit www.vendor.example/support.",
					ResourceFactory.OK,
					JOptionPane.ERROR_MESSAGE
			);
			Util.debugMessage(e);
			// Errors from closing the streams here are ignored, so the error popup above is the
			// only report.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (Exception e2) {
				//do nothing
			}
		}//end catch
	}
}

/*
 * Adapter that commons-fileupload calls as bytes arrive. It copies the running byte count and the
 * total length into one shared UploadProgress.
 */
package com.welvitor.common.components.upload;

import org.apache.commons.fileupload.ProgressListener;

/**
 * 上传进度监听：把已读取和总字节数写入UploadProgress
 */
public class UploadProgressListener implements ProgressListener {
	private UploadProgress progress;// 上传进度

	public UploadProgressListener(UploadProgress progress) {
		this.progress = progress;
	}

	/**
	 * The item count pItems is not recorded.
	 */
	public void update(long pBytesRead, long pContentLength, int pItems) {
		progress.setBytesread(pBytesRead);
		progress.setContentlength(pContentLength);
	}
}

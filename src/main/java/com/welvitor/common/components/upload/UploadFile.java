/*
 * Plain holder for one stored upload, the item type kept in UploadSessionManager's list. fileId is
 * a primitive int, so an unset id reads 0, while the name, server file and type read null until
 * they are set.
 */
package com.welvitor.common.components.upload;

import java.io.File;

/**
 * 上传的文件：编号、原文件名、服务器上的文件及文件类型
 */
public class UploadFile {
	private int fileId;// 文件编号
	private String realFileName;// 原文件名
	private File serverFile;// 服务器上保存的文件
	private String fileType;// 文件类型

	public int getFileId() {
		return fileId;
	}
	public void setFileId(int fileId) {
		this.fileId = fileId;
	}
	public String getRealFileName() {
		return realFileName;
	}
	public void setRealFileName(String realFileName) {
		this.realFileName = realFileName;
	}
	public File getServerFile() {
		return serverFile;
	}
	public void setServerFile(File serverFile) {
		this.serverFile = serverFile;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}

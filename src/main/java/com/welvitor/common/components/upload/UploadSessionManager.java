/*
 * Per-edit upload state: a counter used to number files, and the list of files uploaded so far.
 * The list has no setter, so callers add to the live list returned by its getter.
 */
package com.welvitor.common.components.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传会话管理：一次编辑(uuid)中已上传的文件列表，保存在session中
 */
public class UploadSessionManager {
	private int fileCount;// 已上传的文件数(用于文件编号)
	private List<UploadFile> uploadfilelist = new ArrayList<UploadFile>();// 已上传的文件

	public int getFileCount() {
		return fileCount;
	}
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}
	public List<UploadFile> getUploadfilelist() {
		return uploadfilelist;
	}
}

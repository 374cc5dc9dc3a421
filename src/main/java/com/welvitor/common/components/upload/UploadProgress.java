/*
 * Progress record that UploadProgressListener fills in and polling pages read. The listener writes
 * only bytesread and contentlength; the finish, error and start-time fields change only through
 * their own setters.
 */
package com.welvitor.common.components.upload;

/**
 * 上传进度：页面以JSON方式轮询
 */
public class UploadProgress {
	/**
	 * The flags are shorts holding 0 or 1 rather than booleans, and they default to 0. A new
	 * record therefore reads as unfinished and error-free.
	 */
	private short isfinish;// 是否完成 0:否 1:是
	private short iserror;// 是否出错 0:否 1:是
	private String errorstring;// 出错信息
	private long begintime;// 开始时间(秒)
	private long bytesread;// 已读取的字节数
	private long contentlength;// 总字节数

	public short getIsfinish() {
		return isfinish;
	}
	public void setIsfinish(short isfinish) {
		this.isfinish = isfinish;
	}
	public short getIserror() {
		return iserror;
	}
	public void setIserror(short iserror) {
		this.iserror = iserror;
	}
	public String getErrorstring() {
		return errorstring;
	}
	public void setErrorstring(String errorstring) {
		this.errorstring = errorstring;
	}
	public long getBegintime() {
		return begintime;
	}
	public void setBegintime(long begintime) {
		this.begintime = begintime;
	}
	public long getBytesread() {
		return bytesread;
	}
	public void setBytesread(long bytesread) {
		this.bytesread = bytesread;
	}
	public long getContentlength() {
		return contentlength;
	}
	public void setContentlength(long contentlength) {
		this.contentlength = contentlength;
	}
}

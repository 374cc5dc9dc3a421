/*
 * Static string parsers: department IDs from a bracketed track string, a text label for a score
 * code, and a file extension checked against a fixed list.
 */
package com.drasario.common.util;

public class StringUtil {

	/**
	 * 从DocTrack中解析出部门ID<br> 解析出来的部门ID放在字符串数组中
	 * 
	 * @param docTrack
	 */
	public static String[] parseDeptTrack(String docTrack) {
		// Takes the text between the first '[' and the first ']' and splits it on '>', e.g.
		// "D2[4>12>16>17$]" gives 4, 12, 16 and 17$; without ']' endIndex is -1 and substring
		// throws.
		int beginIndex = docTrack.indexOf("[") + 1;
		int endIndex = docTrack.indexOf("]");
		return docTrack.substring(beginIndex, endIndex).split(">");
	}

	/**
	 * 解析得分之解释
	 */
	public static String parseMark(Short mark) {
		String markdesc = "";
		// The Short is unboxed, so null throws NullPointerException; codes outside 1 to 6 return
		// an empty string.
		switch (mark) {
		case 1:
			markdesc = "非常满意（100分）";
			break;
		case 2:
			markdesc = "优（90-100分）";
			break;
		case 3:
			markdesc = "良（80-90分）";
			break;
		case 4:
			markdesc = "及格（60-80分）";
			break;
		case 5:
			markdesc = "差（30-60分）";
			break;
		case 6:
			markdesc = "极差（30分以下）";
			break;
		}
		return markdesc;
	}

	/**
	 * 获取文件类型，不在已知类型中时返回defaultType
	 */
	public static String getFileType(String fileName, String defaultType) {
		String fileType = "";
		if (fileName != null && fileName.length() > 0) {
			// A name with no dot or ending in a dot leaves fileType empty, which matches nothing
			// and falls back to defaultType; "Report.PDF" gives "pdf".
			int i = fileName.lastIndexOf('.');
			if (i > -1 && i < (fileName.length() - 1)) {
				fileType = fileName.substring(i + 1).toLowerCase();
			}
		}
		if ("pdf".equals(fileType) || "doc".equals(fileType)
				|| "bmp".equals(fileType) || "xls".equals(fileType)
				|| "exe".equals(fileType) || "ppt".equals(fileType)
				|| "gif".equals(fileType) || "html".equals(fileType)
				|| "xls".equals(fileType) || "jpg".equals(fileType)
				|| "jpeg".equals(fileType) || "xml".equals(fileType)
				|| "wav".equals(fileType) || "wma".equals(fileType)
				|| "mp3".equals(fileType) || "rar".equals(fileType)
				|| "txt".equals(fileType) || "htm".equals(fileType)
				|| "zip".equals(fileType)  || "rm".equals(fileType) 
				|| "swf".equals(fileType)  || "flv".equals(fileType)
				|| "docx".equals(fileType)  || "pptx".equals(fileType)
				|| "xlsx".equals(fileType)
				
				) {
		} else {
			fileType = defaultType;
		}
		return fileType;
	}

	public static void main(String[] args) {
		String docTrack = "D2[4>12>16>17$]";
		int beginIndex = docTrack.indexOf("[") + 1;
		int endIndex = docTrack.indexOf("]");
		// Splits the whole string rather than the bracketed part, so this prints "D2[4".
		System.out.println(docTrack.split(">")[0]);
	}
}

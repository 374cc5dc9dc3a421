/*
 * Static, stateless string helpers for file names, attachment paths, track text, line breaks and
 * Quartz cron expressions. getCronExpression reads a QuartzSchedule and uses FormatUtil.formatDate
 * for the one-time case.
 */
package com.welvitor.common.util;

import com.drasario.domain.QuartzSchedule;

import java.io.File;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public class StringUtil {
	public static String getFileName(String fileName)
	{
		// Only backslash separators count. "C:\a\b.doc" gives "b.doc". A backslash at position 0
		// returns the name unchanged.
		int pos = fileName.lastIndexOf("\\");
		if (pos > 0)
		{
			return fileName.substring(pos+1);
		}
		else
		{
			return fileName;
		}
	}
	
	public static String getFileType(String fileName,String defaultType)
	{
		String fileType = "";
		if (fileName != null && fileName.length() > 0)
		{
			int i = fileName.lastIndexOf('.');
			// With no dot or a trailing dot, fileType stays empty and falls through to
			// defaultType. Lowercasing makes "A.PDF" give "pdf".
			if(i > -1 && i < fileName.length()-1)
			{
				fileType = fileName.substring(i+1).toLowerCase();
			}
		}
		if(!"pdf".equals(fileType) && 
			!"doc".equals(fileType) && 
			!"bmp".equals(fileType) &&
			!"xls".equals(fileType) && 
			!"exe".equals(fileType) && 
			!"ppt".equals(fileType) && 
			!"gif".equals(fileType) &&
			!"html".equals(fileType) && 
			!"xls".equals(fileType) && 
			!"jpg".equals(fileType) && 
			!"jpeg".equals(fileType) && 
			!"xml".equals(fileType) && 
			!"wav".equals(fileType) &&  
			!"wma".equals(fileType) && 
			!"mp3".equals(fileType) && 
			!"rar".equals(fileType) &&
			!"txt".equals(fileType) &&
			!"htm".equals(fileType) && 
			!"zip".equals(fileType) &&
			!"rm".equals(fileType) && 
			!"swf".equals(fileType) && 
			!"flv".equals(fileType) && 
			!"docx".equals(fileType) && 
			!"pptx".equals(fileType) && 
			!"xlsx".equals(fileType))
		{
			fileType = defaultType;
		}
		return fileType;
	}
	
	public static String getEmpAttachPath(String rootPath,Integer empId,Date now){
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		// Calendar.MONTH is zero-based, so index 2 becomes 3 and is padded to "03". The path ends
		// with a separator: root/empId/year/03/.
		return rootPath+File.separator+empId+File.separator+
		cal.get(Calendar.YEAR)+File.separator+
		((cal.get(Calendar.MONTH)+1>=10)?"":"0")+(cal.get(Calendar.MONTH)+1)+File.separator;
	}
	
	public static String[] parseDeptTrack(String docTrack)
	{
		// Returns the text between the first '[' and the first ']', split on '>': "D12[3>4]" gives
		// {"3","4"}. A missing ']' makes substring throw.
		int beginIndex = docTrack.indexOf("[") + 1;
		int endIndex = docTrack.indexOf("]");
		docTrack = docTrack.substring(beginIndex, endIndex);
		return docTrack.split(">");
	}
	
	public static String parseEnterInput(String input){
		if(input!=null){
			// Only CRLF pairs are converted. A lone "\n" is left as is.
			return input.replaceAll("\r\n", "<br>");
		}else{
			return "";
		}
		
	}
	
	public static String getCronExpression(QuartzSchedule schedule){
		String cron = null;

		// In every branch but type 4, times is "H:m:s": "8:30:0" gives "0 30 8 * * ?", which runs
		// daily.
		if(schedule.getScheduleType()==1){
			String[] timeArray = schedule.getTimes().split(":");
			int hour = Integer.valueOf(timeArray[0]);
			int min = Integer.valueOf(timeArray[1]);
			int sec = Integer.valueOf(timeArray[2]);
			cron = sec+" "+min+" "+hour+" * * ?";
		}else if(schedule.getScheduleType()==2){
			String[] timeArray = schedule.getTimes().split(":");
			int hour = Integer.valueOf(timeArray[0]);
			int min = Integer.valueOf(timeArray[1]);
			int sec = Integer.valueOf(timeArray[2]);
			// Week numbers index this array, so 0 and 7 both give SUN and 1 and 8 both give MON.
			// The trailing comma stays after the last day.
			String[] weekEnArray = {"SUN","MON","TUE","WED","THU","FRI","SAT","SUN","MON"};
			String[] weekArray = schedule.getWeeks().split(",");
			String weeks = "";
			for(String week : weekArray){
				weeks += weekEnArray[Integer.valueOf(week).intValue()] + ",";
			}
			cron = sec+" "+min+" "+hour+" ? * "+weeks;
		}else if(schedule.getScheduleType()==3){
			String[] timeArray = schedule.getTimes().split(":");
			int hour = Integer.valueOf(timeArray[0]);
			int min = Integer.valueOf(timeArray[1]);
			int sec = Integer.valueOf(timeArray[2]);
			// Days and months are inserted as stored, with no parsing.
			cron = sec+" "+min+" "+hour+" "+schedule.getDays()+" "+schedule.getMonths()+" ?";
		}else if(schedule.getScheduleType()==4){
			// Type 4 expects Timestamp text "yyyy-mm-dd hh:mm:ss" and adds a year field for a
			// one-shot run. Any other type returns null.
			Date date = Timestamp.valueOf(schedule.getTimes());
			String[] timeArray = FormatUtil.formatDate("HH:mm:ss", date).split(":");
			int hour = Integer.valueOf(timeArray[0]);
			int min = Integer.valueOf(timeArray[1]);
			int sec = Integer.valueOf(timeArray[2]);
			
			int day = Integer.valueOf(FormatUtil.formatDate("dd", date));
			int month = Integer.valueOf(FormatUtil.formatDate("MM", date));
			int year = Integer.valueOf(FormatUtil.formatDate("yyyy", date));
			cron = sec+" "+min+" "+hour+" "+day+" "+month+" ? "+year;
		}
		return cron;
	}
}

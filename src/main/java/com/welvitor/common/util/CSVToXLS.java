/*
 * Lazily created singleton whose convert method reads a text file line by line. It writes each
 * line as one spreadsheet row, numbered from 0, into a new file at path plus ".xls".
 */
package com.welvitor.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 把CSV文件转换为Excel文件(每行一行，每个逗号分隔的字段一个单元格)
 */
public class CSVToXLS {
	private static CSVToXLS singleton = null;
	private CSVToXLS() {}
	public synchronized static CSVToXLS getInstance() {
		return (singleton == null) ? singleton = new CSVToXLS() : singleton;
	}

	/**
	 * 转换CSV文件(以系统默认字符集读取，与FileWriter写入时相同)
	 * @param csv CSV文件
	 * @param path 生成文件的路径(不含扩展名)
	 * @return 生成的.xls文件
	 */
	public File convert(File csv, String path) throws IOException {
		File xls = new File(path + ".xls");
		// Try-with-resources closes in reverse order: the output stream, then the workbook, then
		// the reader. This happens even when reading or writing throws.
		try (BufferedReader reader = new BufferedReader(new FileReader(csv));
				HSSFWorkbook workbook = new HSSFWorkbook();
				OutputStream out = new FileOutputStream(xls)) {
			HSSFSheet sheet = workbook.createSheet();
			String line;
			int rownum = 0;
			while ((line = reader.readLine()) != null) {
				HSSFRow row = sheet.createRow(rownum++);
				// The limit -1 keeps trailing empty fields. For example, "a,,b," gives four cells
				// (a, empty, b, empty), and an empty line gives one empty cell.
				String[] fields = line.split(",", -1);
				for (int i = 0; i < fields.length; i++) {
					row.createCell(i).setCellValue(fields[i]);
				}
			}
			workbook.write(out);
		}
		return xls;
	}
}

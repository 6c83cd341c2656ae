package com.tallerex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期助手
 */
public class DateUtil {
	
	/**
	 * 字符串转日期
	 * @param value 字符串
	 * @return 日期
	 */
	public static Date string2date(String value) {
		// Date only, while date2string defaults to date and time.
		return string2date(value, "yyyy-MM-dd");
	}
	
	/**
	 * 字符串转日期
	 * @param value 字符串
	 * @param format 日期格式
	 * @return 日期
	 */
	public static Date string2date(String value, String format) {
		// A new formatter per call, as SimpleDateFormat keeps state and is not thread-safe.
		SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
		Date result = null;
		try {
			result = simpleFormat.parse(value);
		} catch (ParseException e) {
			// 无法解析时返回 null
			result = null;
		}
		return result;
	}
	
	/**
	 * 日期转字符串
	 * @param date 日期
	 * @return 字符串
	 */
	public static String date2string(Date date) {
		return date2string(date, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 日期转字符串
	 * @param date 日期
	 * @param format 日期格式
	 * @return 字符串
	 */
	public static String date2string(Date date, String format) {
		SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
		return simpleFormat.format(date);
	}
}

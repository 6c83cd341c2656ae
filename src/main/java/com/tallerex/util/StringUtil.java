package com.tallerex.util;

import java.util.List;

/**
 * 字符串助手
 */
public class StringUtil {
	
	/**
	 * 判断字符串是否为空
	 * @param value 字符串
	 * @return null 或空字符串时为 true
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
	
	/**
	 * 用分隔符连接字符串
	 * @param separator 分隔符
	 * @param values 字符串列表
	 * @return 连接后的字符串，例如 a,b,c
	 */
	public static String join(char separator, List<String> values) {
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			if (sb.length() > 0)
				sb.append(separator);
			sb.append(value);
		}
		return sb.toString();
	}
	
	/**
	 * 重复字符串，以逗号分隔
	 * @param value 字符串
	 * @param count 次数
	 * @return 例如 repeat("?", 3) 得到 ?,?,?
	 */
	public static String repeat(String value, int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(value);
		}
		return sb.toString();
	}
}

/*
 * Runs SQL against a database whose driver, url, database name, user and password are read once
 * from db.properties on the classpath when the class loads. Each public method opens its own
 * connection and prepared statement, binds the varargs parameters in order through setParameters,
 * runs the statement and closes everything with try-with-resources, so no connection is shared
 * between calls. A SQLException is printed, not thrown, so callers see a fallback instead: 0 from
 * inserts, null from queries and nothing from commands.
 */
package com.tallerex.dao.util;

import com.tallerex.dao.Callback;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * 数据库助手：连接设置读自 db.properties，每次调用打开一个连接，用完即关闭
 */
public class DbUtil {
	private static String url;
	private static String user;
	private static String password;
	
	static {
		Properties properties = new Properties();
		// Loading the file and registering the driver share one try block, so a failure in either
		// is printed and the static fields below are still set from whatever was loaded.
		try (InputStream in = DbUtil.class.getClassLoader().getResourceAsStream("db.properties")) {
			properties.load(in);
			Class.forName(properties.getProperty("driver"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The database name is appended directly to url, so the url property has to end where the
		// name begins, for example with a trailing slash.
		url = properties.getProperty("url") + properties.getProperty("database");
		user = properties.getProperty("user");
		password = properties.getProperty("password");
	}
	
	/**
	 * 执行添加命令
	 * @param sql SQL 命令
	 * @param params 参数
	 * @return 自动生成的主键，失败时为 0
	 */
	public static int executeInsertCommand(String sql, Object... params) {
		// Stays 0 when the insert fails or produces no generated key.
		int result = 0;
		try (Connection connection = DriverManager.getConnection(url, user, password);
				PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			setParameters(statement, params);
			statement.executeUpdate();
			// The keys result set is filled only because the statement was prepared with
			// RETURN_GENERATED_KEYS; only the first column of the first row is read, as an int.
			try (ResultSet keys = statement.getGeneratedKeys()) {
				if (keys.next())
					result = keys.getInt(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 执行修改、删除命令
	 * @param sql SQL 命令
	 * @param params 参数
	 */
	public static void executeCommand(String sql, Object... params) {
		// A failure here is only printed, so the caller cannot tell whether any row changed.
		try (Connection connection = DriverManager.getConnection(url, user, password);
				PreparedStatement statement = connection.prepareStatement(sql)) {
			setParameters(statement, params);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行查询，结果集交给回调处理
	 * @param sql SQL 命令
	 * @param callback 回调
	 * @param params 参数
	 * @return 回调的返回值，失败时为 null
	 */
	public static Object executeQuery(String sql, Callback callback, Object... params) {
		Object result = null;
		try (Connection connection = DriverManager.getConnection(url, user, password);
				PreparedStatement statement = connection.prepareStatement(sql)) {
			setParameters(statement, params);
			try (ResultSet resultSet = statement.executeQuery()) {
				// The callback runs while the connection and result set are still open and must
				// read everything it needs before returning, because both close right after.
				result = callback.execute(resultSet);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// 按顺序绑定参数
	private static void setParameters(PreparedStatement statement, Object... params) throws SQLException {
		// JDBC indexes start at 1, so params[0] binds the first ?; with no params nothing is
		// bound, and the count has to match the placeholders in sql.
		for (int i = 0; i < params.length; i++)
			statement.setObject(i + 1, params[i]);
	}
}

/*
 * Implements GenericDao for an annotated entity class by pairing DbUtil calls with a
 * CommandBuilder, made once per DAO from the subclass's type argument. Each operation takes its
 * SQL text from the builder, appends the where, orderBy or limit fragments the caller passes, and
 * hands the values over as bound parameters. The three inner Callback classes turn query results
 * into one bean, a list of beans or a single value.
 */
package com.tallerex.dao.impl;

import com.tallerex.dao.Callback;
import com.tallerex.dao.CommandBuilder;
import com.tallerex.dao.GenericDao;
import com.tallerex.dao.util.DbUtil;

import java.lang.reflect.ParameterizedType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericDaoImpl<T> implements GenericDao<T> {
	private Class<T> clazz;
	protected CommandBuilder commandBuilder;

	/**
	 * The class must be instantiated through a subclass that fixes T, such as one extending
	 * GenericDaoImpl<Customer>; a direct new GenericDaoImpl gives a plain superclass, and the cast
	 * to ParameterizedType throws ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public GenericDaoImpl() {
		// 获得带泛型的父类，
		ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
		// 获得泛型实参数组，获得的是当前的实体类型
		this.clazz = (Class<T>) type.getActualTypeArguments()[0];

		this.commandBuilder = new CommandBuilder(clazz);
	}

	@Override
	public void add(T t) {
		String sql = commandBuilder.getInsertCommand();
		Object[] params = commandBuilder.getInsertParameters(t);

		// The int returned for the insert is written into the bean's key field, so after add the
		// caller's object holds its new id.
		int id = DbUtil.executeInsertCommand(sql, params);
		commandBuilder.setKeyPropertyValue(t, id);
	}

	@Override
	public void update(T t) {
		String sql = commandBuilder.getUpdateCommand();
		Object[] params = commandBuilder.getUpdateParameters(t);
		DbUtil.executeCommand(sql, params);
	}

	@Override
	public void delete(Integer id) {
		String sql = commandBuilder.getDeleteCommand();
		DbUtil.executeCommand(sql, id);
	}

	@Override
	public T find(Integer id) {
		// Finding by id is a where-clause find on the key column.
		return find(" where " + commandBuilder.getKey() + " = ?", id);
	}

	@Override
	public T find(String where, Object... params) {
		String sql = commandBuilder.getSelectCommand();
		// The where text is appended as is and must contain the where keyword itself; for example,
		// find("where name = ?", "a") runs the select followed by where name = ?.
		sql += " " + where + " ";

		T result = (T) DbUtil.executeQuery(sql, new CallbackBean(), params);
		return result;
	}

	@Override
	public List<T> findAll() {
		// Empty where and orderBy strings leave the plain select, which returns every row.
		return findAll("", "");
	}

	@Override
	public List<T> findAll(String where, String orderBy, Object... params) {
		String sql = commandBuilder.getSelectCommand();
		sql += " " + where + " " + orderBy + " ";

		List<T> result = (List<T>) DbUtil.executeQuery(sql, new CallbackBeans(), params);
		return result;
	}

	@Override
	public int totalCount() {
		return totalCount("");
	}

	@Override
	public List<T> findPage(int pageIndex, int pageSize) {
		return findPage(pageIndex, pageSize, "", "");
	}

	@Override
	public int totalCount(String where, Object... params) {
		String sql = "select count(*) from ".concat(commandBuilder.getTableName());
		sql += " " + where + " ";

		Object result = DbUtil.executeQuery(sql, new CallbackScalar(), params);
		// The count comes back as whatever numeric type the driver reports, so it is parsed from
		// its string form rather than cast.
		return Integer.parseInt(result.toString());
	}

	@Override
	public List<T> findPage(int pageIndex, int pageSize, String where, String orderBy, Object... params) {
		String sql = commandBuilder.getSelectCommand();
		sql += " " + where + " " + orderBy + " ";

		// pageIndex starts at 1: pageIndex 3 with pageSize 10 gives limit 20, 10, which skips 20
		// rows and returns up to 10; the database must accept this offset, count form.
		sql += " limit " + ((pageIndex - 1) * pageSize) + ", " + pageSize + " ";

		List<T> result = (List<T>) DbUtil.executeQuery(sql, new CallbackBeans(), params);
		return result;
	}

	/**
	 * Returns the first column of the first row, or null when there is no row; totalCount uses it
	 * for count queries.
	 */
	public class CallbackScalar implements Callback {

		@Override
		public Object execute(ResultSet resultSet) {
			Object result = null;
			try {
				if (resultSet.next()) {
					result = resultSet.getObject(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

	}

	public class CallbackBean implements Callback {

		@Override
		public Object execute(ResultSet resultSet) {
			T bean = null;
			List<String> columns = commandBuilder.getColumns();
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				// Only the first row is read and any further rows are ignored; with no row the
				// result is null.
				if (resultSet.next()) {
					map.put(commandBuilder.getKey(), resultSet.getObject(commandBuilder.getKey()));
					for (String column : columns) {
						map.put(column, resultSet.getObject(column));
					}

					bean = (T) commandBuilder.getBeanByColumn(map);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return bean;
		}

	}

	public class CallbackBeans implements Callback {
		@Override
		public Object execute(ResultSet resultSet) {
			List<T> beans = new ArrayList<T>();
			List<String> columns = commandBuilder.getColumns();
			// The map is reused across rows, but each row overwrites every key before a new bean
			// is built, so no values carry over from one row to the next.
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				while (resultSet.next()) {
					map.put(commandBuilder.getKey(), resultSet.getObject(commandBuilder.getKey()));
					for (String column : columns) {
						map.put(column, resultSet.getObject(column));
					}

					T bean = (T) commandBuilder.getBeanByColumn(map);
					beans.add(bean);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return beans;
		}
	}

}

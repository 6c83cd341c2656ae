/*
 * Reads the Entity, Key and Column annotations of one bean class once, in the constructor, and
 * builds parameterized insert, update, delete and select statements for its table from that
 * mapping. The parameter getters read field values by reflection in the same order as the column
 * names, so each statement's placeholders line up with its values. getBeanByColumn works the other
 * way, filling a new bean from a map of column names to values.
 */
package com.tallerex.dao;

import com.tallerex.dao.annotation.Column;
import com.tallerex.dao.annotation.Entity;
import com.tallerex.dao.annotation.Key;
import com.tallerex.util.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandBuilder {
	private Class<?> beanType;
	private String tableName;
	private String keyName;
	private Field keyField;
	/**
	 * columnNames and columnFields are filled together, so index i of one always matches index i
	 * of the other; the key field is kept out of both.
	 */
	private List<String> columnNames = new ArrayList<String>();
	private List<Field> columnFields = new ArrayList<Field>();
	/**
	 * Maps each mapped Java field name, the key included, to its column name; getBeanByColumn uses
	 * it to find each field's value in the map.
	 */
	private Map<String, String> columnProperties = new HashMap<String, String>();

	public CommandBuilder(Class<?> beanType) {
		this.beanType = beanType;
		this.tableName = getTableName();

		// Only fields declared on the class itself are scanned; a field with both Key and Column
		// counts only as the key, and if several fields carry Key, the last one seen wins.
		for (Field field : beanType.getDeclaredFields()) {
			field.setAccessible(true);

			if (field.isAnnotationPresent(Key.class)) {
				Key key = field.getAnnotation(Key.class);
				this.keyName = (StringUtil.isEmpty(key.value())) ? field.getName() : key.value();
				this.keyField = field;

				// 记录主键字段和数据表字段的对应关系
				this.columnProperties.put(field.getName(), this.keyName);
			} else if (field.isAnnotationPresent(Column.class)) {
				Column column = field.getAnnotation(Column.class);
				String columnName = (StringUtil.isEmpty(column.value())) ? field.getName() : column.value();
				this.columnNames.add(columnName);
				this.columnFields.add(field);

				// 记录普通字段和数据表字段的对应关系
				this.columnProperties.put(field.getName(), columnName);
			}
		}
	}

	// 取得实体类对应数据表的名字
	public String getTableName() {
		String result = null;
		Entity entity = beanType.getAnnotation(Entity.class);
		result = entity.value();
		if (StringUtil.isEmpty(result))
			result = beanType.getSimpleName();

		return result;
	}

	// 生成SQL语句：insert into table(col1, col2, col3, ...) values(?, ?, ?, ...)
	// 获得与JavaBean对应的添加数据的SQL命令
	public String getInsertCommand() {
		StringBuilder sb = new StringBuilder();
		// The key column is not in columnNames, so the insert leaves it out and the number of
		// placeholders equals the number of plain columns.
		sb.append("insert into ").append(this.tableName + "(").append(StringUtil.join(',', columnNames)).append(") values (")
				.append(StringUtil.repeat("?", columnNames.size())).append(") ");

		return sb.toString();
	}

	// 生成SQL语句：update table set col1 = ?, col2 = ?, col3 = ? where key = ?
	// 获得与JavaBean对应的修改数据的SQL命令
	public String getUpdateCommand() {
		List<String> keyValues = new ArrayList<String>();
		for (String column : this.columnNames)
			keyValues.add(column + " = ? ");

		StringBuilder sb = new StringBuilder();
		// Plain columns come first and the key last, which is the order getUpdateParameters
		// returns its values in.
		sb.append("update " + this.tableName + " set ").append(StringUtil.join(',', keyValues))
				.append(" where " + this.keyName + " = ? ");
		return sb.toString();
	}

	// 生成SQL语句：delete from table where key = ?
	// 获得与JavaBean对应的删除数据的SQL命令
	public String getDeleteCommand() {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from " + this.tableName + " ")
				.append("where " + this.keyName + " = ? ");
		return sb.toString();
	}

	// 生成SQL语句：select col1, col2, col3, ... from table
	// 获得与JavaBean对应的读取数据的SQL命令
	public String getSelectCommand() {
		StringBuilder sb = new StringBuilder();
		// The key column is selected first, then the plain columns; the callbacks in
		// GenericDaoImpl read these same names back by label, and the trailing space lets callers
		// append a where clause.
		sb.append("select ").append(this.keyName + ",").append(StringUtil.join(',', columnNames)).append(" from ")
				.append(tableName).append(" ");

		return sb.toString();
	}

	// 取得参数化查询的参数
	// 添加记录的参数
	public Object[] getInsertParameters(Object entity) {
		List<Object> list = getColumnPropertyValue(entity);
		return list.toArray();
	}

	// 获得与JavaBean对应的修改数据的参数
	public Object[] getUpdateParameters(Object entity) {
		List<Object> list = getColumnPropertyValue(entity);
		// The key value goes last, to fill the key placeholder in the where clause after the set
		// list.
		list.add(getKeyPropertyValue(entity));
		return list.toArray();
	}

	// 获得与JavaBean对应的删除数据的参数
	public Object getDeleteParameters(Object entity) {
		return getKeyPropertyValue(entity);
	}

	public String getKey() {
		return keyName;
	}

	public List<String> getColumns() {
		return columnNames;
	}

	// 根据给定的列名和类型来动态生成JavaBean实例
	public Object getBeanByColumn(Map<String, Object> values) {
		// Needs a no-argument constructor. Map values are assigned as they are, so their runtime
		// types must match the field types. Any reflective failure is thrown, so no partly filled
		// bean is returned.
		Object bean = null;
		try {
			Constructor<?> constructor = beanType.getDeclaredConstructor();
			bean = constructor.newInstance();

			// The key column is found through columnProperties, and its name matches the getKey
			// name that the callbacks use as the map key; a missing map entry gives null, which
			// throws for a primitive field.
			String keyColumn = columnProperties.get(keyField.getName());
			keyField.setAccessible(true);
			keyField.set(bean, values.get(keyColumn));

			for (Field field : columnFields) {
				Object value = values.get(columnProperties.get(field.getName()));
				field.setAccessible(true);
				field.set(bean, value);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return bean;
	}

	// 读取实体类的普通字段的值
	private List<Object> getColumnPropertyValue(Object entity) {
		List<Object> result = new ArrayList<Object>();

		try {
			for (Field field : this.columnFields) {
				field.setAccessible(true);
				// If a read fails, the stack trace is printed and the values collected so far are
				// returned, so the list can be shorter than the number of placeholders.
				Object value = field.get(entity);
				result.add(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// 读取实体类的主键字段的值
	private Object getKeyPropertyValue(Object entity) {
		this.keyField.setAccessible(true);
		Object result = null;
		try {
			result = keyField.get(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public void setKeyPropertyValue(Object entity, int id) {
		this.keyField.setAccessible(true);
		try {
			// The int is boxed, so the key field must accept an Integer; on failure the trace is
			// printed and the key keeps its old value.
			keyField.set(entity, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Declares add, update, delete, lookup, counting and paging operations on entities of type T with
 * Integer ids, and lets callers add raw where and orderBy fragments with bound parameters.
 */
package com.tallerex.dao;

import java.util.List;

public interface GenericDao<T> {
	void add(T t);

	void update(T t);

	void delete(Integer id);

	T find(Integer id);

	T find(String where, Object... params);

	List<T> findAll();

	List<T> findAll(String where, String orderBy, Object... params);

	int totalCount();

	List<T> findPage(int pageIndex, int pageSize);

	int totalCount(String where, Object... params);

	List<T> findPage(int pageIndex, int pageSize, String where, String orderBy, Object... params);
}

package com.tallerex.service.impl;

import com.tallerex.dao.GenericDao;
import com.tallerex.service.GenericService;
import com.tallerex.service.Order;
import com.tallerex.service.PagedList;

import java.util.List;

/**
 * Service 接口实现
 * @param <T> 实体对象
 */
public class GenericServiceImpl<T> implements GenericService<T> {
	
	protected GenericDao<T>	dao;	// Dao 层接口的实现
	
	public GenericServiceImpl(GenericDao<T> dao) {
		this.dao = dao;
	}
	
	@Override
	public void add(T entity) {
		dao.add(entity);
	}

	@Override
	public void update(T entity) {
		dao.update(entity);
	}

	@Override
	public void delete(Integer id) {
		dao.delete(id);
	}

	@Override
	public T find(Integer id) {
		return dao.find(id);
	}
	
	@Override
	public PagedList<T> findPage(int pageIndex, int pageSize, Order order) {
		// Any other value, null included, yields an empty clause and no ordering.
		String orderBy = order == Order.DESC ? " order by id desc " : "";
		
		// The count is read before the page fetch; PagedList derives pageCount from it.
		int totalCount = dao.totalCount();
		// pageIndex is clamped by PagedList first, so the rows fetched are those of the page it reports.
		pageIndex = new PagedList<T>(pageIndex, pageSize, totalCount, null).getPageIndex();
		List<T> pages = dao.findPage(pageIndex, pageSize, "", orderBy);
		
		return new PagedList<T>(pageIndex, pageSize, totalCount, pages);
	}

	@Override
	public List<T> findAll() {
		return dao.findAll();
	}
}

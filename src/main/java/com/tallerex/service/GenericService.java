package com.tallerex.service;

import java.util.List;

/**
 * Service 层接口
 * @param <T> 实体对象
 */
public interface GenericService<T> {
	
	/**
	 * 保存实体对象
	 * 
	 * @param entity 实体对象
	 */
	public void add(T entity);
	
	/**
	 * 更新实体对象
	 * 
	 * @param entity 实体对象
	 */
	public void update(T entity);
	
	/**
	 * 删除实体对象
	 * 
	 * @param id 主键
	 */
	public void delete(Integer id);
	
	/**
	 * 根据主键查询实体对象
	 * 
	 * @param id 主键
	 * @return 实体对象
	 */
	public T find(Integer id);
	
	/**
	 * 分页查询
	 * @param pageIndex 分页页码
	 * @param pageSize 分页尺寸
	 * @param order 排序
	 * @return 分页列表
	 */
	public PagedList<T> findPage(int pageIndex, int pageSize, Order order);
	
	/**
	 * 查询所有
	 * 
	 * @return 实体对象列表
	 */
	public List<T> findAll();
}

package com.tallerex.service;

import java.util.List;

/**
 * 分页列表
 *
 * @param <T> 实体对象
 */
public class PagedList<T> {

	private int pageCount;		// 总页数
	private int pageSize;		// 分页尺寸
	private int pageIndex;		// 当前页码
	private List<T> pages;		// 分页数据
	
	/**
	 * 分页列表
	 *
	 * @param pageIndex		当前页码
	 * @param pageSize		分页尺寸
	 * @param totalCount	总数据数量
	 * @param pages			分页数据
	 */
	public PagedList(int pageIndex, int pageSize, int totalCount, List<T> pages) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		// Integer division rounds up, e.g. 21 rows at size 10 gives 20/10+1 = 3 pages; 0 rows
		// gives 1 page. pageSize must be nonzero.
		this.pageCount = (totalCount - 1) / pageSize + 1;
		this.pages = pages;
		
		// 处理当前页码越界问题
		this.pageIndex = Math.max(this.pageIndex, 1);
		this.pageIndex = Math.min(this.pageIndex, this.pageCount);
	}
	
	/**
	 * @return 总页数
	 */
	public int getPageCount() {
		return pageCount;
	}
	
	/**
	 * @return 分页尺寸
	 */
	public int getPageSize() {
		return pageSize;
	}
	
	/**
	 * @return 当前页码
	 */
	public int getPageIndex() {
		return pageIndex;
	}
	
	/**
	 * @return 分页数据
	 */
	public List<T> getPages() {
		return pages;
	}
	
	/*----------------------辅助方法-----------------------*/
	
	public int getFirstIndex() {
		return 1;
	}
	
	public int getPrevIndex() {
		// Never below 1, so on the first page prev is 1.
		return Math.max(this.pageIndex - 1, 1);
	}
	
	public int getNextIndex() {
		// Never beyond pageCount, so on the last page next is the last page.
		return Math.min(this.pageIndex + 1, this.pageCount);
	}
	
	public int getLastIndex() {
		return this.pageCount;
	}
}

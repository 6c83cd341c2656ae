package com.tallerex.service;

/**
 * <p>排序方式</p>
 */
public enum Order {
	/**
	 * ESC adds no ordering clause; only DESC changes the query built in findPage.
	 */
	ESC,		// 不指定排序
	DESC		// 根据id降序查询
}

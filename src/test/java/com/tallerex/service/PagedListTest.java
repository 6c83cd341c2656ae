/*
 * Checks PagedList page arithmetic using empty item lists, since only index, size and total count
 * affect the results.
 */
package com.tallerex.service;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class PagedListTest {
	private PagedList<String> page(int pageIndex, int pageSize, int totalCount) {
		return new PagedList<String>(pageIndex, pageSize, totalCount, Collections.<String>emptyList());
	}
	
	@Test
	public void pageCountRoundsUp() {
		// 21 items at 10 per page round up to 3 pages.
		assertEquals(3, page(1, 10, 21).getPageCount());
		assertEquals(2, page(1, 10, 20).getPageCount());
		// An empty result still counts as one page, so index 1 stays valid.
		assertEquals(1, page(1, 10, 0).getPageCount());
	}
	
	@Test
	public void pageIndexIsClamped() {
		// Index 0 is raised to 1 and prev cannot go below it.
		PagedList<String> first = page(0, 10, 21);
		assertEquals(1, first.getPageIndex());
		assertEquals(1, first.getPrevIndex());
		assertEquals(2, first.getNextIndex());
		
		// Index 9 is lowered to the last page, 3, and next cannot go past it.
		PagedList<String> last = page(9, 10, 21);
		assertEquals(3, last.getPageIndex());
		assertEquals(2, last.getPrevIndex());
		assertEquals(3, last.getNextIndex());
		assertEquals(1, last.getFirstIndex());
		assertEquals(3, last.getLastIndex());
	}
}

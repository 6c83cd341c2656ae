/*
 * Checks DateUtil's default formats, explicit patterns and null result for text it cannot parse.
 */
package com.tallerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class DateUtilTest {
	@Test
	public void formats() {
		Date date = DateUtil.string2date("2020-01-02");
		// A date-only parse gives midnight, and the default output format includes the time.
		assertEquals("2020-01-02 00:00:00", DateUtil.date2string(date));
		
		date = DateUtil.string2date("02/01/2020 13:45", "dd/MM/yyyy HH:mm");
		assertEquals("2020-01-02 13:45", DateUtil.date2string(date, "yyyy-MM-dd HH:mm"));
	}
	
	@Test
	public void unparseableGivesNull() {
		assertNull(DateUtil.string2date("not a date"));
	}
}

/*
 * Exercises UserDao and GenericServiceImpl against t_user, which is truncated before each test so
 * generated ids start at 1. add inserts named users with a fixed birthday, and names joins result
 * names with commas so whole lists compare as one string. daoJobs checks id write-back on insert,
 * lookup by id and by where clause, update, filtered and ordered findAll, counts, paging and
 * delete, each step building on the rows left by the previous one; serviceFindPage checks order
 * and page count through the service.
 */
package com.tallerex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tallerex.dao.util.DbUtil;
import com.tallerex.service.Order;
import com.tallerex.service.PagedList;
import com.tallerex.service.impl.GenericServiceImpl;
import com.tallerex.util.DateUtil;
import com.tallerex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * 需要 scripts/start-db.sh 启动的 MariaDB
 */
public class UserDaoTest {
	private UserDao dao = new UserDao();
	
	@Before
	public void emptyTable() {
		DbUtil.executeCommand("truncate table t_user");
	}
	
	private void add(String... names) {
		for (String name : names) {
			User user = new User();
			user.setName(name);
			user.setBirthday(DateUtil.string2date("2000-01-01"));
			dao.add(user);
		}
	}
	
	private String names(List<User> users) {
		List<String> result = new ArrayList<String>();
		for (User user : users)
			result.add(user.getName());
		return StringUtil.join(',', result);
	}
	
	@Test
	public void daoJobs() {
		User user = new User();
		user.setName("张三");
		user.setBirthday(DateUtil.string2date("1990-05-06"));
		dao.add(user);
		// add writes the generated key back into the passed object.
		assertEquals(1, user.getId());
		add("b", "c", "d");
		
		User found = dao.find(1);
		assertEquals("张三", found.getName());
		assertEquals("1990-05-06", DateUtil.date2string(found.getBirthday(), "yyyy-MM-dd"));
		// c is the third insert after the first user, so it got id 3.
		assertEquals(3, dao.find(" where user_name = ?", "c").getId());
		
		user.setName("李四");
		user.setBirthday(DateUtil.string2date("1991-07-08"));
		dao.update(user);
		found = dao.find(1);
		assertEquals("李四", found.getName());
		assertEquals("1991-07-08", DateUtil.date2string(found.getBirthday(), "yyyy-MM-dd"));
		
		assertEquals("李四,b,c,d", names(dao.findAll()));
		// The where fragment and order fragment come first, then the parameters: ids above 2 in
		// descending order are 4 and 3, giving d,c.
		assertEquals("d,c", names(dao.findAll(" where id > ?", " order by id desc", 2)));
		assertEquals(4, dao.totalCount());
		assertEquals(2, dao.totalCount(" where id > ?", 2));
		// Pages start at 1: page 2 of size 2 covers the third and fourth rows, c and d.
		assertEquals("c,d", names(dao.findPage(2, 2)));
		
		dao.delete(1);
		// A missing id yields null, not an exception.
		assertNull(dao.find(1));
		assertEquals(3, dao.totalCount());
	}
	
	@Test
	public void serviceFindPage() {
		add("a", "b", "c", "d", "e");
		GenericServiceImpl<User> service = new GenericServiceImpl<User>(dao);
		
		PagedList<User> desc = service.findPage(1, 2, Order.DESC);
		assertEquals("e,d", names(desc.getPages()));
		// Five users at two per page round up to three pages.
		assertEquals(3, desc.getPageCount());
		
		// Ascending page 2 gives the same c,d as the DAO's own findPage.
		assertEquals("c,d", names(service.findPage(2, 2, Order.ESC).getPages()));
	}
}

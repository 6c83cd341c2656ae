/*
 * Serves plain HTML for listing, viewing, creating, editing, saving and deleting User rows through
 * a GenericService backed by UserDao. The base Controller chooses which overridden method handles
 * each request; this class builds the HTML by string concatenation and writes it to resp, or
 * redirects after save and delete. create forwards to edit with id 0, and in save an id of 0 means
 * insert while any other id means update, so one form serves both cases.
 */
package com.tallerex.example;

import com.tallerex.service.GenericService;
import com.tallerex.service.Order;
import com.tallerex.service.PagedList;
import com.tallerex.service.impl.GenericServiceImpl;
import com.tallerex.util.DateUtil;
import com.tallerex.web.Controller;

import java.io.IOException;
import java.util.Date;

/**
 * 示例控制器：以纯 HTML 增删改查 User
 */
public class UserController extends Controller {
	private static final long serialVersionUID = 1L;
	private static final int PAGE_SIZE = 10;
	
	private GenericService<User> service = new GenericServiceImpl<User>(new UserDao());
	
	@Override
	protected void index(int pageIndex) {
		// Newest rows first: with users a to e and 2 per page, page 1 holds e,d, as UserDaoTest
		// checks.
		PagedList<User> list = service.findPage(pageIndex, PAGE_SIZE, Order.DESC);
		StringBuilder sb = new StringBuilder("<a href='user?action=create'>create</a><ul>");
		for (User user : list.getPages()) {
			int id = user.getId();
			sb.append("<li>").append(user.getName())
					.append(" <a href='user?action=details&id=" + id + "'>details</a>")
					.append(" <a href='user?action=edit&id=" + id + "'>edit</a>")
					.append(" <a href='user?action=delete&id=" + id + "'>delete</a></li>");
		}
		// The four paging links take their indexes from PagedList, which clamps them to existing
		// pages, so on a single page first and last are both 1.
		sb.append("</ul><a href='user?pageIndex=" + list.getFirstIndex() + "'>first</a>")
				.append(" <a href='user?pageIndex=" + list.getPrevIndex() + "'>prev</a>")
				.append(" <a href='user?pageIndex=" + list.getNextIndex() + "'>next</a>")
				.append(" <a href='user?pageIndex=" + list.getLastIndex() + "'>last</a>");
		write(sb.toString());
	}
	
	@Override
	protected void details(int id) {
		User user = service.find(id);
		// An id with no row leaves the response body empty.
		if (user != null)
			write("<p>" + user.getId() + "</p><p>" + user.getName() + "</p><p>" + birthday(user) + "</p>");
	}
	
	@Override
	protected void create() {
		forword("/user?action=edit&id=0");
	}
	
	@Override
	protected void edit(int id) {
		// id 0 yields a blank User whose id 0 goes into the hidden field, so saving that form
		// inserts.
		User user = (id == 0) ? new User() : service.find(id);
		// Replaces a null name with an empty string so the input does not show the text null.
		String name = (user.getName() == null) ? "" : user.getName();
		write("<form method='post' action='user'><input type='hidden' name='action' value='save'>"
				+ "<input type='hidden' name='id' value='" + user.getId() + "'>"
				+ "<input name='name' value='" + name + "'>"
				+ "<input name='birthday' value='" + birthday(user) + "'>"
				+ "<input type='submit' value='save'></form>");
	}
	
	@Override
	protected void save() {
		User user = new User();
		user.setId(getParameter("id", 0));
		user.setName(getParameter("name", ""));
		// The cast selects the Date overload; UserControllerTest shows an unparseable birthday
		// saved as null while the name is still stored.
		user.setBirthday(getParameter("birthday", (Date) null));
		// After add the user object carries the generated id, which the redirect below relies on.
		if (user.getId() == 0)
			service.add(user);
		else
			service.update(user);
		// Redirecting after the POST makes the browser fetch the details page with a GET.
		sendRedirect("user?action=details&id=" + user.getId());
	}
	
	@Override
	protected void delete(int id) {
		service.delete(id);
		sendRedirect("user");
	}
	
	private String birthday(User user) {
		// Uses the same yyyy-MM-dd form that the tests submit, so a saved date reappears unchanged
		// in the edit form.
		return (user.getBirthday() == null) ? "" : DateUtil.date2string(user.getBirthday(), "yyyy-MM-dd");
	}
	
	private void write(String html) {
		try {
			resp.getWriter().print(html);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

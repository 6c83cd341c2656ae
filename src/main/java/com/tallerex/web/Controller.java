package com.tallerex.web;

import com.tallerex.util.DateUtil;
import com.tallerex.util.StringUtil;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 根据 action 参数分发请求的 Servlet 控制器
 */
public abstract class Controller extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	protected HttpServletRequest req;
	protected HttpServletResponse resp;
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// GET requests take the same path as POST.
		doPost(req, resp);
	}
	
	@Override
	protected synchronized void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		this.req = req;
		this.resp = resp;
		
		// 设置编码
		req.setCharacterEncoding("UTF-8");
		resp.setContentType("text/html; charset=UTF-8");
		
		// A missing or empty action falls back to the list page.
		String action = getParameter("action", "index");
		int pageIndex = getParameter("pageIndex", 1);
		// id is 0 when absent or not a number, and is passed as is to edit, details and delete.
		int id = getParameter("id", 0);
		
		// An unknown action matches no case and writes nothing.
		switch (action) {
			case "index":	index(pageIndex);	break;		// 查询列表
			case "create":	create();			break;		// 新增实体对象
			case "edit":	edit(id);			break;		// 编辑实体对象
			case "details":	details(id);		break;		// 实体详情
			case "save":	save();				break;		// 保存实体对象（新增/编辑）
			case "delete":	delete(id);			break;		// 删除实体对象
		}
	}
	
	/*----------------------抽象方法-----------------------*/
	
	/**
	 * 实体列表
	 * @param pageIndex 分页页码
	 */
	protected abstract void index(int pageIndex);
	
	/**
	 * 实体详情
	 * @param id 实体主键
	 */
	protected abstract void details(int id);
	
	/**
	 * 创建实体对象
	 */
	protected abstract void create();
	
	/**
	 * 编辑实体对象
	 * @param id 实体主键
	 */
	protected abstract void edit(int id);
	
	/**
	 * 保存实体对象
	 */
	protected abstract void save();
	
	/**
	 * 删除实体对象
	 * @param id 实体主键
	 */
	protected abstract void delete(int id);
	
	/*----------------------公共方法-----------------------*/
	
	/**
	 * 客户端跳转
	 * @param url 路径
	 */
	protected void sendRedirect(String url) {
		try {
			resp.sendRedirect(url);
		} catch (IOException e) {
			// The failure is only printed; the caller continues as if redirected.
			e.printStackTrace();
		}
	}
	
	/**
	 * 服务器端跳转
	 * @param url 路径
	 */
	protected void forword(String url) {
		try {
			// Exceptions from forward are printed and swallowed; the caller continues.
			req.getRequestDispatcher(url).forward(req, resp);
		} catch (ServletException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取得页面参数
	 * @param parameterName 参数名
	 * @param defaultValue 默认值
	 * @return 参数
	 */
	protected int getParameter(String parameterName, int defaultValue) {
		int result = defaultValue;
		
		try {
			String parameterValue = req.getParameter(parameterName);
			if (!StringUtil.isEmpty(parameterValue)) {
				// A non-numeric value throws here and the default is returned.
				result = Integer.parseInt(parameterValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 取得页面参数
	 * @param parameterName 参数名
	 * @param defaultValue 默认值
	 * @return 参数
	 */
	protected String getParameter(String parameterName, String defaultValue) {
		String result = defaultValue;
		
		String parameterValue = req.getParameter(parameterName);
		// Values that StringUtil.isEmpty treats as empty fall back to the default.
		if (!StringUtil.isEmpty(parameterValue)) {
			result = parameterValue;
		}
		
		return result;
	}
	
	/**
	 * 取得页面参数
	 * @param parameterName 参数名
	 * @param defaultValue 默认值
	 * @return 参数
	 */
	protected Date getParameter(String parameterName, Date defaultValue) {
		return getParameter(parameterName, defaultValue, "yyyy-MM-dd");
	}
	
	/**
	 * 取得页面参数
	 * @param parameterName 参数名
	 * @param defaultValue 默认值
	 * @param format 日期格式
	 * @return 参数
	 */
	protected Date getParameter(String parameterName, Date defaultValue, String format) {
		Date result = defaultValue;
		
		String parameterValue = req.getParameter(parameterName);
		if (!StringUtil.isEmpty(parameterValue)) {
			// An unparseable value yields null from DateUtil, and defaultValue is kept.
			Date date = DateUtil.string2date(parameterValue, format);
			result = (date == null) ? defaultValue : date;
		}
		
		return result;
	}
}

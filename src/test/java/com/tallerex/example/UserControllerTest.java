/*
 * Drives ExampleServer over real HTTP: each test empties t_user through DbUtil, starts a server on
 * a free port and stops it afterwards. request sends a GET, or a POST when form data is given,
 * reads the whole body as UTF-8 and records the final address after HttpURLConnection follows
 * redirects, so tests can check where save and delete sent the browser. controllerJobs walks
 * insert, edit, update, a bad date, create, listing, delete and an unknown action in order, each
 * step relying on the rows left by the one before.
 */
package com.tallerex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallerex.dao.util.DbUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 经真实 HTTP 请求 ExampleServer；需要 scripts/start-db.sh 启动的 MariaDB
 */
public class UserControllerTest {
	private Server server;
	private String base;
	private String url;		// 最后一次请求跟随跳转后的地址
	
	@Before
	public void start() throws Exception {
		// Truncating also resets the auto-increment counter, so the first saved user gets id 1,
		// which the assertions below rely on.
		DbUtil.executeCommand("truncate table t_user");
		server = ExampleServer.start(0);
		// Reads the port actually bound, since start was given 0.
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/user";
	}
	
	@After
	public void stop() throws Exception {
		server.stop();
	}
	
	private String request(String query, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + query).openConnection();
		if (form != null) {
			// Enabling output makes HttpURLConnection send the form as a POST body.
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				body.write(buffer, 0, n);
		}
		// Read after the body, so it reflects any redirect that was followed.
		url = connection.getURL().toString();
		return new String(body.toByteArray(), StandardCharsets.UTF_8);
	}
	
	@Test
	public void controllerJobs() throws Exception {
		String page = request("", "action=save&id=0&name=" + URLEncoder.encode("张三", "UTF-8") + "&birthday=1990-05-06");
		// The insert produced id 1 and the redirect landed on its details page.
		assertEquals(base + "?action=details&id=1", url);
		assertTrue(page.contains("张三") && page.contains("1990-05-06"));
		
		page = request("?action=edit&id=1", null);
		assertTrue(page.contains("value='张三'") && page.contains("value='1990-05-06'"));
		page = request("", "action=save&id=1&name=" + URLEncoder.encode("李四", "UTF-8") + "&birthday=1991-07-08");
		assertTrue(page.contains("李四") && page.contains("1991-07-08"));
		page = request("", "action=save&id=1&name=" + URLEncoder.encode("李四", "UTF-8") + "&birthday=bad");
		// An unparseable birthday leaves the name updated and the birthday paragraph empty at the
		// end of the page.
		assertTrue(page.endsWith("<p>李四</p><p></p>"));
		
		String empty = request("?action=create", null);
		assertTrue(empty.contains("name='id' value='0'") && empty.contains("name='name' value=''"));
		// Expects a non-numeric id to render the same blank form as create, that is to be treated
		// as 0.
		assertEquals(empty, request("?action=edit&id=abc", null));
		
		page = request("", null);
		assertTrue(page.contains("李四") && page.contains("user?action=delete&id=1"));
		// With one user there is one page, so first and last both point to 1.
		assertTrue(page.contains("user?pageIndex=1'>first") && page.contains("user?pageIndex=1'>last"));
		
		page = request("?action=delete&id=1", null);
		// Delete redirects back to the list at the bare /user address.
		assertEquals(base, url);
		assertFalse(page.contains("李四"));
		
		// An unknown action is expected to produce an empty body.
		assertEquals("", request("?action=unknown", null));
	}
}

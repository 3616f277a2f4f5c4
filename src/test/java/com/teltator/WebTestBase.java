/*
 * Base for tests that need the whole web application. It loads both Spring contexts, builds a
 * fresh MockMvc and JdbcTemplate before each test, and offers GET helpers that return the body as
 * text or as a parsed map.
 */
package com.teltator;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.google.gson.Gson;

/** The application's two contexts as web.xml joins them, against the test database. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("classpath:spring-mvc.xml") })
public abstract class WebTestBase {

	@Autowired
	private WebApplicationContext wac;
	@Autowired
	private DataSource dataSource;
	protected MockMvc mvc;
	protected JdbcTemplate jdbc;

	@Before
	public void setUpWeb() {
		// Rebuilt before every test so no request state carries over, while Spring's test
		// framework caches the contexts and shares them across test classes.
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		jdbc = new JdbcTemplate(dataSource);
	}

	/** GET uri with name/value pairs; the servlet path is the whole URI, as with the "/" mapping. */
	protected String call(String uri, String... params) throws Exception {
		// Without servletPath the mock request's servlet path would be empty, and code that reads
		// getServletPath, such as CommonUtil.getRequestInfo, would lose the URI.
		MockHttpServletRequestBuilder request = get(uri).servletPath(uri);
		// Parameters are read as name and value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// The body is decoded as UTF-8 so that the Chinese messages compare correctly.
		return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	@SuppressWarnings("unchecked")
	protected Map<String, Object> callJson(String uri, String... params) throws Exception {
		// Gson parses into a raw Map, which turns JSON numbers into Double, so tests compare
		// string fields such as "result".
		return new Gson().fromJson(call(uri, params), Map.class);
	}
}

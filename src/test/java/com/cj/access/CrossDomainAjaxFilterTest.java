/*
 * Unit tests drive the filter with Mockito mocks, checking that it keeps only its first config,
 * copies the "domain" init parameter into the Access-Control-Allow-Origin header before calling
 * the chain, falls back to "*", and drops its config on destroy.
 */
package com.cj.access;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.mockito.InOrder;

/**
 * Name-ascending order runs the a_ test first, before any other test calls init.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CrossDomainAjaxFilterTest {
	/**
	 * JUnit creates a new test instance per method, so each test gets fresh mocks.
	 */
	private final FilterConfig config = mock(FilterConfig.class);
	private final HttpServletResponse resp = mock(HttpServletResponse.class);
	private final FilterChain chain = mock(FilterChain.class);
	private final ServletRequest req = mock(ServletRequest.class);

	@Test
	public void a_setFilterConfigStoresOnlyFirst() throws Exception {
		CrossDomainAjaxFilter filter = new CrossDomainAjaxFilter();
		filter.setFilterConfig(config);
		filter.setFilterConfig(mock(FilterConfig.class));
		assertSame(config, filter.getFilterConfig());
		CrossDomainAjaxFilter other = new CrossDomainAjaxFilter();
		other.setFilterConfig(config);
		// A second filter given the same config must still report null.
		assertNull(other.getFilterConfig());
	}

	@Test
	public void initSetsDomainBeforeChain() throws Exception {
		when(config.getInitParameter("domain")).thenReturn("http://example.com");
		CrossDomainAjaxFilter filter = new CrossDomainAjaxFilter();
		filter.init(config);
		filter.doFilter(req, resp, chain);
		// The header must be added before the chain runs, since a committed response ignores later
		// headers.
		InOrder order = inOrder(resp, chain);
		order.verify(resp).addHeader("Access-Control-Allow-Origin", "http://example.com");
		order.verify(chain).doFilter(req, resp);
	}

	@Test
	public void noDomainGivesStar() throws Exception {
		CrossDomainAjaxFilter filter = new CrossDomainAjaxFilter();
		// The unstubbed mock returns null for "domain", which must yield "*".
		filter.init(config);
		filter.doFilter(req, resp, chain);
		verify(resp).addHeader("Access-Control-Allow-Origin", "*");
	}

	@Test
	public void destroyDropsConfig() throws Exception {
		CrossDomainAjaxFilter filter = new CrossDomainAjaxFilter();
		filter.init(config);
		assertSame(config, filter.getFilterConfig());
		filter.destroy();
		assertNull(filter.getFilterConfig());
	}
}

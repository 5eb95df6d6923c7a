package com.cj.access;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * Allows making cross domain ajax calls
 */
public class CrossDomainAjaxFilter implements Filter {
	private FilterConfig config;
	/**
	 * Static, so shared by every instance of this filter: once any instance runs init or
	 * setFilterConfig, setFilterConfig on any instance stops storing its config.
	 */
	private static boolean no_init = true;
	private static final String CPR = "(c) Acme mailto:info@acme.example";
	private static final String VERSION = "ver. 1.1";
	
	//init parameter holding the value sent as Access-Control-Allow-Origin; defaults to *
	private static final String DOMAIN = "domain";
	
	public void init(FilterConfig config) throws ServletException {
		this.config = config;
		no_init = false;
		System.out.println("Cross domain Ajax filter " + CPR + " " + VERSION);
	}
	
	public void destroy() {
		config = null;
	}
	
	public FilterConfig getFilterConfig() {
		return config;
	}
	
	/**
	 * Only the first call across all instances, with no earlier init, stores the config and prints
	 * the banner; later calls change nothing.
	 */
	public void setFilterConfig(FilterConfig config) {
		if (no_init) {
			no_init = false;
			this.config = config;
			System.out.println("Cross domain Ajax filter " + CPR + " " + VERSION);
		}
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletResponse resp = (HttpServletResponse) response;
		// Needs config set by init or setFilterConfig; with no domain init parameter the value
		// becomes "*".
		String domain = config.getInitParameter(DOMAIN);
		if (domain == null) {
			domain = "*";
		}

		// Set before the chain runs so the header goes out before the response body is written.
		resp.addHeader("Access-Control-Allow-Origin", domain);
		chain.doFilter(request, resp);
	}
}

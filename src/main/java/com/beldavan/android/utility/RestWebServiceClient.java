package com.beldavan.android.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Calls the game server's REST services. The activities name the server by its fixed address;
 * the JVM system property fishcollection.server (for example http://127.0.0.1:8080) takes its
 * place, so that address is never called.
 */
public class RestWebServiceClient {

	/**
	 * Only URLs that begin with exactly this prefix are rewritten to server(). Any other base is
	 * called as given.
	 */
	public static final String FIXED_SERVER = "http://203.0.113.10:8080";
	public static final String SERVER_PROPERTY = "fishcollection.server";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

	/**
	 * In milliseconds, used for both connect and read, so a silent server makes a request fail
	 * after about 10 s.
	 */
	private static final int TIMEOUT = 10000;

	private String webServiceUrl;

	public RestWebServiceClient(String url) {
		webServiceUrl = url;
	}

	/**
	 * The server that the setting names, without a trailing slash.
	 */
	public static String server() {
		return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
	}

	/**
	 * Sends the params as a query string; returns the body, or null when the request fails.
	 */
	public String webGet(String methodName, Map<String, String> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		// The ? is always added, so an empty map gives a URL that ends in ?.
		return request("GET", url(methodName) + "?" + encode(pairs), null);
	}

	/**
	 * Sends the params as a form body; returns the body, or null when the request fails.
	 */
	public String webPost(String methodName, List<NameValuePair> params) {
		return request("POST", url(methodName), encode(params));
	}

	private String url(String methodName) {
		// The two are joined with no separator, so either the base or the method name must carry
		// the slash.
		String url = webServiceUrl + methodName;
		if (url.startsWith(FIXED_SERVER)) {
			url = server() + url.substring(FIXED_SERVER.length());
		}
		return url;
	}

	private static String encode(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value is sent as empty, so device_id goes as device_id= rather than being
				// left out.
				String value = pair.getValue() == null ? "" : pair.getValue();
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required of every JVM, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static String request(String method, String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status but 200, even another 2xx, counts as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (IOException e) {
			// Timeouts end here too, so callers see the same null as for a non-200 answer.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

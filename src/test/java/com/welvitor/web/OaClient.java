/*
 * Lets a test act as one browser of the running application and look at the database behind it. An
 * instance keeps its own cookies, so login opens a session that its later get, post and upload
 * calls share, and two instances act as two separate users. The static query, queryOne and update
 * methods open a new JDBC connection per call and close it before returning, so they see what the
 * application has committed.
 */
package com.welvitor.web;

import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One browser of the application started by mvn verify (its own cookies), and
 * the database behind it.
 */
public class OaClient {
	/**
	 * Every request path is appended to this base.
	 */
	public static final String BASE = "http://localhost:8080";

	/**
	 * Holds the session cookie the server sets; http sends it back on each request.
	 */
	private final CookieManager cookies = new CookieManager();

	private final HttpClient http = HttpClient.newBuilder().cookieHandler(cookies).build();

	/** A browser that has logged in through /login.do. */
	public static OaClient login(String loginId, String password) throws Exception {
		OaClient client = new OaClient();
		String page = client.post("/login.do", "loginId", loginId, "password", password, "lang", "zh_CN").body();
		// A reply that still contains the password input is taken as the login page shown again,
		// and the method throws with that page. Any other reply counts as logged in.
		if (page.contains("name=\"password\"")) {
			throw new IllegalStateException("login failed: " + page);
		}
		return client;
	}

	/** The session cookie's value, or null before the first request that opens a session. */
	public String sessionId() {
		// Takes the first cookie named JSESSIONID from this client's own store.
		return cookies.getCookieStore().getCookies().stream().filter(c -> "JSESSIONID".equals(c.getName())).map(HttpCookie::getValue).findFirst().orElse(null);
	}

	public HttpResponse<String> get(String pathAndQuery) throws Exception {
		// The body is decoded as UTF-8 whatever charset the server declares.
		return http.send(HttpRequest.newBuilder(URI.create(BASE + pathAndQuery)).build(),
				HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
	}

	public HttpResponse<byte[]> getBytes(String pathAndQuery) throws Exception {
		return http.send(HttpRequest.newBuilder(URI.create(BASE + pathAndQuery)).build(),
				HttpResponse.BodyHandlers.ofByteArray());
	}

	/** Posts a form: name, value, name, value ... */
	public HttpResponse<String> post(String path, String... nameValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2) {
			// Reads the arguments as name, value pairs and percent-encodes both in UTF-8, so
			// ("msg", "a&b") becomes msg=a%26b. An odd count makes nameValues[i + 1] throw
			// ArrayIndexOutOfBoundsException.
			form.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
		}
		return http.send(HttpRequest.newBuilder(URI.create(BASE + path))
				.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
				.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(),
				HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
	}

	/**
	 * Returns a new connection on each call; the caller must close it, as query and update do.
	 */
	public static Connection db() throws SQLException {
		return DriverManager.getConnection("jdbc:mariadb://localhost:3306/drasario", "drasario", "drasario");
	}

	/** The rows of a query, each as an array of its columns. */
	public static List<Object[]> query(String sql, Object... params) throws SQLException {
		// try-with-resources closes the result set, statement and connection in that reverse
		// order, also when reading fails.
		try (Connection con = db(); PreparedStatement ps = prepare(con, sql, params); ResultSet rs = ps.executeQuery()) {
			List<Object[]> rows = new ArrayList<Object[]>();
			while (rs.next()) {
				Object[] row = new Object[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					// JDBC columns are 1-based, while array slots are 0-based.
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			return rows;
		}
	}

	/** The first column of the first row, or null. */
	public static Object queryOne(String sql, Object... params) throws SQLException {
		List<Object[]> rows = query(sql, params);
		// A SQL NULL in that cell also gives null, so a caller cannot tell it from no row.
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	public static int update(String sql, Object... params) throws SQLException {
		try (Connection con = db(); PreparedStatement ps = prepare(con, sql, params)) {
			// Returns the number of rows the statement changed.
			return ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, Object... params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// Binds params to the ? placeholders in order, starting at 1; setObject picks the SQL
			// type from the Java type.
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	/** Posts one file as multipart/form-data with its Content-Length, as the pages' upload forms do. */
	public HttpResponse<String> upload(String pathAndQuery, String fileName, byte[] content) throws Exception {
		return upload(pathAndQuery, new String[] { fileName }, new byte[][] { content });
	}

	/** Posts several files in one multipart/form-data request. */
	public HttpResponse<String> upload(String pathAndQuery, String[] fileNames, byte[][] contents) throws Exception {
		// nanoTime makes the boundary differ between calls; the boundary must not occur inside any
		// file content.
		String boundary = "----OaBoundary" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < fileNames.length; i++) {
			// Each file becomes one part named file, and the file name goes into the header
			// without escaping.
			body.writeBytes(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileNames[i]
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.writeBytes(contents[i]);
			body.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		body.writeBytes(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// ofByteArray gives the body a known length, so the request carries a Content-Length
		// header.
		return http.send(HttpRequest.newBuilder(URI.create(BASE + pathAndQuery)).header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
	}
}

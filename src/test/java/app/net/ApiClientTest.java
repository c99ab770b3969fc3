/*
 * Tests ApiClient.execute against a JDK HttpServer on a free loopback port, shared by the whole
 * class. One endpoint returns a long UTF-8 body of mostly two-byte characters. A decoder that
 * turned each read chunk into text on its own would break characters at chunk edges. The other
 * endpoint answers 401 with no body, and this must still come back as a Response.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import app.udp.sdk.core.common.net.HttpMethod;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	/**
	 * One ASCII letter and then 3000 two-byte characters make 6001 bytes. The odd first byte puts
	 * every later character across odd offsets.
	 */
	static final String LONG_TEXT = "a" + "\u00e9".repeat(3000);
	static HttpServer server;
	static String url;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port; url below uses the port that was actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/text", exchange -> {
			byte[] bytes = LONG_TEXT.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.createContext("/empty", exchange -> {
			// A length of -1 tells HttpServer that no body follows the headers.
			exchange.sendResponseHeaders(401, -1);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static Response<JsonModel> post(String path) {
		return new ApiClient() {}.execute(HttpMethod.POST, url + path, null, null, null, null, "application/json; charset=UTF-8");
	}

	@Test
	public void responseBodyKeepsMultibyteCharactersWholeAcrossReads() {
		assertEquals(LONG_TEXT, post("/text").getBody());
	}

	@Test
	public void errorStatusWithoutBodyIsReturnedAsResponse() {
		Response<JsonModel> response = post("/empty");

		assertEquals(401, response.getStatusCode());
		// A missing body reads as an empty string, not null.
		assertEquals("", response.getBody());
	}
}

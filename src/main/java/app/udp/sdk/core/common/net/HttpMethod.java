/*
 * Pairs each HTTP method's verb text with a flag saying whether the request carries a body. POST
 * is the only constant and has a body.
 */
package app.udp.sdk.core.common.net;

public enum HttpMethod {
	POST("POST", true);

	private final String method;
	private final boolean body;

	HttpMethod(String method, boolean body) {
		this.method = method;
		this.body = body;
	}

	public String getMethod() {
		return method;
	}

	public boolean hasBody() {
		return body;
	}
}

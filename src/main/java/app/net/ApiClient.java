/*
 * Sends HTTP requests through HttpURLConnection and turns each reply into a Response holding the
 * headers, status, raw body and, for 2xx JSON replies, a model built by JsonModel.fromJson.
 * execute builds the URL from baseUrl, the path and the query params, applies the headers and
 * method, and writes the serialized body. It then reads the input stream, or the error stream when
 * the status is 400 or more. Subclasses set the shared baseUrl before calling execute with
 * relative paths, and checkResponse turns a non-2xx Response into a RuntimeException.
 */
package app.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

import app.udp.sdk.core.common.net.HttpMethod;

public abstract class ApiClient 
{
	/**
	 * Only a reply with status 400 or above is returned after an exception; any other failure,
	 * such as a refused connection or a failed write, is rethrown as a RuntimeException whose
	 * message starts with DATA_COMMUNICATION_ERROR. The finally block disconnects on every path.
	 */
	protected Response<JsonModel> execute(
			HttpMethod method, String path, JsonModel data, Map<String, String> headers, Map<String, String> params, Class modelClass, String contentType)
	{	
		HttpURLConnection conn = null;
		try
		{
			String url = buildUrl(path, params);
			conn = (HttpURLConnection)new URL(url).openConnection();
			
			applyHeaders(conn, headers, contentType);
			conn.setRequestMethod(method.getMethod());
			conn.setDoOutput(method.hasBody());
			conn.setDoInput(true);
			
			if ( data != null )
			{
				String body = null;
				// The case label must match the contentType string exactly: the form type sends
				// the fields as name=value pairs, and any other string, JSON included, sends the
				// JSON object text.
				switch(contentType)
				{
				case "application/x-www-form-urlencoded; charset=UTF-8":			
					body = data.toQueryString();
					break;
				case "application/json; charset=UTF-8":
				default:
					body = data.toJson().toString();
					break;
					
				}
						
				// getOutputStream connects implicitly, so the body is written before connect() is
				// reached.
				BufferedOutputStream outputStream = new BufferedOutputStream(conn.getOutputStream());
				outputStream.write(body.getBytes("UTF-8"));
				outputStream.flush();
				outputStream.close();
			}
			
			conn.connect();
			
			return this.parseResponse(conn, conn.getInputStream(), modelClass);
		}
		catch (Exception ex)
		{
			try
			{
				// getInputStream throws for 4xx and 5xx statuses, so those replies are parsed here
				// from the error stream and still come back as a normal Response with status and
				// body. An empty stream is used when getErrorStream returns null.
				if ( conn != null && conn.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST )
				{
					return parseResponse(conn, conn.getErrorStream() != null ? conn.getErrorStream() : new ByteArrayInputStream(new byte[0]), modelClass);
				}

				throw new RuntimeException("DATA_COMMUNICATION_ERROR:" + ex.getMessage(), ex);
			}
			catch (Exception e)
			{
				throw new RuntimeException("DATA_COMMUNICATION_ERROR:" + e.getMessage(), e);
			}
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}
	
	/**
	 * Copies every value of every header before the status is set; HttpURLConnection also lists
	 * the status line under a null key, and that entry is copied too. A 204 returns with a null
	 * body. Any other status reads the whole stream in 4096-byte chunks and decodes it as UTF-8.
	 */
	private Response<JsonModel> parseResponse(HttpURLConnection conn, InputStream stream, Class modelClass) throws IOException
	{	
		Response<JsonModel> response = new Response<>();
		
		for ( Entry<String, List<String>> header : conn.getHeaderFields().entrySet() )
		{
			for ( String headerValue : header.getValue())
			{
				response.addHeader(header.getKey(), headerValue);
			}
		}		
		
		response.setStatusCode(conn.getResponseCode());
		
		if ( conn.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT)
		{
			return response;
		}
		else 
		{	
			BufferedInputStream inputStream = new BufferedInputStream(stream);
			
			byte[] byteBuffer = new byte[4096];
			int bytesRead;
			ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
			while((bytesRead = inputStream.read(byteBuffer)) != -1)
			{
				bodyBytes.write(byteBuffer, 0, bytesRead);
			}
			String body = bodyBytes.toString("UTF-8");
			
			response.setBody(body);
			
			// Integer division picks the success range: 204/100 is 2 and 404/100 is 4. Data is set
			// only when the body parses as a JSON object and modelClass is non-null.
			if ( response.getStatusCode() / 100 == 2) 
			{
				JSONObject jsonObject = null;
				try
				{
					jsonObject = new JSONObject(body);
				}
				catch (JSONException ex)
				{
					// Body is not a JSON object; only the raw body is kept
				}
				if ( jsonObject != null && modelClass != null )
				{
					response.setData(JsonModel.fromJson(modelClass, jsonObject));
				}
			}
			return response;
		}
	}
	
	/**
	 * Returns null for a null map and "" for an empty one. Keys and values go through the
	 * one-argument URLEncoder.encode, and pair order follows map iteration, so {"q":"a b"} gives
	 * "q=a+b".
	 */
	protected String buildQuery(Map<String, String> params) {
		if (params == null) return null;
		
		StringBuilder query = new StringBuilder();
		for(Entry<String, String> param : params.entrySet()) {
			if (query.length() > 0) query.append("&");
			query.append(URLEncoder.encode(param.getKey()));
			query.append("=");
			query.append(URLEncoder.encode(param.getValue()));
		}
		
		return query.toString();
	}
	
	protected String buildUrl(String path, Map<String, String> params) {
		if (!path.startsWith("http"))
			path = joinPath(baseUrl, path);

		String query = buildQuery(params);
		if (query != null && !query.isEmpty()) {
			path += "?" + query;
		}
		
		return path;
	}
	
	private void applyHeaders(HttpURLConnection conn, Map<String, String> headers, String contentType) {
		if (headers != null && !headers.isEmpty()) {
			for(Entry<String, String> entry : headers.entrySet()) {
				conn.addRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		
		// Set after the custom headers, so it replaces any Content-Type passed in headers.
		conn.setRequestProperty("Content-Type", contentType);
	}
	
	protected void checkResponse(Response response) {
		if (response.getStatusCode() / 100 != 2) {
			String message;
			
			try {
				JSONObject body = new JSONObject(response.getBody());
				// getString throws JSONException when the key is missing, so a JSON body without
				// "message" also falls back to the raw body.
				message = body.getString("message");
			} catch(JSONException ex) {
				message = response.getBody();
			}
			
			throw new RuntimeException(message);
		}
	}
	
	protected static String joinPath(String path1, String... additional) {
		StringBuilder url = new StringBuilder();
		int len = path1.length();
		char[] arr = path1.toCharArray();
		while(arr[len - 1] == '/') len--;
		url.append(path1.toCharArray(), 0, len);
		
		for(int i = 0; i < additional.length; i++) {			
			len = additional[i].length();
			arr = additional[i].toCharArray();
			int start = 0;
			
			while(arr[start] == '/') {
				start++;
				len--;
			}
			
			// len counts the characters after start
			while(arr[start + len - 1] == '/') len--;
			url.append('/');
			url.append(additional[i].toCharArray(), start, len);
		}
		
		return url.toString();
	}
	
	/**
	 * Prefix that buildUrl joins to each path not starting with "http".
	 */
	protected String baseUrl;
}

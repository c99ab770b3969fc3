/*
 * Mutable holder that ApiClient.parseResponse fills with the status code, raw body text,
 * multi-valued headers and an optional parsed model.
 */
package app.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Response<BaseModel> 
{
	public BaseModel getData() 
	{
		return data;
	}
	
	public Map<String, List<String>> getHeaders()
	{
		// Created on first access, so getHeaders never returns null.
		if ( headers == null )
			headers = new HashMap<>();

		return headers;
	}
	
	public String getBody()
	{
		return body;
	}
	
	public int getStatusCode()
	{
		return statusCode;
	}
	
	public void setData(BaseModel data)
	{
		this.data = data;
	}
	
	public void setStatusCode(int code)
	{
		this.statusCode = code;
	}
	
	public void addHeader(String key, String value)
	{
		// Keys are compared case-sensitively, and a repeated value is appended again rather than
		// merged.
		if ( getHeaders().get(key) == null)
			getHeaders().put(key, new ArrayList<String>());
		
		getHeaders().get(key).add(value);
	}
	
	public void setBody(String body)
	{
		this.body = body;
	}
	
	private Map<String, List<String>> headers;
	private BaseModel data;
	private int statusCode;
	private String body;
}

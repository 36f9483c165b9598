/*
 * Holds one HTTP request's settings: the URL, the method, an optional byte or string body, header
 * pairs, the timeout and a redirect flag. It also holds the response bytes that the loaders store
 * after download, plus a listener, a parser and a request type that setRequest sets. isPost
 * decides the method from whether a body is present or from the method string. appendParam routes
 * extra pairs into the string body or into the URL query.
 */
package com.drateno.android.net;

import com.drateno.sdk.ResponseParser;
import com.drateno.sdk.Yodo1RequestListener;

import java.net.URL;
import java.util.HashMap;

/**
 * Contains request information.
 * 
 */
public class RequestInfo {
    private String charset = "utf-8";
    private String method = "GET";
    private URL url;
    private boolean enabled = true;
    /**
     * In milliseconds; the HTTPS client in AsyncHttpLoader uses it as both its connect and its
     * read timeout.
     */
    private int timeout = 30000;
    
    private boolean noRedirect; // true means do not following redirect to new url
    private byte[] postData;
    private String postString;
    private HashMap<String, String> params;
    private ResponseParser responseParser;
    private byte[] responseData;
    
    private Yodo1RequestListener listener;
    private int requestType;
    
    public RequestInfo(String url) {
        init();
        
        // A malformed URL is swallowed and url stays null.
        try {
            this.url = new URL(url);
        } catch (Exception ex) {
        }
    }
    
    public RequestInfo(String url, byte[] data) {
        this(url);
        this.postData = data;
        this.method = "POST";
    }
    
    public RequestInfo(String url, String data) {
        this(url);
        this.postString = data;
        this.method = "POST";
    }
    
    private void init() {
    }
    
    /**
     * HTTP method, should always use GET or POST.
     */
    public void setMethod(String method) {
        this.method = method;
    }
    
    /**
     * Gets URL object.
     */
    public URL getUrl() {
        return url;
    }
    
    /**
     * Sets new URL.
     */
    public void setUrl(String url) {
    	try{
    		this.url = new URL(url);
    		
    		// handle https default port
    		if ("https".equals(this.url.getProtocol()) && this.url.getPort()==-1) {
                String host = this.url.getHost();
                int port = 443;
                String protocol = this.url.getProtocol();
                String newUrl = protocol + "://" + host + ":" + port;
                String file = this.url.getPath();
                if (file != null) {
                    newUrl += file;
                }
                String query = this.url.getQuery();
                if (query != null) {
                    newUrl += "?" + query;
                }
                this.url = new URL(newUrl);
            }
    	}catch(Exception exception){
    		exception.printStackTrace();
    	}
    }
    
    /**
     * Gets the post data.
     */
    public byte[] getPostData() {
        return postData;
    }
    
    public String getPostString() {
        return postString;
    }
    
    /**
     * Checks whether should do POST.
     */
    public boolean isPost() {
        // Any body forces POST whatever setMethod stored; with no body, the method string "post"
        // in any case also means POST.
        boolean isPost = postData!=null || postString!=null || method.equalsIgnoreCase("POST");
        return isPost;
    }
    
    /**
     * Gets the parameter K/V pairs.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
    
    /**
     * Puts one parameter.
     */
    public void putParam(String key, String value) {
        // Created on first use; both loaders send these pairs as HTTP headers, and a repeated key
        // overwrites the earlier value.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        
        params.put(key, value);
    }
    
    /**
     * Gets a value indicate whether or not to follow HTTP redirect.
     */
    public boolean getNoRedirect() {
        return noRedirect;
    }
    
    public int getTimeout() {
        return timeout;
    }
    
    public Yodo1RequestListener getListener() {
    	return listener;
    }
    
    public void setRequest(int requestType , ResponseParser responseParse ,  Yodo1RequestListener listener){
    	this.listener = listener;
    	this.requestType = requestType;
    	this.responseParser = responseParse;
    }

	public int getRequestType() {
		return requestType;
	}
	
	/**
     * Gets downloaded data.
     */
    public byte[] getResponseData() {
        return responseData;
    }
    
    /**
     * Sets response data.
     */
    public void setResponseData(byte[] data) {
        responseData = data;
    }
    
    /**
     * Appends a parameter to the post string, or to the URL query for GET.
     */
    public void appendParam(String key, String value) {
        // Key and value are appended without encoding; for example, postString "a=1" plus
        // ("b","2") gives "a=1&b=2".
        if (isPost() && postData == null) { // a multipart body can't take it: the query does
            if (postString == null) {
                postString = "";
            }
            if (postString.length() > 0) {
                postString += "&";
            }
            postString += key + "=" + value;
        } else {
            StringBuilder url = new StringBuilder(getUrl().toString());
            // A URL that already contains a query gets "&b=2", otherwise "?b=2"; setUrl then
            // re-parses it, so an HTTPS URL without a port also gains :443.
            if (url.toString().contains("?")) {
                url.append("&");
            } else {
                url.append("?");
            }
            url.append(key + "=" + value);
            setUrl(url.toString());
        }
    }

	public ResponseParser getResponseParser() {
		return responseParser;
	}
	
}

/*
 * Performs one blocking HTTP or HTTPS request described by a RequestInfo and reports the outcome
 * to the ResponseListener taken from the LoaderRegistry at construction. start stores the request
 * and tells the listener it was sent. doRequest then configures the connection, writes any POST
 * body, reads the whole response into memory and stores it back on the request. Failures are
 * posted as what-0 messages to a Handler on the constructing thread, and handleMessage turns them
 * into onFailure calls. On success deliverResult calls onSuccess and then release drops the
 * buffer, handler and listener, so an instance serves one request.
 */
package com.drateno.android.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateno.sdk.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

/**
 * A loader of http.
 * 
 */
public class SyncHttpLoader implements Handler.Callback, RequestStarter{
	
    /**
     * Read once when the class loads; every log call and the log buffer depend on it.
     */
    public static final boolean logEnabled = Build.isLogEnabled();
    protected byte[] buffer;
    protected Handler handler;
    protected ResponseListener listener;
    protected Object result;
    protected byte[] responseBytes;
    protected String responseString;
    protected TrustAllManager trustManager;
    protected boolean finished;
    protected StringBuffer log;

    protected int responseCode;
    protected int requestType;
    private RequestInfo requestInfo;
    
    protected int status = 0;
    
    public SyncHttpLoader() {
        // Reused by the download loop for each read, so at most 256 bytes are copied per
        // iteration.
        buffer = new byte[256];
        // Handler(Callback) binds to the constructing thread's Looper, so failure callbacks arrive
        // later on that thread, not inside doRequest.
        handler = new Handler(this);
        listener = LoaderRegistry.getInstance().getListener();
        if (logEnabled) {
            log = new StringBuffer();
        }
    }

    protected void notifyPreExecute() {
        if (listener != null) {
            listener.onRequestSent(requestInfo);
        }
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        if (logEnabled) {
            Log.v("SyncHttpLoader", "handleMessage(" + msg.what + "," 
                    + msg.arg1 + "," + msg.arg2 + ")");
        }
        
        switch (msg.what) {
        case 0:
            if (listener != null) {
                // arg1 carries the failure kind set in doRequest: 0 for an exception, 1 for a 4xx
                // code, 2 for a 5xx code.
                listener.onFailure(requestInfo, new Integer(msg.arg1));
            }
            break;
        }
        
        // Returning true marks every message as handled.
        return true;
    }
    
    /**
     * Does request.
     * 
     * @param requestInfo the request to send
     * @return 100 on success, null on failure
     */
    protected Long doRequest(RequestInfo requestInfo) {
        HttpURLConnection con = null;
        
        try {
            // create connection and request
            URL url = requestInfo.getUrl();
            if (url.getProtocol().equals("https")) {
                // system default certificate and host name checks
                HttpsURLConnection conSecure = null;
                // HTTPS URLs open an HttpsURLConnection; no custom trust manager or host name
                // verifier is installed on it.
                conSecure = (HttpsURLConnection) url.openConnection();
                con = conSecure;
            } else {
                con = (HttpURLConnection) url.openConnection();
            }
            
            // setup connection
            String method = requestInfo.isPost() ? "POST" : "GET";
            con.setRequestMethod(method);
            con.setConnectTimeout(requestInfo.getTimeout());
            con.setReadTimeout(requestInfo.getTimeout());
            
            con.setDoInput(true);
            con.setDoOutput(requestInfo.isPost());
            HashMap<String, String> headers;
            headers = requestInfo.getParams();
            if (headers != null) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    if (logEnabled) {
                        Log.v("SyncHttpLoader", "add header fields: " + key + "=" + value);
                        log.append("add property: " + key + "=" + value + "\n");
                    }
                    con.setRequestProperty(key, value);
                }
            }
            
            // setFollowRedirects is static, so this changes redirect handling for every
            // HttpURLConnection created afterwards in the process, not just this one.
            HttpURLConnection.setFollowRedirects(!requestInfo.getNoRedirect());
            
            // open connection
            if (requestInfo.isPost()) {
                // Raw post bytes take precedence; the string body is used only when getPostData
                // returns null, and is encoded as UTF-8.
                byte[] data = requestInfo.getPostData();
                if (data == null) {
                    String postString = requestInfo.getPostString();
                    if (postString != null) {
                        data = postString.getBytes("utf-8");
                    }
                }
                if (data != null) {
                    if (logEnabled) {
                        Log.v("SyncHttpLoader", "prepare to post data: len=" + data.length);
                    }
                    OutputStream os = con.getOutputStream();
                    int x = 0;
                    // write in chunks of 256 bytes until a short chunk ends the data
                    for (;;) {
                        // For 600 bytes the loop writes 256, 256, then 88 and stops. For 512 bytes
                        // it writes 256, 256, then a zero-length chunk that ends the loop.
                        int len = Math.min(data.length-x, 256);
                        os.write(data, x, len);
                        if (len < 256) {
                            break;
                        }
                        x += len;
                    }
                    os.close();
                    if (logEnabled) {
                        Log.v("SyncHttpLoader", "posted " + data.length + " bytes.");
                    }
                }
            }
    
            // all prepared, we do get response now
            int code = con.getResponseCode();
            responseCode = code;
            if (logEnabled) {
                Log.v("SyncHttpLoader", "response code: " + code);
            }
            // Error codes post a failure message but do not stop the method; it still goes on to
            // read the body.
            if (code >= 500) {
                Message msg = handler.obtainMessage(0, 2, 0);
                handler.sendMessage(msg);
            } else if (code >= 400) {
                Message msg = handler.obtainMessage(0, 1, 0);
                handler.sendMessage(msg);
            }
            
            // download the content
            InputStream is = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads until end of stream, growing the in-memory copy, so the whole body is held
            // before it is stored.
            for (;;) {
                int bytesRead = is.read(buffer);

                if (bytesRead == -1) {
                    break;
                }
                out.write(buffer, 0, bytesRead);
            }
            is.close();
            responseBytes = out.toByteArray();
            requestInfo.setResponseData(responseBytes);
            if (logEnabled) {
                Log.v("SyncHttpLoader", "downloaded " + responseBytes.length + " bytes.");
            }
            out.close();            
           
        } catch (Exception ex) {
            // create failed
            if (logEnabled) {
                Log.e("SyncHttpLoader", "connection failed", ex);
            }
            // Any exception from opening, writing or reading ends up here as failure code 0, and
            // null tells start to skip deliverResult.
            Message msg = handler.obtainMessage(0, 0, 0);
            handler.sendMessage(msg);
            return null;
        }
        
        // The success value is always 100 and is passed unchanged to onSuccess.
        return new Long(100);
    }
    
    /**
     * Invoked when result ready.
     */
    protected void deliverResult(Long result) {
        if (listener != null) {
            listener.onSuccess(requestInfo, result);
        }
        // release runs after the listener call because release nulls the listener.
        finished = true;
        release();
    }

    /**
     * Deletes all inner objects.
     */
    public void release() {
        // release all references
        buffer = null;
        handler = null;
        listener = null;
        result = null;
        responseBytes = null;
        responseString = null;
        trustManager = null;
        log = null;
    }

	@Override
	public void start(RequestInfo requestInfo) {
		// Stored before notifyPreExecute, because onRequestSent and later callbacks read this
		// field.
		this.requestInfo = requestInfo;
		requestType = requestInfo.getRequestType();
		notifyPreExecute();
		Long result = doRequest( requestInfo);
		// A null result means the failure was already queued on the handler, so no success is
		// delivered and release is not called.
		if (result != null) {
			deliverResult(result);
		}
	}
}

/*
 * Runs one HTTP GET or POST on an AsyncTask background thread using the Apache HttpClient. start
 * stores the RequestInfo in a field, because the UI-thread callbacks and createSslClient read it
 * from there, and then calls execute. onPreExecute reports the send. doInBackground times
 * doRequest, which builds the request, copies header pairs, attaches any body, and reads the whole
 * response into the request's response data. onPostExecute reports success or failure from the
 * failed flag that doRequest's catch sets, then release clears the loader's references. Progress
 * objects exist only when silent is false, and the constructor sets it to true.
 */
package com.drateno.android.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateno.sdk.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * A loader of http.
 * 
 */
public class AsyncHttpLoader extends AsyncTask<RequestInfo, LoadProgress, LoadProgress> 
    implements Handler.Callback, RequestStarter {
    /**
     * Read once at class load; when false, no log buffer is created and every logging and timing
     * branch is skipped.
     */
    public static final boolean logEnabled = Build.isLogEnabled();
    /**
     * With the constructor's value of true, doRequest creates no LoadProgress, so it returns null
     * and onSuccess receives null.
     */
    protected boolean silent;
    protected ResponseListener listener;
    protected TrustAllManager trustManager;
    protected boolean cancelled;
    protected boolean finished;
    /**
     * Filled on each read pass of the response stream; release sets it to null, so a loader cannot
     * read another response after onPostExecute.
     */
    protected byte[] buffer;
    /**
     * Set by start before execute; the UI-thread callbacks and createSslClient read this field,
     * not doInBackground's parameter.
     */
    private RequestInfo requestInfo;
    protected StringBuffer log;
    /**
     * Set on the background thread by doRequest's catch and read in onPostExecute to choose
     * onFailure over onSuccess.
     */
    private boolean failed = false;
    
    public AsyncHttpLoader() {
        silent = true;
        buffer = new byte[10240];
        // The listener is taken from the shared registry at construction time, so later registry
        // changes do not reach this loader.
        listener = LoaderRegistry.getInstance().getListener();
        if (logEnabled) {
            log = new StringBuffer();
        }
    }

    @Override
    protected void onPreExecute() {
        // Reads the field, which holds a value only when the loader was run through start.
        if (listener != null) {
            listener.onRequestSent(requestInfo);
        }
    }
    
    @Override
    protected LoadProgress doInBackground(RequestInfo... params) {
        LoadProgress loadProgress = null;
        // Only the first request is used; null params make the task return null without any
        // request.
        if (params != null) {
            RequestInfo requestInfo = params[0];
            if (logEnabled) {
                URL url = requestInfo.getUrl();
                log.append("url: " + url + "\n");
                log.append("method: " + (requestInfo.isPost() ? "POST" : "GET") + "\n");
            }
            if (logEnabled) {
                // Elapsed wall-clock time covers the connection, the upload and the full download,
                // and it goes to the log buffer, not to Logcat.
                long startTick = System.currentTimeMillis();
                loadProgress = doRequest(requestInfo);
                long elapsed = System.currentTimeMillis() - startTick;
                log.append("time: " + elapsed + "ms\n");
            } else {
                loadProgress = doRequest(requestInfo);
            }
        }
        return loadProgress;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (logEnabled) {
            Log.v("HttpLoader", "handleMessage(" + msg.what + "," 
                    + msg.arg1 + "," + msg.arg2 + ")");
        }
        
        // Only what == 0 is handled, forwarding msg.obj as the failure payload; true is returned
        // for every message, so nothing else handles it.
        switch (msg.what) {
        case 0:
            if (listener != null) {
                listener.onFailure(requestInfo, msg.obj);
            }
            break;
        }
        
        return true;
    }
    
    /**
     * Does request.
     * 
     * @param requestInfo the request to send
     * @return the progress state, or null when silent
     */
    protected LoadProgress doRequest(RequestInfo requestInfo) {
        HttpRequestBase request = null;
        HttpClient client = null;
        LoadProgress loadProgress = null;
        
        // Any exception from building, sending or reading lands in the catch, which marks failure
        // instead of rethrowing, so doInBackground always returns normally.
        try {
            if (!silent) {
                loadProgress = new LoadProgress();
                // Status goes 0 before connecting, 1 once the request is prepared, 2 while
                // reading, and 3 when done or failed.
                loadProgress.status = 0;
                publishProgress(loadProgress);
            }
            
            // create connection and request
            URL url = requestInfo.getUrl();
            String targetUrl = url.toString();
            if (requestInfo.isPost()) {
                request = new HttpPost(targetUrl);
                client = new DefaultHttpClient();
            } else {
                request = new HttpGet(targetUrl);
                client = new DefaultHttpClient();
            }
            
            // https uses its own client
            if (url.getProtocol().equals("https")) {
                // Replaces the client created above; this one also carries the request timeout,
                // HTTP/1.1 and UTF-8 settings.
                client = createSslClient();
            }
            
            // append headers
            HashMap<String, String> headers;
            headers = requestInfo.getParams();
            if (headers != null) {
                // Pairs from putParam become request headers, and setHeader replaces any earlier
                // value. They are applied before the body step, so a caller's Content-Type is seen
                // by the check below.
                for (String key : headers.keySet()) {
                    request.setHeader(key, headers.get(key));
                }
            }
            
            // common logic
            String method = requestInfo.isPost() ? "POST" : "GET";
            if (logEnabled) {
                Log.v("HttpLoader", "method = " + method);
            }
            if (!silent) {
                loadProgress.status = 1;
            }
            
            // does post?
            if (requestInfo.isPost()) {
                HttpPost postRequest = (HttpPost) request;
                byte[] data = requestInfo.getPostData();
                
                // A byte body wins; the string body is used, encoded as UTF-8, only when postData
                // is null. If both are null, the POST goes out without an entity.
                if (data == null) {
                    String postString = requestInfo.getPostString();
                    if (postString != null) {
                        data = postString.getBytes("utf-8");
                    }
                }
                if (data != null) {
                    if (!silent) {
                        loadProgress.bytesTotal = data.length;
                        publishProgress(loadProgress);
                    }
                    if (logEnabled) {
                        Log.v("HttpLoader", "prepare to post data: len=" + data.length);
                    }
                    
                    // open connection, and prepare to post
                    postRequest.setEntity(new ByteArrayEntity(data));
                    Header[] hs = postRequest.getHeaders("Content-Type");
                    // The form content type is added only when the caller set no Content-Type
                    // header.
                    if (hs == null || hs.length == 0) {
                        postRequest.setHeader("Content-Type",
                                "application/x-www-form-urlencoded");
                    }
                    if (logEnabled) {
                        Log.v("HttpLoader", "posted " + data.length + " bytes.");
                    }
                }
            }

            // all prepared, we do get response now
            HttpResponse response = client.execute(request);
            // The code is only logged: 4xx and 5xx bodies are read and reported through onSuccess
            // like any other response.
            int code = response.getStatusLine().getStatusCode();
            if (logEnabled) {
                Log.v("HttpLoader", "response code: " + code);
            }
            // Runs whatever silent is set to; in silent mode the published value is null.
            publishProgress(loadProgress);
            
            // download the content
            InputStream is = response.getEntity().getContent();
            if (!silent) {
                loadProgress.status = 2;
                // available() is only the count readable without blocking, not the content length.
                loadProgress.availableBytes = is.available();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads up to 10240 bytes per pass until read returns -1; for example, a 25000-byte
            // body might arrive as 10240, 10240 and 4520 bytes.
            for (;;) {
                int bytesRead = is.read(buffer);

                if (bytesRead == -1) {
                    break;
                }
                out.write(buffer, 0, bytesRead);
                
                if (!silent) {
                    loadProgress.bytesDone = out.size();
                    publishProgress(loadProgress);
                }
            }
            is.close();
            byte[] data = out.toByteArray();
            // The whole body is stored on the request object, which is where callers find it; the
            // return value carries only progress state.
            requestInfo.setResponseData(data);
            if (logEnabled) {
                Log.v("HttpLoader", "downloaded " + data.length + " bytes.");
            }
            out.close();            

            if (!silent) {
                loadProgress.status = 3;
                publishProgress(loadProgress);
            }
            
        } catch (Exception ex) {
            // create failed
            failed = true;
            if (logEnabled) {
                Log.e("HttpLoader", "connection failed", ex);
            }
            // Status 3 marks both completion and failure; listeners tell them apart by onSuccess
            // versus onFailure.
            if (!silent) {
                loadProgress.status = 3;
                publishProgress(loadProgress);
            }
        }
        
        return loadProgress;
    }
    
    /**
     * Builds a client with connect and read timeouts from the request (30000 ms by default),
     * 16384-byte socket buffers and a thread-safe connection manager registering http on 80 and
     * https on 443. Any exception falls back to a default client without these settings. It reads
     * the requestInfo field, so it depends on start having run.
     */
    private HttpClient createSslClient() {
        DefaultHttpClient client = null;
        SSLSocketFactory sslFactory;
        try {
            // default trust store and host name checks
            sslFactory = SSLSocketFactory.getSocketFactory();

            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            // Set the connection and socket read timeouts in milliseconds.
            HttpConnectionParams.setConnectionTimeout(params, requestInfo.getTimeout());
            // This is the longest wait between incoming data while reading, separate from the
            // connect timeout above.
            HttpConnectionParams.setSoTimeout(params, requestInfo.getTimeout());

            // Set the socket buffer size in bytes.
            HttpConnectionParams.setSocketBufferSize(params, 16384);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", sslFactory, 443));
            ThreadSafeClientConnManager conManager = new ThreadSafeClientConnManager(params, schReg);
            client = new DefaultHttpClient(conManager, params);

        } catch (Exception ex) {
            // The fallback client has no timeout or scheme settings of its own.
            client = new DefaultHttpClient();
        }
        return client;
    }
    
    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute, so neither success nor failure is
        // reported and release is not called here.
        super.onCancelled();
        cancelled = true;
        
        if (listener != null) {
            // Cancellation reaches the listener as a timeout.
            listener.onTimeout(requestInfo);
        }
    }

    @Override
    protected void onPostExecute(LoadProgress result) {
        if (listener != null) {
        	if(failed){
        		// On failure the listener receives a new response object built from the request
        		// type, a false flag and the fixed code 10104, not the caught exception.
        		Yodo1SDKResponse yodo1sdkresponse = new Yodo1SDKResponse(requestInfo.getRequestType(),false,10104);
        		listener.onFailure(requestInfo,yodo1sdkresponse);
        	}else {
        		// The result is the progress object, which is null in silent mode; the body itself
        		// is in requestInfo.getResponseData().
        		listener.onSuccess(requestInfo, (Object) result);
            }
        }
        
        finished = true;
        // Runs after the listener callback, so the listener sees intact state; afterwards the
        // loader cannot be reused.
        release();
    }

    @Override
    protected void onProgressUpdate(LoadProgress... values) {
        if (listener != null) {
            // Only the first published value is forwarded.
            listener.onProcessed(requestInfo, values[0]);
        }
    }

    /**
     * Deletes all inner objects.
     */
    public void release() {
        // release all references
        buffer = null;
        // Clearing the listener makes any later callback skip notification.
        listener = null;
        trustManager = null;
        log = null;
    }

	@Override
	public void start(RequestInfo requestInfo) {
		this.requestInfo = requestInfo;
		// An AsyncTask instance can execute only once and must be started on the main thread, so
		// each loader serves a single request.
		execute(requestInfo);
	}
}

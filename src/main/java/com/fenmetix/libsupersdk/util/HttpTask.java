/*
 * Runs one HTTP GET or form POST off the main thread and hands the response body to an
 * IHttpListener. A caller picks the method with doGet or doPost. These store the listener, the
 * method flag and the form pairs on the instance before execute starts doInBackground, which reads
 * those fields back through executeHttp. Each attempt builds a new client with fixed timeouts and
 * redirects turned off, and only a 200 response with a body ends the retry loop early.
 * onPostExecute passes on the body, or null after every attempt fails, while a cancelled task
 * reaches the listener through onCancelled instead.
 */
package com.fenmetix.libsupersdk.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenmetix.libsupersdk.manager.i.IHttpListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public 	class HttpTask extends AsyncTask<String, Void, String> {
	/**
	 * Upper bound on attempts in doInBackground: 3 means one first try and up to two retries.
	 */
	private static final int MAX_RETRY_TIME = 3;
	/**
	 * Both timeouts are in milliseconds and are set on every client that post and get build: 15 s
	 * to connect and 20 s of socket read inactivity.
	 */
	private static final int CONN_TIMEOUT = 15000;
	private static final int SO_TIMEOUT = 20000;
	
    private Context mContext;
    private IHttpListener mListener;
    private boolean mIsHttpPost;
    /**
     * Reset to 0 by doGet and doPost, then incremented after every attempt.
     */
    private int mRetryCount;
    /**
     * Form fields used only for POST; null sends a POST with no body.
     */
    private ArrayList<NameValuePair> mKeyValueArray;
    public HttpTask(Context context) {
        mContext = context;
    }
    
    /**
     * Reads line by line and joins the lines with no separator, so line breaks are dropped. The
     * reader gets no charset, so the platform default decodes the bytes. A read error is logged
     * and returns whatever was read so far, and the stream is closed in every case.
     */
    private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	private static HttpResponse post(Context c, String url, ArrayList<NameValuePair> keyValueArray) throws SSLHandshakeException,
			ClientProtocolException, IOException {
		boolean hasParameter = (keyValueArray != null);

		// Only spaces are escaped; for example "a b" becomes "a%20b", and other characters pass
		// through as given.
		url = url.replaceAll(" ", "%20");
        HttpClient httpClient = HttpsClient.newHttpsClient();

		HttpParams httpParameters = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONN_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
		// With redirects off, a 3xx response is returned as is, and doInBackground counts it as a
		// failed attempt because it is not a 200.
		HttpClientParams.setRedirecting(httpParameters, false);

		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		httpPost.setHeader("Connection", "close");
		if (hasParameter) {
			// Pairs are URL-encoded as UTF-8, the same charset the Content-Type header declares.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(keyValueArray, "UTF-8");

			httpPost.setEntity(entity);
		}
		return httpClient.execute(httpPost);
	}

	/**
	 * Builds its client exactly as post does; any parameters must already be in the URL, since no
	 * form pairs are sent.
	 */
	private static HttpResponse get(Context c, String url) throws SSLHandshakeException,
			ClientProtocolException, IOException {

		url = url.replaceAll(" ", "%20");
        HttpClient httpClient = HttpsClient.newHttpsClient();

		HttpParams httpParameters = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONN_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
		HttpClientParams.setRedirecting(httpParameters, false);

		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");

		httpGet.setHeader("Charset", "UTF-8");

		httpGet.setHeader("Connection", "close");

		return httpClient.execute(httpGet);
	}

    /**
     * Stores the request fields before validating. An empty URL or a null listener is logged and
     * the task never starts, so the listener gets no callback at all.
     */
    public void doPost(ArrayList<NameValuePair> keyValueArray, String httpURL, IHttpListener listener) {
    	mListener = listener;
        mIsHttpPost = true;
        mKeyValueArray = keyValueArray;
        
        mRetryCount = 0;
        
        if(TextUtils.isEmpty(httpURL)) {
        	LogUtil.d("HttpTask: 请求地址不能为空");
            return;
        }
        
        if(listener == null) {
        	LogUtil.d("HttpTask: 回调接口不能为null");
            return;
        }

        // An AsyncTask runs only once, so each request needs a fresh HttpTask.
        super.execute(httpURL);
    }

    public void doGet(String httpURL, IHttpListener listener) {
    	mListener = listener;
        mIsHttpPost = false;

        mRetryCount = 0;
        
        if(TextUtils.isEmpty(httpURL)) {
        	LogUtil.d("HttpTask: 请求地址不能为空");
            return;
        }
        
        if(listener == null) {
        	LogUtil.d("HttpTask: 回调接口不能为null");
            return;
        }

        super.execute(httpURL);
    }
    
    /**
     * Loops until a body is read or MAX_RETRY_TIME attempts are used. An attempt fails when it
     * throws, has no entity or stream, or returns a status other than 200; in that last case the
     * error body is read and logged. Example: two IOExceptions followed by a 200 make three
     * attempts and return the body, while three timeouts return null.
     */
    @Override
    protected String doInBackground(String... params) {
        String responseData = null;
        while (responseData == null && mRetryCount < MAX_RETRY_TIME)
        {
            // Checked before each attempt, so a cancel stops any further retries.
            if (isCancelled()) {
                return null;
            }
            
            try {
                String httpURL = params[0];
                HttpResponse response = executeHttp(mContext, httpURL);
                
                if (response != null && !isCancelled()) {
                    HttpEntity entity = response.getEntity();
                    StatusLine statusLine = response.getStatusLine();
                    
                    if (entity != null) {

                        InputStream instream = entity.getContent();
                        if (instream != null && statusLine.getStatusCode() == 200) {
                            responseData = convertStreamToString(instream);
                        } else {
                        	if(instream != null) {
                        		LogUtil.d("Http Response: " + convertStreamToString(instream));
                        	}
                        }
                    }
                }
            } catch (SSLHandshakeException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            mRetryCount++;
        }
        
        return responseData;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancel();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Blocks a result after cancellation; a null result from exhausted retries is still
        // delivered.
        if (!isCancelled()) {
            postExecute(result);
        }
    }

    private HttpResponse executeHttp(Context c, String url) throws SSLHandshakeException,
            ClientProtocolException, IOException {
        return mIsHttpPost ? post(c, url, mKeyValueArray) : get(c, url);
    }

    /**
     * Requires mListener to be set, which doGet or doPost does.
     */
    public void postExecute(String result) {
    	mListener.onResponse(result);
    }

    public void cancel() {
    	mListener.onCancelled();
    }
}

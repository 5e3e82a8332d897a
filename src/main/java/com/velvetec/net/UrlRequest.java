/*
 * Fetches the text body of one URL on an AsyncTask and delivers it to an Android Handler as a
 * Message, retrying failed attempts. start parses the URL and launches the first task.
 * doInBackground reads the response and records any failure in the shared error field.
 * onPostExecute then either relaunches through execute2 or reports the body or the error code.
 * Subclasses can change the message code, the service name and how the connection is opened.
 */
package com.velvetec.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvetec.client.Error;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UrlRequest {

	protected URL url;
    protected String urlString;
    /**
     * Written by the background task and read in onPostExecute; it is reset to NONE before each
     * retry so that an old failure can't trigger another retry.
     */
    protected Error error = Error.NONE;
    /**
     * Used in milliseconds for both the connect and the read timeout; start overwrites it.
     */
    protected int timeout = 60000;
    protected int retries = 0;
    protected Handler handler;

    public void start(Handler handler, int timeout) {
        this.timeout = timeout;
        this.handler = handler;
        try {
            if (this.urlString == null) {
                Logger.error("The URL for the {0} is null.", this.getServiceName());
            } else {
                this.url = new URL(this.urlString);
            }
        } catch (MalformedURLException e) {
            Logger.log(e, "The request to the {0} has an exception. Details: {1}", this.getServiceName(), e.getMessage());
        }

        // Counting the first attempt here means setRetries(n) gives at most n attempts when n is 2
        // or more. With 2, start leaves 1, the first failure drops it to 0 and retries, and a
        // second failure is reported; with 0 or 1 there is a single attempt.
        --this.retries;
        this.execute2();
    }

    protected void execute2() {
        new RequestTask().execute();
    }

    public void setUrl(String url) {
        this.urlString = url;
    }

    public void setRetries(int count) {
        this.retries = count;
    }

    protected void notifyHandler(String response, int code) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = getMessageCode();
            // An empty response leaves obj null; arg1 carries NONE's code on success or the
            // recorded error code.
            if (!TextUtils.isEmpty(response))
                msg.obj = response;
            msg.arg1 = code;
            this.handler.sendMessage(msg);
        } else {
            Logger.log("The handler for listening a response from the {0} is null.", this.getServiceName());
        }
    }

    /**
     * Subclasses can override this and getServiceName to tag their own messages and log lines.
     */
    protected int getMessageCode() {
        return 110;
    }

    protected String getServiceName() {
        return "TrueIp Service";
    }
    
    protected class RequestTask<T> extends AsyncTask<T, Void, String> {
    	protected RequestTask() {
    		
    	}
    	
    	 /**
    	  * Hook for subclasses to prepare the connection; execute2 launches the task without
    	  * parameters, so t is null there.
    	  */
    	 protected URLConnection openConnection(T t, URL tmpUrl) throws IOException {
             return tmpUrl.openConnection();
         }
    	
    	protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failure with retries left starts a new task; otherwise a non-empty body is sent
            // with NONE's code, and anything else is sent with the recorded error code.
            if(UrlRequest.this.error.getCode() != Error.NONE.getCode() && UrlRequest.this.retries > 0) {
                --UrlRequest.this.retries;
                UrlRequest.this.error = Error.NONE;
                UrlRequest.this.execute2();
            } else {
                if(result != null && result.length() > 0) {
                    UrlRequest.this.notifyHandler(result, Error.NONE.getCode());
                } else {
                    UrlRequest.this.notifyHandler(null, UrlRequest.this.error.getCode());
                }
            }
        }
    	
    	protected String doInBackground(T[] params) {
            // A URL that was null or malformed in start leaves url unset, and this is reported as
            // a communication error, not as an exception.
            if(UrlRequest.this.url != null && !UrlRequest.this.url.toString().isEmpty()) {
                StringBuilder response = new StringBuilder();

                try {
                    URLConnection connection;
                    if(params != null && params.length != 0) {
                        connection = this.openConnection(params[0], UrlRequest.this.url);
                    } else {
                        connection = this.openConnection(null, UrlRequest.this.url);
                    }

                    connection.setConnectTimeout(UrlRequest.this.timeout);
                    connection.setReadTimeout(UrlRequest.this.timeout);
                    InputStreamReader in = new InputStreamReader(connection.getInputStream());
                    BufferedReader reader = new BufferedReader(in);

                    String line;
                    // readLine drops line terminators, so a multi-line body arrives joined into
                    // one line.
                    while((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    reader.close();
                    return response.toString();
                } catch (IOException ioException) {
                    // IO failures, including timeouts, map to SERVER_COMMUNICATION; any other
                    // exception maps to UNEXPECTED.
                    UrlRequest.this.error = Error.SERVER_COMMUNICATION;
                    Logger.log(ioException, "An exception occurred while getting a response from the {0}. Details: {1}", UrlRequest.this.getServiceName(), ioException.getMessage());
                } catch (Exception exception) {
                    UrlRequest.this.error = Error.UNEXPECTED;
                    Logger.log(exception, "An exception occurred while getting a response from the {0}. Details: {1}", UrlRequest.this.getServiceName(), exception.getMessage());
                }

                return null;
            } else {
                UrlRequest.this.error = Error.SERVER_COMMUNICATION;
                Logger.error("The URL for the {0} is an empty string.", UrlRequest.this.getServiceName());
                return null;
            }
        }

    }

}

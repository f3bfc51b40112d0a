/*
 * Builds the form-encoded POST bodies for speech package requests and tracks which package indices
 * are in flight. The request for package 1 carries the text, client fields and every config
 * parameter, while later ones carry only sn and idx. Requests are SpeechPackageRequest tasks kept
 * in requestList so that reset can cancel them. startDispatch starts a RequestDispatcherThread
 * once and afterwards only posts REQUEST_NEXT_PACKAGE to requestHandler. The three constants are
 * the message codes shared with the organizer and the request tasks.
 */
package com.baidu.speechsynthesizer.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.baidu.speechsynthesizer.config.SpeechSynthesizerConfig;
import com.baidu.speechsynthesizer.data.SpeechDataOrganizer;
import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.baidu.speechsynthesizer.publicutility.SpeechLogger;
import com.baidu.speechsynthesizer.utility.Device;
import com.baidu.speechsynthesizer.utility.TokenManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RequestDispatcher {
    Context context;
    Handler networkHandler; 
    private RequestDispatcher$RequestDispatcherThread requestDispatcherThread;
    private SpeechSynthesizerConfig config;
    SpeechDataOrganizer dataOrganizer;
    /**
     * Indices currently in flight; reset clears them.
     */
    Set<Integer> requestingIndices;
    ArrayList<SpeechPackageRequest> requestList;
    Handler requestHandler;
    private String textToSynthesize;
    
    public final static int REQUEST_NEXT_PACKAGE = 1;
    public final static int REQUEST_SUCCESS = 2;
    public final static int REQUEST_FAILED = 3;
    
    public RequestDispatcher(Context context, SpeechSynthesizerConfig config, SpeechDataOrganizer dataOrganizer, Handler networkHandler) {
        this.context = context;
        this.config = config;
        this.networkHandler = networkHandler;
        this.dataOrganizer = dataOrganizer;
        // reset creates the index set and the request list on the first call.
        reset();
    }
    
    private List<NameValuePair> convertMapToNVPList(Map<String, String> map) {
        List<NameValuePair> result = new ArrayList<NameValuePair>();
        // Without a pdt entry, an access token from TokenManager is sent as tok; with pdt present,
        // no token is added.
        if (!map.containsKey("pdt")) {
            result.add(new BasicNameValuePair("tok", TokenManager.getInstance(context).getToken()));
        }
        // Every config entry is sent, including the lan, aue and cod defaults.
        for (String key : map.keySet()) {
            result.add(new BasicNameValuePair(key, map.get(key)));
        }
        return result;
    }
    
    final HttpEntity generateRequestEntity(int index, String serialNumber) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sn", serialNumber));
        params.add(new BasicNameValuePair("idx", String.valueOf(index)));
        HttpEntity entity = null;

        String encodeType = config.getConfig().get("cod");
        String encodeTypeString;
        // cod picks one charset for both the text's URL encoding and the form entity: 0 gives
        // gb18030, 1 gives big5, and anything else gives utf-8, so the default "2" gives utf-8.
        if (encodeType.equals("0")) {
            encodeTypeString = "gb18030";
        } else if (encodeType.equals("1")) {
            encodeTypeString = "big5";
        } else {
            // if its unknown, set it to default
            encodeTypeString = "utf-8";
        }
        if (index == 1) {
            // text code is not required when index > 1
            try {
                // The text is URL-encoded here and then form-encoded again by
                // UrlEncodedFormEntity.
                params.add(new BasicNameValuePair("tex", URLEncoder.encode(textToSynthesize, encodeTypeString)));
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset sends an error message carrying SpeechError 4502 to
                // networkHandler and returns a null entity.
                networkHandler.sendMessage(networkHandler.obtainMessage(1, 
                        new SpeechError(4502)));
                e.printStackTrace();
                return entity;
            }
            params.add(new BasicNameValuePair("ctp", "10"));
            params.add(new BasicNameValuePair("cuid", Device.getDeviceID(context))); 
            params.add(new BasicNameValuePair("ver", "1.0.0"));
            params.addAll(convertMapToNVPList(config.getConfig()));
        }
        StringBuffer sbuf = new StringBuffer();
        // Parameter text is built only at log level 1 or above; otherwise an empty string is
        // logged.
        if (SpeechLogger.getLogLevel() >= 1) {
            for (NameValuePair nvp : params) {
                sbuf.append(nvp.getName());
                sbuf.append("=");
                // keep the access token out of the log
                sbuf.append("tok".equals(nvp.getName()) ? "***" : nvp.getValue());
                sbuf.append(",");
            }
        }
        SpeechLogger.logI("request params: " + sbuf);
        try {
            // If the charset is rejected here, the stack trace is printed and null is returned.
            entity = new UrlEncodedFormEntity(params, encodeTypeString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;

    }
    
    /**
     * Cancels each task with interruption allowed; the tasks stay in the list until reset clears
     * it.
     */
    public void cancelAllRequests() {
        for (SpeechPackageRequest request : requestList) {
            request.cancel(true);
        }
    }
    
    @SuppressLint("NewApi")
    public void reset() {
        textToSynthesize = "";
        if (requestingIndices == null) {
            requestingIndices = new TreeSet<Integer>();
        } else {
            requestingIndices.clear();
        }
        if (requestList == null) {
            requestList = new ArrayList<SpeechPackageRequest>();
        } else {
            cancelAllRequests();
            requestList.clear();
        }
    }
    
    public void setText(String text) {
        this.textToSynthesize = text;
    }
    
    public void startDispatch() {
        // The first call creates and starts the thread, and later calls reuse it by posting a
        // REQUEST_NEXT_PACKAGE message.
        if (requestDispatcherThread == null) {
            requestDispatcherThread = new RequestDispatcher$RequestDispatcherThread(this, "RequestDispatcherThread");
            requestDispatcherThread.start(); 
        } else {
            requestHandler.sendEmptyMessage(REQUEST_NEXT_PACKAGE); 
        }
    }
}

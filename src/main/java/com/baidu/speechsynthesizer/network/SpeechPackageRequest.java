/*
 * Runs one HTTP POST for a speech package on a background thread and turns the reply into a
 * SpeechPackage. A reply with a JSON content type is parsed directly, which covers server-side
 * errors. Any other reply is split on the multipart boundary named in its content type into a JSON
 * header part and a raw audio part. doInBackground returns 0 or a failure code. onPostExecute then
 * sends requestHandler either REQUEST_SUCCESS with the package or REQUEST_FAILED with the code and
 * the requested index.
 */
package com.baidu.speechsynthesizer.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.baidu.android.common.net.ConnectManager;
import com.baidu.android.common.net.ProxyHttpClient;
import com.baidu.speechsynthesizer.data.SpeechPackage;
import com.baidu.speechsynthesizer.publicutility.SpeechLogger;
import com.baidu.speechsynthesizer.utility.CommonUtility;
import com.baidu.speechsynthesizer.utility.SpeechConstants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechPackageRequest extends
        AsyncTask<HttpEntity, Integer, Integer> {
    /**
     * The index this task asked for, sent back with REQUEST_FAILED.
     */
    private Integer index;
    /**
     * Last JSON text seen; it is used only in error logs.
     */
    private String responseString = "no response";
    private Context context;
    private SpeechPackage speechPackage;
    private Handler requestHandler;

    private static final String KEY_ERROR_NO = "err_no";
    private static final String KEY_ERROR_MSG = "err_msg";
    private static final String KEY_SN = "sn";
    private static final String KEY_INDEX = "idx";

    public SpeechPackageRequest(Context context, Integer index,
            Handler requestHandler) {
        this.context = context;
        this.index = index;
        this.requestHandler = requestHandler;
    }
    
    /**
     * err_no is first read as a string and then as an int. Non-zero yields errorNumber and
     * errorMessage, and zero yields sn and idx; a missing key throws JSONException.
     */
    private SpeechPackage resolveJSON(String jsonString) throws JSONException {
        responseString = jsonString;
        SpeechPackage p = new SpeechPackage();
        JSONObject json = new JSONObject(jsonString);
        
        if (Integer.valueOf(json.getString(KEY_ERROR_NO)) != 0) { // error, need to get error no and errmsg
            p.errorNumber = json.getInt(KEY_ERROR_NO);
            p.errorMessage = json.getString(KEY_ERROR_MSG);
        } else { // normal, need to get sn and idx
            p.errorNumber = json.getInt(KEY_ERROR_NO);
            p.serialNumber = json.getString(KEY_SN);
            p.index = json.getInt(KEY_INDEX);
        }
        return p;
    }

    /**
     * Expected layout is --boundary, JSON, --boundary, audio, --boundary. Returns null if either
     * of the first two markers is missing, and leaves audioData unset if the third is missing.
     */
    private SpeechPackage resolveResponse(byte[] response, String boundary)
            throws UnsupportedEncodingException, JSONException {
        SpeechPackage p = null;

        // first do boundary for segmentation of json and audio data
        byte[] boundarybyte = ("--" + boundary).getBytes("utf-8");

        int boundaryBegin, boundaryEnd, jsonBegin, jsonEnd, audioBegin, audioEnd;
        boundaryBegin = CommonUtility.indexOf(response, boundarybyte, 0);
        if (boundaryBegin < 0) {
            return p;
        }
        boundaryEnd = CommonUtility.indexOf(response, boundarybyte,
                boundaryBegin + boundarybyte.length);
        if (boundaryEnd < 0) {
            return p;
        }

        // Example: boundary "abc" gives the 5-byte marker "--abc"; with markers at 0 and 40,
        // jsonBegin is 5 and jsonEnd is 40.
        jsonBegin = boundaryBegin + boundarybyte.length;
        jsonEnd = boundaryEnd;

        byte[] jsonbyte = CommonUtility
                .copyBytesOfRange(response, jsonBegin, jsonEnd);
        // now we get json string
        p = resolveJSON(new String(jsonbyte, "utf-8"));

        boundaryBegin = boundaryEnd;

        // The search resumes past the second marker so that the same marker is not found again.
        boundaryEnd = CommonUtility.indexOf(response, boundarybyte,
                boundaryBegin + boundarybyte.length);
        if (boundaryEnd >= 0) {
            // valid raw data
            audioBegin = boundaryBegin + boundarybyte.length;
            audioEnd = boundaryEnd;
            p.audioData = CommonUtility.copyBytesOfRange(response, audioBegin,
                    audioEnd);
        }

        return p;
    }

    private void sendMessage(int what, int arg1, Object obj) {
        // arg1 carries the failure code and obj the requested index.
        requestHandler.sendMessage(requestHandler.obtainMessage(what, arg1, 0, obj));
    }
    private void sendMessage(int what, Object obj) {
        requestHandler.sendMessage(requestHandler.obtainMessage(what, obj));
    }

    @Override
    protected Integer doInBackground(HttpEntity... params) {
        ProxyHttpClient httpClient = new ProxyHttpClient(context,
                new ConnectManager(context));
        HttpPost method = new HttpPost(SpeechConstants.SERVER_URL);
        method.setEntity(params[0]);

        try {
            HttpResponse postResponse = httpClient.execute(method);
            int statusCode = postResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                // failure
                return statusCode;
            }

            // Http Status is 200
            HttpEntity entity = postResponse.getEntity();
            String contentType = entity.getContentType().getValue();
            // Parameters after ';', such as charset, are ignored when matching application/json.
            if (contentType.split(";")[0].trim().equalsIgnoreCase("application/json")) {
                String jsonString = EntityUtils.toString(entity, "utf-8");
                speechPackage = resolveJSON(jsonString);
            } else { 
                int boundaryIndex = contentType.indexOf("boundary=");
                if (boundaryIndex >= 0) { // valid boundary
                    boundaryIndex += "boundary=".length();
                    // Takes everything after boundary= to the end of the header; for example,
                    // "multipart/form-data; boundary=xyz" gives "xyz".
                    String boundary = contentType.substring(boundaryIndex);

                    byte[] response = EntityUtils.toByteArray(entity);

                    speechPackage = resolveResponse(response, boundary);
                }
            }
            // Null here means the header named no boundary or the body lacked the markers.
            if (speechPackage == null) {
                SpeechLogger.logE("get bad response: " + responseString);
                return 2002;
            }
            // A success reply must carry audio, while an error reply passes through with
            // errorNumber set and is delivered as REQUEST_SUCCESS.
            if (speechPackage.errorNumber == 0) { // no error occur, but no data
                if (speechPackage.audioData == null) {
                    SpeechLogger.logE("get bad response, please check server response");
                    return 2002;
                }
            }
        } catch (ClientProtocolException e) {
            // Transport failures map to 2001 and unparsable replies to 2002, while a non-200
            // status is returned as the status code itself.
            return 2001;
        } catch (IOException e) {
            return 2001;
        } catch (JSONException e) {
            // json parse failed, server error!
            SpeechLogger.logE("get bad response, expect json, get: " + responseString);
            return 2002;
        } finally {
            // finally shutdown
            httpClient.close();
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs on the main thread after doInBackground and forwards its outcome.
        if (result == 0) {
            SpeechLogger.logD("request success!");
            sendMessage(RequestDispatcher.REQUEST_SUCCESS, speechPackage);
        } else {
            SpeechLogger.logE("request failed!");
            sendMessage(RequestDispatcher.REQUEST_FAILED, result, index);
        }
    }
}

/*
 * Gets and caches an OAuth client-credentials access token for a speech service, and can ask the
 * server whether a given token is valid. getToken returns null until the public mApiKey and
 * mSecretKey are both set; it calls the server only when no token is cached. getTokenFromOpenApi
 * builds a query URL with buildGetTokenUrl, posts it with a fresh client from getNewHttpClient,
 * and lets parseGetTokenHttpBody store the access_token in mToken. checkToken sends a separate
 * request and reports true only when the reply carries a scope field. resetToken empties the
 * cache, so the next getToken fetches a new token.
 */
package com.baidu.speechsynthesizer.utility;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.net.ConnectManager;
import com.baidu.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {

	private static TokenManager mInstance;

	private static final int DEFAULT_TIMEOUT_MILLIS = 30000;

	/**
	 * The server base is read from the baidu.openapi.server system property once, at class load,
	 * with a localhost default; changing the property later has no effect on either URL.
	 */
	private static final String OPENAPI_CHECK_TOKEN_URL = System.getProperty("baidu.openapi.server", "http://localhost:8080") + "/auth/2.0/check";
	private static final String OPENAPI_GET_TOKEN_URL = System.getProperty("baidu.openapi.server", "http://localhost:8080") + "/oauth/2.0/token";
	private static final String NAME_ACCESS_TOKEN = "access_token";
	private static final String NAME_SCOPE = "scope";
	private static final String NAME_EXPIRES_IN = "expires_in";

	/**
	 * Set by the caller before getToken; an empty or null key makes getToken return null without
	 * any request.
	 */
	public String mApiKey;

	public String mSecretKey;

	private Context mContext;

	/**
	 * Cached token, null until a 200 reply with an access_token arrives; written only by
	 * parseGetTokenHttpBody and cleared only by resetToken.
	 */
	private String mToken;

	/**
	 * Keeps the application context rather than the caller's, so the singleton does not hold on to
	 * a shorter-lived context.
	 */
	private TokenManager(Context context) {

		mContext = context.getApplicationContext();

	}

	/**
	 * Parameters are URL-encoded as UTF-8 and appended as the query string; the token is nested
	 * inside the params value, so token abc is sent as params=access_token%3Dabc.
	 */
	private String buildCheckTokenUrl(String token) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();

		params.add(new BasicNameValuePair("from", "speech"));

		params.add(new BasicNameValuePair("method", "/rest/2.0/speech/gets"));

		params.add(new BasicNameValuePair("params", "access_token=" + token));

		params.add(new BasicNameValuePair("clientip", getLocalIpAddress()));

		String query = URLEncodedUtils.format(params, "utf-8");

		StringBuilder sb = new StringBuilder();

		sb.append(OPENAPI_CHECK_TOKEN_URL);
		sb.append("?").append(query);

		return sb.toString();

	}

	private String buildGetTokenUrl(String appSk, String secretKey) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();

		params.add(new BasicNameValuePair("grant_type", "client_credentials"));

		params.add(new BasicNameValuePair("client_id", appSk));

		params.add(new BasicNameValuePair("client_secret", secretKey));

		String query = URLEncodedUtils.format(params, "utf-8");

		StringBuilder sb = new StringBuilder();

		sb.append(OPENAPI_GET_TOKEN_URL);

		sb.append("?").append(query);

		return sb.toString();
	}

	/**
	 * The instance is created on the first call; later calls ignore their context argument.
	 */
	public static synchronized TokenManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TokenManager(context);
		}
		return mInstance;
	}

	private String getLocalIpAddress() {

		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {

						String ipAddr = inetAddress.getHostAddress();

						if (InetAddressUtils.isIPv4Address(ipAddr)) {
							return ipAddr;
						}
					}
				}
			}

		} catch (SocketException ex) {

			SpeechLogger.logD(ex.toString());
		}
		return "127.0.0.1";

	}

	/**
	 * Each call builds a new client with the system proxy, HTTP/1.1, UTF-8, 30-second connect and
	 * read timeouts, and http/https on ports 80/443; if any step throws, a default client without
	 * these settings is returned instead.
	 */
	private HttpClient getNewHttpClient() {
		HttpClient client = null;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();

			ConnectManager connectManager = new ConnectManager(mContext);

			String host = connectManager.getProxy();

			String port = connectManager.getProxyPort();

			if (!TextUtils.isEmpty(host)) {

				SpeechLogger.logD("host: " + host + ",port: " + port);

				// Integer.valueOf throws on a non-numeric port, which lands in the catch below and
				// yields the default client.
				HttpHost proxy = new HttpHost(host, Integer.valueOf(port));

				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			HttpConnectionParams.setConnectionTimeout(params, TokenManager.DEFAULT_TIMEOUT_MILLIS);

			HttpConnectionParams.setSoTimeout(params, TokenManager.DEFAULT_TIMEOUT_MILLIS);

			SchemeRegistry registry = new SchemeRegistry();

			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			client = new DefaultHttpClient();
		}
		return client;
	}

	/**
	 * Failures are only logged, leaving mToken unchanged, so getToken then returns whatever was
	 * cached before, usually null.
	 */
	private void getTokenFromOpenApi(String appSk, String secretKey) {
		HttpClient httpClient = getNewHttpClient();
		String url = buildGetTokenUrl(appSk, secretKey);
		HttpPost httPost = new HttpPost(url);

		try {
			HttpResponse response = httpClient.execute(httPost);
			// The body is read before the status check, so an I/O error while reading it also
			// skips parsing.
			String result = EntityUtils.toString(response.getEntity());

			SpeechLogger.logV(String.format(Locale.getDefault(), "token response code:%1$d", response
					.getStatusLine().getStatusCode()));

			if (response.getStatusLine().getStatusCode() == 200) {

				parseGetTokenHttpBody(result);
			}
		} catch (ClientProtocolException e) {

			SpeechLogger.logD(e.toString());
		} catch (IOException e) {

			SpeechLogger.logD(e.toString());
		} finally {
			// Each request owns its client, so its connection manager is shut down here on success
			// and failure alike.
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * Returns true only when the reply is JSON with a scope key; malformed JSON or a missing key
	 * gives false.
	 */
	private boolean parseCheckTokenHttpBody(String result) {

		try {

			JSONObject obj = new JSONObject(result);

			if (obj.has(TokenManager.NAME_SCOPE)) {

				String scopeStr = obj.getString(TokenManager.NAME_SCOPE);

				SpeechLogger.logD("scopeStr " + scopeStr);

				if (scopeStr != null) {

					return true;
				}
			}
		} catch (JSONException ex) {

			SpeechLogger.logD(ex.toString());
		}

		return false;
	}

	/**
	 * Only access_token is kept; expires_in is logged but not used to expire the cache.
	 */
	private void parseGetTokenHttpBody(String result) {

		try {

			JSONObject obj = new JSONObject(result);

			if (obj.has(TokenManager.NAME_ACCESS_TOKEN)) {

				mToken = obj.getString(TokenManager.NAME_ACCESS_TOKEN);

				SpeechLogger.logD("token received");
			}

			if (obj.has(TokenManager.NAME_EXPIRES_IN)) {

				int expires = obj.getInt(TokenManager.NAME_EXPIRES_IN);

				SpeechLogger.logD("expires " + expires);
			}
		} catch (JSONException ex) {

			SpeechLogger.logD(ex.toString());
		}
	}

	/**
	 * Not synchronized and does not touch mToken; any token string can be checked, and any failure
	 * or non-200 status gives false.
	 */
	public boolean checkToken(String token) {

		HttpClient httpClient = getNewHttpClient();

		String url = buildCheckTokenUrl(token);

		HttpPost httPost = new HttpPost(url);

		try {

			HttpResponse response = httpClient.execute(httPost);

			SpeechLogger.logD("token response code:" + response.getStatusLine().getStatusCode());

			String result = EntityUtils.toString(response.getEntity());

			SpeechLogger.logD("result " + result);

			if (response.getStatusLine().getStatusCode() == 200) {

				return parseCheckTokenHttpBody(result);
			}
		} catch (ClientProtocolException e) {

			SpeechLogger.logD(e.toString());
		} catch (IOException e) {

			SpeechLogger.logD(e.toString());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return false;

	}

	/**
	 * Synchronized with resetToken, so concurrent callers wait and at most one fetch runs at a
	 * time.
	 */
	public synchronized String getToken() {

		SpeechLogger.logD(String.format("getToken has token %1$s,%2$s,%3$s", !TextUtils.isEmpty(mToken), TextUtils.isEmpty(mApiKey),
				TextUtils.isEmpty(mSecretKey)));

		if (TextUtils.isEmpty(mApiKey) || TextUtils.isEmpty(mSecretKey)) {
			return null;
		}

		if (TextUtils.isEmpty(mToken)) {
			getTokenFromOpenApi(mApiKey, mSecretKey);
		}
		return mToken;

	}

	public synchronized void resetToken() {

		mToken = null;
	}

}

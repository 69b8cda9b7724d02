/*
 * Posts a list of Bluetooth addresses to a filterByImei endpoint, with a partial IMEI in the path,
 * under the base URL chosen for backendId. The constructor builds the whole request: POST method,
 * JSON content type, the addresses as a JSON array body, and basic auth. onAsyncStream parses the
 * response into a string-to-string map, which onFinish then passes to the callback together with
 * backendId; onError passes the HTTP status instead.
 */
package com.cylatec.task;

import com.fasterxml.jackson.core.type.TypeReference;
import com.cylatec.config.AppConfig;
import com.cylatec.util.NetworkUtils;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.JsonTask;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;
import fi.vincit.httpclientandroidlib.entity.StringEntity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class FilterBluetoothAddressesByPartialImeiTask extends JsonTask {

	private static final String TAG = "FilterByPartialImeiTask";
	
	private JsonMapCallback mCallback;
	private HashMap<String, String> mResult;
	private String backendId;

	/**
	 * Each result comes back with the backendId the task was built with, so one callback can tell
	 * apart replies from several backends.
	 */
	public interface JsonMapCallback {
		public void onFinishJsonMap(HashMap<String,String> objects, String backendId);

		public void onError(int statusCode,String backendId);
	}

	/**
	 * Filter given partial IMEI against listed bluetooth addresses
	 * @param workContext
	 * @param backendId
	 * @param listOfAddresses - bluetooth addresses to filter
	 * @param partialIMEI - given partial IMEI to do filtering with
	 * @param callback - result callback
	 */
	public FilterBluetoothAddressesByPartialImeiTask(WorkContext workContext, String backendId, List<String> listOfAddresses, String partialIMEI, JsonMapCallback callback) {
		// partialIMEI goes into the path exactly as given, without encoding.
		super(workContext, AppConfig.getApiBaseUrlForConfig(backendId) + "/resource/tags/filterByImei/" + partialIMEI);
		this.mCallback = callback;
		this.backendId = backendId;
		setHttpMethod(HttpMethod.POST);
		setHeader("Content-Type", "application/json");
		// The body is built by hand as a JSON array of strings; two addresses give a two-element
		// array, and an empty list sends [].
		JSONArray jsArray = new JSONArray();
		for(String mac : listOfAddresses) {
			jsArray.put(mac);
		}
		YZLog.d(TAG, "Sending BT addresses as JSON: " + jsArray.toString() + " to " + AppConfig.getApiBaseUrlForConfig(backendId) + "/resource/tags/filterByImei/" + partialIMEI);
		setHttpEntity(new StringEntity(jsArray.toString(), "UTF-8"));
		NetworkUtils.setBasicAuthHeader(workContext, this);
	}

	@Override
	protected void onAsyncStream(InputStream inputStream) throws Exception {
		// The TypeReference keeps the generic map type at runtime so Jackson builds a
		// HashMap<String,String>; a body that is not a JSON object makes readValue throw.
		mResult = getObjectMapper().readValue(inputStream, new TypeReference<HashMap<String,String>>() {});
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		// If no stream was parsed, mResult is still null and the callback receives it as is.
		mCallback.onFinishJsonMap(mResult, backendId);
	}

	@Override
	protected void onError() {
		super.onError();
		// The callback gets the raw HTTP status code and the backend id, but no error message.
		mCallback.onError(getHttpStatusCode(),backendId);
	}
}

/*
 * Reports a device registration or update to the server in the background. On a non-null response
 * it stores the given version in sdkPref. If the call fails, the previously stored version stays
 * in place.
 */
package com.solrovia.sdk;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.solrovia.logging.Logger;

final class RegisterTask extends AsyncTask {
	final VideoSDK sdk;

	public RegisterTask(VideoSDK videoSDK, boolean isUpdate, String newVersion) {
		this.sdk = videoSDK;
		this.isUpdate = isUpdate;
		this.version = newVersion;
	}

	boolean isUpdate;
	String version;

	private String registerDevice() {

		String response = null;
		try {
			
			String registrationUrl = "";
			// registration_url takes the action ("updated" or "register") first and the uuid
			// second.
			if(isUpdate){
				registrationUrl =  String.format(this.sdk.registration_url, "updated", this.sdk.uuid);
			} else {
				registrationUrl = String.format(this.sdk.registration_url, "register", this.sdk.uuid);
			}
					
			
			response = BFMAPIManager.getInstance().fetchFromUrlNoException(registrationUrl, this.sdk.key);
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return response;
	}

	protected final Object doInBackground(Object... params) {		
		return registerDevice();
	}

	protected final void onPostExecute(Object result) {
		String response = (String) result;
		// A null response comes either from a caught exception or from a null return of
		// fetchFromUrlNoException; neither one stores the version.
		if (response != null) {
			
			SharedPreferences.Editor sdkPrefEditor = this.sdk.sdkPref
					.edit();
			sdkPrefEditor.putString("version", String.valueOf(this.version));
			sdkPrefEditor.commit();
			
		} else {
			Logger.logInfo(VideoSDK.TAG,
					"Register/Update  failed");
		}
	}
}

/*
 * Reports a share of a video through a given social type. It fills share_url with the uuid, the
 * share type and the video's global id. After the request returns, it refreshes lastAccessTime in
 * sessionPref whatever the response was.
 */
package com.solrovia.sdk;

import android.content.SharedPreferences;

import com.solrovia.model.SocialType;
import com.solrovia.model.VideoEntity;

final class ShareTask implements Runnable {
	ShareTask(VideoSDK videoSDK, SocialType socialType, VideoEntity videoEntity) {
		this.sdk = videoSDK;
		this.shareType = socialType;
		this.entity = videoEntity;
	}

	private final VideoEntity entity;
	private final SocialType shareType;
	final VideoSDK sdk;

	public final void run() {
		String shareUrl = String.format(this.sdk.share_url, this.sdk.uuid,
				this.shareType, this.entity.getGlobalId());
		BFMAPIManager.getInstance().fetchFromUrlNoException(shareUrl, this.sdk.key);
		SharedPreferences.Editor sdkPrefEditor = this.sdk.sessionPref
				.edit();
		sdkPrefEditor.putLong("lastAccessTime",
				System.currentTimeMillis());
		sdkPrefEditor.commit();
	}
}

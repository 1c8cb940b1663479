package com.solrovia.sdk;

import com.solrovia.listeners.BFMResponse;
import com.solrovia.model.YouTubeModel;

public interface VideoSDK$YoutTubeEntityListener extends BFMResponse{

	public void onResponse(com.solrovia.api.Error error, YouTubeModel user);

}

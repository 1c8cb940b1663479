/*
 * Turns web API replies into SDK model objects, reading them over HttpURLConnection and parsing
 * them with Gson. Except for fetchFromUrlNoExceptionDirect, each request first passes its URL
 * through Utils.decodeCustom and then through addSecuirtyModel, which signs it when a key is
 * given. The body is then read as UTF-8 text. Callers choose between fetchFromUrl, which turns any
 * failure into BFMNetworkException, fetchFromUrlNoException, which returns null on failure, and
 * postURL for POST bodies. Many of them compare the reply with the literal "Access Key is not
 * correct" before parsing. One instance, created when the class loads, is shared through
 * getInstance.
 */
package com.solrovia.sdk;

import com.solrovia.api.BFMAccessKeyException;
import com.solrovia.api.BFMNetworkException;
import com.solrovia.api.BFMParseException;
import com.solrovia.logging.Logger;
import com.solrovia.model.AdClientResponse;
import com.solrovia.model.AppInfo;
import com.solrovia.model.ChannelData;
import com.solrovia.model.EntryClientSingle;
import com.solrovia.model.GenericResponseClient;
import com.solrovia.model.GroupResponse;
import com.solrovia.model.HomeBannerWrapper;
import com.solrovia.model.HomeChannel;
import com.solrovia.model.RSSListingResponse;
import com.solrovia.model.ResponseVideo;
import com.solrovia.model.UserApiResponse;
import com.solrovia.model.UserCommentListResponse;
import com.solrovia.model.UserCommentResponse;
import com.solrovia.model.UserInfoResponse;
import com.solrovia.model.UserLoginRequest;
import com.solrovia.model.UserRegisterRequest;
import com.solrovia.model.VideoEntity;
import com.solrovia.model.YTData;
import com.solrovia.model.social.Social;
import com.solrovia.model.social.SocialCommentsResponse;
import com.solrovia.model.social.SocialFeedListResponse;
import com.solrovia.model.social.SocialInfoResponse;
import com.solrovia.model.social.SocialLikesResponse;
import net.iharder.Base64;
import com.solrovia.util.ParseUtil;
import com.solrovia.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;

public class BFMAPIManager {
	/**
	 * Created eagerly when the class loads, so its constructor has already built gson before any
	 * caller can reach getInstance.
	 */
	private static BFMAPIManager _instance = new BFMAPIManager();
	/**
	 * Assigned once, in buildGSON. createComment, getComments, the social getters and getRSS parse
	 * with it, so only those go through the Date deserializer.
	 */
	private Gson gson = null;

	private BFMAPIManager() {
		buildGSON();
	}

	// **********************************************************************************************************
	private synchronized String addSecuirtyModel(String url, String embedKey) {
		// The method is synchronized on the shared instance, so concurrent requests sign one at a
		// time.
		try {
			// without a key the URL is returned unsigned
			if (embedKey != null) {
				// sign the query string (with timestamp) using SHA-256 of key + parameters
				url += "&timestamp=" + System.currentTimeMillis();
				String fullkey = url.substring(url.indexOf("?") + 1);
				String result = embedKey + fullkey;
				MessageDigest md;
				md = MessageDigest.getInstance("SHA-256");
				md.reset();
				// The SHA-256 digest is Base64-encoded and then URL-encoded, so the '+', '/' and
				// '=' characters of Base64 reach the server intact as a query value.
				String signature = URLEncoder.encode(
						Base64.encodeBytes(md.digest(result.getBytes())),
						"US-ASCII");
				url += "&access_key=" + signature;
			}
		} catch (Exception ev) {
		}

		return url;
	}

	private void buildGSON() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// The formatter is set to the "Zulu" zone, so server timestamps without an offset are read
		// as UTC.
		String serverformat = "yyyy-MM-dd'T'HH:mm:sss";
		DateFormat serverFormatter = new SimpleDateFormat(serverformat);
		TimeZone utc = TimeZone.getTimeZone("Zulu");

		serverFormatter.setTimeZone(utc);
		// Only the shared gson field carries this Date handling. Methods that parse with their own
		// new Gson() do not go through buildGSON.
		gsonBuilder.registerTypeAdapter(java.util.Date.class, new DateDeserializer(this,
				serverFormatter));

		gson = gsonBuilder.create();
	}

	/**
	 * Reads the whole stream in 1024-char chunks decoded as UTF-8. An empty body gives "" and a
	 * null stream gives null instead of an exception.
	 */
	private String convertStreamToString(InputStream is) throws IOException {
		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				// The stream is closed in finally, so it is released even when a read throws.
				is.close();
			}
			return writer.toString();
		} else {
			return null;
		}
	}

	/**
	 * Any exception is mapped to a BFMNetworkException without its cause. This includes a
	 * malformed URL, an IO error, or an HTTP error status, where getInputStream throws.
	 */
	private String fetchFromUrl(String url, String accessKey)
			throws BFMNetworkException {
		try {
			// decode the url
			String decodedUrl = Utils.decodeCustom(url);
			// The URL is logged before signing, so the timestamp and access_key do not appear in
			// the log.
			Logger.logDebug(VideoSDK.TAG, decodedUrl);
			// SECURITY SCHEME
			decodedUrl = addSecuirtyModel(decodedUrl, accessKey);

			HttpURLConnection conn = (HttpURLConnection) (new URL(decodedUrl)
					.openConnection());
			// The connection opens on this first read, so nothing goes over the network before
			// getInputStream.
			return convertStreamToString(conn.getInputStream());
		} catch (Exception ex) {
			throw new BFMNetworkException();
		}
	}

	public static BFMAPIManager getInstance() {
		return _instance;
	}

	/**
	 * Sends params as the request body and returns the reply text. Failures become
	 * BFMNetworkException, as in fetchFromUrl.
	 */
	private String postURL(String url, String params, String accessKey)
			throws BFMNetworkException {
		OutputStream outputstream = null;
		try {
			url = Utils.decodeCustom(url);
			url = addSecuirtyModel(url, accessKey);
			URL realurl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) realurl
					.openConnection();
			// setDoOutput makes HttpURLConnection send the request as a POST carrying the written
			// body.
			conn.setDoOutput(true);
			// Set connection parameters.
			outputstream = conn.getOutputStream();
			// The body goes out before the response is read, because reading the input stream is
			// what completes the request.
			outputstream.write(params.getBytes());

			return convertStreamToString(conn.getInputStream());
		} catch (Exception ex) {
			throw new BFMNetworkException();
		} finally {
			// Close errors are ignored so that they cannot replace the result or the
			// BFMNetworkException already thrown.
			try {
				if (outputstream != null) {
					outputstream.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Uses the shared gson, so date fields go through the DateDeserializer. Any parse error
	 * becomes BFMParseException.
	 */
	UserCommentResponse createComment(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException, BFMParseException {
		UserCommentResponse result = new UserCommentResponse();
		String responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		try {
			if (responseJSON != null) {
				result = gson.fromJson(responseJSON,
						UserCommentResponse.class);
			}
		} catch (Exception ex) {
			throw new BFMParseException();
		}
		return result;
	}

	/**
	 * Runs the same decode, log, sign and read steps as fetchFromUrl, but returns null on any
	 * failure instead of throwing. loadAdConfig, loadAppInfo, loadHome and getURL rely on that
	 * null.
	 */
	public String fetchFromUrlNoException(String url, String accessKey) {
		String responseJSON = null;
		try {
			// decode the url
			String decodedUrl = Utils.decodeCustom(url);
			Logger.logDebug(VideoSDK.TAG, decodedUrl);
			// SECURITY SCHEME
			decodedUrl = addSecuirtyModel(decodedUrl, accessKey);

			HttpURLConnection conn = (HttpURLConnection) (new URL(decodedUrl)
					.openConnection());
			responseJSON = convertStreamToString(conn.getInputStream());
		} catch (Exception ex) {
		}
		return responseJSON;
	}

	/**
	 * Opens the URL exactly as given, with no decodeCustom and no signature, and returns null on
	 * any failure.
	 */
	String fetchFromUrlNoExceptionDirect(String url) {
		Logger.logDebug("MeFeediaAPIManager", url);

		String responseJSON = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) (new URL(url)
					.openConnection());
			conn.connect();
			responseJSON = convertStreamToString(conn.getInputStream());
		} catch (Exception ex) {
		}
		return responseJSON;
	}

	/**
	 * Has no check for the bad-key text. A null body leaves the empty GenericResponseClient
	 * created above, and a parse failure becomes BFMParseException.
	 */
	GenericResponseClient forget(String url, String accessKey)
			throws BFMNetworkException, BFMParseException {
		String responseJSON = null;
		GenericResponseClient result = new GenericResponseClient();
		responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON != null) {
			try {
				result = new Gson().fromJson(responseJSON,
						GenericResponseClient.class);
			} catch (Exception ex) {
				throw new BFMParseException();
			}
		}
		return result;
	}

	/**
	 * Parses with a new plain Gson rather than the shared one, so the custom Date handling is not
	 * applied here.
	 */
	ChannelData getChannels(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException,
			BFMParseException {
		String responseJSON = null;
		ChannelData result = new ChannelData();
		responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		try {
			if (responseJSON != null) {
				result = new Gson().fromJson(responseJSON,
						ChannelData.class);
			}
		} catch (Exception ex) {
			throw new BFMParseException();
		}
		return result;
	}

	/**
	 * Same flow as createComment: bad-key check, then the shared gson, with parse errors mapped to
	 * BFMParseException.
	 */
	UserCommentListResponse getComments(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException, BFMParseException {
		UserCommentListResponse result = new UserCommentListResponse();
		String responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		try {
			if (responseJSON != null) {
				result = gson.fromJson(responseJSON,
						UserCommentListResponse.class);
			}
		} catch (Exception ex) {
			throw new BFMParseException();
		}
		return result;
	}

	/**
	 * No try block here, so unchecked Gson parse errors reach the caller as they are, not as
	 * BFMParseException. The same holds for getFeedLikes and the social getters below.
	 */
	SocialCommentsResponse getFeedComments(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException {
		SocialCommentsResponse result = new SocialCommentsResponse();
		String responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		result = gson.fromJson(responseJSON,
				SocialCommentsResponse.class);
		return result;
	}

	SocialLikesResponse getFeedLikes(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException {
		SocialLikesResponse result = new SocialLikesResponse();
		String responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		result = gson.fromJson(responseJSON,
				SocialLikesResponse.class);
		return result;
	}

	/**
	 * Fetches, checks for the bad-key text, then parses with a new plain Gson. Parse failures
	 * become BFMParseException.
	 */
	GroupResponse getGroups(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException, BFMParseException {
		String responseJSON = null;
		GroupResponse result = new GroupResponse();
		responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		try {
			if (responseJSON != null) {
				result = new Gson().fromJson(responseJSON, GroupResponse.class);
			}
		} catch (Exception ex) {
			throw new BFMParseException();
		}
		return result;
	}

	RSSListingResponse getRSS(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException {
		RSSListingResponse result = new RSSListingResponse();
		String responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		// Gson returns null for an empty body, so the next check swaps in an empty
		// RSSListingResponse. Callers always get a non-null object unless an exception is thrown.
		result = gson.fromJson(responseJSON,
				RSSListingResponse.class);
		if (result == null) {
			result = new RSSListingResponse();
		}
		return result;
	}

	/**
	 * Follows the pattern of getFeedComments: bad-key check, then the shared gson, with no mapping
	 * of parse errors.
	 */
	SocialFeedListResponse getSocialContent(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException {
		SocialFeedListResponse result = new SocialFeedListResponse();
		String responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		result = gson.fromJson(responseJSON,
				SocialFeedListResponse.class);
		return result;
	}

	Social getSocialDetail(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException {
		Social result = new Social();
		String responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		result = gson.fromJson(responseJSON, Social.class);
		return result;
	}

	SocialInfoResponse getSocialInfo(String url, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException {
		SocialInfoResponse result = new SocialInfoResponse();
		String responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		result = gson.fromJson(responseJSON,
				SocialInfoResponse.class);
		return result;
	}

	/**
	 * Works in two steps. The raw reply from gen becomes the POST body sent to post. Both requests
	 * are signed with the same key, each with its own timestamp.
	 */
	YTData getURL(String gen, String post, String accessKey)
			throws BFMNetworkException {
		String postData = null;
		String responseJSON = null;
		YTData result = null;
		postData = fetchFromUrlNoException(gen, accessKey);
		// If the first fetch fails, no POST is made and null is returned.
		if (postData != null) {
			responseJSON = postURL(post, postData, accessKey);
			result = new Gson().fromJson(responseJSON,
					YTData.class);
		}
		return result;
	}

	/**
	 * There is no bad-key check. A null body keeps the empty UserApiResponse, and parse failures
	 * become BFMParseException. update follows the same steps.
	 */
	UserApiResponse getUserAPI(String url, String accessKey)
			throws BFMNetworkException, BFMParseException {
		String responseJSON = null;
		UserApiResponse result = new UserApiResponse();
		responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON != null) {
			try {
				result = new Gson().fromJson(
						responseJSON, UserApiResponse.class);
			} catch (Exception ex) {
				throw new BFMParseException();
			}
		}
		return result;
	}

	UserInfoResponse getUserInfo(String url, String accessKey)
			throws BFMNetworkException, BFMParseException {
		String responseJSON = null;
		UserInfoResponse result = new UserInfoResponse();
		responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON != null) {
			try {
				result = new Gson().fromJson(
						responseJSON, UserInfoResponse.class);
			} catch (Exception ex) {
				throw new BFMParseException();
			}
		}
		return result;
	}

	/**
	 * Parses the reply into an EntryClientSingle and wraps it in a new VideoEntity. Gson errors
	 * are unchecked and propagate unchanged.
	 */
	VideoEntity getVideoSingle(String url, String accessKey)
			throws BFMNetworkException {
		String responseJSON = null;

		VideoEntity result = null;
		responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON != null) {
			EntryClientSingle singleEntry = new Gson()
					.fromJson(responseJSON, EntryClientSingle.class);

			result = new VideoEntity(singleEntry);
		}

		return result;
	}

	/**
	 * Unlike the other list getters, it parses through ParseUtil instead of Gson, then stores the
	 * resulting list in a new ResponseVideo.
	 */
	ResponseVideo getVideos(String url, int page, String accessKey)
			throws BFMAccessKeyException, BFMNetworkException,
			BFMParseException {
		String responseJSON = null;
		ResponseVideo result = new ResponseVideo();
		responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		List<VideoEntity> parsedResponse = null;
		try {
			// page is passed through to the parser. Malformed JSON becomes
			// BFMParseException.
			parsedResponse = ParseUtil.parseResponseAPIVersion_2(responseJSON,
					page);
		} catch (JSONException e) {
			throw new BFMParseException();
		}
		result.setVideoEntities(parsedResponse);
		return result;
	}

	/**
	 * Never throws. A failed fetch or an unparsable body both give null.
	 */
	AdClientResponse loadAdConfig(String url, String accessKey) {
		AdClientResponse result = null;
		String responseJSON = fetchFromUrlNoException(url, accessKey);
		if (responseJSON != null) {
			try {
				result = new Gson().fromJson(responseJSON,
						AdClientResponse.class);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Parse errors are swallowed. A usable result is then filled in with share info built from the
	 * access key and, when needed, a default UI palette.
	 */
	AppInfo loadAppInfo(String url, String accessKey) {
		AppInfo result = null;
		String responseJSON = fetchFromUrlNoException(url, accessKey);
		if (responseJSON != null) {

			try {
				result = new Gson().fromJson(responseJSON, AppInfo.class);
			} catch (Exception e) {
			}
		}
		// An empty body or the bad-key text gives null, as a failed fetch does.
		if (result != null) {
			result.buildShareInfo(accessKey);

			// The default palette of 16 colours is used only when the server sent no map or an
			// empty one. A non-empty map from the server is kept as it is.
			if (result.getAndroidUI() == null || result.getAndroidUI().isEmpty()) {
				Map<String, String> androidUI = new HashMap<String, String>();
				androidUI.put("menu_background", "#383838");
				androidUI.put("menu_channel_text", "#ffffff");
				androidUI.put("menu_group_text", "#ffffff");
				androidUI.put("menu_background_selected", "#110f0f");
				androidUI.put("menu_group_background", "#363333");
				androidUI.put("header_background", "#2c7bb6");
				androidUI.put("video_detail_background", "#383838");
				androidUI.put("video_detail_link", "#2c7bb6");
				androidUI.put("video_detail_text", "#ffffff");
				androidUI.put("video_detail_tab", "#2c7bb6");
				androidUI.put("video_detail_tab_selected", "#383838");
				androidUI.put("video_detail_tab_text", "#ffffff");
				androidUI.put("video_detail_comment_user_text", "#ffffff");
				androidUI.put("video_detail_comment_date_text", "#ffffff");
				androidUI.put("video_detail_comment_text", "#ffffff");
				androidUI.put("video_detail_comment_reply_text", "#2c7bb6");
				result.setAndroidUI(androidUI);
			}
		}
		return result;
	}

	/**
	 * Fetch failures give null, but the bad-key text raises BFMAccessKeyException. Gson errors
	 * here are not caught.
	 */
	HomeChannel loadHome(String url, String accessKey)
			throws BFMAccessKeyException {
		HomeChannel result = null;
		String responseJSON = fetchFromUrlNoException(url, accessKey);
		if (responseJSON != null
				&& responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		if (responseJSON != null) {
			result = new Gson().fromJson(responseJSON, HomeChannel.class);

			// The home JSON value is itself parsed a second time as a HomeBannerWrapper, and only
			// its banner is copied onto the result.
			if (result != null && result.getHomeJSON() != null) {
				HomeBannerWrapper homeBannerWrapper = new Gson()
						.fromJson(result.getHomeJSON(),
								HomeBannerWrapper.class);
				if (homeBannerWrapper != null) {
					result.setHomeBanner(homeBannerWrapper.getBanner());
				}
			}
		}
		return result;
	}

	/**
	 * The request object is serialized to JSON and POSTed as the body. There is no bad-key check,
	 * and parse failures become BFMParseException.
	 */
	UserApiResponse login(UserLoginRequest userloginrequest, String url,
			String accessKey) throws BFMNetworkException, BFMParseException {
		UserApiResponse result = new UserApiResponse();
		String params = new Gson().toJson(userloginrequest);
		String responseJSON = postURL(url, params, accessKey);
		if (responseJSON != null) {
			try {
				result = new Gson().fromJson(
						responseJSON, UserApiResponse.class);
			} catch (Exception ex) {
				throw new BFMParseException();
			}
		}
		return result;
	}

	/**
	 * Like login, but the reply is compared with the bad-key text before parsing.
	 */
	UserApiResponse register(UserRegisterRequest registerRequest, String url,
			String accessKey) throws BFMAccessKeyException,
			BFMNetworkException, BFMParseException {
		String params = null;
		String responseJSON = null;
		UserApiResponse result = new UserApiResponse();
		params = (new Gson()).toJson(registerRequest);
		responseJSON = postURL(url, params, accessKey);
		if (responseJSON.equalsIgnoreCase("Access Key is not correct")) {
			throw new BFMAccessKeyException();
		}
		try {
			if (responseJSON != null) {
				result = (new Gson()).fromJson(responseJSON,
						UserApiResponse.class);
			}
		} catch (Exception e) {
			throw new BFMParseException();
		}
		return result;
	}

	/**
	 * Sends a GET through fetchFromUrl rather than a POST, and parses the reply the same way as
	 * getUserAPI.
	 */
	UserApiResponse update(String url, String accessKey)
			throws BFMNetworkException, BFMParseException {
		String responseJSON = null;
		UserApiResponse result = new UserApiResponse();
		responseJSON = fetchFromUrl(url, accessKey);
		if (responseJSON != null) {
			try {
				result = new Gson().fromJson(
						responseJSON, UserApiResponse.class);
			} catch (Exception ex) {
				throw new BFMParseException();
			}
		}
		return result;
	}
}

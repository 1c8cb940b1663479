/*
 * An activity whose whole content is a VideoViewBFB built in code. onCreate decodes the "video"
 * extra with Gson and starts playback, and the pause and resume callbacks are passed on to the
 * view.
 */
package peter.parker.youtubevod;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solrovia.model.VideoEntity;
import com.solrovia.view.VideoViewBFB;

/**
 * Plays the VideoEntity sent by VideoListActivity as Gson JSON under the "video" extra.
 */
public class BeachVideoPlayActivity extends Activity {
	private VideoViewBFB videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoView = new VideoViewBFB(this);
		setContentView(videoView);
		// A missing extra gives Gson a null string, which Gson turns into null, and that null is
		// what start receives.
		videoView.start(new Gson().fromJson(getIntent().getStringExtra("video"), VideoEntity.class));
	}

	@Override
	protected void onPause() {
		// The view pauses before the activity's own onPause runs; on resume the order is reversed,
		// the activity first and then the view.
		videoView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoView.onResume();
	}
}

package com.torviren.ad;

import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.utils.Utils;

/**
 * Tracks the progress of the video in the activity
 * and updates the countdown text view
 */
final class ActivityProgressTracker implements Runnable {
    /**
     * Polled once per second on its own thread, and stopped through stop().
     */
    final BFIOActivity activity;
    Integer lastSecond;
    int stalledCount;
    volatile boolean running;

    ActivityProgressTracker(final BFIOActivity activity) {
        this.activity = activity;
        // Starting at -1 means the first reading never counts as a stall.
        this.lastSecond = -1;
        this.stalledCount = 0;
        this.running = true;
    }

    public final void stop() {
        this.running = false;
    }

    @Override
    /**
     * Tracks the progress of the video and trigger appropriate tracking events
     */
    public final void run() {
        // Loop only if the video view is not null and running flag is true
        while (this.activity.videoView != null && this.running) {
            try {
                // Get the second out of video
                Integer second = this.activity.videoView.getCurrentPosition() / 1000;

                // stalledCount is never reset, so it counts every repeated reading over the whole
                // playback, not only consecutive ones.
                if (second.equals(this.lastSecond)) {
                    ++this.stalledCount;
                    // With one poll per second, the loop ends after the 51st repeated reading.
                    if (this.stalledCount > 50) {
                        this.running = false;
                    }
                }
                this.lastSecond = second;

                // At most one quartile event fires per poll. A quartile second read twice sends
                // its event twice.
                if (second == this.activity.firstQuartile) {
                    Utils.execute(new TrackingTask(this.activity.ad, TrackingTask.TrackingType.firstQuartile,
                            this.activity.getApplicationContext()));
                } else if (second == this.activity.secondQuartile) {
                    Utils.execute(new TrackingTask(this.activity.ad, TrackingTask.TrackingType.midPoint,
                            this.activity.getApplicationContext()));
                } else if (second == this.activity.thirdQuartile) {
                    Utils.execute(new TrackingTask(this.activity.ad, TrackingTask.TrackingType.thirdQuartile,
                            this.activity.getApplicationContext()));
                }

                // subtract
                this.activity.secondsLeft = this.activity.videoDuration - second;
                // Update the text view
                this.activity.handler.post(this.activity.updateTextView);
                // An interrupt or any other exception ends only the current poll. The loop goes on
                // until stop(), the stall limit or a null videoView.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            } catch (Exception e) {
            }
        }
    }

}

package com.torviren.ad;

import com.torviren.ad.task.TrackingTask;
import com.torviren.ad.utils.Utils;

/**
 * Tracks the progress of the video and updates the
 * text view & triggers quartile events
 */
final class VideoProgressTracker implements Runnable {
    /**
     * Polled once per second on its own thread, and stopped through stop().
     */
    final VideoViewIO owner;
    Integer lastSecond;
    int stalledCount;
    volatile boolean running;

    VideoProgressTracker(final VideoViewIO owner) {
        this.owner = owner;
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
        while (this.owner.videoView != null && this.running) {
            try {
                // Get the second out of video
                Integer second = this.owner.videoView.getCurrentPosition() / 1000;

                // stalledCount is never reset, so it counts every repeated reading over the whole
                // playback, not only consecutive ones.
                if (second.equals(this.lastSecond)) {
                    ++this.stalledCount;
                    // With one poll per second, the loop ends after the 26th repeated reading.
                    if (this.stalledCount > 25) {
                        this.running = false;
                    }
                }
                this.lastSecond = second;

                // At most one quartile event fires per poll. A quartile second read twice sends
                // its event twice.
                if (second == this.owner.firstQuartile) {
                    Utils.execute(new TrackingTask(this.owner.ad,
                                    TrackingTask.TrackingType.firstQuartile,
                                    this.owner.getContext()));
                } else if (second == this.owner.secondQuartile) {
                    Utils.execute(new TrackingTask(this.owner.ad,
                                    TrackingTask.TrackingType.midPoint,
                                    this.owner.getContext()));
                } else if (second == this.owner.thirdQuartile) {
                    Utils.execute(new TrackingTask(this.owner.ad,
                                    TrackingTask.TrackingType.thirdQuartile,
                                    this.owner.getContext()));
                }

                // subtract
                this.owner.secondsLeft = this.owner.videoDuration - second;
                //Update the text view
                this.owner.handler.post(this.owner.updateTextView);
                // An interrupt or any other exception ends only the current poll. The loop goes on
                // until stop(), the stall limit or a null videoView.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            } catch (Exception e) {
            }
        }
    }

}

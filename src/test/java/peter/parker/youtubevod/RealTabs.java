/*
 * Each nested class only binds its @Implements target and extends the matching base shadow, or
 * none. No tab method is replaced, so tab creation and indicator drawing run through the
 * framework.
 */
package peter.parker.youtubevod;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabActivity, TabHost and TabSpec keep tabs off the screen (a
 * detached TabHost, no indicator views). These empty shadows, named in robolectric.properties,
 * replace them so the framework's real tab code runs.
 */
public final class RealTabs {
	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}

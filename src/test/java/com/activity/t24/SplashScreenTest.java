package com.activity.t24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void launcherOpensHomeWithItsExtras() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		launch.putExtra("action", "manset");

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();

		// The intent is read straight after setup, so the splash must start home during its
		// lifecycle calls.
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainScreenActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("manset", home.getStringExtra("action"));
		assertTrue(splash.isFinishing());
	}
}

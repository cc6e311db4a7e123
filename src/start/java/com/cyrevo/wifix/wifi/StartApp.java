/*
 * Runs the whole app under Robolectric and saves one picture of its Wi-Fi screen. A local passport
 * server is started on the port of the configured passport_server URL, the radio is loaded with
 * access points read from a file, and AppHost launches the activity once the service has settled.
 * The header, the tip and each adapter group with its rows are then printed. The window's decor
 * view is drawn into a bitmap and written as a PNG, and the finally block stops the server even
 * when a step throws.
 */
package com.cyrevo.wifix.wifi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyrevo.wifix.wifi.bean.WifiEntry;
import com.cyrevo.wifiplussdk.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import passport.PassportServer;

/**
 * The app's start, with Robolectric as the phone: the passport stand-in from stubs/, the radio's
 * access points from stubs/access_points.txt, then the launcher activity. It prints the screen and
 * writes target/wifi-screen.png. Run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Only the port of the configured URL is used, so the local server listens where the SDK's
		// settings send the app. A URL with no explicit port gives getPort() -1.
		URL server = new URL(SdkConfig.settings(RuntimeEnvironment.getApplication()).getProperty("passport_server"));
		PassportServer passport = new PassportServer(server.getPort(), "YOUR_HMAC_KEY").start();
		try {
			// The access points are set before launch so that the scans made while the app starts
			// up already see them.
			AppHost.setAccessPoints(Files.readAllLines(Paths.get("stubs/access_points.txt")));
			WifiActivity activity = new AppHost().launch();

			System.out.println("== " + activity.currName.getText() + " | " + activity.tipView.getText());
			// The null check on adapter means nothing is printed if the activity has not built its
			// list.
			for (int g = 0; activity.adapter != null && g < activity.adapter.getGroupCount(); g++) {
				System.out.println(activity.adapter.groupTitles.get(g));
				for (int c = 0; c < activity.adapter.getChildrenCount(g); c++) {
					WifiEntry wifi = (WifiEntry) activity.adapter.getChild(g, c);
					// Secured and saved entries get a tag after the SSID. The number is the
					// entry's getMaxLevel in dBm.
					System.out.println("  " + wifi.getSsid() + (wifi.isSecured() ? " [锁]" : "")
							+ (wifi.isSaved() ? " [已保存]" : "") + "  " + wifi.getMaxLevel() + " dBm");
				}
			}

			View root = activity.getWindow().getDecorView();
			// The decor view has a size only because setup() and settle() have laid the window
			// out. A zero width or height would make createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// FileOutputStream throws if the target directory does not exist.
			try (FileOutputStream out = new FileOutputStream("target/wifi-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/wifi-screen.png");
		} finally {
			passport.stop();
		}
	}
}

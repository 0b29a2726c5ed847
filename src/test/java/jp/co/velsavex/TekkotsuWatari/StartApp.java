/*
 * Renders the game's first screen to a PNG for inspection. It sends Robolectric logs to standard
 * output and builds the Activity at 360x640 dp and mdpi. It then measures, lays out and draws the
 * whole decor view into a bitmap.
 */
package jp.co.velsavex.TekkotsuWatari;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game Activity under Robolectric, prints the log and draws the screen to
 * target/TekkotsuWatari.png (README: mvn -B test -Dtest=StartApp). Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		TekkotsuWatari activity = Robolectric.buildActivity(TekkotsuWatari.class).setup().get();

		View screen = activity.getWindow().getDecorView();
		// At mdpi one dp equals one pixel, so exact 360 by 640 specs match the configured screen
		// and the bitmap below.
		screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 360, 640);
		Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and writing fails if the target directory
		// does not exist.
		File png = new File("target/TekkotsuWatari.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
	}
}

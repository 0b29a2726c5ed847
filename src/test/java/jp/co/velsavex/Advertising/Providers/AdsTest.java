/*
 * Robolectric tests of the ad helpers' views and walls, checked through logs, started activities
 * and dialogs. Each test gets its own resumed TekkotsuWatari, created when the test class is
 * instantiated.
 */
package jp.co.velsavex.Advertising.Providers;

import static jp.co.velsavex.Advertising.Providers.AMoAdVideoHintTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.socdm.d.adgeneration.ADG;

import net.adcrops.sdk.activity.AdcViewListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import jp.co.velsavex.TekkotsuWatari.TekkotsuWatari;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private final TekkotsuWatari activity = Robolectric.buildActivity(TekkotsuWatari.class).setup().get();

	@Test
	public void adGenerationIconsTakeTheNextIdEachCallThenAnEmptyLayout() {
		// Each of three calls gets an ADG banner with the next location id, 10011 to 10013, and
		// the fourth call gets an empty layout.
		for (int i = 0; i < 3; i++) {
			ViewGroup icon = (ViewGroup) AdGenerationHelper.getAdIconView(activity, 320.7f);
			assertTrue(icon.getChildAt(0) instanceof ADG);
		}
		assertEquals(0, ((ViewGroup) AdGenerationHelper.getAdIconView(activity, 320.7f)).getChildCount());
		// Only log lines starting with locationId: are compared, so other AdGenerationHelper logs
		// do not disturb the order.
		assertEquals(List.of("locationId:10011", "locationId:10012", "locationId:10013"),
				logs("AdGenerationHelper").stream().filter(msg -> msg.startsWith("locationId:")).toList());

		LinearLayout rectangle = AdGenerationHelper.getAdRectangleView(activity);
		assertTrue(rectangle.getChildAt(0) instanceof ADG);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, rectangle.getGravity());
	}

	@Test
	public void amoadIconParametersAndWall() {
		// Asks for 3 icons at size 40 with defaults, then 1 icon at size 57 with an explicit flag
		// and colour. The expected logs show the unit size as icon size plus 10 (40 gives 50, 57
		// gives 67), and the defaults as flag false and colour #FFFFFF.
		AMoAdHelper.getIconView(activity, 3, 40);
		AMoAdHelper.getIconView(activity, 1, 57, true, "#FF0000");
		assertEquals(List.of(
				"appKey:amoad_icon_app_key icons:3 {fsz=10px, idt=false, isz=40, itc=#FFFFFF, iuz=50}",
				"appKey:amoad_icon_app_key icons:1 {fsz=10px, idt=true, isz=57, itc=#FF0000, iuz=67}"),
				logs("APSDKAdView"));

		AMoAdHelper.showAppliPromotion(activity);
		// The wall opens as a new activity, read back from the shadow's queue of started intents.
		assertEquals(AMoAdSdkWallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adCropsShowsTheWallOrTheErrorDialogWhenInitialisationFailed() {
		AdCropsHelper.showAd(activity);
		assertEquals(AdcViewListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Removing every requested permission from the package before a second game starts makes
		// AdCrops start-up fail in that game's onCreate. showAd then shows the error dialog
		// instead of the wall.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).requestedPermissions = new String[0];
		Activity refused = Robolectric.buildActivity(TekkotsuWatari.class).setup().get();
		AdCropsHelper.showAd(refused);
		assertNull(shadowOf(refused).getNextStartedActivity());
		assertEquals("エラー", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void houseAdWebViewSendsTheCareerAndOpensOtherHostsOutside() {
		WebView webView = (WebView) HouseAdHelper.getView(activity).getChildAt(0);
		// Before any operator name is set, the URL carries career=other.
		assertEquals("http://localhost/houseads/icons.html?career=other", shadowOf(webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Pages on the house-ad host stay in the WebView. Any other host is handed to an
		// ACTION_VIEW intent, and the WebView does not load it.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost/houseads/page2.html"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/app"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://example.com/app"), opened.getData());

		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A new view reads the operator name again, and the space in it is encoded as %20 in the
		// query.
		shadowOf(telephony).setNetworkOperatorName("NTT DOCOMO");
		webView = (WebView) HouseAdHelper.getView(activity).getChildAt(0);
		assertEquals("http://localhost/houseads/icons.html?career=NTT%20DOCOMO", shadowOf(webView).getLastLoadedUrl());
	}
}

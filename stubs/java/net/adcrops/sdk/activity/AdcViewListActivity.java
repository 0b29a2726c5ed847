/* Stand-in for the AdCrops SDK's offer wall (ad services are not rebuilt): an empty screen. */
package net.adcrops.sdk.activity;

import android.app.Activity;

public class AdcViewListActivity extends Activity {
}

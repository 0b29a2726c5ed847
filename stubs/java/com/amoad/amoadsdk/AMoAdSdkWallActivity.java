/* Stand-in for the AMoAd SDK's app promotion wall (ad services are not rebuilt): an empty screen. */
package com.amoad.amoadsdk;

import android.app.Activity;

public class AMoAdSdkWallActivity extends Activity {
}

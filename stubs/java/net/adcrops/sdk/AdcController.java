/*
 * Stand-in for the AdCrops SDK's controller (ad services are not rebuilt). Its security check
 * refuses an app whose manifest does not ask for the INTERNET permission.
 */
package net.adcrops.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

import net.adcrops.sdk.exception.AdcSecurityException;

public class AdcController {

	private static boolean instance = false;

	public static void initialize(Activity activity) throws AdcSecurityException {
		instance = false;
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions == null || !Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET)) {
				throw new AdcSecurityException("android.permission.INTERNET is not requested in AndroidManifest.xml");
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new AdcSecurityException(e.getMessage());
		}
		instance = true;
	}

	public static boolean isInstance() {
		return instance;
	}
}

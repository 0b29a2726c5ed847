/* Stand-in for the AdCrops SDK's security check error (ad services are not rebuilt). */
package net.adcrops.sdk.exception;

public class AdcSecurityException extends Exception {

	public AdcSecurityException(String message) {
		super(message);
	}
}

/* Stand-in for the AdCrops SDK's settings (ad services are not rebuilt): nothing is set. */
package net.adcrops.sdk.config;

public class AdcConfig {
}

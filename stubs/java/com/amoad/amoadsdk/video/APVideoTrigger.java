/* Stand-in for the AMoAd SDK's loaded video trigger (ad services are not rebuilt). */
package com.amoad.amoadsdk.video;

public class APVideoTrigger {
}

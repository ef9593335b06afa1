/*
 * Click resolver AdSdkManager registers for the csj (Pangle) vendors after a policy load.
 */
package app.click.reflect;

import com.qb.adsdk.click.IAdClick;

public class FallbackClickResolver implements IAdClick {
}

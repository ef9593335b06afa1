/*
 * Click resolver AdSdkManager registers for the ylh (GDT) vendors after a policy load.
 */
package app.click.reflect;

import com.qb.adsdk.click.IAdClick;

public class SdkClickResolver implements IAdClick {
}

/*
 * Marker of a vendor click resolver; AdSdkManager keeps one per vendor prefix (ylh, csj).
 */
package com.qb.adsdk.click;

public interface IAdClick {
}

/*
 * Stand-in for Kuaishou's AdExposureFailedReason: why an ad was not shown (the winner's eCPM).
 */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}

/*
 * Stand-in for the reporting library's device-id callback (com.qb.report; not served). Passed to
 * DeviceConfigure.getDid(listener); onGet receives the device id ("smDid") on the main thread once it is known.
 */
package com.qb.report;

public interface OnGetListener {
    void onGet(String value);
}

/*
 * Holder for a single mutable reference to an AdController.
 */
package app.ad.load;

public class PolicyHolder {
    /**
     * 当前广告位控制器
     */
    public AdController controller;
}

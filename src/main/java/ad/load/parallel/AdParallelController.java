/*
 * Tracks one tier of sub-slots that load in parallel and decides when the tier as a whole has
 * succeeded or failed. Each sub-slot's ParallelLoadCallback writes its status into the shared
 * state and then calls onCompleted. onCompleted scans the statuses either by descending price or
 * for any success, depending on the unit's cache policy. A winner is read from the SDK ad cache
 * and handed to the owning AdSerialController, and a fully failed tier goes through onError. The
 * completed and failed flags keep each outcome from being reported more than once.
 */
package ad.load.parallel;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.SPUtils;

import ad.bidding.BidSlotCallback;
import ad.load.serial.AdSerialController;
import ad.policy.AdInfo;
import ad.policy.AdSdkManager;
import app.ad.fill.AdFillHelper;
import app.ad.load.PolicyHolder;
import lib.ad.item.parser.ClickAdItemParser;

/**
 * @decs: 并行广告加载器
 */
public class AdParallelController<T extends AdResponse> extends PolicyHolder implements ParallelCallback<T>
{
    /**
     * 用来记录加载 失败(error发生后为true)
     */
    public boolean       failed        = false;
    /**
     * 用来记录加载完成(onCompleted发生后为true)
     */
    public boolean       completed     = false;

    /**
     * The owning serial controller; both outcome methods cast it to AdSerialController and skip
     * all hand-off when it is null.
     */
    public SerialCallback<T> serialCallback;
    /**
     * Per-sub-slot status array plus price order. AdSerialController.loadActual fills it before
     * any load starts, and ParallelLoadCallback updates it.
     */
    public AdFillHelper<T>   state;
    /**
     * This tier's position in the serial controller's plan, written to the debug log by
     * onCompleted.
     */
    public int               index;


    /**
     * 计算父广告位的执行状态
     */
    public final void onCompleted()
    {
        // Once the whole request has reached a finished status, later sub-slot results are
        // ignored.
        if( ClickAdItemParser.isFinished( controller.getAdReqStatus() ) )
        {
            return;
        }

        //onCompleted
        //    只执行一次判断， 所以内部的into完成后可能还会调onCompleted
        //    所有广告位失败调用一次 onError
        if( completed )
        {
            return;
        }

        // A missing unit config falls back to policy 1, which takes the fast branch below; only
        // policy 3 waits for higher-priced sub-slots.
        AdPolicyConfig.UnitConfig unitConfig = AdSdkManager.SdkHolder.instance.policyManager.getUnitConfig( controller.getAdUnitId() );
        int                       cachePolicy;
        if( unitConfig == null )
        {
            cachePolicy = 1;
        }
        else
        {
            cachePolicy = unitConfig.getCachePolicy();
        }

        //广告位状态: 1 加载中, 2 加载成功, 3 加载失败, 4 加载超时
        //结果: 加载成功的下标, -1 仍需等待, -2 全部失败
        int highLoadedAdIndex;
        // The labeled block lets a success break out with highLoadedAdIndex still holding the
        // winning sub-slot index; falling through assigns -1 (keep waiting) or -2 (all failed).
        search:
        {
            if( cachePolicy == 3 )
            {
                //按价格从高到低查找, 更高价的广告位仍在加载时需要等待
                AdFillHelper<T> fill = state;
                if( fill.adsStatus != null )
                {
                    int i = 0;
                    int count;
                    // Example: order {2,0,1} with statuses {3,1,4}. Slot 2 timed out and slot 0
                    // failed, so both are skipped. Slot 1 is still loading, so the loop stops with
                    // i=2<3 and the result is -1.
                    while( true )
                    {
                        count = fill.size;
                        if( i >= count )
                        {
                            break;
                        }
                        highLoadedAdIndex = fill.order[i];
                        int[] status = fill.adsStatus;
                        // A higher-priced slot that has not finished (status 1, or 0 if never set)
                        // blocks the decision even when a cheaper slot has already loaded.
                        if( status[highLoadedAdIndex] <= 1 )
                        {
                            break;
                        }
                        if( status[highLoadedAdIndex] == 2 )
                        {
                            break search;
                        }
                        i++;
                    }
                    // i reaching count means every slot ended in failure (3) or timeout (4).
                    highLoadedAdIndex = i < count ? -1 : -2;
                }
                else
                {
                    // Without a status array there is nothing to wait for, so the tier counts as
                    // all failed.
                    highLoadedAdIndex = -2;
                }
            }
            else
            {
                //取任意一个加载成功的广告位
                AdFillHelper<T> fill = state;
                if( fill.adsStatus != null )
                {
                    boolean allFinished = true;
                    // Fast policy: the first slot with status 2 in index order wins regardless of
                    // price; any slot still at status 1 keeps the tier waiting.
                    for( highLoadedAdIndex = 0; highLoadedAdIndex < fill.size; highLoadedAdIndex++ )
                    {
                        int[] status = fill.adsStatus;
                        if( status[highLoadedAdIndex] == 2 )
                        {
                            break search;
                        }
                        if( status[highLoadedAdIndex] == 1 )
                        {
                            allFinished = false;
                        }
                    }
                    highLoadedAdIndex = allFinished ? -2 : -1;
                }
                else
                {
                    highLoadedAdIndex = -2;
                }
            }
        }

        if( QBAdLog.isDebug() ) QBAdLog.d( "AdParallelController#onCompleted: {} {} {} {}", controller.getAdUnitId(), this.index, cachePolicy == 3 ? "highPrice" : "fast", highLoadedAdIndex );

        // Some sub-slot is still loading; its own callback will call onCompleted again later.
        if( highLoadedAdIndex == -1 )
        {
            return;
        }

        // Every sub-slot failed. completed is set before onError so any later onCompleted call
        // returns early.
        if( highLoadedAdIndex == -2 )
        {
            //全部加载完 统一发送错误消息
            if( QBAdLog.isDebug() ) QBAdLog.d( "AdParallelController#onCompleted: highLoadedAdIndex == ALL_FOUND_EMPTY" );
            this.completed = true;
            onError( "", 0, "" );
            return;
        }

        // The winner's ad is not taken from state but from the SDK cache entry for the unit id,
        // which LoadTimeoutListener fills for non-bidding loads.
        AdResponse cacheData = AdSdkManager.SdkHolder.instance.adCache.getCachedAd( controller.getAdUnitId() );
        // An empty cache counts as failure even though a slot reported success.
        if( cacheData == null )
        {
            //全部加载完 统一发送错误消息
            if( QBAdLog.isDebug() ) QBAdLog.d( "AdParallelController#onCompleted: cacheData == null" );
            this.completed = true;
            onError( "", 0, "" );
            return;
        }

        this.completed = true;
        AdInfo adInfo = cacheData.getAdInfo();

        if( ClickAdItemParser.isFinished( controller.getAdReqStatus() ) ) //return true 直接返回
        {
            return;
        }

        if( this.serialCallback != null )
        {
            AdSerialController serial = (AdSerialController) this.serialCallback;
            QBAdLog.d( "AdSerialController#onLoaded: " );
            // Normal mode: remember the ad as best and step index back so loadActual tries the
            // tier before this one. From tier 0 the index becomes -1, and loadActual delivers
            // cachedAd at once.
            if( !serial.fallbackMode )
            {
                SPUtils.put( "qb_ad_jump_prices", AdSdkManager.SdkHolder.instance.context, serial.controller.getAdUnitId(), Integer.valueOf( adInfo.adFloorPrice ) );
                serial.bestResponse = cacheData.getAdInfo();
                serial.cachedAd = cacheData;
                serial.index--;
                serial.loadActual();
            }
            else
            {
                // Fallback mode: the first success found while moving forward through the tiers is
                // delivered straight to the slot callback.
                SPUtils.put( "qb_ad_jump_prices", AdSdkManager.SdkHolder.instance.context, serial.controller.getAdUnitId(), Integer.valueOf( adInfo.adFloorPrice ) );
                BidSlotCallback callback = serial.callback;
                if( callback != null )
                {
                    callback.deliver( cacheData );
                }
            }
        }
    }

    /**
     * 所有广告位加载失败
     */
    public final void onError( String adId, int errorCode, String errorMessage )
    {
        // Guarded like onCompleted; the failed flag makes the tier report failure at most once.
        if( ClickAdItemParser.isFinished( controller.getAdReqStatus() ) ) //return true 直接返回
        {
            return;
        }

        //如果已经通知父广告位错误, 需要直接返回
        if( failed )
        {
            return;
        }
        this.failed = true;
        if( serialCallback != null )
        {
            AdSerialController serial = (AdSerialController) serialCallback;
            QBAdLog.d( "AdSerialController#onError: {} {} {}", adId, errorCode, errorMessage );
            // An earlier tier already produced an ad, so that ad is delivered instead of trying
            // further tiers.
            if( serial.bestResponse != null )
            {
                BidSlotCallback callback = serial.callback;
                if( callback != null )
                {
                    callback.deliver( serial.cachedAd );
                }
            }
            else
            {
                // Stores the failed tier's first configured price. Any exception here, such as an
                // out-of-range index or an empty list, is swallowed so the fallback still
                // proceeds.
                try
                {
                    int price = ( (AdInfo.AdInfoItem) serial.planGroups.get( serial.index ) ).infos.get( 0 ).adFloorPrice;
                    SPUtils.put( "qb_ad_jump_prices", AdSdkManager.SdkHolder.instance.context, serial.controller.getAdUnitId(), Integer.valueOf( price ) );
                }
                catch( Exception ignored )
                {
                }
                // Switches to fallback mode and moves to the next tier; once index reaches count,
                // loadActual reports no fill.
                serial.fallbackMode = true;
                serial.index++;
                serial.loadActual();
            }
        }
    }


    /**
     * Pairs a sub-slot position with its configured price, so sorting by price keeps track of the
     * original index.
     */
    public static class IndexedPrice {
        public int index;
        public int price;

        public IndexedPrice( int index, int price ){
            this.index = index;
            this.price = price;
        }
    }
}

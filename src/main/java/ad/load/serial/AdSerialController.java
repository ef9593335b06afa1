/*
 * Walks an ad unit's plan groups tier by tier, loading each tier's sub-slots in parallel and
 * turning the outcome into one delivery to a BidSlotCallback. loadActual builds an
 * AdParallelController for the tier at index, seeds its statuses and price order, and starts every
 * load. That controller later changes index, fallbackMode, bestResponse and cachedAd and calls
 * loadActual again. Running off either end of the plan ends the walk: the best ad is delivered if
 * one was found, otherwise the bidding controller gets a no-fill failure.
 */
package ad.load.serial;

import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;

import lib.ad.item.parser.ClickAdItemParser;

import ad.bidding.AdBiddingController;
import ad.bidding.BidSlotCallback;
import ad.bidding.BiddingCallback;
import ad.load.parallel.AdParallelController;
import ad.load.parallel.ParallelLoadCallback;
import ad.load.parallel.PriceComparator;
import ad.load.parallel.SerialCallback;
import ad.policy.AdInfo;
import ad.policy.AdPolicyManager;
import ad.policy.AdSdkManager;
import app.ad.fill.AdFillHelper;
import app.ad.load.AdLoader;
import app.ad.load.PolicyHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AdSerialController<T extends AdResponse>  extends PolicyHolder implements SerialCallback<T>
{
    /**
     * index is the current tier in planGroups; count bounds it and must be set by the caller
     * together with planGroups.
     */
    public int        index, count;
    /**
     * A non-null bestResponse marks that some tier succeeded; cachedAd holds the matching response
     * to deliver.
     */
    public AdInfo     bestResponse;
    public T          cachedAd;

    /**
     * False: after each success the walk steps back toward tier 0. True: after a failure with no
     * ad yet, the walk moves forward and the first success is delivered at once.
     */
    public boolean                                            fallbackMode = false;
    public List<AdInfo.AdInfoItem>                            planGroups;
    public BidSlotCallback<T> callback;

    public AdSerialController()
    {
        AdPolicyManager policyManager = AdSdkManager.SdkHolder.instance.policyManager;
    }

    /**
     * 加载具体的广告方法
     */
    public final void loadActual()
    {
        int adReqStatus = controller.getAdReqStatus();
        if( adReqStatus == 2 || adReqStatus == 3 || adReqStatus == 4 ) //请求已结束 直接返回
        {
            return;
        }

        // Index below 0 (after a success at tier 0) or at count (after the last tier fails) ends
        // the walk.
        if( this.index >= this.count || this.index < 0 )
        {
            if( this.callback != null )
            {
                if( this.bestResponse != null )
                {
                    this.callback.deliver( this.cachedAd );
                }
                else
                {
                    String msg = Err.AD_NO_FILL.msg;
                    String adId = controller.getAdUnitId();
                    int what = Err.AD_NO_FILL.code;

                    //所有广告加载失败
                    BidSlotCallback<T> callback           = this.callback;
                    // Failure goes to the bidding controller through the slot callback's
                    // controller and slot, not through deliver.
                    BiddingCallback<T> serialCallback = callback.controller;
                    if( serialCallback != null )
                    {
                        int slot = callback.slot;
                        ( (AdBiddingController) serialCallback ).onFailure( slot, adId, what, msg );
                    }
                }
            }
            return;
        }

        AdInfo.AdInfoItem unit     = this.planGroups.get( this.index );

        if( QBAdLog.isDebug() )
        {
            QBAdLog.d( "AdSerialController#loadActual {}-{} index({}) {}", controller.adType(), controller.getAdUnitId(), this.index, unit.toString() );
        }

        List<AdInfo>      adInfors = unit.infos;

        if( this.fallbackMode )
        {
            //计算当前层的最高价格
            BidSlotCallback<T> callback             = this.callback;
            int                workedHighestPrice = -1;
            Iterator           iterator           = adInfors.iterator();
            while( iterator.hasNext() )
            {
                AdInfo b     = (AdInfo) iterator.next();
                int    price = b.adFloorPrice;
                if( workedHighestPrice < price )
                {
                    workedHighestPrice = price;
                }
            }
            // In fallback mode a missing callback fails fast here with a NullPointerException.
            Objects.requireNonNull( callback );
        }

        //子广告位进行并行加载
        AdParallelController parallel = new AdParallelController();
        parallel.controller = controller;
        parallel.index = index;
        parallel.serialCallback = this;

        // An empty tier fails immediately; state stays unset, which onError does not read.
        if( com.qb.adsdk.util.Objects.isEmpty( adInfors ) )
        {
            //如果并行广告位没有配置的广告, 直接返回
            parallel.onError( "", 0, "" );
        }
        else
        {
            if( !ClickAdItemParser.isFinished( parallel.controller.getAdReqStatus() ) ) //return true 直接返回
            {
                //初始化用来判别当前请求阶段的广告位状态
                parallel.state = new AdFillHelper();
                // Every sub-slot starts at status 1 so the parallel controller waits until each
                // one has reported.
                parallel.state.init( adInfors.size() );
                AdFillHelper fill = parallel.state;
                for( int i = 0; i < fill.size; i++ )
                {
                    fill.adsStatus[i] = 1;
                }


                AdFillHelper s2 = parallel.state;
                int          size2up   = adInfors.size();
                // Indices are sorted by configured price, highest first; prices {50,200,100} give
                // order {1,2,0}. The sort is stable, so equal prices keep index order.
                ArrayList<AdParallelController.IndexedPrice> arrayList = new ArrayList<>( size2up );
                for( int i = 0; i < size2up; i++ )
                {
                    arrayList.add( new AdParallelController.IndexedPrice( i, adInfors.get( i ).adFloorPrice ) );
                }

                Collections.sort( arrayList, new PriceComparator() );

                int[] array2 = new int[size2up];

                for( int i = 0; i < size2up; ++i )
                {
                    array2[i] = arrayList.get( i ).index;
                }

                if( QBAdLog.isDebug() )
                {
                    QBAdLog.d( "按照价格重新排序得到的下标数组 {}", Arrays.toString( array2 ) );
                }

                // The order is in place before any load starts, so every onCompleted call can read
                // it.
                s2.order = array2;

                //并行加载多个广告
                int size = adInfors.size();
                // All sub-slots start at once; each callback carries its position i so its result
                // lands in the matching status entry.
                for( int i = 0; i < size; i++ )
                {
                    AdInfo eachItem = adInfors.get( i );
                    AdLoader.load( parallel.controller.getContext(),
                            eachItem, parallel.controller.getAdParam(), parallel.controller.adType(),
                            new ParallelLoadCallback( i, parallel ) );
                }
            }
        }
    }
}

/*
 * Wraps one code slot's load with a timeout, reports each load event and forwards a single result
 * to an ItemListener. run is the timeout task on the SDK handler, and load success and errors
 * remove it from that handler. Whichever of run, onLoaded or onError reaches the listener first
 * sets callbackSent, so the listener sees at most one outcome. startTime should be set before any
 * callback, since every elapsed time is measured from it.
 */
package ad.load.timeout;

import com.qb.adsdk.callback.AdLoadInnerListener;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.AdResponseEx;

import ad.policy.AdInfo;
import ad.policy.AdSdkManager;
import ad.policy.ReportManager;
import app.ad.load.AdLoader;
import app.ad.load.ItemListener;

import java.util.Objects;

public class LoadTimeoutListener<T, R extends AdResponse> implements AdLoadInnerListener<T>, Runnable
{
    /**
     * Set when run fires. A bidding ad arriving afterwards gets a loss notification and is not
     * forwarded, because run already set callbackSent.
     */
    public boolean timedOut2    = false;
    /**
     * Makes onError report and forward at most once.
     */
    public boolean errored2     = false;
    public boolean callbackSent = false;

    public final ItemListener<R> listener;
    /**
     * 请求的广告位信息
     */
    public final AdInfo          request;
    /**
     * 当前时间窗口打开时间
     */
    public        long            startTime;

    public LoadTimeoutListener( AdInfo request, ItemListener<R> listener )
    {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Removes any pending posting of this task before acting, so it cannot fire again.
        AdSdkManager.SdkHolder.instance.handler.removeCallbacks( this );
        //如果已经超时 直接return
        if( timedOut2 )
        {
            return;
        }

        timedOut2 = true;
        long elapsed = System.currentTimeMillis() - startTime;

        Objects.requireNonNull( AdSdkManager.SdkHolder.instance );

        //该事件代表广告加载超时
        ReportManager.ReportManagerHolder.instance.reportEvent( request.requestId, request, 4, -300, "代码位超时", elapsed );

        if( !callbackSent && listener != null )
        {
            callbackSent = true;
            listener.onError( request.cacheKey, -300, "代码位超时" );
        }

    }

    @Override
    public void onLoaded( T loaded )
    {
        //移除定时器超时消息
        AdSdkManager.SdkHolder.instance.handler.removeCallbacks( this );
        long elapsed = System.currentTimeMillis() - startTime;

        AdResponseEx response = new AdResponseEx<>( loaded );
        AdInfo       adInfo   = request;

        // For bidding ads the configured price moves to previousPrice and is replaced by the
        // response ECPM, changing the request AdInfo in place.
        if( adInfo.bidding )
        {
            //竞价广告获取一次竞价价格
            adInfo.previousPrice = adInfo.price;
            adInfo.price = response.getECPM();
        }

        Objects.requireNonNull( AdSdkManager.SdkHolder.instance );

        //广告加载成功
        ReportManager.ReportManagerHolder.instance.reportEvent( request.requestId, request, 6, 0, null, elapsed );
        // Each success reports two events, 6 then 2, with the same elapsed time.
        ReportManager.ReportManagerHolder.instance.reportEvent( request.requestId, request, 2, 0, null, elapsed );

        // This branch reads the bidding flag from the response's AdInfo, while the price update
        // above read it from request.
        if( !response.getAdInfo().bidding )
        {
            //瀑布流广告---直接设置到缓存中
            AdSdkManager.SdkHolder.instance.adCache.cacheAd( request.adUnitId, response.getAdResponse(), AdLoader.getCacheExpire( request.cacheKey ) );
        }
        else
        {
            //竞价广告-- onload 在数据上来时正常加载数据
            if( timedOut2 )
            {
                //onload 在加载超时之后触发，代表当前广告位加载策略的失败, 处理方式计算价格丢弃即可
                //即这里直接处理广告的计费并且丢弃广告即可
                int ecpm = response.getECPM();
                if( QBAdLog.isDebug() ) QBAdLog.d( "AdBiddingController#onLoaded 当前返回超时 平台【{}】 代码位【{}】 最高ecpm【{}】", response.getAdPlatform(), response.getAdUnitId(), ecpm );

                //发送竞败通知
                response.sendLossNotification( ecpm, 2, "2" );
            }
        }

        // A bidding ad that loads after the timeout still reaches here, but callbackSent is
        // already true, so only the loss notification goes out.
        if( !callbackSent && listener != null )
        {
            callbackSent = true;
            listener.onLoaded( (R) response.getAdResponse() );
        }
    }

    @Override
    public void onError( String adId, int errorCode, String errorMessage )
    {
        AdSdkManager.SdkHolder.instance.handler.removeCallbacks( this );

        if( errored2 )
        {
            return;
        }
        errored2 = true;
        long elapsed = System.currentTimeMillis() - startTime;

        //广告加载失败
        Objects.requireNonNull( AdSdkManager.SdkHolder.instance );

        // Error codes -100 and -101 are reported as events 20 and 21; every other code is reported
        // as event 0.
        int what = 0;

        if( errorCode == -100 )
        {
            what = 20;
        }
        else if( errorCode == -101 )
        {
            what = 21;
        }

        ReportManager.ReportManagerHolder.instance.reportEvent( request.requestId, request, what, errorCode, errorMessage, elapsed );

        if( !callbackSent && listener != null )
        {
            callbackSent = true;
            listener.onError( adId, errorCode, errorMessage );
        }
    }


    /**
     * 该函数代表adn竞胜
     */
    @Override
    public void sendWinNotification( int ecpm, int priceType )
    {
        // Win (event 30) and loss (event 31) are reported only for bidding requests.
        if( request.bidding )
        {
            long elapsed = System.currentTimeMillis() - startTime;
            ReportManager.ReportManagerHolder.instance.reportEvent( request.requestId, request, 30, 0, null, elapsed );
        }
    }


    @Override
    public void sendLossNotification( int ecpm, int priceType, String winAdn )
    {
        if( request.bidding )
        {
            long elapsed = System.currentTimeMillis() - startTime;
            ReportManager.ReportManagerHolder.instance.reportEvent( request.requestId, request, 31, 0, null, elapsed );
        }
    }

    @Override
    public void onRequest()
    {
        Objects.requireNonNull( AdSdkManager.SdkHolder.instance );
        // Reports event 1 with zero elapsed time when the request starts.
        ReportManager.ReportManagerHolder.instance.reportEvent( request.requestId, request, 1, 0, null, 0 );
    }

    @Override
    public void onStartShow()
    {
        ReportManager.ReportManagerHolder.instance.reportEvent( request.requestId, request, 103, 0, null, 0 );
    }
}

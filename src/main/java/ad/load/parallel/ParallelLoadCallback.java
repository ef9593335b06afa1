/*
 * Receives one sub-slot's load result and feeds it into the owning parallel controller. Each
 * instance carries its sub-slot index. onLoaded passes status 2 with the response. onError passes
 * 4 for code -300 (the timeout code LoadTimeoutListener sends) or 3 for any other code. Both then
 * ask the controller to re-evaluate the tier.
 */
package ad.load.parallel;

import com.qb.adsdk.callback.AdResponse;

import app.ad.load.ItemListener;

public class ParallelLoadCallback<T> implements ItemListener<T>, Runnable
{
    /**
     * 当前监听者
     */
    public final ParallelCallback<T> controller;
    /**
     * 子广告位的下标
     */
    public final int          index;
    public ParallelLoadCallback( int index, ParallelCallback<T> controller )
    {
        this.index = index;
        this.controller = controller;
    }

    @Override
    public void run()
    {

    }

    @Override
    public void onLoaded( T response )
    {
        if( controller != null )
        {
            // The cast assumes an AdParallelController whose state was already set up by
            // AdSerialController.loadActual.
            AdParallelController parallel   = (AdParallelController) controller;
            AdResponse           adResponse = (AdResponse) response;
            parallel.state.setAdStatus( index, 2, adResponse );
            parallel.onCompleted();
        }
    }

    @Override
    public void onError( String adId, int errorCode, String errorMessage )
    {
        if( controller != null )
        {
            AdParallelController parallel = (AdParallelController) controller;
            if( -300 == errorCode )
            {
                //加载超时
                parallel.state.setAdStatus( index, 4, null );
            }
            else
            {
                parallel.state.setAdStatus( index, 3, null );
            }
            parallel.onCompleted();
        }
    }
}

/*
 * Holds one self-rendered native ad's inflated template while it is bound: the layout id and the
 * pixel width to draw it at, the root view and the template's parts (title, subtitle, icon, media
 * frame, picture, platform logo). resize sets a part's size in pixels. T is the vendor's ad type
 * (BdNativeRenderer fixes it to Baidu's NativeResponse).
 */
package ad.adapter.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class NativeRenderer<T> {
    public final Context context;
    public int layoutId;
    public int expressWidth;
    public View rootView;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconImage;
    public FrameLayout mediaContainer;
    public ImageView pictureImage;
    public ImageView platformImage;

    public NativeRenderer(Context context) {
        this.context = context;
    }

    public void resize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}

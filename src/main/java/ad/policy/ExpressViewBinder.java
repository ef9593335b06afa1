/*
 * Inflates the template a self-rendered native ad is drawn in and hands its parts to the adapter
 * (Pangle feed, Kuaishou native, GDT native). createDefault takes a style number and uses the
 * layout AdStateRegistry holds for it (AdManager.init sets styles 0..2 to qb_ad_native_style_0..2;
 * an unknown style falls back to style 0). createWithStyle takes either a style number or a
 * layout resource id passed through NativeAd.show (e.g. R.layout.layout_ad_native_style_cash).
 * Both answer null when there is no layout, which the adapters report as "no style".
 * The template is inflated for the container but not attached; the adapter adds layout.root.
 * Parts are looked up by the qb_ad_native_* ids; a template may leave out the optional ones
 * (logo, action button).
 */
package ad.policy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qb.config.R;

public class ExpressViewBinder {

    /** The inflated template; root is what goes into the ad container. */
    public static class Layout {
        public final View root;

        Layout(View root) {
            this.root = root;
        }
    }

    public final Layout layout;
    /** The part registered for clicks and exposure (the template's root). */
    public final ViewGroup contentView;
    public final ViewGroup rootContainer;
    public final TextView titleView;
    public final TextView descView;
    public final ImageView iconView;
    public final ImageView imageView;
    /** The frame the picture sits in; video ads put their player here instead. */
    public final FrameLayout mediaContainer;
    public final ImageView logoView;
    public final View actionView;
    /** The width the template is drawn at, in dp. */
    public final int widthDp;

    ExpressViewBinder(View root, int widthDp) {
        layout = new Layout(root);
        contentView = (ViewGroup) root;
        rootContainer = (ViewGroup) root;
        titleView = root.findViewById(R.id.qb_ad_native_title_text);
        descView = root.findViewById(R.id.qb_ad_native_subtitle_text);
        iconView = root.findViewById(R.id.qb_ad_native_icon);
        imageView = root.findViewById(R.id.qb_ad_native_picture_image);
        mediaContainer = root.findViewById(R.id.qb_ad_native_video_or_picture_container);
        logoView = root.findViewById(R.id.qb_ad_native_platform_image);
        actionView = root.findViewById(R.id.qb_ad_native_cta);
        this.widthDp = widthDp;
    }

    public static ExpressViewBinder createDefault(Context context, ViewGroup container, int widthDp, int style) {
        AdStateRegistry.LayoutEntry entry = AdStateRegistry.layouts.get(style);
        if (entry == null) {
            entry = AdStateRegistry.layouts.get(0);
        }
        return entry == null ? null : inflateLayout(context, container, widthDp, entry.layoutId);
    }

    public static ExpressViewBinder createWithStyle(Context context, ViewGroup container, int widthDp, int styleOrLayout) {
        // Resource ids are large (0x7f......); small numbers are style numbers.
        if (styleOrLayout >= 0 && styleOrLayout < 0x01000000) {
            AdStateRegistry.LayoutEntry entry = AdStateRegistry.layouts.get(styleOrLayout);
            return entry == null ? null : inflateLayout(context, container, widthDp, entry.layoutId);
        }
        return inflateLayout(context, container, widthDp, styleOrLayout);
    }

    private static ExpressViewBinder inflateLayout(Context context, ViewGroup container, int widthDp, int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        View root = LayoutInflater.from(context).inflate(layoutId, container, false);
        return new ExpressViewBinder(root, widthDp);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setDescription(String description) {
        if (descView != null) {
            descView.setText(description);
        }
    }

    public void setIconUrl(String url) {
        if (iconView != null) {
            ImageLoader.getInstance().displayImage(url, iconView);
        }
    }
}

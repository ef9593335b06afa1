/*
 * Saves the background-music switch the same inverted way as sound (checked true stores
 * MUSIC_CLOSED false), then posts a PlaceholderModel on the default EventBus so subscribers can
 * react to the change.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.model.PlaceholderModel;
import ad.bridge.AnalyticsTracker;
import ad.bridge.MmkvStore;

import org.greenrobot.eventbus.EventBus;

public final class MusicSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final MusicSwitchListener instance = new MusicSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        AnalyticsTracker.INSTANCE.trackEvent("set_up_bgm_200");
        MmkvStore.INSTANCE.put("MUSIC_CLOSED", !checked);
        EventBus.getDefault().post(new PlaceholderModel());
    }
}

package app.tracking;

import android.content.Context;

import java.util.Objects;

public final class InitTask implements Runnable {
    public final ReyunAdapter2 adapter;
    public final Context context;

    @Override
    public final void run() {
        Objects.requireNonNull(this.adapter);
    }

    public InitTask(ReyunAdapter2 adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }
}

// Stand-in for the support library's local broadcast manager (android.support.v4.b.o): intents
// sent through it reach only the receivers registered with it, in this process, at once.
package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class o {
    private static o instance;
    private final Context context;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    private o(Context context) {
        this.context = context;
    }

    /** The one instance of this application. */
    public static o a(Context context) {
        Context app = context.getApplicationContext();
        // A new application context replaces the instance here, while the library keeps its first
        // one.
        if (instance == null || instance.context != app)
            instance = new o(app);
        return instance;
    }

    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        this.receivers.put(receiver, filter);
    }

    public void a(BroadcastReceiver receiver) {
        this.receivers.remove(receiver);
    }

    /** Delivers the intent to each receiver whose filter matches it. */
    public void a(Intent intent) {
        // A copy, so that a receiver may unregister while it is called.
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : new LinkedHashMap<>(this.receivers).entrySet()) {
            if (entry.getValue().match(this.context.getContentResolver(), intent, false, "o") >= 0)
                entry.getKey().onReceive(this.context, intent);
        }
    }
}

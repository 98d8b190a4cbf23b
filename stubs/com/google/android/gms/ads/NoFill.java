// Part of the Play Services ads stand-in: no ad service can be reached here, so every load is
// answered "no fill" on the main thread after the delay a request that gets no ad would take.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private static final long DELAY_MS = 1000;

    private NoFill() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, DELAY_MS);
    }

    static void answer(final AdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}

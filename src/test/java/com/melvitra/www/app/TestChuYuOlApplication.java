/*
 * A test subclass of the application whose onTerminate, after the parent's, stops background work
 * that would otherwise reach into the next test. That work is the "intelligent" HandlerThreads,
 * OkGo's calls in flight and their queued replies, and Glide.
 */
package com.melvitra.www.app;

import android.os.HandlerThread;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;

import java.util.concurrent.locks.LockSupport;

import okhttp3.Dispatcher;

/**
 * The app as the tests run it (robolectric.properties): Robolectric ends each test's application
 * with onTerminate, where the work that would reach into the next test stops.
 */
public class TestChuYuOlApplication extends ChuYuOlApplication {
    @Override
    public void onTerminate() {
        super.onTerminate();
        // MainFragment's push loops run on threads of their own.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && "intelligent".equals(t.getName())) {
                ((HandlerThread) t).quit();
                try {
                    // Waits up to one second for each quit thread to end; an interrupt is restored
                    // on the current thread rather than swallowed.
                    t.join(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Requests in flight: cancel them, wait for their threads, drop the answers already posted.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        // Polls every 10 ms for at most 500 rounds, about 5 seconds, and carries on even if calls
        // are still running; answers already posted are then removed from the delivery handler.
        for (int i = 0; i < 500 && calls.runningCallsCount() > 0; i++) LockSupport.parkNanos(10_000_000);
        OkGo.getInstance().getDelivery().removeCallbacksAndMessages(null);
        // Image loads finishing later would lay out the old screens; the next test gets a new Glide.
        Glide.tearDown();
    }
}

// Stand-in for the Play Core tasks API: one-shot result.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;

    public synchronized Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listeners.add(listener);
        if (complete) {
            dispatch();
        }
        return this;
    }

    /** Called by the producer to complete the task. */
    public synchronized void setResult(T value) {
        result = value;
        complete = true;
        dispatch();
    }

    /**
     * True once any result is set, while Play Core tasks can also complete unsuccessfully.
     */
    public synchronized boolean isSuccessful() {
        return complete;
    }

    public synchronized T getResult() {
        return result;
    }

    private void dispatch() {
        Handler main = new Handler(Looper.getMainLooper());
        for (OnCompleteListener<T> l : listeners) {
            main.post(() -> l.onComplete(this));
        }
        listeners.clear();
    }
}

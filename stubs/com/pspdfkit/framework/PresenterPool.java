// Stand-in for the PDF SDK's presenter pool, which cannot be had here: released items are handed
// out again before new ones are made.
package com.pspdfkit.framework;

import java.util.ArrayDeque;
import java.util.Deque;

public class PresenterPool<T> {

    public interface Factory {
        Object create();
    }

    private final Deque<T> released = new ArrayDeque<>();

    @SuppressWarnings("unchecked")
    public T get(Factory factory) {
        T item = released.poll();
        return item != null ? item : (T) factory.create();
    }

    public void release(T item) {
        if (!released.contains(item)) released.push(item);
    }
}

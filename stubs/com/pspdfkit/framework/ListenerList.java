// Stand-in for the PDF SDK's listener list, which cannot be had here: iteration sees a snapshot, so
// listeners may be added or cleared while it runs.
package com.pspdfkit.framework;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList<E> implements Iterable<E> {
    private final CopyOnWriteArrayList<E> items = new CopyOnWriteArrayList<>();

    public void add(E item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }
}

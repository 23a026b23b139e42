// Stand-in for the PDF SDK's event bus, which cannot be had here: it hands each posted event to its
// subscribers.
package com.pspdfkit.events;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus {
    private final Subject<Object> events = PublishSubject.create().toSerialized();

    public void post(Object event) {
        events.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> eventClass) {
        return events.ofType(eventClass);
    }
}

// Stand-in for the PDF SDK's usage analytics, which cannot be had here: counts and events are kept
// in memory, nothing leaves the device.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The two counters are static and guarded by the class lock; an event joins the singleton's
 * synchronized list only when sent, and getSentEvents returns a copy.
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private static int annotationCreations;
    private static int memoryChecks;
    private final List<Event> sentEvents = Collections.synchronizedList(new ArrayList<Event>());

    private Analytics() {
    }

    public static synchronized void markAnnotationCreation() {
        annotationCreations++;
    }

    public static synchronized void trackMemoryUsage() {
        memoryChecks++;
    }

    public static synchronized int getAnnotationCreations() {
        return annotationCreations;
    }

    public static synchronized int getMemoryChecks() {
        return memoryChecks;
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public Event createEvent(String name) {
        return new Event(name);
    }

    public List<Event> getSentEvents() {
        return new ArrayList<>(sentEvents);
    }

    public final class Event {
        public final String name;
        public final Map<String, String> attributes = new LinkedHashMap<>();

        Event(String name) {
            this.name = name;
        }

        public Event addAnnotation(Annotation annotation) {
            attributes.put("annotation_type", annotation.getType().name());
            return this;
        }

        public void send() {
            sentEvents.add(this);
        }
    }
}

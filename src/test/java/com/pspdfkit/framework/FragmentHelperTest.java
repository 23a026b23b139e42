/*
 * Exercises FragmentHelper's static add and remove calls against the support fragment manager of a
 * started activity, reading the result through findFragmentByTag. The boolean returns report
 * whether anything changed. The last add argument chooses between an immediate and a queued
 * commit, and a call from another thread must fail.
 */
package com.pspdfkit.framework;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Fragments are added once and removed by tag or instance, on the main thread only. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHelperTest {
    private final FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();

    @Test
    public void addsOnceAndRemovesByTag() {
        Fragment fragment = new Fragment();
        assertTrue(FragmentHelper.addFragment(manager, fragment, "helper", true));
        assertSame(fragment, manager.findFragmentByTag("helper"));
        // Adding a fragment that is already present returns false.
        assertFalse(FragmentHelper.addFragment(manager, fragment, "helper", true));

        assertTrue(FragmentHelper.removeFragment(manager, "helper"));
        assertNull(manager.findFragmentByTag("helper"));
        // Removing a tag that is no longer found returns false.
        assertFalse(FragmentHelper.removeFragment(manager, "helper"));
    }

    @Test
    public void laterCommitAndRemovalByInstance() {
        Fragment fragment = new Fragment();
        // With false the commit is queued, so the fragment is not found until the main looper
        // idles.
        assertTrue(FragmentHelper.addFragment(manager, fragment, "later", false));
        assertNull(manager.findFragmentByTag("later"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment, manager.findFragmentByTag("later"));

        assertTrue(FragmentHelper.removeFragment(manager, fragment));
        assertNull(manager.findFragmentByTag("later"));
    }

    @Test
    public void refusesOtherThreads() throws InterruptedException {
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        // An exception thrown on a worker thread would not fail the test, so it is caught there
        // and handed back through the AtomicReference; join makes the write visible here.
        Thread thread = new Thread(() -> {
            try {
                FragmentHelper.removeFragment(manager, "helper");
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        thread.join();
        assertTrue(failure.get() instanceof IllegalStateException);
        assertEquals("removeFragment() may only be called from the main thread.", failure.get().getMessage());
    }
}

package com.pspdfkit.framework

import android.support.annotation.UiThread
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

object FragmentHelper {

    /**
     * Adds a Fragment if it is not added yet.
     * @param fragmentManager A FragmentManager to host the Fragment.
     * @param fragment The Fragment instance.
     * @param fragmentTag Tag used as a transaction tag.
     * @param now Set to True to commit the transaction synchronously.
     * @return True if Fragment was committed (added).
     */
    @JvmStatic
    @UiThread
    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, fragmentTag: String, now: Boolean): Boolean {
        ThreadUtils.ensureMainThread("addFragment() may only be called from the main thread.")

        // Only this instance's isAdded is checked. A different fragment under the same tag does
        // not stop the add.
        if (!fragment.isAdded) {
            // No container id is given, so the fragment is added without a view container.
            val transaction = fragmentManager.beginTransaction().add(fragment, fragmentTag)
            if (now) {
                // commitNow executes before returning. commit() only schedules the work, so
                // findFragmentByTag may not see the fragment yet.
                transaction.commitNow()
            } else {
                transaction.commit()
            }
            return true
        }

        return false
    }

    /**
     * Removes a Fragment by its tag.
     * @param fragmentManager A FragmentManager hosting the Fragment.
     * @param fragmentTag Tag used to identify the Fragment.
     * @return True if Fragment was removed.
     */
    @JvmStatic
    @UiThread
    fun removeFragment(fragmentManager: FragmentManager, fragmentTag: String): Boolean {
        ThreadUtils.ensureMainThread("removeFragment() may only be called from the main thread.")

        // Returns false without starting a transaction when nothing has this tag.
        return removeFragment(fragmentManager, fragmentManager.findFragmentByTag(fragmentTag) ?: return false)
    }

    /**
     * Removes a Fragment synchronously.
     * @param fragmentManager A FragmentManager hosting the Fragment.
     * @param fragment The Fragment instance to be removed.
     * @return True to indicate the attempt was made.
     */
    @JvmStatic
    @UiThread
    fun removeFragment(fragmentManager: FragmentManager, fragment: Fragment): Boolean {
        ThreadUtils.ensureMainThread("removeFragment() may only be called from the main thread.")

        // commitNow executes the removal before returning. The result is true whether or not the
        // fragment belonged to this manager.
        fragmentManager.beginTransaction().remove(fragment).commitNow()

        return true
    }

}

package co.jalrovan.information

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view, which support library 27.0.2 gives only through getView(); throws when
 * there is none yet.
 */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

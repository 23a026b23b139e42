/*
 * Pager adapter over fragments and tab titles held in two parallel lists.
 */
package co.jalrovan.extensions

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class ViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
    val mFragment = mutableListOf<Fragment>()
    val mTitle = mutableListOf<String>()

    override fun getItem(position: Int): Fragment {
        return mFragment[position]
    }

    override fun getCount(): Int =mFragment.size

    /**
     * Adds to both lists together so a page index selects its matching title; an index past the
     * end throws.
     */
    fun addFragment(fragment: Fragment, title: String) {
        mFragment.add(fragment)
        mTitle.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitle[position]
    }
}

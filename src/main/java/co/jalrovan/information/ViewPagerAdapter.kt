/*
 * Feeds a ViewPager fragments and tab titles from two parallel lists.
 */
package co.jalrovan.information

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    val mFragment: MutableList<Fragment> = mutableListOf()
    val mTitle: MutableList<String> = mutableListOf()

    override fun getItem(position: Int): Fragment {
        return mFragment[position]
    }

    override fun getCount(): Int {
        return mFragment.size
    }

    /**
     * Adding to both lists together keeps each position's fragment and title matched for getItem
     * and getPageTitle.
     */
    fun addFragment(fragment:Fragment, title:String){
        mFragment.add(fragment)
        mTitle.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitle[position]
    }
}

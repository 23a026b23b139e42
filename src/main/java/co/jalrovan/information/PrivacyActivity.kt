/*
 * Shows either the privacy policy or the terms and conditions, chosen by a string extra on the
 * launching intent, as a tabbed pager with one web page per language. onCreate installs the
 * toolbar, picks a branch, and a setup helper fills a new ViewPagerAdapter before the tabs are
 * bound.
 */
package co.jalrovan.information

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import co.jalrovan.R
import kotlinx.android.synthetic.main.activity_privacy.*

class PrivacyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)

        setSupportActionBar(toolbarPrivacy)
        supportActionBar?.setDisplayHomeAsUpEnabled(true) // back button enabled on supportActionBar
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        val intent = intent
        // An absent extra gives null, which Kotlin's nullable equals treats as unequal, so
        // anything but exactly "Kebijakan Privasi" opens the terms branch.
        if (intent.getStringExtra("privacy").equals("Kebijakan Privasi")) {
            title = "Kebijakan Privasi"
            setupViewPagerPrivacy(viewpager)
            // Bound after the adapter is attached so the tabs are built from its pages.
            tabs.setupWithViewPager(viewpager)
        } else {
            title = "Syarat & Ketentuan"
            setupViewPagerTerm(viewpager)
            tabs.setupWithViewPager(viewpager)
        }

    }

    private fun setupViewPagerPrivacy(viewPager: ViewPager) {
        val adapter =  ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(PrivacyIdFragment.newInstance(), "Bahasa Indonesia")
        adapter.addFragment(PrivacyEnFragment.newInstance(), "English")
        viewPager.adapter = adapter
    }

    private fun setupViewPagerTerm(viewPager: ViewPager) {
        val adapter =  ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(TermIdFragment.newInstance(), "Bahasa Indonesia")
        adapter.addFragment(TermEnFragment.newInstance(), "English")
        viewPager.adapter = adapter
    }

    // The home id is the up arrow enabled above; it acts like back, and returning true marks the
    // click handled.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}

/*
 * Covers two screens reached from the main screen. The first is the information page, opened from
 * the toolbar, which loads a URL in a web view and shows an image. The second is the options
 * screen's terms and privacy entries, each opening a tabbed screen with one web page per language.
 * Both tests start from a reset backend and the signed-in student.
 */
package co.jalrovan.information

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InformationTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    @Test
    fun informationPageShowsTheImageAndThePage() {
        val main = TestApp.launch(MainActivity::class.java)
        // Running the menu item as a tap would records the started activity for launchNext.
        main.findViewById<Toolbar>(R.id.toolbarMain).menu.performIdentifierAction(R.id.info, 0)
        val information = TestApp.launchNext() as InformationActivity

        // Robolectric's WebView shadow records the requested URL without fetching anything.
        assertEquals("https://staging.school.example/e-library/information/example-school",
                shadowOf(information.findViewById<WebView>(R.id.webviewInfo)).lastLoadedUrl)
        val image = information.findViewById<ImageView>(R.id.imageInformation)
        // The image arrives later. Moving the clock a frame per round lets drawing frames and
        // delayed posts run until it is set.
        TestApp.waitUntil(step = TestApp.frame) { image.drawable != null }
    }

    /**
     * Opens one entry of the options screen; returns the tab titles and each tab's loaded page,
     * which finishes loading only after the screen has been left.
     */
    private fun pages(options: OptionsActivity, entry: Int, title: String): List<Pair<String, String>> {
        options.findViewById<ViewGroup>(entry).performClick()
        // Built with the recorded intent instead of launchNext, to keep the controller that is
        // needed to pause, stop and destroy the screen below.
        val screen = Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(TestApp.app).nextStartedActivity).setup()
        val pages = screen.get()
        assertEquals(title, pages.title)
        val tabs = pages.findViewById<TabLayout>(R.id.tabs)
        val pager = pages.findViewById<ViewPager>(R.id.viewpager)
        // Selecting each tab moves the pager there, so that tab's fragment view exists before its
        // web view is read.
        val webViews = (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.select()
            assertEquals(it, pager.currentItem)
            ((pager.adapter as ViewPagerAdapter).getItem(it).view as ViewGroup).getChildAt(0) as WebView
        }
        // The screen is torn down first. onPageFinished is then called by hand with each page's
        // URL, replaying pages that finish loading after the screen was left.
        screen.pause().stop().destroy()
        webViews.forEach { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        // Pairs each tab title with its page's URL, in tab order.
        return webViews.indices.map { tabs.getTabAt(it)!!.text.toString() to shadowOf(webViews[it]).lastLoadedUrl }
    }

    @Test
    fun optionsOpenTermsAndPrivacyInTwoLanguages() {
        val menu = TestApp.openProfileTab().findViewById<Toolbar>(R.id.toolbarMain).menu
        // The options item arrives in the menu after the profile tab shows.
        // performIdentifierAction on a missing item does nothing.
        TestApp.waitUntil { menu.findItem(R.id.options) != null }
        menu.performIdentifierAction(R.id.options, 0)
        val options = TestApp.launchNext() as OptionsActivity
        assertEquals("Options", options.title)

        // The Indonesian tab comes first, then English. The entry screens carry Indonesian titles,
        // while the options screen itself is titled in English.
        assertEquals(listOf("Bahasa Indonesia" to "https://www.edu-app.example/termsandcondition/android/id",
                "English" to "https://www.edu-app.example/termsandcondition/android/en"),
                pages(options, R.id.linearTerm, "Syarat & Ketentuan"))
        assertEquals(listOf("Bahasa Indonesia" to "https://www.edu-app.example/privacypolicy/android/id",
                "English" to "https://www.edu-app.example/privacypolicy/android/en"),
                pages(options, R.id.linearPrivacy, "Kebijakan Privasi"))
    }
}

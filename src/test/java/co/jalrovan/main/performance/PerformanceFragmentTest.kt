/*
 * Tests for the performance tab and its detail screen. Scores are shown as text, coloured by band:
 * below 60, from 60 to below 80, and 80 up. Clicking a subject opens its detail screen with four
 * tabs, and each tab's page lists scores in the same bands. The last test feeds both adapters
 * scores at the band edges. It shows that the colour follows the raw score, while the text is
 * rounded.
 */
package co.jalrovan.main.performance

import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.extensions.ViewPagerAdapter
import co.jalrovan.openTab
import co.jalrovan.main.performanceDetail.PerformaDetailAdapter
import co.jalrovan.main.performanceDetail.PerformanceDetailActivity
import co.jalrovan.model.Performance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PerformanceFragmentTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    /**
     * Expected colour for a score: [0, 60) gives colorText55, [60, 80) gives colorText70, anything
     * else colorText80. For example, 59 gives 55, 79 gives 70 and 80 gives 80. A negative score
     * falls into the last case.
     */
    private fun band(score: Double) = ContextCompat.getColor(TestApp.app,
            if (score >= 0 && score < 60) R.color.colorText55 else if (score >= 60 && score < 80) R.color.colorText70 else R.color.colorText80)

    /** The shown rows of a list: the (name, score) texts and each score's colour. */
    private fun rows(list: RecyclerView, name: Int, score: Int) = (0 until list.childCount).map { list.getChildAt(it) }.map {
        Triple(it.findViewById<TextView>(name).text.toString(), it.findViewById<TextView>(score).text.toString(), it.findViewById<TextView>(score).currentTextColor)
    }

    @Test
    fun scoresInBandsAndSubjectDetailTabs() {
        val main = openTab(R.id.actionPerformance)
        val list = main.findViewById<RecyclerView>(R.id.recyclerPerformance)
        val subjects = rows(list, R.id.textSubjectPerformance, R.id.textGradesPerformance)
        // itemCount counts all seven subjects, including those not laid out. That is why the
        // expected list below is cut to the number of shown rows.
        assertEquals(7, list.adapter.itemCount)
        assertEquals(listOf("Matematika" to "100", "English" to "80", "Indonesia" to "79", "Biologi" to "60", "Fisika" to "59", "Kimia" to "50", "Agama" to "34")
                .take(subjects.size), subjects.map { it.first to it.second })
        // The band is worked out from the shown text, and that text doubles as the failure
        // message.
        subjects.forEach { assertEquals(it.second, band(it.second.toDouble()), it.third) }

        // Child 4 is Fisika in the order above, so at least five rows must be laid out.
        list.getChildAt(4).performClick()
        val detail = TestApp.launchNext() as PerformanceDetailActivity
        assertEquals("Fisika", detail.title)
        val tabs = detail.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("ALL", "TESTS", "TASKS", "EXAMPS"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = detail.findViewById<ViewPager>(R.id.viewpager)
        for (page in 0 until 4) {
            tabs.getTabAt(page)!!.select()
            // Idling the main looper lets the pager switch and build the page's view before
            // currentItem and the rows are read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, pager.currentItem)
            // Each page is a fragment whose root view is the score list.
            val scores = rows((pager.adapter as ViewPagerAdapter).getItem(page).view as RecyclerView, R.id.textCourseDetail, R.id.textValueDetail)
            assertEquals("Hafalan Rumus" to "55", scores[0].first to scores[0].second)
            assertTrue(scores.size >= 4)
            scores.forEach { assertEquals(it.second, band(it.second.toDouble()), it.third) }
        }
    }

    @Test
    fun bandEdgesGoByTheScoreNotItsRoundedText() {
        val detail = TestApp.launch(PerformanceDetailActivity::class.java)
        // 59.9 and 79.9 are shown rounded up to "60" and "80", yet must keep the colour of the
        // lower band.
        val scores = listOf(0.0, 59.9, 60.0, 79.9, 80.0, 100.0).map { Performance("Nilai", it) }
        val expected = listOf(R.color.colorText55, R.color.colorText55, R.color.colorText70, R.color.colorText70, R.color.colorText80, R.color.colorText80)
                .map { ContextCompat.getColor(detail, it) }
        for (adapter in listOf(PerformanceAdapter(detail, scores.toMutableList()), PerformaDetailAdapter(ArrayList(scores), detail))) {
            // A bare list, measured and laid out 320 by 2000 exactly, lays out all six rows as
            // children without being attached to a window.
            val list = RecyclerView(detail)
            list.layoutManager = LinearLayoutManager(detail)
            list.adapter = adapter
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, 2000)
            // The two adapters use different row view ids for name and score.
            val shown = if (adapter is PerformanceAdapter) rows(list, R.id.textSubjectPerformance, R.id.textGradesPerformance)
                        else rows(list, R.id.textCourseDetail, R.id.textValueDetail)
            assertEquals(listOf("0", "60", "60", "80", "80", "100"), shown.map { it.second })
            assertEquals(expected, shown.map { it.third })
        }
    }
}

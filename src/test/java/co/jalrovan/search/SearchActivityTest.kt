/*
 * Robolectric tests of the search screen, opened from the main screen's search view. A keyword
 * with no matches shows the notice, a matching keyword fills the result list and hides the notice,
 * and a later empty search removes the list's adapter again. search types the keyword and fires
 * the editor's search action, the same action the keyboard's search key sends. The failure test
 * stores a token the backend rejects, then checks the toast text.
 */
package co.jalrovan.search

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    private fun openSearch(): SearchActivity {
        TestApp.launch(MainActivity::class.java).findViewById<View>(R.id.searchViewLibrary).performClick()
        return TestApp.launchNext() as SearchActivity
    }

    private fun SearchActivity.search(keyword: String) {
        findViewById<EditText>(R.id.editSearch).apply { setText(keyword) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun keywordListsMatchingBooksOrTheNotice() {
        val search = openSearch()
        val notice = search.findViewById<View>(R.id.textSearchAvailable)
        val results = search.findViewById<RecyclerView>(R.id.recyclerviewSearch)
        search.search("zzz")
        TestApp.waitUntil { notice.visibility == View.VISIBLE }

        search.search("nusantara")
        // The list has no adapter until a search returns books, so a non-null adapter marks the
        // first results.
        TestApp.waitUntil { results.adapter != null }
        assertEquals(View.GONE, notice.visibility)
        assertEquals(listOf("Ekosistem Nusantara", "Sejarah Kerajaan Nusantara"), TestApp.texts(results, R.id.textDescTitle))

        // A search with no books after one with books shows the notice alone.
        search.search("zzz")
        TestApp.waitUntil { notice.visibility == View.VISIBLE }
        // An empty result clears the adapter rather than leaving the earlier books on screen.
        assertEquals(null, results.adapter)
    }

    @Test
    fun failureShowsTheServerMessage() {
        TestApp.prefs.edit().putString("userToken", "unknown").commit()
        val search = openSearch()
        search.search("nusantara")
        TestApp.waitUntil { ShadowToast.showedToast("HTTP 401 Unauthorized") }

        // A failure that carries no message shows its name.
        ReflectionHelpers.getField<SearchPresenter>(search, "presenter").handleFailedLogin(IOException())
        // With no message to show, the toast falls back to the exception's class name.
        assertEquals("java.io.IOException", ShadowToast.getTextOfLatestToast())
    }
}

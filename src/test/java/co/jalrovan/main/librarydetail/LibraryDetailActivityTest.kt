/*
 * Tests for the category screen reached from the library home. Category 0 shows subjects, each
 * with its own horizontal book list, and its see-all link opens that subject's full list.
 * Categories 1 to 3 show one flat list each, with the subject list hidden. The last test reseeds
 * the backend with no books or loans to check the empty-data notice. It then breaks the token to
 * check the wait toast on a failed request.
 */
package co.jalrovan.main.librarydetail

import android.support.v7.widget.RecyclerView
import android.view.View
import backend.SchoolBackend
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.main.MainActivity
import co.jalrovan.main.library.LibraryScreens
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.IOException
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LibraryDetailActivityTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
    }

    @Test
    fun studyBooksComeBySubjectAndSeeAllListsTheSubject() {
        // Category 0 is the only one laid out by subject.
        val detail = LibraryScreens.category(0)
        val subjects = detail.findViewById<RecyclerView>(R.id.recyclerviewLibraryDetail)
        TestApp.waitUntil { subjects.adapter != null }
        assertEquals(listOf("Matematika", "Biologi", "Fisika"), TestApp.texts(subjects, R.id.itemTitle))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.recyclerviewLibraryFiksi).visibility)
        // Row 1 is the second subject in the order checked above.
        val biology = TestApp.row(subjects, 1)
        assertEquals(listOf("Biologi Sel", "Ekosistem Nusantara"),
                TestApp.texts(biology.findViewById(R.id.recyclerHorizontalView), R.id.tvTitle))

        // See-all passes the subject's name on, and it becomes the new screen's title.
        biology.findViewById<View>(R.id.textSeeAll).performClick()
        val seeAll = TestApp.launchNext() as LibraryDetailDescriptionActivity
        assertEquals("Biologi", seeAll.title)
        val books = seeAll.findViewById<RecyclerView>(R.id.recyclerviewLibraryDetailDesc)
        TestApp.waitUntil { books.adapter != null }
        // This list is checked by its author texts, not by its titles.
        assertEquals(listOf("Rina Kartika", "Dewi Lestari Putri"), TestApp.texts(books, R.id.textDescBy))
    }

    @Test
    fun fictionNonFictionAndOthersShowOneListEach() {
        // The expected lists are indexed by category - 1, because the loop starts at category 1.
        val expected = listOf(listOf("Pelangi di Timur", "Kapal Terakhir"), listOf("Sejarah Kerajaan Nusantara"), listOf("Kamus Saku Inggris"))
        for (category in 1..3) {
            val detail = LibraryScreens.category(category)
            val list = detail.findViewById<RecyclerView>(R.id.recyclerviewLibraryFiksi)
            TestApp.waitUntil { list.adapter != null }
            assertEquals(expected[category - 1], TestApp.texts(list, R.id.textDescTitle))
            assertEquals(View.GONE, detail.findViewById<View>(R.id.recyclerviewLibraryDetail).visibility)
        }
    }

    @Test
    fun emptyAnswerShowsTheNoticeAndAFailureTheWaitToast() {
        // The backend is reseeded from a copy of the seed in which the books and loans arrays are
        // empty. The property points at the copy only while reset runs. The finally block clears
        // it even if reset throws, so it does not leak into later tests.
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        seed.add("books", JsonArray())
        seed.add("loans", JsonArray())
        val file = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        System.setProperty("gredu.seed", file.path)
        try {
            SchoolBackend.reset()
        } finally {
            System.clearProperty("gredu.seed")
        }
        // Categories 0 and 1 cover both layouts, the subject list and the flat list, and each must
        // show the notice.
        for (category in 0..1) {
            val notice = LibraryScreens.category(category).findViewById<View>(R.id.textDataAvailable)
            TestApp.waitUntil { notice.visibility == View.VISIBLE }
        }

        val main = TestApp.launch(MainActivity::class.java)
        // The home finishes its own loading before the token changes, so only the category request
        // made afterwards carries the bad token.
        TestApp.waitUntil { main.findViewById<RecyclerView>(R.id.recyclerViewEBook).adapter != null }
        TestApp.prefs.edit().putString("userToken", "unknown").commit()
        TestApp.row(main.findViewById(R.id.recyclerViewBook), 2).performClick()
        val detail = TestApp.launchNext()
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() == "Mohon tunggu beberapa saat lagi untuk melanjutkan, sistem kami sedang proses" }
        // A failure that carries no message shows the same toast.
        ReflectionHelpers.getField<LibraryDetailPresenter>(detail, "detailPresenter").handleErrorLibrary(IOException())
        // Two toasts in the whole test: one from the failed request and one from the direct call.
        // This also shows that the empty categories earlier raised no toast.
        assertEquals(2, ShadowToast.shownToastCount())
    }
}

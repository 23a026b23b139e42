/*
 * Robolectric tests of the QR scanner screen, opened from the main screen's toolbar menu. They
 * feed the camera a synthetic preview frame holding a code, then check the activities sheet the
 * scan opens, server errors, camera release and reopening across stop and restart, and the dialog
 * shown when permission is denied. setUp registers a back camera with the camera shadow so the
 * scanner view has one to open. The scan helper waits for the view to open that camera and lay out
 * its viewfinder before it builds a frame. sheetOrNull finds the added sheet fragment, and rows
 * waits for that sheet's list to fill.
 */
package co.jalrovan.qrcodescanner

import android.Manifest
import android.hardware.Camera
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import co.jalrovan.R
import co.jalrovan.TestApp
import co.jalrovan.activities.ActivitiesFragment
import co.jalrovan.main.MainActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import me.dm7.barcodescanner.core.CameraWrapper
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {

    @Before
    fun setUp() {
        TestApp.backend()
        TestApp.signIn()
        // A phone's back camera, mounted sideways as usual.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
    }

    /** From the library tab's menu. */
    private fun openScanner(): ScannerActivity {
        val main = TestApp.launch(MainActivity::class.java)
        main.findViewById<Toolbar>(R.id.toolbarMain).menu.performIdentifierAction(R.id.scanner, 0)
        return TestApp.launchNext() as ScannerActivity
    }

    /**
     * Reads the view's camera through its private wrapper field. The result is null until the view
     * has opened a camera, and the denial test expects it to stay null.
     */
    private fun camera(view: ZXingScannerView) = ReflectionHelpers.getField<CameraWrapper?>(view, "mCameraWrapper")?.mCamera

    /**
     * Plays the camera once the view has opened it: one NV21 preview frame (grey levels, then a
     * neutral colour plane) holding [code] as a QR code where the view crops it, before the view
     * turns the frame by the camera's display orientation. Returns once the code's sheet is open.
     */
    private fun scan(scanner: ScannerActivity, code: String) {
        val view = scanner.findViewById<ZXingScannerView>(R.id.scannerQr)!!
        // Polls once per frame until the camera exists and the last child, the viewfinder, has a
        // framing rectangle; the crop rectangle computed below needs both.
        TestApp.waitUntil(step = TestApp.frame) {
            camera(view) != null && (view.getChildAt(view.childCount - 1) as IViewFinder).framingRect != null
        }
        val camera = camera(view)!!
        // A fixed 640 by 480 preview size makes the frame dimensions known before any bytes are
        // built.
        camera.parameters = camera.parameters.apply { setPreviewSize(640, 480) }
        val turns = view.rotationCount
        // An odd number of quarter turns means the view crops an upright frame, so the code is
        // drawn in that layout first. For example, one turn gives width 480 and height 640, while
        // two turns keep 640 by 480.
        var width = if (turns % 2 == 1) 480 else 640
        var height = if (turns % 2 == 1) 640 else 480
        // The crop rectangle is requested in the turned coordinates, which is where the view looks
        // for the code.
        val rect = view.getFramingRectInPreview(width, height)
        // The QR matrix is square, so it takes the rectangle's shorter side to fit inside it.
        val side = minOf(rect.width(), rect.height())
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side)
        // The byte -1 is 0xFF, full brightness, so the luma plane starts white, and modules
        // written as 0 become black.
        var grey = ByteArray(width * height) { -1 }
        // Module (x, y) is written at row rect.top + y and column rect.left + x of the row-major
        // luma plane.
        for (y in 0 until side) for (x in 0 until side) if (matrix[x, y]) grey[(rect.top + y) * width + rect.left + x] = 0
        repeat(turns) {
            // Undoes one of the view's clockwise turns: turned[x * h + h - y - 1] = frame[x + y * w].
            val frame = ByteArray(grey.size)
            // Each pass reads back from turned coordinates into a buffer with width and height
            // swapped. After all passes the buffer is in the camera's own 640 by 480 layout; for
            // one turn, a 480 by 640 buffer becomes 640 by 480.
            for (y in 0 until width) for (x in 0 until height) frame[x + y * height] = grey[x * width + width - y - 1]
            grey = frame
            // Swaps width and height in one expression so the next pass and the final size use the
            // new dimensions.
            width = height.also { height = width }
        }
        // NV21 is a full luma plane followed by interleaved chroma half its size. The byte -128 is
        // 0x80, the neutral chroma level the doc comment names, so the frame carries only grey
        // levels.
        view.onPreviewFrame(grey + ByteArray(grey.size / 2) { -128 }, camera)
        // The sheet is awaited first, then a toast with the decoded text is expected.
        TestApp.waitUntil { sheetOrNull(scanner) != null }
        assertTrue(ShadowToast.showedToast(code))
    }

    /**
     * singleOrNull yields null when there is no added sheet or more than one, so a stale sheet
     * left added makes sheet() fail.
     */
    private fun sheetOrNull(scanner: ScannerActivity) =
            scanner.supportFragmentManager.fragments.filterIsInstance<ActivitiesFragment>().singleOrNull { it.isAdded }

    private fun sheet(scanner: ScannerActivity) = sheetOrNull(scanner)!!

    private fun rows(sheet: ActivitiesFragment): List<View> {
        val list = sheet.view!!.findViewById<RecyclerView>(R.id.recyclerviewActivities)
        // The rows arrive after the sheet opens, so the list is polled until it has children.
        TestApp.waitUntil { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun scannedCodeSignsTheStudentUpForTheCheckedActivities() {
        // Camera permission is granted before opening, so the scanner takes the camera path rather
        // than the denial path tested at the end.
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.CAMERA)
        val scanner = openScanner()
        scan(scanner, "EKSKUL-OLAHRAGA")
        assertEquals(listOf("Pramuka", "Bola Basket", "Futsal"),
                rows(sheet(scanner)).map { it.findViewById<TextView>(R.id.textActivities).text.toString() })

        // Closing the sheet scans again with the same camera: the next frame opens a new sheet.
        val camera = camera(scanner.findViewById(R.id.scannerQr)!!)!!
        sheet(scanner).view!!.findViewById<View>(R.id.imageClose).performClick()
        // The same camera object read before the click is expected to be previewing again straight
        // after the sheet closes.
        assertTrue(shadowOf(camera).isPreviewing)
        // A sheet closed before its list comes drops the list.
        assertEquals(emptyList<Throwable>(), TestApp.answersLate {
            scan(scanner, "EKSKUL-OLAHRAGA")
            sheet(scanner).view!!.findViewById<View>(R.id.imageClose).performClick()
        })
        scan(scanner, "EKSKUL-OLAHRAGA")
        val sheet = sheet(scanner)
        // The boxes are read once, before any clicks, so boxes[0] keeps pointing at the first
        // row's checkbox view when its holder is rebound.
        val boxes = rows(sheet).map { it.findViewById<View>(R.id.checkboActivities) }
        // The second box is checked, then unchecked.
        listOf(0, 1, 1, 2).forEach { boxes[it].performClick() }
        // A row bound again shows the state of the activity bound to it.
        val list = sheet.view!!.findViewById<RecyclerView>(R.id.recyclerviewActivities)
        val holder = list.findViewHolderForAdapterPosition(0)!!
        // Position 1 was clicked twice and is unchecked, so binding the first holder to it clears
        // box 0. Binding it back to position 0 checks the box again, so a box that kept its own
        // state across binds fails one of the two checks.
        list.adapter.bindViewHolder(holder, 1)
        assertFalse((boxes[0] as CheckBox).isChecked)
        list.adapter.bindViewHolder(holder, 0)
        assertTrue((boxes[0] as CheckBox).isChecked)
        sheet.view!!.findViewById<View>(R.id.textNext).performClick()
        // The clicks leave positions 0 and 2 checked, which is why the expected toast counts 2.
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() == "Kamu terdaftar di 2 kegiatan" }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textDialogOke).performClick()
        // The dialog's button is expected to finish the scanner screen.
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun unknownCodeShowsTheServerError() {
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.CAMERA)
        val scanner = openScanner()
        scan(scanner, "EKSKUL-LAIN")
        // The toast carries the HTTP status line of the failed request.
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() == "HTTP 404 Not Found" }
        assertEquals(0, sheet(scanner).view!!.findViewById<RecyclerView>(R.id.recyclerviewActivities).childCount)
        // Next with no list sends nothing.
        sheet(scanner).view!!.findViewById<View>(R.id.textNext).performClick()
        // The sheet stays added after the click, so Next neither closed it nor moved on.
        assertTrue(sheet(scanner).isAdded)
    }

    @Test
    fun leavingTheScannerReleasesTheCameraAndComingBackOpensItAgain() {
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.CAMERA)
        // The screen is built directly rather than through the menu, so the test holds the
        // controller that drives pause, stop, restart and resume.
        val screen = Robolectric.buildActivity(ScannerActivity::class.java).setup()
        val view = screen.get().findViewById<ZXingScannerView>(R.id.scannerQr)!!
        TestApp.waitUntil { camera(view) != null }
        val camera = camera(view)!!
        screen.pause().stop()
        // Stopping the screen is expected to release the camera it opened.
        assertTrue(shadowOf(camera).isReleased)
        screen.restart().resume()
        // A full scan after restart shows that a camera was opened again and decodes frames.
        scan(screen.get(), "EKSKUL-OLAHRAGA")
    }

    @Test
    fun deniedCameraOffersTheAppSettings() {
        val scanner = openScanner()
        // Permission was never granted, so denying it is expected to bring up the settings dialog
        // and leave the view with no camera.
        TestApp.denyPermission()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Aplikasi ini membutuhkan izin. Kamu bisa memberikannya di pengaturan aplikasi.",
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(null, camera(scanner.findViewById(R.id.scannerQr)!!))
    }
}

/*
 * Scans QR codes with the camera and passes each decoded text to a dialog fragment. At startup it
 * asks for the camera permission. Only when that is granted does it set this activity as the
 * result handler and start the camera; a denial opens a settings dialog instead. The camera is
 * stopped in onStop and onDestroy and restarted in onRestart under the same permission check.
 * After a result, the fragment calls back through ItemListener, which resumes the preview for the
 * next scan.
 */
package co.jalrovan.qrcodescanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.activities.ActivitiesFragment
import co.jalrovan.activities.ItemListener
import co.jalrovan.extensions.showSettingDialog

import com.google.zxing.Result
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScannerActivity:AppCompatActivity(),ZXingScannerView.ResultHandler, ItemListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scanner)

        this.setSupportActionBar(findViewById(R.id.toolbarScanner))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        title = "Scan QR"

        // Permission is requested on every create, including re-creation after a configuration
        // change. The camera stays off until the callback grants it.
        requestPermission()
    }

    // Releases the camera while the screen is away, so that other apps can use it.
    override fun onStop() {
        super.onStop()
        findViewById<ZXingScannerView>(R.id.scannerQr)?.stopCamera()
    }

    // Opens the camera again when the screen returns, if the permission lets it run.
    override fun onRestart() {
        super.onRestart()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            findViewById<ZXingScannerView>(R.id.scannerQr)?.startCamera()
    }

    /**
     * Stops the camera started by the permission callback or onRestart. The ?. tolerates a layout
     * without the scanner view.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<ZXingScannerView>(R.id.scannerQr)?.stopCamera()
    }

    /**
     * The toast comes first. The text is then stored under the key "activity" for the fragment,
     * and a null result stores null.
     */
    override fun handleResult(result: Result?) {
        Toast.makeText(this, result?.text, Toast.LENGTH_SHORT).show()
        val bundle = Bundle()
        bundle.putString("activity",result?.text)
        val activitiesFragment = ActivitiesFragment.newInstance()
        activitiesFragment.setItemListener(this)
        activitiesFragment.arguments = bundle
        // The dialog cannot be dismissed by Back or by an outside touch, so it closes only from
        // its own code.
        activitiesFragment.isCancelable=false
        activitiesFragment.show(supportFragmentManager,"")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId){
            // The up arrow behaves like Back.
            android.R.id.home->{
                onBackPressed()
                true
            }
            else-> super.onOptionsItemSelected(item)
        }
    }

    fun requestPermission() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        // The handler is registered before startCamera, so the first decoded frame
                        // already reaches handleResult.
                        findViewById<ZXingScannerView>(R.id.scannerQr)?.setResultHandler(this@ScannerActivity)
                        findViewById<ZXingScannerView>(R.id.scannerQr)?.startCamera()
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                        // Continuing right away skips any rationale and lets the system permission
                        // dialog show again.
                        token?.continuePermissionRequest()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        showSettingDialog(this@ScannerActivity)
                    }
                }).check()
    }

    /**
     * Sets the result handler again and resumes the preview of the camera that is still open.
     */
    override fun onItemClicked() {
        findViewById<ZXingScannerView>(R.id.scannerQr)?.resumeCameraPreview(this)
    }

}

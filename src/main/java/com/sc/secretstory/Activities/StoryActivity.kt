/*
 * Shows a full-screen pager of story items, lets the user step through them, and saves the current
 * item to shared storage. onCreate picks one of two fetch paths by whether the app holds a session
 * id: without one it posts the username to getStoryList, with one it asks getStories for a single
 * story id. Both results go to setupStoryList, which builds the StoryAdapter and a
 * StoryProgressAdapter with one entry per item, and registers a page callback that keeps the
 * progress index and arrow buttons in step. setupButtons then wires navigation, download and the
 * interstitial ad, whose state lives in mInterstitialAd and isOpenAd.
 */
package com.sc.secretstory.Activities

import android.Manifest
import android.app.Dialog
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.sc.secretstory.Adapters.StoryAdapter
import com.sc.secretstory.Adapters.StoryProgressAdapter
import com.sc.secretstory.Enums.StoryType
import com.sc.secretstory.Enums.ViewType
import com.sc.secretstory.Fragments.LoginBottomSheet
import com.sc.secretstory.Models.GetStoriesResponse
import com.sc.secretstory.Models.GetStoryListRequest
import com.sc.secretstory.Models.GetStoryListResponse
import com.sc.secretstory.Models.GetStoryVariables
import com.sc.secretstory.Models.Item
import com.sc.secretstory.Models.StoryItem
import com.sc.secretstory.MyApplication
import com.sc.secretstory.R
import com.sc.unfollowers.Utils.RequestBuilder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoryActivity : BaseActivity() {

    /**
     * Request code sent with the storage permission request made by the download button.
     */
    val PERMISSION_CODE = 42042
    var imageBitmap: Bitmap? = null
    var imageByteArray: ByteArray? = null
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Set to true once an ad has loaded and been shown, and back to false when it closes or fails
     * to load; while it is true, setInterstitialAd returns at once, so a new ad cannot start over
     * an open one.
     */
    var isOpenAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the window flag and the decor view flag request fullscreen, so the status bar stays
        // hidden while stories play.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        setContentView(R.layout.activity_story)
        supportActionBar?.hide()
        // A login sheet restored after recreation has no listener, so it is closed.
        (supportFragmentManager.findFragmentByTag("LoginBottomSheet") as? LoginBottomSheet)?.dismiss()
        // isNullOrEmpty is also true when MyApplication.instance is null, so a missing instance
        // takes the username path. Missing intent extras become empty strings, not null.
        if (MyApplication.instance?.sessionId.isNullOrEmpty()) {
            getStoryList(intent.getStringExtra("username") ?: "")
        } else {
            getStories(intent.getStringExtra("storyId") ?: "")
        }
    }

    /**
     * Wraps the single id in GetStoryVariables and sends it as a JSON string in the variables
     * parameter. Only the items of the first reelsMedia entry are shown. If that list is empty, or
     * the status is not "ok", nothing is set up, and the loading dialog just closes.
     */
    private fun getStories(storyId: String) {
        val dialog = showLoading()
        val variables = Gson().toJson(GetStoryVariables(arrayListOf(storyId)))
        clientNormal.invoke()?.getStory(variables = variables)
            ?.RequestBuilder(
                this, object: Callback<GetStoriesResponse> {
                    override fun onResponse(call: Call<GetStoriesResponse>, response: Response<GetStoriesResponse>) {
                        if (response.isSuccessful && response.body()?.status == "ok") {
                            if (response.body()?.data?.reelsMedia?.isNotEmpty() == true) {
                                setupStoryList(response.body()?.data?.reelsMedia?.get(0)?.items ?: arrayListOf(), null, StoryType.Web)
                            }
                        } else {
                            Log.d("getStoryMain", "getStoryMain")
                        }
                        // Reached on every response branch, so the loading dialog closes whatever
                        // the outcome.
                        dialog.dismiss()
                    }

                    override fun onFailure(call: Call<GetStoriesResponse>, t: Throwable) {
                        dialog.dismiss()
                    }
                }
            )
    }

    /**
     * Posts the username in a GetStoryListRequest. Any failure shows the error dialog, whose retry
     * calls this method again with the same username, which opens a fresh loading dialog.
     */
    private fun getStoryList(username: String) {
        val dialog = showLoading()
        val body = GetStoryListRequest()
        body.username = username
        clientApi
            .invoke()
            ?.getStoryList(body)
            ?.RequestBuilder(this, object : Callback<GetStoryListResponse> {
                override fun onResponse(call: Call<GetStoryListResponse>, response: Response<GetStoryListResponse>) {
                    if (response.isSuccessful && response.body()?.success!!) {
                        // A successful reply with null data means the user has no story. The
                        // activity shows a toast and finishes, and the early return skips the
                        // dismiss at the end.
                        if (response.body()?.data == null) {
                            Toast.makeText(this@StoryActivity, R.string.no_story, Toast.LENGTH_LONG).show()
                            finish()
                            dialog.dismiss()
                            return
                        }
                        setupStoryList(null, response.body()?.data?.items ?: arrayListOf(), StoryType.Api)
                    } else {
                        showErrorDialog {
                            getStoryList(username)
                        }
                    }
                    dialog.dismiss()
                }

                override fun onFailure(call: Call<GetStoryListResponse>, t: Throwable) {
                    dialog.dismiss()
                    showErrorDialog {
                        getStoryList(username)
                    }
                }
            })
    }

    /**
     * Each caller passes exactly one non-null list, and type tells StoryAdapter which one to read.
     * Pager pages and progress entries come from the same lists, so their counts match.
     */
    private fun setupStoryList(webList: List<Item>?, apiList: List<StoryItem>?, type: StoryType) {
            val storyAdapter = StoryAdapter(webList, apiList, type)
            findViewById<ViewPager2>(R.id.vp_story).adapter = storyAdapter

            findViewById<ViewPager2>(R.id.vp_story).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The pager adapter learns the new position before the progress bar and arrows
                    // are updated.
                    storyAdapter.load(position)

                    (findViewById<RecyclerView>(R.id.rv_story_progress).adapter as StoryProgressAdapter).index = position
                    (findViewById<RecyclerView>(R.id.rv_story_progress).adapter as StoryProgressAdapter).notifyDataSetChanged()
                    // The back arrow hides on the first page and the next arrow on the last. With
                    // 3 items, dataList.size - 1 is 2, so position 2 hides next and positions 0
                    // and 1 show it.
                    if (position == 0) {
                        findViewById<ImageButton>(R.id.btn_back).visibility = View.GONE
                    } else {
                        findViewById<ImageButton>(R.id.btn_back).visibility = View.VISIBLE
                    }
                    if (position >= (findViewById<RecyclerView>(R.id.rv_story_progress).adapter as StoryProgressAdapter).dataList.size - 1) {
                        findViewById<ImageButton>(R.id.btn_next).visibility = View.GONE
                    } else {
                        findViewById<ImageButton>(R.id.btn_next).visibility = View.VISIBLE
                    }
                }
            })
        // One progress entry per story item
        val list = ArrayList<Long>()
        // Every item adds the same value 10L. The count is the web list size plus the api list
        // size, one of which is always absent.
        webList?.forEach { list.add(10L) }
        apiList?.forEach { list.add(10L) }

        findViewById<RecyclerView>(R.id.rv_story_progress).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_story_progress).adapter = StoryProgressAdapter(list)
        // setupButtons makes all three buttons visible; after that the page callback alone decides
        // the arrow visibility.
        setupButtons()
    }

    /**
     * The dialog cannot be cancelled by the user, so the caller owns it and must dismiss it on
     * every path, success or failure.
     */
    private fun showLoading(): Dialog {
        val dialog = Dialog(this, R.style.FullScreenDialog)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must pick retry or login.
     * Retry calls the listener with a null view, which the lambdas passed in here ignore.
     */
    private fun showErrorDialog(listener: View.OnClickListener) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.error)
        builder.setMessage(R.string.api_error)

        builder.setNegativeButton(
            R.string.try_again
        ) { di, i ->
            listener.onClick(null)
            di.dismiss()
        }
        builder.setPositiveButton(
            R.string.login
        ) { di, i ->
            var sheet: BottomSheetDialogFragment? = null
            // The sheet is referenced inside its own listener, which is why it is declared first
            // as a nullable var. A successful login closes the sheet but does not reload the
            // stories.
            sheet = LoginBottomSheet(object : LoginBottomSheet.LoginBottomListener {
                override fun onLoginControl(login: Boolean) {
                    if (login) {
                        sheet?.dismiss()
                    }
                }
            })
            di.dismiss()
            // This tag is the one onCreate looks up to dismiss a sheet restored after recreation.
            sheet?.show(supportFragmentManager, "LoginBottomSheet")
        }
        builder.setCancelable(false)
        builder.show()
    }

    private fun setupButtons() {
        findViewById<ImageButton>(R.id.btn_back).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.btn_next).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.btn_download).visibility = View.VISIBLE

        findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
            // The bounds check keeps a tap on the first page from moving to index -1.
            if (findViewById<ViewPager2>(R.id.vp_story).currentItem > 0) {
                findViewById<ViewPager2>(R.id.vp_story).setCurrentItem(findViewById<ViewPager2>(R.id.vp_story).currentItem - 1)
            }
        }
        findViewById<ImageButton>(R.id.btn_next).setOnClickListener {
            if (findViewById<ViewPager2>(R.id.vp_story).currentItem < (findViewById<RecyclerView>(R.id.rv_story_progress).adapter as StoryProgressAdapter).dataList.size - 1) {
                findViewById<ViewPager2>(R.id.vp_story).setCurrentItem(findViewById<ViewPager2>(R.id.vp_story).currentItem + 1)
            }
            // This runs outside the bounds check, so every tap on next tries to start an ad, even
            // on the last page.
            setInterstitialAd(this)
        }
        findViewById<FloatingActionButton>(R.id.btn_download).setOnClickListener {
            // Only the write permission is checked, though both read and write are requested. A
            // tap that triggers the request does not download; the download runs on a later tap
            // once the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_CODE)
            } else {
               download()
            }
        }
    }

    private fun download() {
        // The link and the view type are both read for the page that is current at the time of the
        // tap.
        val url = (findViewById<ViewPager2>(R.id.vp_story).adapter as StoryAdapter).getLink(findViewById<ViewPager2>(R.id.vp_story).currentItem)
        val viewType = (findViewById<ViewPager2>(R.id.vp_story).adapter as StoryAdapter).getViewType(findViewById<ViewPager2>(R.id.vp_story).currentItem)
        val dialog = showLoading()
        // The whole body is read into memory by bytes(). The current time in milliseconds becomes
        // the file name, so a video saves as <millis>.mp4. A response that is not successful, or
        // has a null body, is ignored without any message.
        clientNormal.invoke()?.download(url)?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                dialog.dismiss()
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        try {
                            saveFile(response.body()?.bytes() ?: byteArrayOf(), System.currentTimeMillis().toString(), viewType)
                        } catch (e: IOException) {
                            Toast.makeText(this@StoryActivity, getString(R.string.error), Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                dialog.dismiss()
            }
        })
    }

    /**
     * Opens its own loading dialog on top of the one download has already closed. An IOException
     * from writing is thrown on to download, which shows the error toast.
     */
    @Throws(IOException::class)
    fun saveFile(bytes: ByteArray, name: String, type: ViewType) {

        val dialog = showLoading()

        var path: String
        var extension: String
        var mimeType: String
        // Videos go to Movies as mp4. Every other type goes to Pictures as jpg.
        if (type == ViewType.Video) {
            path = Environment.DIRECTORY_MOVIES
            extension = "mp4"
            mimeType = "video/mp4"
        } else {
            path = Environment.DIRECTORY_PICTURES
            extension = "jpg"
            mimeType = "image/jpg"
        }

        // From Android Q on, the file is inserted through MediaStore. Older versions write
        // straight into the public directory.
        val outputStream: OutputStream?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // getting the contentResolver
            val resolver = contentResolver

            // putting file information in content values
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "${name}.${extension}")
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                // The relative path is only the top-level directory name, for example Movies, so
                // the file lands in that folder itself.
                put(MediaStore.MediaColumns.RELATIVE_PATH, path)
            }

            // Inserting the contentValues to
            // contentResolver and getting the Uri
            val collection = if (type == ViewType.Video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // The collection is chosen to match the media type, so a video is not inserted into
            // the images table.
            val imageUri: Uri? = resolver?.insert(
                collection,
                contentValues
            )
            // Opening an outputstream with the Uri that we got
            outputStream = resolver.openOutputStream(imageUri!!)
        } else {
            // These for devices running on android < Q
            val imagePath = Environment.getExternalStoragePublicDirectory(path)
                .toString()
            // An existing file with the same name would be overwritten, but the millisecond name
            // makes a repeat unlikely.
            val image = File(imagePath, "${name}.${extension}")

            outputStream = FileOutputStream(image)
            // Asks the media scanner to index the file so it shows up in gallery apps.
            MediaScannerConnection.scanFile(
                this,
                arrayOf(image.path),
                arrayOf(mimeType),
                null
            )

            val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Registers the file with the download manager, using bytes.size as its length and
            // with the completion notification shown.
            manager.addCompletedDownload(
                image.name,
                image.name, true, mimeType, image.absolutePath,
                bytes.size.toLong(), true
            )

        }
        // If the resolver returned no stream, nothing is written. A failed write still closes the
        // stream and the dialog.
        try {
            outputStream?.write(bytes)
        } finally {
            outputStream?.close()
            dialog.dismiss()
        }
        // Only reached if the write did not throw, since an exception leaves the method after the
        // finally block.
        Toast.makeText(this, getString(R.string.file_saved), Toast.LENGTH_LONG).show()
    }

    /**
     * Builds a new InterstitialAd on every call that gets past the guard, and shows it as soon as
     * it loads. The guard also skips a call while the previous ad is still loading.
     */
    private fun setInterstitialAd(context: Context) {
        if (mInterstitialAd?.isLoading == true || isOpenAd) {
            return
        }
        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd?.adUnitId = context.getString(R.string.interstitialVideoAdId)
        mInterstitialAd?.loadAd(AdRequest.Builder().build())
        mInterstitialAd?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                mInterstitialAd?.show()
                isOpenAd = true
            }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                isOpenAd = false
            }

            override fun onAdClosed() {
                super.onAdClosed()
                isOpenAd = false
            }

        }
    }
}

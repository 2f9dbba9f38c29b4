/*
 * Shows the signed-in user's profile, a username search whose results fill a list, and a popup ad.
 * onCreate wires the views first and then loads the ad, which shows itself once its listener
 * reports it loaded. Each text change restarts a half-second timer held in countDownTimer, and
 * only a timer that finishes calls search, which fills rv_search with the users sorted by
 * position. The profile is requested only when MyApplication holds a ds_user_id. logout clears
 * cookies, that id and the session, then hides the profile panel.
 */
package com.sc.secretstory.Activities

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.webkit.CookieManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.sc.scads.ScPopupAd
import com.sc.scads.interfaces.AdListener
import com.sc.secretstory.Adapters.UserAdapter
import com.sc.secretstory.Models.GetMyProfileResponse
import com.sc.secretstory.Models.GetMyProfileVariables
import com.sc.secretstory.Models.SearchResponse
import com.sc.secretstory.MyApplication
import com.sc.secretstory.R
import com.sc.unfollowers.Utils.RequestBuilder
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_main.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity() {

    /**
     * Set in setScPopupAd before load is called, because the loaded callback reads this field to
     * show the ad.
     */
    private var mScPopupAd: ScPopupAd? = null
    /**
     * Holds the pending search timer so that the next keystroke can cancel it before it fires.
     */
    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setupViews()

        setScPopupAd()
    }

    private fun setScPopupAd() {
        mScPopupAd = ScPopupAd(this)
        mScPopupAd?.setupListener(object : AdListener {
            override fun onAdLoaded() {
                super.onAdLoaded()
                mScPopupAd?.show()
            }
        })

        mScPopupAd?.load()
    }

    private fun setupViews() {
        setupSearch()

        setMyProfile()

        btn_logout.setOnClickListener {
            logout()
        }
    }

    private fun setMyProfile() {
        // A null or empty id skips the request and hides the whole profile panel.
        if (!MyApplication.instance?.ds_user_id.isNullOrEmpty())
            getProfile()
        else
            ll_profile.visibility = View.GONE

        // The click listener is attached whether or not the user is signed in. It toggles the
        // expandable row and turns the arrow to 180 degrees while expanded and back to 0 while
        // collapsed.
        cl_my_user.setOnClickListener {
            el_my_user.setExpanded(!el_my_user.isExpanded)

            if (el_my_user.isExpanded) {
                iv_arrow.rotation = 180f
            } else {
                iv_arrow.rotation = 0f
            }
        }
    }

    private fun getProfile() {
        // An id that does not parse as a Long, for example one containing letters, is sent as 0.
        val variables = GetMyProfileVariables(
            MyApplication.instance?.ds_user_id?.toLongOrNull() ?: 0
        )
        val queryVariables = Gson().toJson(variables)

        val call = clientNormal.invoke()?.getProfile(
            variables = queryVariables
        )

        call?.RequestBuilder(this@MainActivity, object : Callback<GetMyProfileResponse> {
            override fun onResponse(
                call: Call<GetMyProfileResponse>,
                response: Response<GetMyProfileResponse>
            ) {
                if (response.isSuccessful) {
                    // Only a successful response whose body status is exactly "ok" updates the
                    // views. Any other status, an unsuccessful HTTP code or a failure leaves the
                    // username and avatar as they were.
                    if (response.body()?.status == "ok") {
                        val user = response.body()?.data?.user?.reel?.user

                        tv_my_username.text = "@${user?.username}"

                        Picasso.get()
                            .load(user?.profilePicUrl)
                            .placeholder(R.drawable.ovalview)
                            .into(iv_my_avatar)
                    }
                }
            }

            override fun onFailure(call: Call<GetMyProfileResponse>, t: Throwable) {

            }
        })
    }

    private fun setupSearch() {
        et_username.requestFocus()
        et_username.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                Log.d("afterTextChanged", "afterTextChanged")
                // A null Editable becomes an empty string, so clearing the field still schedules a
                // search for "".
                setupCounter((text ?: "").toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    // Debounces typing: the search runs only once input pauses for half a second.
    private fun setupCounter(username: String) {
        countDownTimer?.cancel()
        // onFinish runs 500 ms after the timer starts. The 1000 ms tick interval is longer than
        // the whole countdown, and onTick does nothing.
        countDownTimer = object : CountDownTimer(500, 1000) {
            override fun onTick(p0: Long) {

            }

            override fun onFinish() {
                search(username)
            }
        }.start()
    }

    private fun search(username: String) {
        pb_users.visibility = View.VISIBLE

        val call = clientNormal.invoke()?.search(
            username = username
        )

        call?.RequestBuilder(
            this@MainActivity,
            object : Callback<SearchResponse> {
                override fun onResponse(
                    call: Call<SearchResponse>,
                    response: Response<SearchResponse>
                ) {
                    if (response.isSuccessful) {
                        // The layout manager is set again on every successful response, before the
                        // new adapter is attached.
                        rv_search.layoutManager = LinearLayoutManager(this@MainActivity)

                        // Users are sorted ascending by position. A missing body or users list
                        // becomes an empty list, so the earlier results are replaced with nothing.
                        val searchUsers = response.body()
                            ?.users
                            ?.sortedBy {
                                it.position
                            }
                            ?: arrayListOf()
                        rv_search.adapter = UserAdapter(ArrayList(searchUsers))
                    }

                    // This also runs for unsuccessful HTTP codes, so the spinner is hidden
                    // whatever the status.
                    pb_users.visibility = View.GONE
                }

                override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                    pb_users.visibility = View.GONE
                }
            }
        )
    }

    private fun logout() {
        val cookieManager: CookieManager = CookieManager.getInstance()
        // removeAllCookies works asynchronously and passes a Boolean to the callback. Versions
        // before Lollipop use the synchronous removeAllCookie instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies {
                Log.d("MainActivity", "Cookie removed: $it")
            }
        } else {
            cookieManager.removeAllCookie()
        }
        // The id and session are cleared at once, without waiting for the cookie callback. The
        // search results are left on screen.
        MyApplication.instance?.ds_user_id = null
        MyApplication.instance?.sessionId = null

        ll_profile.visibility = View.GONE
    }
}

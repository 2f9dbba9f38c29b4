/*
 * Shows a login bottom sheet over the splash layout and waits for its listener. A successful login
 * opens MainActivity and finishes the splash, so back does not return to it. A failed login only
 * writes a log line.
 */
package com.sc.secretstory.Activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.sc.secretstory.Fragments.LoginBottomSheet
import com.sc.secretstory.R

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val loginBottomSheet = LoginBottomSheet(object : LoginBottomSheet.LoginBottomListener {
            override fun onLoginControl(login: Boolean) {
                if (login) {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                } else {
                    Log.d("LoginControl", "girmemiş")
                }
            }

        })
        // Because the sheet is not cancelable, back presses and outside taps cannot dismiss it,
        // and only its listener moves the user on.
        loginBottomSheet.isCancelable = false
        // After the activity is recreated, the restored sheet has no listener; this one replaces it.
        (supportFragmentManager.findFragmentByTag("LoginBottomSheet") as? LoginBottomSheet)?.dismiss()
        loginBottomSheet.show(supportFragmentManager, "LoginBottomSheet")

        // view stays null until the sheet has created its view, and until then this line does
        // nothing.
        loginBottomSheet.view?.visibility = View.GONE
    }
}

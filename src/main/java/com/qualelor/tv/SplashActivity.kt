/*
 * Shows the splash layout for 2,500 ms, then opens the main screen and finishes itself, so back
 * from the main screen does not return here.
 */
package com.qualelor.tv

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class SplashActivity : FragmentActivity() {
    /**
     * Held in a field so onDestroy can remove this same pending callback.
     */
    private val openMain = Runnable {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        window.decorView.postDelayed(openMain, 2500)
    }

    override fun onDestroy() {
        // Leaving the splash early cancels the pending opening of the main screen.
        window.decorView.removeCallbacks(openMain)
        super.onDestroy()
    }
}

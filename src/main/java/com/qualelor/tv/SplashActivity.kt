package com.qualelor.tv

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class SplashActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Opens the main screen after 2.5 seconds. Finishing the splash keeps back from the main
        // screen from returning here.
        window.decorView.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 2500)
    }
}

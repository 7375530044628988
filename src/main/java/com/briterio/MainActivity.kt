/*
 * Entry activity that hands its launch link, or the schedule link when it was started without one,
 * to CoreApp for navigation.
 */
package com.briterio

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.briterio.base.CoreApp

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the shown screen,
        // so opening it again would stack a second copy.
        if (savedInstanceState == null) CoreApp.from(this).open(this, intent.data ?: Uri.parse("briterio://app/schedule"))
    }
}

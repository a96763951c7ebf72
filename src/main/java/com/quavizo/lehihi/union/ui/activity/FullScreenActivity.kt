/*
 * Hosts one root fragment in the fullscreen layout. It is picked on first creation from the
 * intent's "function" extra: "login" and "gallery" load those screens, and a missing extra loads
 * the splash screen.
 */
package com.quavizo.lehihi.union.ui.activity

import android.os.Bundle
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.ui.fragment.SplashFragment
import com.quavizo.lehihi.union.ui.fragment.account.LoginFragment
import com.quavizo.lehihi.union.ui.fragment.game.GalleryFragment
import me.yokeyword.fragmentation.SupportActivity

class FullScreenActivity : SupportActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen)

        // A recreated activity keeps the fragments that its saved state restores.
        if (savedInstanceState != null) return
        if(intent.hasExtra("function")){
            // Any other value leaves the container empty.
            when(intent.getStringExtra("function")) {
                "" -> {

                }
                "login" -> {
                    loadRootFragment(R.id.fullContent, LoginFragment())
                }
                "gallery" -> {
                    loadRootFragment(R.id.fullContent, GalleryFragment())
                }
            }
        }else{
            loadRootFragment(R.id.fullContent, SplashFragment())
        }
    }


}

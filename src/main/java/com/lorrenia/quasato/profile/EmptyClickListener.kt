package com.lorrenia.quasato.profile

import android.view.View

// A click listener that does nothing in response.
private object EmptyClickListener : View.OnClickListener {
    // This function is intentionally empty. It is used as a placeholder click
    // listener.
    override fun onClick(v: View) {
        // Do nothing.
    }

}

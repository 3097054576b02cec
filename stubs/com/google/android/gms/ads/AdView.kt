// Stand-in for the ad service's banner (not served by any registry here): it shows
// nothing and fetches nothing, and only remembers the request it was asked to load.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Google's AdView has no such property. Here it lets tests confirm that a load was requested,
     * since loadAd only stores its argument.
     */
    var loadedRequest: AdRequest? = null
        private set

    fun loadAd(request: AdRequest) {
        loadedRequest = request
    }
}

class AdRequest private constructor() {

    class Builder {
        fun build() = AdRequest()
    }
}

/*
 * Lets a fragment's view model expose its navigation requests as a stream. It also gets lifecycle
 * callbacks, which do nothing by default.
 */
package com.solletix.core.viewmodels.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import rx.Observable

interface FragmentViewModel {

    fun navigationRequests(): Observable<NavigationRequest>

    fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
}

/*
 * Shows a paged list of nearby users and keeps a location guide row at its top while location
 * services are off or location permission is missing. Visibility callbacks check both conditions.
 * They either remove the guide or prompt first for the service and then for the permission. Shared
 * flags ensure that only one prompt shows at a time and that the automatic prompts appear once.
 * The permission result is then routed by request code and by how quickly the denial came back.
 * List models are filtered and the guide is prepended in showModels, and the adapter's click
 * listener lets the user ask again at any time.
 */
package com.lorrenia.quasato.trend.subpage

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.ext.safeGet
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.feedaction.FollowPresenter
import com.lorrenia.quasato.general.action.DialogUtils
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.quasato.trend.adapter.TrendNearbyUserAdapter
import com.lorrenia.quasato.trend.bean.TweetUserViewModel
import com.lorrenia.quasato.trend.component.TrendNearbyGuideLocationComponent
import com.lorrenia.quasato.trend.component.TrendNearbyUserComponent
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class TrendNearByFragment : TrendSubFragment() {
    companion object {

        /**
         * The category is stored as a Parcelable under the "trend_tabs" key. Each AppMethodBeat.i
         * in this file is matched by an AppMethodBeat.o with the same id before every return.
         */
        fun newInstance(category: TrendTabCategory): TrendNearByFragment {
            AppMethodBeat.i(32447)
            val fragment = TrendNearByFragment()
            val bundle = Bundle()
            bundle.putParcelable("trend_tabs", category)
            fragment.arguments = bundle
            AppMethodBeat.o(32447)
            return fragment
        }

        private const val LOAD_PAGE_SIZE = 10
    }

    /**
     * Request code 1 marks an automatic prompt, and 2 marks one the user started from the guide
     * row. onRequestPermissionsResult branches on which code comes back.
     */
    private val locationPermissionRequest = 1
    private val locationPermissionRequestByUser = 2
    //位置权限请求只自动弹出一次
    private var hasShowLocationDialog = false
    //位置服务提示只弹出一次
    private var hasShowServiceDialog = false
    private val mLocationGuideModel = TrendNearbyGuideLocationComponent.GuideModel()
    /**
     * This flag guards against overlapping prompts. It is set when either prompt opens and cleared
     * by the permission result or by a dialog's cancel listener.
     */
    private var permissionDialogShowing = false
    /**
     * This is the time of the last permission request. It is compared against the result's arrival
     * time to decide which denial path to take.
     */
    private var requestPermissionTime = 0L
    private val topLine by bindView<View>(R.id.d8o)
    /**
     * This becomes true just before the first refresh, so later primes reload only when the list
     * is empty.
     */
    private var hasLoadedFromServer: Boolean = false

    /**
     * The lazy value is built on first access, which happens when setLegoAdapter creates the
     * adapter. It reads page, source and tab names from presenter(), and a null tab name becomes
     * an empty string.
     */
    private val mTrendNearbyUserImpl: FollowPresenter by lazy {
        AppMethodBeat.i(32450)
        val pageName = presenter().getCurrentPageName()
        val source = presenter().sourceName
        val tabName = presenter().getTabName() ?: ""
        val followPresenter = FollowPresenter(pageName, source, tabName, QuasaToApplication.getApplicationComponent().httpClient, fragmentManager)
        AppMethodBeat.o(32450)
        followPresenter
    }

    override fun getComponentClassByModel(model: Any?): Class<*>? {
        // Only a TweetUserViewModel whose isShow is false maps to TrendNearbyUserComponent. Any
        // other model, including the guide and loading rows, gets null here.
        return if (model is TweetUserViewModel && !model.isShow) TrendNearbyUserComponent::class.java else null
    }

    override fun ifNeedLoadNextPage() : Boolean {
        AppMethodBeat.i(32473)
        val lastVisible = lastVisibleItemPosition()
        if (lastVisible < 0) {
            AppMethodBeat.o(32473)
            return false
        }
        // The threshold works out to size − 5. Example: with 30 items, the next page is considered
        // once position 25 is visible. Even then it loads only if the last item is a LoadingModel.
        if (lastVisible >= mAdapter.data.size - LOAD_PAGE_SIZE + 6 - 1) {
            AppMethodBeat.o(32473)
            return (mAdapter.data.safeGet(mAdapter.data.lastIndex) is LoadingItemComponent.LoadingModel)
        }
        AppMethodBeat.o(32473)
        return false
    }

    override fun onFragmentVisible(firstVisible: Boolean) {
        AppMethodBeat.i(32433)
        super.onFragmentVisible(firstVisible)
        // When the service and the permission are both available, the guide row no longer applies
        // and is removed.
        if (LocationPermissionHelper.isLocationEnabled(context) && LocationPermissionHelper.hasLocationPermission(context)) {
            removeLocationModel()
        }
        // At most one prompt per call: the service prompt comes before the permission prompt, and
        // the permission prompt is automatic (isUser = false), so it shows once.
        if (!LocationPermissionHelper.isLocationEnabled(context)) {
            showLocationServiceDialog()
        } else if (!LocationPermissionHelper.hasLocationPermission(context)) {
            showLocationPermissionDialog(false)
        }
        AppMethodBeat.o(32433)
    }

    override fun onPause() {
        AppMethodBeat.i(32444)
        super.onPause()
        // The shared guide model's position field is reset to 0 on each pause.
        mLocationGuideModel.position = 0
        AppMethodBeat.o(32444)
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        AppMethodBeat.i(32449)
        val isFirstLoading = isFirstPrime
        // Only the first prime does any work. The loading state is shown only if no server load
        // has happened yet.
        if (isFirstLoading) {
            if (!hasLoadedFromServer) {
                mContentContainer.showLoading()
            }
            // Prompts and the first refresh run 50 ms later on the RecyclerView's queue, not
            // inline.
            mRecyclerView.postDelayed({
                if (!LocationPermissionHelper.isLocationEnabled(context)) {
                    showLocationServiceDialog()
                } else if (!LocationPermissionHelper.hasLocationPermission(context)) {
                    showLocationPermissionDialog(false)
                }
                // This parses as !hasLoadedFromServer || (empty && network). Example: not loaded
                // yet gives a load; loaded with an empty list and a working network gives a
                // reload; loaded with data gives nothing. userVisibleHint must also be true.
                if (!hasLoadedFromServer || ListUtils.isEmpty(mAdapter.data) && NetworkUtils.isNetworkAvailable(context)) {
                    if (userVisibleHint) {
                        hasLoadedFromServer = true
                        presenter().refreshData(true)
                    }
                }
            }, 50)
        }
        AppMethodBeat.o(32449)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        AppMethodBeat.i(32439)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == locationPermissionRequest || requestCode == locationPermissionRequestByUser) {
            permissionDialogShowing = false
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationPermissionOver()
            } else {
                // A denial that returns under 500 ms after requestPermissions takes the settings
                // path. Example: a request at t and a denial at t+300 ms goes to settings, while a
                // denial at t+2000 ms takes the else branch.
                if (System.currentTimeMillis() - requestPermissionTime < 500) {
                    if (requestCode == locationPermissionRequest) {
                        // The flag is set again so no other prompt can open while this explanation
                        // dialog is up. Its OnCancelListener clears the flag.
                        permissionDialogShowing = true
                        val dialog = DialogUtils.createMessageDialogWithCancel(
                                context, null,
                                getString(R.string.bbd, ResourceUtils.getString(R.string.app_name)),
                                getString(R.string.gw),
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface, i: Int) {
                                        AppMethodBeat.i(32417)
                                        di.cancel()
                                        DeviceInfoUtils.openAppDetailsSettings(context)
                                        AppMethodBeat.o(32417)
                                    }
                                }, getString(R.string.gv),
                                PermissionDialogCancelListener,
                                object : DialogInterface.OnCancelListener {
                                    override fun onCancel(di: DialogInterface) {
                                        AppMethodBeat.i(32424)
                                        permissionDialogShowing = false
                                        AppMethodBeat.o(32424)
                                    }
                                })
                        dialog?.show()
                    } else if (requestCode == locationPermissionRequestByUser) {
                        DeviceInfoUtils.openAppDetailsSettings(context)
                    }
                } else {
                    // A slower denial marks the automatic prompt as used, so visibility changes do
                    // not ask again. A tap on the guide row can still ask.
                    hasShowLocationDialog = true
                    locationPermissionOver()
                }
            }
        }
        AppMethodBeat.o(32439)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(32418)
        super.onViewCreated(view, savedInstanceState)
        // This replaces the default item animator on the shared RecyclerView before any data is
        // shown.
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        topLine.visibility = View.VISIBLE
        AppMethodBeat.o(32418)
    }

    private fun removeLocationModel() {
        AppMethodBeat.i(32461)
        // The guide is only ever inserted at index 0 by showModels, which is why removal notifies
        // position 0. The contains check makes repeated calls harmless.
        if (mAdapter.data.contains(mLocationGuideModel)) {
            mAdapter.data.remove(mLocationGuideModel)
            mAdapter.notifyItemRemoved(0)
        }
        AppMethodBeat.o(32461)
    }

    private fun locationPermissionOver() {

    }

    override fun getPageTag(): String {
        return "trend_nearby"
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        AppMethodBeat.i(32428)
        // The click listener handles taps on the guide row and is throttled by ThrottleGate. A
        // view tag of true removes the guide; any other tag requests permission with isUser =
        // true, which bypasses the once-only rule.
        val adapter = TrendNearbyUserAdapter(object : TrendNearbyGuideLocationComponent.GuideClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(32407)
                if (ThrottleGate.isThrottled()) {
                    AppMethodBeat.o(32407)
                    return
                }
                if (view.tag == true) {
                    removeLocationModel()
                } else {
                    showLocationPermissionDialog(true)
                }
                AppMethodBeat.o(32407)
            }
        }, mTrendNearbyUserImpl, trendPGroup())
        AppMethodBeat.o(32428)
        return adapter
    }

    override fun showModels(models: List<Any>, anim: Boolean) {
        AppMethodBeat.i(32423)
        val list = mutableListOf<Any>()
        // Only user rows, the guide, loading and no-more-data models reach the adapter; every
        // other model type is dropped.
        models.filter {
            return@filter it is TweetUserViewModel || it is TrendNearbyGuideLocationComponent.GuideModel ||
                    it is LoadingItemComponent.LoadingModel || it is NoMoreDataComponent.NoMoreDataModel
        }.let {
            list.addAll(it)
        }
        // The guide goes on top only when there is at least one row and location is unavailable.
        // An empty result stays empty with no guide.
        if (list.size > 0 && (!LocationPermissionHelper.isLocationEnabled(context) || !LocationPermissionHelper.hasLocationPermission(context))) {
            list.add(0, mLocationGuideModel)
        }
        super.showModels(list, anim)
        AppMethodBeat.o(32423)
    }

    override fun createPresenter(): NearbyTrendPresenter {
        AppMethodBeat.i(32412)
        val nearbyTrendPresenter = NearbyTrendPresenter()
        AppMethodBeat.o(32412)
        return nearbyTrendPresenter
    }

    private fun showLocationPermissionDialog(isUser: Boolean) {
        AppMethodBeat.i(32455)
        // A request proceeds only if no prompt is open. An automatic request also needs the
        // first-time flag to be clear, while a user request ignores that flag. Coarse and fine
        // location are requested together.
        if (!permissionDialogShowing && (!hasShowLocationDialog || isUser)) {
            hasShowLocationDialog = true
            permissionDialogShowing = true
            requestPermissionTime = System.currentTimeMillis()
            requestPermissions(arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ), if (isUser) locationPermissionRequestByUser else locationPermissionRequest)
        }
        AppMethodBeat.o(32455)
    }

    private fun showLocationServiceDialog() {
        AppMethodBeat.i(32451)
        // The service prompt is shown at most once for this fragment instance, even on a user
        // path.
        if (!permissionDialogShowing && !hasShowServiceDialog) {
            hasShowServiceDialog = true
            permissionDialogShowing = true
            val dialog = DialogUtils.createMessageDialogWithCancel(
                    context, null,
                    getString(R.string.bbe),
                    getString(R.string.gw),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            AppMethodBeat.i(32430)
                            // Both buttons close the dialog with cancel(), the same path the
                            // OnCancelListener below is written for, so permissionDialogShowing
                            // gets cleared. The positive button then opens the system location
                            // settings.
                            di.cancel()
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            AppMethodBeat.o(32430)
                        }
                    }, getString(R.string.gv),
                    LocationServiceDialogCancelListener,
                    object : DialogInterface.OnCancelListener {
                        override fun onCancel(di: DialogInterface) {
                            AppMethodBeat.i(32438)
                            permissionDialogShowing = false
                            AppMethodBeat.o(32438)
                        }
                    })
            dialog?.show()
        }
        AppMethodBeat.o(32451)
    }

    /**
     * This is a stateless singleton for the negative button, and it only cancels. The permission
     * dialog uses a separate but identical listener below.
     */
    private object LocationServiceDialogCancelListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            AppMethodBeat.i(32435)
            di.cancel()
            AppMethodBeat.o(32435)
        }
    }

    private object PermissionDialogCancelListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            AppMethodBeat.i(32416)
            di.cancel()
            AppMethodBeat.o(32416)
        }
    }

    override fun onDestroyView() {
        AppMethodBeat.i(32503)
        super.onDestroyView()
        AppMethodBeat.o(32503)
    }
}

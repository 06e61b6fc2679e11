/*
 * Shows a jukebox screen with a back button and a two-tab pager (the user's own songs, and song
 * search and ordering), and gates it behind the record-audio permission. On every start,
 * PermissionHelper checks the permission. If it is missing, a RecordingPermissionFragment overlay
 * goes into permission_container; if it is held, any overlay is removed. Permission results go
 * through the helper back to onPermissionsGranted. A final refusal sends the user to the app's
 * settings page and closes the screen through finishSelf, which lets a parent or activity listener
 * handle closing before falling back to popping the back stack.
 */
package com.lorrenia.ktvlib.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.quasato.general.recorder.audio.PermissionHelper

class JukeboxFragment : PartyBaseFragment(), View.OnClickListener, RecordingPermissionFragment.ClickListener, PermissionHelper.PermissionCallback, JukeboxMySongFragment.StartSingListener {

    /**
     * Resolved in onAttach; while null, finishSelf always pops the back stack itself.
     */
    private var onFragmentFinishListener: OnFragmentFinishListener? = null
    private var permissionFragment: RecordingPermissionFragment? = null
    private val imgBackward: View by ViewDelegateUtils.find(this, R.id.img_backward)
    private val vtbPager: SlidingTabLayout by ViewDelegateUtils.find(this, R.id.vtb_pager)
    private val vpgPager: ViewPager by ViewDelegateUtils.find(this, R.id.vpg_pager)
    /**
     * Assigned in onCreate; onStart, onOKClick and the permission callbacks all rely on onCreate
     * having run first.
     */
    private lateinit var mPermissionsHelper: PermissionHelper

    interface OnFragmentFinishListener {
        /**
         * fragment did finish
         *
         * @param fragment finished fragment
         * @return true: handled finish event, otherwise handle
         */
        fun onFragmentFinish(fragment: Fragment): Boolean
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so if both the parent and the activity implement
        // the interface, only the parent receives finish events.
        onFragmentFinishListener = when {
            parentFragment is OnFragmentFinishListener -> parentFragment as? OnFragmentFinishListener
            activity is OnFragmentFinishListener -> activity as OnFragmentFinishListener
            else -> null
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_backward -> {
                finishSelf()
            }
        }
    }

    override fun onBackClick() {
        finishSelf()
    }

    override fun onShowRationale() {
    }

    fun onShowSettingsHint() {
    }

    /**
     * Starts the system permission request; its answer comes back through
     * onRequestPermissionsResult, then the helper, then onPermissionsGranted.
     */
    override fun onOKClick() {
        mPermissionsHelper.requestPermissions()
    }

    override fun onShowTooManyTimes() {
        showPermissionRefused()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing is only requested here, and onCreate carries on to create the helper, so later
        // lifecycle calls still find mPermissionsHelper initialised.
        if (roomId == -1L) {
            finishSelf()
        }
        mPermissionsHelper = PermissionHelper.create(this, this, Manifest.permission.RECORD_AUDIO)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_jukebox, container, false)
        return view

    }

    override fun onStart() {
        super.onStart()
        // Sends 740006 here and 740009 in onStop, so the two messages bracket the time the
        // fragment is started.
        sendMessage2Activity(740006)
        // Checked on every start, so a permission granted or revoked in settings while the user
        // was away shows or removes the overlay on return.
        if (!mPermissionsHelper.hasPermissions()) {
            showRequestPermission()
        } else {
            showPermissionGranted()
        }
    }

    override fun onStop() {
        super.onStop()
        sendMessage2Activity(740009)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imgBackward.setOnClickListener(this)

        val strArray = ResourceUtils.getStringArray(R.array.jukebox_tab_titles)
        // The order of this list must match the titles array: index 0 is the my-songs tab and
        // index 1 the search-and-order tab, which the next lines open by default.
        val list: ArrayList<Fragment> = arrayListOf<Fragment>(JukeboxMySongFragment.newInstance(), KtvSearchOrderSongFragment())
        vtbPager.setViewPager(vpgPager, strArray, this.childFragmentManager, list)
        vpgPager.currentItem = 1
    }

    /**
     * Checks the permission again instead of trusting the set. If it is denied and no rationale
     * should be shown, the user is sent to settings. If it is denied but a rationale could still
     * be shown, nothing happens and the overlay stays.
     */
    override fun onPermissionsGranted(grantedPermissions: Set<String?>) {
        if (mPermissionsHelper.hasPermissions()) {
            showPermissionGranted()
        } else if (!mPermissionsHelper.shouldShowRationale()) {
            showPermissionRefused()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionsHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Closing stops here if the listener returns true. Otherwise it pops the parent's child back
     * stack, or the activity's if there is no parent, and does nothing when neither is available.
     */
    private fun finishSelf() {
        if (onFragmentFinishListener == null || !onFragmentFinishListener!!.onFragmentFinish(this)) {
            var fragmentManager: FragmentManager? = null
            val parentFragment = parentFragment
            val activity = activity
            if (parentFragment != null) {
                fragmentManager = parentFragment.childFragmentManager
            } else if (activity != null) {
                fragmentManager = activity.supportFragmentManager
            }
            if (fragmentManager != null) {
                fragmentManager.popBackStack()
            }
        }
    }

    /**
     * The field is left set after removal, so showRequestPermission's null check later treats the
     * overlay as already shown.
     */
    private fun showPermissionGranted() {
        permissionFragment?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    private fun showRequestPermission() {
        // The null check keeps at most one overlay per fragment instance.
        if (null == permissionFragment) {
            val permissionFragment = RecordingPermissionFragment.newInstance(1)
            this.permissionFragment = permissionFragment
            permissionFragment.setOkClickListener(this)
            try {
                // A failed commit is only printed, and permissionFragment stays assigned even
                // though no overlay was added.
                childFragmentManager.beginTransaction().replace(R.id.permission_container, permissionFragment, PERMISSION_FRAGMENT).commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showPermissionRefused() {
        // Opens this app's details page in system settings so the user can grant the permission by
        // hand; the jukebox then closes straight away.
        val settingIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        settingIntent.data = Uri.fromParts("package", App.INSTANCE.packageName, null)
        startActivityForResult(settingIntent, REQUEST_PERMISSION_SETTING)
        finishSelf()
    }

    /**
     * Called by the my-songs tab's start-sing button. It switches to index 1 only when the pager
     * holds more than one page, so the index is valid.
     */
    override fun onStartSing() {
        if ((vpgPager.adapter?.count ?: 0) > 1) {
            vpgPager.currentItem = 1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_ROOMID = "roomid"

        private const val PERMISSION_FRAGMENT = "PermissionFragment"
        private const val REQUEST_PERMISSION_SETTING = 5201

        /**
         * 默认为OrderSong
         */
        private const val DEFAULT_PAGE_INDEX = 1

        /**
         * The room id is stored in the arguments bundle, which the framework restores when the
         * fragment is recreated.
         */
        fun newInstance(roomId: Long): JukeboxFragment {
            val fragment = JukeboxFragment()
            val args = Bundle()
            args.putLong(KEY_ROOMID, roomId)
            fragment.arguments = args
            return fragment
        }
    }
}

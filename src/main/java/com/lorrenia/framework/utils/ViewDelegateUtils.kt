package com.lorrenia.framework.utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindOptionalView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.bindViews
import com.lorrenia.framework.utils.view.find
import kotlin.properties.ReadOnlyProperty

/**
 * The view-binding delegates of com.lorrenia.framework.utils.view with the owner passed in:
 * `by ViewDelegateUtils.bindView(this, R.id.title)`. bindView and its other names throw when the id
 * is not found, find gives null, bindOptionalView a nullable view.
 */
object ViewDelegateUtils {

    fun <V : View> bindView(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = owner.bindView(id)
    fun <V : View> bindView(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = owner.bindView(id)
    fun <V : View> bindView(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = owner.bindView(id)
    fun <V : View> bindView(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = owner.bindView(id)
    fun <V : View> bindView(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = owner.bindView(id)
    fun <V : View> bindView(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = owner.bindView(id)

    fun <V : View> delegateNoNull(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = owner.bindView(id)
    fun <V : View> delegateNoNull(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = owner.bindView(id)
    fun <V : View> delegateNoNull(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = owner.bindView(id)
    fun <V : View> delegateNoNull(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = owner.bindView(id)
    fun <V : View> delegateNoNull(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = owner.bindView(id)
    fun <V : View> delegateNoNull(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = owner.bindView(id)

    fun <V : View> viewFinder(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = owner.bindView(id)
    fun <V : View> viewFinder(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = owner.bindView(id)
    fun <V : View> viewFinder(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = owner.bindView(id)
    fun <V : View> viewFinder(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = owner.bindView(id)
    fun <V : View> viewFinder(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = owner.bindView(id)
    fun <V : View> viewFinder(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = owner.bindView(id)

    fun <V : View> bindFragmentView(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = owner.bindView(id)
    fun <V : View> bindFragmentView(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = owner.bindView(id)
    fun <V : View> bindFragmentView(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = owner.bindView(id)
    fun <V : View> bindFragmentView(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = owner.bindView(id)
    fun <V : View> bindFragmentView(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = owner.bindView(id)
    fun <V : View> bindFragmentView(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = owner.bindView(id)

    fun <V : View> bindActivityView(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = owner.bindView(id)
    fun <V : View> bindActivityView(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = owner.bindView(id)
    fun <V : View> bindActivityView(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = owner.bindView(id)
    fun <V : View> bindActivityView(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = owner.bindView(id)
    fun <V : View> bindActivityView(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = owner.bindView(id)
    fun <V : View> bindActivityView(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = owner.bindView(id)

    fun <V : View?> find(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = owner.find(id)
    fun <V : View?> find(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = owner.find(id)
    fun <V : View?> find(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = owner.find(id)
    fun <V : View?> find(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = owner.find(id)
    fun <V : View?> find(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = owner.find(id)
    fun <V : View?> find(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = owner.find(id)

    fun <V : View> bindOptionalView(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V?> = owner.bindOptionalView(id)
    fun <V : View> bindOptionalView(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V?> = owner.bindOptionalView(id)
    fun <V : View> bindOptionalView(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V?> = owner.bindOptionalView(id)
    fun <V : View> bindOptionalView(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V?> = owner.bindOptionalView(id)
    fun <V : View> bindOptionalView(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V?> = owner.bindOptionalView(id)
    fun <V : View> bindOptionalView(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V?> = owner.bindOptionalView(id)

    fun <V : View> bindViews(owner: View, @IdRes vararg ids: Int): ReadOnlyProperty<View, List<V>> = owner.bindViews(*ids)
    fun <V : View> bindViews(owner: Activity, @IdRes vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = owner.bindViews(*ids)
    fun <V : View> bindViews(owner: Dialog, @IdRes vararg ids: Int): ReadOnlyProperty<Dialog, List<V>> = owner.bindViews(*ids)
    fun <V : View> bindViews(owner: DialogFragment, @IdRes vararg ids: Int): ReadOnlyProperty<DialogFragment, List<V>> = owner.bindViews(*ids)
    fun <V : View> bindViews(owner: Fragment, @IdRes vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = owner.bindViews(*ids)
    fun <V : View> bindViews(owner: RecyclerView.ViewHolder, @IdRes vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> = owner.bindViews(*ids)
}

package com.lorrenia.framework.utils.view

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/*
 * View binding by property delegation: `private val title: TextView by bindView(R.id.title)` looks
 * the view up on the first read and keeps it. Activities, dialogs, fragments (their view, or the
 * dialog of a DialogFragment), views and RecyclerView view holders can own such properties.
 * bindView and the other single-view names below throw IllegalStateException when the id is not
 * found; find and bindOptionalView give null instead (and look again on the next read).
 * The names beside bindView are the other spellings that callers use for the same thing.
 */

private val findInView: View.(Int) -> View? = { findViewById(it) }
private val findInActivity: Activity.(Int) -> View? = { findViewById(it) }
private val findInDialog: Dialog.(Int) -> View? = { findViewById(it) }
private val findInDialogFragment: DialogFragment.(Int) -> View? = { dialog?.findViewById(it) ?: view?.findViewById(it) }
private val findInFragment: Fragment.(Int) -> View? = { view?.findViewById(it) }
private val findInViewHolder: RecyclerView.ViewHolder.(Int) -> View? = { itemView.findViewById(it) }

private fun viewNotFound(id: Int, desc: KProperty<*>): Nothing =
        throw IllegalStateException("View ID $id for '${desc.name}' not found.")

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> required(id: Int, finder: T.(Int) -> View?): ReadOnlyProperty<T, V> =
        UnsafeLazyDelegate { desc -> finder(id) as V? ?: viewNotFound(id, desc) }

@Suppress("UNCHECKED_CAST")
private fun <T, V : View?> lenient(id: Int, finder: T.(Int) -> View?): ReadOnlyProperty<T, V> =
        CachedValueDelegate { finder(id) as V }

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> optional(id: Int, finder: T.(Int) -> View?): ReadOnlyProperty<T, V?> =
        CachedValueDelegate { finder(id) as V? }

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> requiredList(ids: IntArray, finder: T.(Int) -> View?): ReadOnlyProperty<T, List<V>> =
        UnsafeLazyDelegate { desc -> ids.map { id -> finder(id) as V? ?: viewNotFound(id, desc) } }


fun <V : View> View.bindView(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.bindView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.bindView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.bindView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.bindView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.bindView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.findView(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.findView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.findView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.findView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.findView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.findView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.bind(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.bind(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.bind(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.bind(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.bind(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.bind(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.view(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.view(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.view(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.view(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.view(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.viewById(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.viewById(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.viewById(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.viewById(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.viewById(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.viewById(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.viewFinder(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.viewFinder(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.viewFinder(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.viewFinder(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.viewFinder(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.viewFinder(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.vewFinder(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.vewFinder(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.vewFinder(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.vewFinder(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.vewFinder(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.vewFinder(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.bindViewById(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.bindViewById(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.bindViewById(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.bindViewById(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.bindViewById(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.bindViewById(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.bindItemView(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.bindItemView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.bindItemView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.bindItemView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.bindItemView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.bindItemView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.bindHolderView(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.bindHolderView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.bindHolderView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.bindHolderView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.bindHolderView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.bindHolderView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.bindActivityView(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.bindActivityView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.bindActivityView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.bindActivityView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.bindActivityView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.bindActivityView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.holderViewById(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.holderViewById(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.holderViewById(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.holderViewById(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.holderViewById(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.holderViewById(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.lazyView(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.lazyView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.lazyView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.lazyView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.lazyView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.lazyView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.lazyFindView(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.lazyFindView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.lazyFindView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.lazyFindView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.lazyFindView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.lazyFindView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.lazyViewFinder(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.lazyViewFinder(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.lazyViewFinder(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.lazyViewFinder(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.lazyViewFinder(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.lazyViewFinder(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View> View.viewConnector(@IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
fun <V : View> Activity.viewConnector(@IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
fun <V : View> Dialog.viewConnector(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
fun <V : View> DialogFragment.viewConnector(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
fun <V : View> Fragment.viewConnector(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.viewConnector(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

fun <V : View?> View.find(@IdRes id: Int): ReadOnlyProperty<View, V> = lenient(id, findInView)
fun <V : View?> Activity.find(@IdRes id: Int): ReadOnlyProperty<Activity, V> = lenient(id, findInActivity)
fun <V : View?> Dialog.find(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = lenient(id, findInDialog)
fun <V : View?> DialogFragment.find(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = lenient(id, findInDialogFragment)
fun <V : View?> Fragment.find(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = lenient(id, findInFragment)
fun <V : View?> RecyclerView.ViewHolder.find(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = lenient(id, findInViewHolder)

fun <V : View> View.bindOptionalView(@IdRes id: Int): ReadOnlyProperty<View, V?> = optional(id, findInView)
fun <V : View> Activity.bindOptionalView(@IdRes id: Int): ReadOnlyProperty<Activity, V?> = optional(id, findInActivity)
fun <V : View> Dialog.bindOptionalView(@IdRes id: Int): ReadOnlyProperty<Dialog, V?> = optional(id, findInDialog)
fun <V : View> DialogFragment.bindOptionalView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V?> = optional(id, findInDialogFragment)
fun <V : View> Fragment.bindOptionalView(@IdRes id: Int): ReadOnlyProperty<Fragment, V?> = optional(id, findInFragment)
fun <V : View> RecyclerView.ViewHolder.bindOptionalView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V?> = optional(id, findInViewHolder)

fun <V : View> View.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<View, List<V>> = requiredList(ids, findInView)
fun <V : View> Activity.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = requiredList(ids, findInActivity)
fun <V : View> Dialog.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<Dialog, List<V>> = requiredList(ids, findInDialog)
fun <V : View> DialogFragment.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<DialogFragment, List<V>> = requiredList(ids, findInDialogFragment)
fun <V : View> Fragment.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = requiredList(ids, findInFragment)
fun <V : View> RecyclerView.ViewHolder.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> = requiredList(ids, findInViewHolder)

fun <V : View> View.findViews(@IdRes vararg ids: Int): ReadOnlyProperty<View, List<V>> = requiredList(ids, findInView)
fun <V : View> Activity.findViews(@IdRes vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = requiredList(ids, findInActivity)
fun <V : View> Dialog.findViews(@IdRes vararg ids: Int): ReadOnlyProperty<Dialog, List<V>> = requiredList(ids, findInDialog)
fun <V : View> DialogFragment.findViews(@IdRes vararg ids: Int): ReadOnlyProperty<DialogFragment, List<V>> = requiredList(ids, findInDialogFragment)
fun <V : View> Fragment.findViews(@IdRes vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = requiredList(ids, findInFragment)
fun <V : View> RecyclerView.ViewHolder.findViews(@IdRes vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> = requiredList(ids, findInViewHolder)

fun <V : View> View.vewFinds(@IdRes vararg ids: Int): ReadOnlyProperty<View, List<V>> = requiredList(ids, findInView)
fun <V : View> Activity.vewFinds(@IdRes vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = requiredList(ids, findInActivity)
fun <V : View> Dialog.vewFinds(@IdRes vararg ids: Int): ReadOnlyProperty<Dialog, List<V>> = requiredList(ids, findInDialog)
fun <V : View> DialogFragment.vewFinds(@IdRes vararg ids: Int): ReadOnlyProperty<DialogFragment, List<V>> = requiredList(ids, findInDialogFragment)
fun <V : View> Fragment.vewFinds(@IdRes vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = requiredList(ids, findInFragment)
fun <V : View> RecyclerView.ViewHolder.vewFinds(@IdRes vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> = requiredList(ids, findInViewHolder)

fun <V : View> View.viewsConnector(@IdRes vararg ids: Int): ReadOnlyProperty<View, List<V>> = requiredList(ids, findInView)
fun <V : View> Activity.viewsConnector(@IdRes vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = requiredList(ids, findInActivity)
fun <V : View> Dialog.viewsConnector(@IdRes vararg ids: Int): ReadOnlyProperty<Dialog, List<V>> = requiredList(ids, findInDialog)
fun <V : View> DialogFragment.viewsConnector(@IdRes vararg ids: Int): ReadOnlyProperty<DialogFragment, List<V>> = requiredList(ids, findInDialogFragment)
fun <V : View> Fragment.viewsConnector(@IdRes vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = requiredList(ids, findInFragment)
fun <V : View> RecyclerView.ViewHolder.viewsConnector(@IdRes vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> = requiredList(ids, findInViewHolder)

/**
 * The same delegates with the owner passed in: `by ViewFinder.bindView(this, R.id.title)`.
 */
object ViewFinder {

    fun <V : View> bindView(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
    fun <V : View> bindView(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
    fun <V : View> bindView(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
    fun <V : View> bindView(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
    fun <V : View> bindView(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
    fun <V : View> bindView(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

    fun <V : View> findView(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
    fun <V : View> findView(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
    fun <V : View> findView(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
    fun <V : View> findView(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
    fun <V : View> findView(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
    fun <V : View> findView(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

    fun <V : View> bind(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
    fun <V : View> bind(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
    fun <V : View> bind(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
    fun <V : View> bind(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
    fun <V : View> bind(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
    fun <V : View> bind(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

    fun <V : View> id(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
    fun <V : View> id(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
    fun <V : View> id(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
    fun <V : View> id(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
    fun <V : View> id(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
    fun <V : View> id(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

    fun <V : View> bindHolderView(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
    fun <V : View> bindHolderView(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
    fun <V : View> bindHolderView(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
    fun <V : View> bindHolderView(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
    fun <V : View> bindHolderView(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
    fun <V : View> bindHolderView(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

    fun <V : View> bindFragmentView(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
    fun <V : View> bindFragmentView(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
    fun <V : View> bindFragmentView(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
    fun <V : View> bindFragmentView(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
    fun <V : View> bindFragmentView(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
    fun <V : View> bindFragmentView(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

    fun <V : View> bindActivityView(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = required(id, findInView)
    fun <V : View> bindActivityView(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = required(id, findInActivity)
    fun <V : View> bindActivityView(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = required(id, findInDialog)
    fun <V : View> bindActivityView(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = required(id, findInDialogFragment)
    fun <V : View> bindActivityView(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = required(id, findInFragment)
    fun <V : View> bindActivityView(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = required(id, findInViewHolder)

    fun <V : View?> find(owner: View, @IdRes id: Int): ReadOnlyProperty<View, V> = lenient(id, findInView)
    fun <V : View?> find(owner: Activity, @IdRes id: Int): ReadOnlyProperty<Activity, V> = lenient(id, findInActivity)
    fun <V : View?> find(owner: Dialog, @IdRes id: Int): ReadOnlyProperty<Dialog, V> = lenient(id, findInDialog)
    fun <V : View?> find(owner: DialogFragment, @IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = lenient(id, findInDialogFragment)
    fun <V : View?> find(owner: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, V> = lenient(id, findInFragment)
    fun <V : View?> find(owner: RecyclerView.ViewHolder, @IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = lenient(id, findInViewHolder)

    fun <V : View> findViews(owner: View, @IdRes vararg ids: Int): ReadOnlyProperty<View, List<V>> = requiredList(ids, findInView)
    fun <V : View> findViews(owner: Activity, @IdRes vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = requiredList(ids, findInActivity)
    fun <V : View> findViews(owner: Dialog, @IdRes vararg ids: Int): ReadOnlyProperty<Dialog, List<V>> = requiredList(ids, findInDialog)
    fun <V : View> findViews(owner: DialogFragment, @IdRes vararg ids: Int): ReadOnlyProperty<DialogFragment, List<V>> = requiredList(ids, findInDialogFragment)
    fun <V : View> findViews(owner: Fragment, @IdRes vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = requiredList(ids, findInFragment)
    fun <V : View> findViews(owner: RecyclerView.ViewHolder, @IdRes vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> = requiredList(ids, findInViewHolder)

    fun <V : View> bindViews(owner: View, @IdRes vararg ids: Int): ReadOnlyProperty<View, List<V>> = requiredList(ids, findInView)
    fun <V : View> bindViews(owner: Activity, @IdRes vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = requiredList(ids, findInActivity)
    fun <V : View> bindViews(owner: Dialog, @IdRes vararg ids: Int): ReadOnlyProperty<Dialog, List<V>> = requiredList(ids, findInDialog)
    fun <V : View> bindViews(owner: DialogFragment, @IdRes vararg ids: Int): ReadOnlyProperty<DialogFragment, List<V>> = requiredList(ids, findInDialogFragment)
    fun <V : View> bindViews(owner: Fragment, @IdRes vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = requiredList(ids, findInFragment)
    fun <V : View> bindViews(owner: RecyclerView.ViewHolder, @IdRes vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> = requiredList(ids, findInViewHolder)
}

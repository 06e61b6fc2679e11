package com.lorrenia.framework.utils.ext

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import com.lorrenia.framework.utils.view.bindView as viewBindView
import com.lorrenia.framework.utils.view.bindViewById as viewBindViewById
import com.lorrenia.framework.utils.view.bindHolderView as viewBindHolderView
import com.lorrenia.framework.utils.view.bindItemView as viewBindItemView
import com.lorrenia.framework.utils.view.bindFragmentView as viewBindFragmentView
import com.lorrenia.framework.utils.view.bindActivityView as viewBindActivityView
import com.lorrenia.framework.utils.view.bindViews as viewBindViews

/*
 * The view-binding delegates of com.lorrenia.framework.utils.view, under the names that this
 * package's callers import.
 */

fun <V : View> View.bindView(@IdRes id: Int): ReadOnlyProperty<View, V> = viewBindView(id)
fun <V : View> Activity.bindView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = viewBindView(id)
fun <V : View> Dialog.bindView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = viewBindView(id)
fun <V : View> DialogFragment.bindView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = viewBindView(id)
fun <V : View> Fragment.bindView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = viewBindView(id)
fun <V : View> RecyclerView.ViewHolder.bindView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = viewBindView(id)

fun <V : View> View.bindViewById(@IdRes id: Int): ReadOnlyProperty<View, V> = viewBindViewById(id)
fun <V : View> Activity.bindViewById(@IdRes id: Int): ReadOnlyProperty<Activity, V> = viewBindViewById(id)
fun <V : View> Dialog.bindViewById(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = viewBindViewById(id)
fun <V : View> DialogFragment.bindViewById(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = viewBindViewById(id)
fun <V : View> Fragment.bindViewById(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = viewBindViewById(id)
fun <V : View> RecyclerView.ViewHolder.bindViewById(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = viewBindViewById(id)

fun <V : View> View.bindHolderView(@IdRes id: Int): ReadOnlyProperty<View, V> = viewBindHolderView(id)
fun <V : View> Activity.bindHolderView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = viewBindHolderView(id)
fun <V : View> Dialog.bindHolderView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = viewBindHolderView(id)
fun <V : View> DialogFragment.bindHolderView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = viewBindHolderView(id)
fun <V : View> Fragment.bindHolderView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = viewBindHolderView(id)
fun <V : View> RecyclerView.ViewHolder.bindHolderView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = viewBindHolderView(id)

fun <V : View> View.bindItemView(@IdRes id: Int): ReadOnlyProperty<View, V> = viewBindItemView(id)
fun <V : View> Activity.bindItemView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = viewBindItemView(id)
fun <V : View> Dialog.bindItemView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = viewBindItemView(id)
fun <V : View> DialogFragment.bindItemView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = viewBindItemView(id)
fun <V : View> Fragment.bindItemView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = viewBindItemView(id)
fun <V : View> RecyclerView.ViewHolder.bindItemView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = viewBindItemView(id)

fun <V : View> View.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<View, V> = viewBindFragmentView(id)
fun <V : View> Activity.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = viewBindFragmentView(id)
fun <V : View> Dialog.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = viewBindFragmentView(id)
fun <V : View> DialogFragment.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = viewBindFragmentView(id)
fun <V : View> Fragment.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = viewBindFragmentView(id)
fun <V : View> RecyclerView.ViewHolder.bindFragmentView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = viewBindFragmentView(id)

fun <V : View> View.bindActivityView(@IdRes id: Int): ReadOnlyProperty<View, V> = viewBindActivityView(id)
fun <V : View> Activity.bindActivityView(@IdRes id: Int): ReadOnlyProperty<Activity, V> = viewBindActivityView(id)
fun <V : View> Dialog.bindActivityView(@IdRes id: Int): ReadOnlyProperty<Dialog, V> = viewBindActivityView(id)
fun <V : View> DialogFragment.bindActivityView(@IdRes id: Int): ReadOnlyProperty<DialogFragment, V> = viewBindActivityView(id)
fun <V : View> Fragment.bindActivityView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> = viewBindActivityView(id)
fun <V : View> RecyclerView.ViewHolder.bindActivityView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = viewBindActivityView(id)

fun <V : View> View.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<View, List<V>> = viewBindViews(*ids)
fun <V : View> Activity.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = viewBindViews(*ids)
fun <V : View> Dialog.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<Dialog, List<V>> = viewBindViews(*ids)
fun <V : View> DialogFragment.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<DialogFragment, List<V>> = viewBindViews(*ids)
fun <V : View> Fragment.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = viewBindViews(*ids)
fun <V : View> RecyclerView.ViewHolder.bindViews(@IdRes vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> = viewBindViews(*ids)

package com.lorrenia.framework.utils.bind

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import com.lorrenia.framework.utils.view.bindView as viewBindView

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

/*
 * Checks runtime permissions against the application context kept from the constructor, and
 * reports whether any of the given permissions is currently denied.
 */
package com.quasato.lorrenia.capturelib.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.tencent.matrix.trace.core.AppMethodBeat

class PermissionChecker2(context: Context) {

     private val appContext: Context

     init {
         AppMethodBeat.i(123229)
         // Only the application context is kept, so the checker holds no reference to a
         // shorter-lived context passed in.
         appContext = context.applicationContext
         AppMethodBeat.o(123229)
     }


     private fun isDenied(permission: String): Boolean {
         AppMethodBeat.i(123225)
         val isDenied = PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(appContext, permission)
         AppMethodBeat.o(123225)
         return  isDenied
     }


     fun hasMissingPermission(vararg permissions: String): Boolean {
         AppMethodBeat.i(123223)
         // Stops at the first denied permission; with no arguments it returns false.
         permissions.iterator().forEach {
             if (isDenied(it)) {
                 AppMethodBeat.o(123223)
                 return true
             }

         }
         AppMethodBeat.o(123223)
         return false
     }

 }

// Stand-in for the parts of org.jetbrains.anko (Anko Commons) the app uses: view color properties, find, toast, dimen.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import android.widget.Toast

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

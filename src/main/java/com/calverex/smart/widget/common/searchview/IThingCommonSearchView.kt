/*
 * The common search view's API: its look, its input field and its listeners.
 */
package com.calverex.smart.widget.common.searchview

import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.view.View
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText

/**
 * Lists what callers may change on the search view: paddings, height, backgrounds and icon, the
 * clear-edit field and its text, and listeners for text, focus, cancel and search.
 */
interface IThingCommonSearchView {
    fun setSearchPaddingBottom(paddingBottom: Int)
    fun setSearchPaddingTop(paddingTop: Int)
    /**
     * The background is a Drawable here, while setSearchEditBackgroud takes a colour Int.
     */
    fun setSearchViewBackground(bg: Drawable?)
    fun addEditTextChangedListener(textWatcher: TextWatcher)
    fun getCommonClearEditText(): ThingCommonClearEditText?
    fun getInputText(): String
    /**
     * Returns the same type as getCommonClearEditText; both may be null.
     */
    fun getSearchEditText(): ThingCommonClearEditText?
    fun setCancelClickListener(listener: View.OnClickListener)
    fun setEditTextFocusChangeListener(listener: View.OnFocusChangeListener)
    fun setSearchClickListener(searchListener: SearchClickCallBack)
    fun setSearchEditBackgroud(bgColor: Int)
    fun setSearchHeight(svHeight: Int)
    fun setSearchIcon(searchIcon: Drawable?)
}

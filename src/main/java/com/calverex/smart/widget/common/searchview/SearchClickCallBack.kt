/*
 * Told the search view's text when its search icon is clicked.
 */
package com.calverex.smart.widget.common.searchview

interface SearchClickCallBack {
    fun onClickCallBack(text: String)
}

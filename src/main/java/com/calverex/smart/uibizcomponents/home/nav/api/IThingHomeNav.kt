/*
 * The home navigation bar of the home page: the current home's name.
 */
package com.calverex.smart.uibizcomponents.home.nav.api

interface IThingHomeNav {
    var homeName: CharSequence?
}

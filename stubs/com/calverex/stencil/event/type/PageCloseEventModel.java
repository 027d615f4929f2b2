/*
 * Stand-in for the SDK stencil's page-close event.
 */
package com.calverex.stencil.event.type;

public class PageCloseEventModel {
}

/*
 * What a scanning screen decodes: QR codes, bar codes, or both.
 */
package com.calverex.smart.multimedia.qrcode.api

enum class ScanType { QR_CODE, BAR_CODE, ALL }

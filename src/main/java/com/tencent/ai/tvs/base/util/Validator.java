/*
 * Checks device identity input: the product ID must be two groups of 16 to 36 word characters,
 * slashes or hyphens joined by a colon, and the DSN must have 1 to 128 characters.
 */
package com.tencent.ai.tvs.base.util;

import com.tencent.ai.tvs.core.common.TVSDevice;

import java.util.regex.Pattern;

public final class Validator {
    public static final Pattern PRODUCT_KEY_PATTERN = Pattern.compile("^[\\w/-]{16,36}:[\\w/-]{16,36}$");

    public static boolean isValidDevice(TVSDevice device) {
        return device != null && isValidProductId(device.productID) && device.dsn != null && !device.dsn.isEmpty()
               && device.dsn.length() <= 128;
    }

    public static boolean isValidProductId(String productId) {
        return productId != null && !productId.isEmpty() && PRODUCT_KEY_PATTERN.matcher(productId).matches();
    }
}

/*
 * Supplies Product Attestation Authority certificates to the Matter device controller during
 * device attestation, looked up by the subject key identifier the controller passes in. The
 * bundled Base64 certificates are decoded to DER and their key identifiers, extracted through the
 * controller, are compared with the requested one. If none matches, the identifier is
 * Base64-encoded and sent to the cloud client, whose JSON reply is stripped of PEM markers and
 * whitespace and decoded. A null return tells the controller that no certificate was found.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import chip.devicecontroller.AttestationTrustStoreDelegate;
import chip.devicecontroller.ChipDeviceController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.scanhelper.LogHelper;
import com.calverex.smart.android.common.utils.L;

import java.util.Arrays;

public class MatterAttestationTrustStore implements AttestationTrustStoreDelegate {
    public static final String DELEGATE_TAG = "ThingMatterAttestationTrustStoreDelegate";

    public static final String END_CERT_MARKER = "-----END CERTIFICATE-----";
    public static final String BEGIN_CERT_MARKER = "-----BEGIN CERTIFICATE-----";

    /**
     * Needed only to extract the subject key identifier from each bundled certificate, so it must
     * be non-null before any lookup.
     */
    public final ChipDeviceController deviceController;
    // Bundled PAA certificates, checked before asking the cloud
    public final String[] PAA_CERTS;
    /**
     * Queried only after every bundled certificate has failed to match.
     */
    public final CloudCertClient cloudClient;

    public static final String MATTER_TEST_PAA_CERT =
            "MIIBkTCCATegAwIBAgIHC4+6qN2G7jAKBggqhkjOPQQDAjAaMRgwFgYDVQQDDA9N\n"
                    + "YXR0ZXIgVGVzdCBQQUEwIBcNMjEwNjI4MTQyMzQzWhgPOTk5OTEyMzEyMzU5NTla\n"
                    + "MBoxGDAWBgNVBAMMD01hdHRlciBUZXN0IFBBQTBZMBMGByqGSM49AgEGCCqGSM49\n"
                    + "AwEHA0IABBDvAqgah7aBIfuo0xl4+AejF+UKqKgoRGgokUuTPejt1KXDnJ/3Gkzj\n"
                    + "ZH/X9iZTt9JJX8ukwPR/h2iAA54HIEqjZjBkMBIGA1UdEwEB/wQIMAYBAf8CAQEw\n"
                    + "DgYDVR0PAQH/BAQDAgEGMB0GA1UdDgQWBBR4XOcFuGuPTm/Hk6pgy0PqaWiC1TAf\n"
                    + "BgNVHSMEGDAWgBR4XOcFuGuPTm/Hk6pgy0PqaWiC1TAKBggqhkjOPQQDAgNIADBF\n"
                    + "AiEAue/bPqBqUuwL8B5h2u0sLRVt22zwFBAdq3mPrAX6R+UCIGAGHT411g2dSw1E\n"
                    + "ja12EvfoXFguP8MS3Bh5TdNzcV5d";

    public static final String MATTER_TEST_PAA_CERT_FFF1 =
            "MIIBvTCCAWSgAwIBAgIITqjoMYLUHBwwCgYIKoZIzj0EAwIwMDEYMBYGA1UEAwwP\n" +
                    "TWF0dGVyIFRlc3QgUEFBMRQwEgYKKwYBBAGConwCAQwERkZGMTAgFw0yMTA2Mjgx\n" +
                    "NDIzNDNaGA85OTk5MTIzMTIzNTk1OVowMDEYMBYGA1UEAwwPTWF0dGVyIFRlc3Qg\n" +
                    "UEFBMRQwEgYKKwYBBAGConwCAQwERkZGMTBZMBMGByqGSM49AgEGCCqGSM49AwEH\n" +
                    "A0IABLbLY3KIfyko9brIGqnZOuJDHK2p154kL2UXfvnO2TKijs0Duq9qj8oYShpQ\n" +
                    "NUKWDUU/MD8fGUIddR6Pjxqam3WjZjBkMBIGA1UdEwEB/wQIMAYBAf8CAQEwDgYD\n" +
                    "VR0PAQH/BAQDAgEGMB0GA1UdDgQWBBRq/SJ3H1Ef7L8WQZdnENzcMaFxfjAfBgNV\n" +
                    "HSMEGDAWgBRq/SJ3H1Ef7L8WQZdnENzcMaFxfjAKBggqhkjOPQQDAgNHADBEAiBQ\n" +
                    "qoAC9NkyqaAFOPZTaK0P/8jvu8m+t9pWmDXPmqdRDgIgI7rI/g8j51RFtlM5CBpH\n" +
                    "mUkpxyqvChVI1A0DTVFLJd4=";

    public static final String VENDOR_PAA_CERT =
            "MIIBvDCCAWKgAwIBAgIGAYRXDp5eMAoGCCqGSM49BAMCMDAxGDAWBgNVBAMMD1R1\n" +
                    "eWEgTWF0dGVyIFBBQTEUMBIGCisGAQQBgqJ8AgEMBDEyNUQwIBcNMjIxMTA4MTE0\n" +
                    "NDQ2WhgPOTk5OTEyMzEyMzU5NTlaMDAxGDAWBgNVBAMMD1R1eWEgTWF0dGVyIFBB\n" +
                    "QTEUMBIGCisGAQQBgqJ8AgEMBDEyNUQwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNC\n" +
                    "AAQEUjCg9l3KEG1clKDMUifywrM0K9Gov0bHuoyvLM814ROF+0n5pZCxFLBi6B9k\n" +
                    "DcZVia3LIHu7cN3VdvZbw+SSo2YwZDASBgNVHRMBAf8ECDAGAQH/AgEBMB8GA1Ud\n" +
                    "IwQYMBaAFDVXUqOnIFgzdx76vqUyZwywsx0JMB0GA1UdDgQWBBQ1V1KjpyBYM3ce\n" +
                    "+r6lMmcMsLMdCTAOBgNVHQ8BAf8EBAMCAQYwCgYIKoZIzj0EAwIDSAAwRQIgBM5O\n" +
                    "Zkgp6kiwdTX8ubii0/zzeh6/ZlVS8Cr4CW7lzSgCIQDzcQyiTX7t5+K7MZ+26Vgu\n" +
                    "cXq+8bBdhTUbaM1CpHa2zw==";

    public static final String VENDOR_GLOBAL_PAA_CERT =
            "MIIBqTCCAU+gAwIBAgIRAjag4Z9E4rs66DU81lWM2BowCgYIKoZIzj0EAwIwITEfMB0GA1UEAwwW\n" +
            "VHV5YSBHbG9iYWwgTWF0dGVyIFBBQTAgFw0yMzA1MTEwMzM3NTJaGA85OTk5MTIzMTIzNTk1OVow\n" +
            "ITEfMB0GA1UEAwwWVHV5YSBHbG9iYWwgTWF0dGVyIFBBQTBZMBMGByqGSM49AgEGCCqGSM49AwEH\n" +
            "A0IABH4CeKD2gYwer2ruMLHlaHHQrAOojboW2PVJgF1yNaoWJX7kJpMvL3l2g95Ia687IpmYCbto\n" +
            "H6Q4hZwwaSICO/GjZjBkMBIGA1UdEwEB/wQIMAYBAf8CAQEwHwYDVR0jBBgwFoAUhLmLZqwa/Za2\n" +
            "RQ8j07uWTU6KnGYwHQYDVR0OBBYEFIS5i2asGv2WtkUPI9O7lk1OipxmMA4GA1UdDwEB/wQEAwIB\n" +
            "BjAKBggqhkjOPQQDAgNIADBFAiEA/b0F0/4AiOXOexodWOFMjHDTc3WuIyZPa6pbKDgROdsCIGBP\n" +
            "a6+9WufbJfEDqMG6APR6y4UL6EJ38aQ0nzfvGL7X";

    public MatterAttestationTrustStore(@NonNull ChipDeviceController controller) {
        deviceController = controller;
        // Searched in this order and the first match wins; each entry is decoded again on every
        // lookup, not cached.
        PAA_CERTS = new String[] {
                VENDOR_PAA_CERT,
                VENDOR_GLOBAL_PAA_CERT};
        cloudClient = new CloudCertClient();
    }

    /**
     * Cuts the given prefix and suffix off the string when present.
     */
    public static String stripPrefixAndSuffix(String s, String prefix, String suffix) {
        // Null or empty input is returned unchanged, so a null string stays null rather than
        // becoming empty.
        if (s == null || s.isEmpty()) {
            return s;
        }
        int begin = 0;
        int end = s.length();
        if (prefix != null && s.startsWith(prefix)) {
            begin = prefix.length();
        }
        if (suffix != null && s.endsWith(suffix)) {
            end = end - suffix.length();
        }
        // Prefix and suffix are cut independently; when both overlap the same characters, the
        // result is empty instead of a negative-range substring. Example: a string that is only
        // the 27-character BEGIN marker gives begin 27 and end 27, so "" is returned;
        // "BEGIN-marker + ABC + END-marker" gives begin 27, end 30 and returns "ABC".
        return begin >= end ? "" : s.substring(begin, end);
    }

    @Override
    public byte[] getProductAttestationAuthorityCert(byte[] attestationIssuerSubjectKeyId) {
        for (String paaCert : PAA_CERTS) {
            byte[] derBytes = Base64.decode(paaCert, Base64.DEFAULT);
            // Arrays.equals compares contents, and two null arrays count as equal.
            if (Arrays.equals(attestationIssuerSubjectKeyId,
                    deviceController.extractSkidFromPaaCert(derBytes))) {
                L.i(DELEGATE_TAG, "getProductAttestationAuthorityCert: found matching PAA cert");
                return derBytes;
            }
        }
        // Built once and used both as the cloud query key and in the final not-found log, so it
        // must be computed before the try block.
        String keyId = new String(
                com.calverex.smart.android.common.utils.Base64.encodeBase64(attestationIssuerSubjectKeyId));
        try {
            // The business result is cast to String; a wrong type or any request failure throws
            // and is handled by the catch below as not found.
            String result = (String) cloudClient.requestPaaCert(keyId, (String) null).getBizResult();
            if (!TextUtils.isEmpty(result)) {
                // The reply is expected to be a JSON object whose "paa" field holds the
                // certificate, with or without PEM markers.
                JSONObject jsonObject = JSON.parseObject(result);
                String paa = jsonObject.getString("paa");
                if (!TextUtils.isEmpty(paa)) {
                    String trimmed = paa.trim();
                    // Trimming first matters, since leading or trailing whitespace would keep
                    // startsWith and endsWith from seeing the markers.
                    trimmed = stripPrefixAndSuffix(trimmed, BEGIN_CERT_MARKER, END_CERT_MARKER);
                    // Line breaks and spaces inside the PEM body are removed so only the Base64
                    // text reaches the decoder.
                    trimmed = trimmed.replaceAll("\n", "")
                            .replaceAll("\r", "")
                            .replaceAll(" ", "");
                    if (!TextUtils.isEmpty(trimmed)) {
                        // Malformed Base64 throws here and falls into the catch below, giving the
                        // same null result as a missing certificate.
                        byte[] paaBytes = Base64.decode(trimmed, Base64.DEFAULT);
                        if (paaBytes != null && paaBytes.length > 0) {
                            L.i(DELEGATE_TAG,
                                    "getProductAttestationAuthorityCert: found matching PAA cert from cloud");
                            return paaBytes;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the lookup then continues to the not-found path below.
            e.printStackTrace();
            L.e(DELEGATE_TAG, "getProductAttestationAuthorityCert sync from cloud exception");
        }
        // Reached on every path that did not return a certificate: empty reply, missing field,
        // empty body, decode failure or exception.
        LogHelper.logWithValue("getProductAttestationAuthorityCert: not matching PAA cert , subjectKeyId: ", keyId,
                DELEGATE_TAG);
        return null;
    }
}

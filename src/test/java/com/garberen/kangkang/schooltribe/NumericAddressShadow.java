package com.garberen.kangkang.schooltribe;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Host-side setting (robolectric.properties): Robolectric's own InetAddressUtils shadow resolves any host name, so
 * with the hosts file every host of the app counts as a numeric address (android.net.InetAddresses
 * .isNumericAddress) and the OSS SDK refuses its bucket endpoint. As on a device, only IP literals are numeric.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class NumericAddressShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.matches("\\[?[0-9a-fA-F:.%]*:[0-9a-fA-F:.%]*]?"))) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}

package com.garberen.kangkang.schooltribe;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Corrects Robolectric's stand-in for libcore's InetAddressUtils (registered in robolectric.properties): Robolectric's
 * own one answers parseNumericAddressNoThrow with a DNS lookup, so every resolvable host name counts as a numeric
 * address, and the Aliyun OSS SDK then refuses an https endpoint as "https://ip". On a device only IP literals are
 * numeric; so here too.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class NumericAddressShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":"))) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}

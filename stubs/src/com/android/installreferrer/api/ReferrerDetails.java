// Stand-in for the Play Install Referrer details. All four times are the package's first install
// time in seconds; the scrambled getter names are the ones the app calls.
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;
    private final String installVersion;
    private final long installSeconds;

    ReferrerDetails(String installReferrer, String installVersion, long installSeconds) {
        this.installReferrer = installReferrer;
        this.installVersion = installVersion;
        this.installSeconds = installSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    /** Install version: the package's versionName ("" when it has none). */
    public String FppF2Fp() {
        return installVersion;
    }

    /** Referrer click time, seconds. */
    public long FppF2p2() {
        return installSeconds;
    }

    /** Install begin time, seconds. */
    public long FppF22p() {
        return installSeconds;
    }

    /** Referrer click server time, seconds. */
    public long FppF2p() {
        return installSeconds;
    }

    /** Install begin server time, seconds. */
    public long FppF2F2() {
        return installSeconds;
    }
}

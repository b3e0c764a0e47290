// Stand-in for the Play Install Referrer details. All four times are the package's first install
// time in seconds.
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
    public String getInstallVersion() {
        return installVersion;
    }

    public long getReferrerClickTimestampSeconds() {
        return installSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return installSeconds;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return installSeconds;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return installSeconds;
    }
}

// Stand-in for the Play Install Referrer client: "connects" at once (OK posted on the main looper) and
// answers from local data: the referrer is the system property "stub.install.referrer"
// (default "utm_source=google-play&utm_medium=organic"), times and version come from the own PackageInfo.
package com.android.installreferrer.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int OK = 0;

        private InstallReferrerResponse() {}
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final Context context;
    private volatile boolean connected;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public void startConnection(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        });
    }

    public void endConnection() {
        connected = false;
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) throw new IllegalStateException("not connected");
        String referrer = System.getProperty("stub.install.referrer", "utm_source=google-play&utm_medium=organic");
        String version = "";
        long installSeconds = 0L;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) version = info.versionName;
            installSeconds = info.firstInstallTime / 1000L;
        } catch (PackageManager.NameNotFoundException e) {
            // unknown package: empty version, time 0
        }
        return new ReferrerDetails(referrer, version, installSeconds);
    }
}

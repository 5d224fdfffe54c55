// Stand-in for OneSignal push notifications (com.onesignal.u as the app calls it), a service that
// can't be had here: its init chain does nothing.
package com.onesignal;

import android.content.Context;

public class u {
    public enum g { Notification }

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(g option) {
            return this;
        }

        public void a() {
        }
    }
}

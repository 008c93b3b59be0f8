// Stand-in for the UMP consent SDK (com.google.android.ump), a consent service that no registry
// serves and that is not rebuilt here: only the members this app calls.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

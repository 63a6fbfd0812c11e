// Stand-in for the PayPal SDK's PayPalConfiguration (com.paypal.android.sdk.payments): the merchant settings handed to PayPalService and PaymentActivity.
package com.paypal.android.sdk.payments;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PayPalConfiguration implements Parcelable {
    private String environment, clientId, merchantName;
    private Uri privacyPolicyUri, userAgreementUri;

    public PayPalConfiguration() {
    }

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public PayPalConfiguration merchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    public PayPalConfiguration merchantPrivacyPolicyUri(Uri uri) {
        privacyPolicyUri = uri;
        return this;
    }

    public PayPalConfiguration merchantUserAgreementUri(Uri uri) {
        userAgreementUri = uri;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(environment);
        dest.writeString(clientId);
        dest.writeString(merchantName);
        dest.writeParcelable(privacyPolicyUri, flags);
        dest.writeParcelable(userAgreementUri, flags);
    }

    public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
        @Override
        public PayPalConfiguration createFromParcel(Parcel in) {
            PayPalConfiguration c = new PayPalConfiguration().environment(in.readString()).clientId(in.readString()).merchantName(in.readString());
            c.privacyPolicyUri = in.readParcelable(Uri.class.getClassLoader());
            c.userAgreementUri = in.readParcelable(Uri.class.getClassLoader());
            return c;
        }

        @Override
        public PayPalConfiguration[] newArray(int size) {
            return new PayPalConfiguration[size];
        }
    };
}

package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Google Play's in-app billing v3 interface (its AIDL is not served here). There is no Play
 * Store here: a binder that does not hold a local implementation gives no service, so every purchase path
 * ends unpaid.
 */
public interface IInAppBillingService extends IInterface {

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * A generated AIDL Stub would wrap a remote binder in a proxy; this one gives null for it.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // No remote Play Store to talk to: anything but a local implementation is no service.
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
        }
    }
}

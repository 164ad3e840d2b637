// Stand-in for play-services' bundle receiver of the analytics wrapper: keeps the bundles it got.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class zzdd {
	public final List<Bundle> received = new ArrayList<>();

	public void zza(Bundle bundle) throws RemoteException {
		received.add(bundle);
	}
}

// Stand-in for Firebase Auth: its two listener lists.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {
	public final List<Object> b = new ArrayList<>();
	public final List<Object> c = new ArrayList<>();
}

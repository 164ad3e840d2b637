// Stand-in for the analytics library's future callback and event interceptor: its owner, its
// payload, and the failure it was told of.
package app.dispatch;

import measurement.EventInterceptor;

public class CallbackAdapter implements EventInterceptor {
	public final Object owner;
	public final Object payload;
	public Throwable failure;

	public CallbackAdapter(Object owner, Object payload) {
		this.owner = owner;
		this.payload = payload;
	}

	public void onFailure(Throwable failure) {
		this.failure = failure;
	}
}

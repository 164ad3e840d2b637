/*
 * Robolectric tests for DispatchRunnable, which chooses its action from an int kind and two
 * arguments. The kind usually comes first, though some constructors take it last or not at all.
 * Each test builds the objects one kind needs, runs it on the test thread and checks the effect on
 * them. setUp gives every test a fresh AnalyticsRuntime, and restoreRecreator puts back
 * Recreator's two static Method fields, which several tests reassign. Helpers run start-up (kind
 * 7), optionally with a consent string, and read the current runtime's SharedPreferences and
 * Robolectric's captured logs.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zzdl;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.firebase.auth.FirebaseAuth;

import dispatchers.BoundedDispatcher;
import events.Event;
import fragments.OperationQueue;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import measurement.*;
import menu.MenuCallback;
import menu.MenuModel;
import pipeline.Signal;
import pipeline.Stage;
import recreation.RecreationCallbacks;
import recreation.Recreator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
	Application app = RuntimeEnvironment.getApplication();
	AnalyticsRuntime runtime;
	/**
	 * Captured when the test instance is built, before any test reassigns the static fields, so
	 * restoreRecreator can put back these values.
	 */
	Method stopWithReason = Recreator.performStopWithReason, stop = Recreator.performStop;

	@Before
	public void setUp() {
		runtime = newRuntime();
	}

	@After
	public void restoreRecreator() {
		Recreator.performStopWithReason = stopWithReason;
		Recreator.performStop = stop;
	}

	AnalyticsRuntime newRuntime() {
		var runtime = new AnalyticsRuntime(app);
		// Each runtime gets the current test thread as its scheduler worker. newRuntime is also
		// called wherever a test needs a second, independent runtime.
		runtime.scheduler.worker = Thread.currentThread();
		return runtime;
	}

	/** Runs start-up (kind 7) on the runtime, with the given consent string in its init params. */
	AnalyticsRuntime start(AnalyticsRuntime runtime, String consent) {
		var init = new InitConfig();
		// With null, no init params object is set at all, so start-up sees no consent string.
		if (consent != null) {
			init.initParams = new zzdl();
			init.initParams.zzg = consent;
		}
		new DispatchRunnable(7, runtime, init).run();
		return runtime;
	}

	/** A runtime whose components are set up as start-up leaves them. */
	AnalyticsRuntime started() {
		return start(runtime, null);
	}

	static boolean logged(String tag, String message) {
		// Prefix match, so a message with more text after the given start still counts. Everything
		// logged earlier in the same test also counts.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(message));
	}

	SharedPreferences stored() {
		// Reads through the runtime field at call time, so after a test reassigns runtime this
		// returns the new runtime's preferences.
		return runtime.prefs.preferences();
	}

	/** An ActivityThread stand-in for the stop methods that kind 3 invokes. */
	public static class StopTarget {
		/**
		 * Records each stop in call order: the three-argument overload records the reason passed,
		 * the two-argument one records "no reason".
		 */
		public final List<String> stops = new ArrayList<>();

		public void performStopActivity(IBinder token, boolean saveState, String reason) {
			stops.add(reason);
		}

		public void performStopActivity(IBinder token, boolean saveState) {
			stops.add("no reason");
		}

		/**
		 * Same parameter types as the three-argument performStopActivity, so it can be assigned to
		 * performStopWithReason to make the reflective call throw.
		 */
		public void failStop(IBinder token, boolean saveState, String reason) {
			throw new RuntimeException("Unable to stop activity");
		}
	}

	@Test
	public void overflowPopupIsShownOnlyOnceTheMenuViewHasAWindow() {
		var presenter = new OverflowMenuPresenter();
		presenter.menu = new MenuModel();
		presenter.menu.callback = new MenuCallback();
		presenter.menuView = new View(app);
		// Non-null on purpose, to show that the run clears it even when no popup is shown.
		presenter.postedOpenRunnable = () -> { };
		var popup = new OverflowPopup();
		popup.anchorView = new View(app);
		new DispatchRunnable(0, presenter, popup).run();
		assertSame(presenter.menu, presenter.menu.callback.modeChanged);
		assertFalse(popup.isShowing());
		assertNull(presenter.overflowPopup);
		assertNull(presenter.postedOpenRunnable);

		// The decor view of an activity that has been set up is attached to a window.
		presenter.menuView = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
		new DispatchRunnable(0, presenter, popup).run();
		assertTrue(popup.isShowing());
		assertSame(popup, presenter.overflowPopup);
	}

	@Test
	public void recreationSetsTokenUnregistersAndStopsByReflection() throws Exception {
		var callbacks = new RecreationCallbacks();
		var token = new Binder();
		new DispatchRunnable(1, token, callbacks).run();
		assertSame(token, callbacks.recreatingToken);
		app.registerActivityLifecycleCallbacks(callbacks);
		new DispatchRunnable(2, callbacks, app).run();
		// Reads the Application's private callback list by reflection to confirm the removal.
		assertFalse(ReflectionHelpers.<List<?>>getField(app, "mActivityLifecycleCallbacks").contains(callbacks));

		var thread = new StopTarget();
		Recreator.performStopWithReason = StopTarget.class.getMethod("performStopActivity", IBinder.class, boolean.class, String.class);
		new DispatchRunnable(3, token, thread).run();
		// With the reason-taking method cleared, kind 3 falls back to the two-argument
		// performStop.
		Recreator.performStopWithReason = null;
		Recreator.performStop = StopTarget.class.getMethod("performStopActivity", IBinder.class, boolean.class);
		new DispatchRunnable(3, token, thread).run();
		// Worked result: the first run passed the reason "AppCompat recreation", and the second
		// used the fallback.
		assertEquals(List.of("AppCompat recreation", "no reason"), thread.stops);
	}

	@Test
	public void recreationStopFailuresAreSwallowedOrLogged() throws Exception {
		Recreator.performStopWithReason = StopTarget.class.getMethod("performStopActivity", IBinder.class, boolean.class, String.class);
		// An IllegalArgumentException (a RuntimeException subclass) from the wrong receiver is swallowed.
		new DispatchRunnable(3, new Binder(), "not an activity thread").run();
		// The swallowed failure leaves no "Exception while invoking" line under the
		// ActivityRecreator tag.
		assertFalse(logged("ActivityRecreator", "Exception while invoking"));
		// What the stop method throws reaches the catch wrapped by reflection, and is logged.
		Recreator.performStopWithReason = StopTarget.class.getMethod("failStop", IBinder.class, boolean.class, String.class);
		new DispatchRunnable(3, new Binder(), new StopTarget()).run();
		assertTrue(logged("ActivityRecreator", "Exception while invoking performStopActivity"));
	}

	@Test
	public void viewsAreHiddenAndPendingOperationsRun() {
		var views = new ArrayList<View>(List.of(new View(app), new View(app)));
		new DispatchRunnable(4, null, views).run();
		// Only the second view's visibility is checked.
		assertEquals(View.INVISIBLE, views.get(1).getVisibility());
		var queue = new OperationQueue();
		var ran = new ArrayList<String>();
		queue.pending.add(() -> ran.add("op"));
		new DispatchRunnable(5, null, queue).run();
		assertEquals(List.of("op"), ran);
		assertTrue(queue.pending.isEmpty());
	}

	@Test
	public void scheduledTaskMovesOffTheMainThreadAndRunsOnce() throws Exception {
		var done = new CountDownLatch(1);
		var runs = new ArrayList<Thread>();
		var task = new ScheduledTask(() -> {
			runs.add(Thread.currentThread());
			done.countDown();
		});
		// A non-zero time marks the task as scheduled, and the first run sets it back to 0.
		task.scheduledAt = 42L;
		var owner = new ComponentOwner();
		new DispatchRunnable(6, task, owner).run();
		// The task runs on another thread, so the test waits up to five seconds on the latch
		// before checking which thread ran it.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(List.of(owner.handler.getLooper().getThread()), runs);
		assertEquals(0L, task.scheduledAt);

		// A cancelled task (no time) does nothing.
		var worker = new Thread(new DispatchRunnable(6, task, owner));
		// Runs on a fresh thread and is joined before the count is checked.
		worker.start();
		worker.join();
		assertEquals(1, runs.size());
	}

	@Test
	public void startUpInitializesOnceLogsAndMarksStarted() {
		// Read back below: the stored first-open time becomes 1234.
		runtime.startTime = 1234L;
		started();
		assertTrue(runtime.initialized);
		assertTrue(runtime.appIdentity.initialized && runtime.utils.initialized && runtime.prefs.initialized);
		assertTrue(runtime.environmentInfo.ready && runtime.eventStore.ready && runtime.serviceClient.ready);
		assertTrue(logged("FA", "App measurement initialized, version: 95001"));
		assertTrue(logged("FA", "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app com.elleria.blinder"));
		// Every component initialized, so the warning about uninitialized components is absent.
		assertFalse(logged("FA", "Not all components initialized"));
		assertTrue(logged("FA", "Uploading is not possible. App measurement disabled"));
		assertEquals(1234L, runtime.prefs.firstOpenTime.get());
		assertTrue(stored().getBoolean("start_done", false));

		var again = newRuntime();
		again.startTime = 5678L;
		// Marking one component as already initialized is enough to make start-up throw.
		again.utils.initialized = true;
		var e = assertThrows(IllegalStateException.class, () -> start(again, null));
		assertEquals("Can't initialize twice", e.getMessage());
		// The failed start left the stored first-open time at 1234, not 5678.
		assertEquals(1234L, runtime.prefs.firstOpenTime.get());
	}

	@Test
	public void startUpChoosesDefaultConsentByPrecedence() {
		// The manifest's default (source -10) comes first.
		runtime.config.metadata.putBoolean("google_analytics_default_allow_analytics_storage", false);
		// A consent string is passed here, yet the manifest default still decides the source.
		start(runtime, "G1111");
		assertEquals(-10, runtime.frontend.initialConsent.source);
		assertFalse(runtime.prefs.consent().isGranted(ConsentType.ANALYTICS_STORAGE));

		// Without one and without a GMP app id, the init params' consent string is taken at source 30,
		// where the stored source -10 doesn't give way to it: the stored consent is applied.
		runtime = start(newRuntime(), "G1111");
		assertEquals(-10, runtime.frontend.initialConsent.source);
		// Clears the stored consent left by the earlier starts, so the next runtime has nothing
		// stored to prefer.
		stored().edit().clear().apply();
		runtime = start(newRuntime(), "G10111");
		assertEquals(30, runtime.frontend.initialConsent.source);
		assertFalse(runtime.prefs.consent().isGranted(ConsentType.AD_STORAGE));
		// Besides the consent itself, start-up sets the user property allow_personalized_ads to
		// the string "true".
		assertEquals("true", runtime.frontend.userProperties.get("allow_personalized_ads"));

		// With a GMP app id, consent stored from source 30 is reset to unset at -10.
		runtime = newRuntime();
		runtime.config.metadata.putString("google_app_id", "1:app");
		start(runtime, "G1011");
		// The default 100 tells an absent key apart from the stored -10.
		assertEquals(-10, stored().getInt("consent_source", 100));
		assertTrue(runtime.prefs.consent().isGranted(ConsentType.AD_STORAGE));
	}

	@Test
	public void appIdChangeClearsStoredValuesButMeasurementEnabled() {
		shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
		runtime.config.serviceLocal = true;
		runtime.config.metadata.putString("google_app_id", "1:first");
		started();
		assertEquals("1:first", stored().getString("gmp_app_id", null));
		// With serviceLocal set and the two network permissions granted, start-up leaves the
		// frontend enabled and the engagement timer running.
		assertTrue(runtime.frontend.enabled && runtime.engagementTracker.timer.running);
		assertFalse(logged("FA", "Rechecking"));
		// Values written after the first start, to see which of them survive the app id change.
		stored().edit().putBoolean("measurement_enabled", true).putString("app_instance_id", "instance").apply();

		runtime = newRuntime();
		runtime.startTime = 99L;
		runtime.config.serviceLocal = true;
		runtime.config.metadata.putString("google_app_id", "1:second");
		started();
		assertTrue(logged("FA", "Rechecking which service to use due to a GMP App Id change"));
		assertTrue(stored().getBoolean("measurement_enabled", false));
		assertFalse(stored().contains("app_instance_id"));
		// The change rewrites first open from the second runtime's startTime, 99.
		assertEquals(99L, runtime.prefs.firstOpenTime.get());
		assertEquals("1:second", stored().getString("gmp_app_id", null));
	}

	@Test
	public void conditionalPropertyIsSetOrClearedWhenTheAppHasMetadata() {
		var controller = new UploadController(started());
		// Kind 18 starts the upload controller before its database is used.
		new DispatchRunnable(18, controller, null).run();
		controller.database.apps.put("app", new AppMetadata("app"));
		var property = new ConditionalProperty("app", new ConditionalProperty.UserProperty("level", 3L));
		new DispatchRunnable(8, new ControllerProxy(controller), property).run();
		assertSame(property, controller.database.conditionalProperties.get("level"));
		// Same name "level" with a null value removes the stored property.
		new DispatchRunnable(8, new ControllerProxy(controller), new ConditionalProperty("app", new ConditionalProperty.UserProperty("level", null))).run();
		assertTrue(controller.database.conditionalProperties.isEmpty());
		// The same non-null property, but for app "other", which has no metadata, so nothing is
		// stored.
		new DispatchRunnable(8, new ControllerProxy(controller), new ConditionalProperty("other", property.property)).run();
		assertTrue(controller.database.conditionalProperties.isEmpty());
	}

	@Test
	public void triggersNewerThanTheStoredTimestampAreRegistered() {
		var frontend = started().frontend;
		// The flag is added after start-up, just before the triggers are handled.
		runtime.config.enabledFlags.add(Flags.TRIGGER_TIMESTAMPS);
		var first = new TriggerUri("https://a/1", 1, 100L);
		new DispatchRunnable(9, List.of(first), frontend).run();
		assertSame(first, frontend.registering);
		var callback = new CallbackAdapter(frontend, first);
		new DispatchRunnable(19, callback, CompletableFuture.completedFuture(null)).run();
		// Success stores the trigger's timestamp, 100, under its id, 1, increments retryCount to 1
		// and clears registeringTrigger.
		assertEquals(100L, (long) runtime.prefs.triggerTimestamps().get(1));
		assertEquals(1, frontend.retryCount);
		assertFalse(frontend.registeringTrigger);

		var newer = new TriggerUri("https://a/2", 1, 101L);
		// The trigger at 100 is not newer than the stored 100, so only the one at 101 is
		// registered.
		new DispatchRunnable(9, List.of(new TriggerUri("https://a/0", 1, 100L), newer), frontend).run();
		assertSame(newer, frontend.registering);
		assertTrue(frontend.pendingTriggers.isEmpty());

		var failure = new IllegalStateException("refused");
		// A failed future hands its exception to the callback unchanged.
		new DispatchRunnable(19, callback, CompletableFuture.failedFuture(failure)).run();
		assertSame(failure, callback.failure);
		// toString wraps the callback's own toString, so the kind doesn't appear.
		assertEquals("DispatchRunnable{" + callback + "}", new DispatchRunnable(19, callback, null).toString());
	}

	@Test
	public void installationIdReplacementClearsCachedIdsOnlyForADifferentEarlierId() {
		var frontend = started().frontend;
		runtime.prefs.cachedInstanceId.set("cached");
		new DispatchRunnable(10, "first", frontend).run();
		assertEquals("cached", runtime.prefs.cachedInstanceId.get());
		new DispatchRunnable(10, "second", frontend).run();
		assertEquals("second", runtime.appIdentity.installationId);
		assertNull(runtime.prefs.cachedInstanceId.get());
	}

	@Test
	public void sessionIdReachesTheReceiverOnlyWithConsentAndAnUnexpiredSession() {
		var frontend = started().frontend;
		runtime.prefs.sessionId.set(7L);
		runtime.prefs.lastActivity.set(System.currentTimeMillis());
		var receiver = new zzdd();
		new DispatchRunnable(11, frontend, receiver).run();
		// Session id 7 arrives under the bundle key "r".
		assertEquals(7L, receiver.received.get(0).getLong("r"));

		// Last activity at 0 ms makes the session expired, so the next answer is null.
		runtime.prefs.lastActivity.set(0L);
		new DispatchRunnable(11, frontend, receiver).run();
		// After this consent change, a fresh activity time still yields null.
		frontend.setConsent(new ConsentSettings(null, false, 0), 0L, false);
		runtime.prefs.lastActivity.set(System.currentTimeMillis());
		new DispatchRunnable(11, frontend, receiver).run();
		// Three answers, only the first with a bundle.
		assertEquals(3, receiver.received.size());
		assertNull(receiver.received.get(1));
		assertNull(receiver.received.get(2));
	}

	@Test
	public void measurementEnabledIsSetOnTheFrontend() {
		// Kind 12 with Boolean false turns measurement off, as seen on the runtime.
		new DispatchRunnable(12, started().frontend, false).run();
		assertFalse(runtime.isEnabled());
	}

	@Test
	public void dmaConsentIsStoredOnlyFromAnOverridingSource() {
		var frontend = started().frontend;
		var client = runtime.serviceClient;
		// First DMA consent, from source 30, is stored.
		new DispatchRunnable(13, frontend, new DmaConsent(true, 30, null, null)).run();
		assertEquals("30;G1-1-", stored().getString("dma_consent_settings", null));
		// Without the update flag, consent is resent.
		assertEquals(0, ((ServiceTask) client.pendingTasks.get(0)).kind);

		// Source 40 doesn't override the stored 30, so neither the stored string nor the task list
		// changes: one task remains.
		new DispatchRunnable(13, frontend, new DmaConsent(false, 40, null, null)).run();
		assertEquals("30;G1-1-", stored().getString("dma_consent_settings", null));
		assertEquals(1, client.pendingTasks.size());

		// With it, a remote service older than 241200 still gets consent resent; a local one the update.
		runtime.config.enabledFlags.add(Flags.DMA_CONSENT_UPDATE);
		// Sources 20 and then 10 each override the stored source, and each adds a task, at indices
		// 1 and 2.
		new DispatchRunnable(13, frontend, new DmaConsent(false, 20, null, null)).run();
		runtime.config.serviceLocal = true;
		new DispatchRunnable(13, frontend, new DmaConsent(false, 10, null, null)).run();
		assertEquals(0, ((ServiceTask) client.pendingTasks.get(1)).kind);
		assertEquals(1, ((ServiceTask) client.pendingTasks.get(2)).kind);
	}

	@Test
	public void eventInterceptorIsSetOnceAndClearedWithNull() {
		var service = new AppMeasurementDynamiteService();
		service.a = started();
		var interceptor = new CallbackAdapter(null, null);
		new DispatchRunnable(14, service, interceptor).run();
		// Setting the same instance again is accepted, and only a different instance throws.
		new DispatchRunnable(14, service, interceptor).run();
		assertSame(interceptor, runtime.frontend.eventInterceptor);
		var e = assertThrows(IllegalStateException.class, () -> new DispatchRunnable(14, service, new CallbackAdapter(null, null)).run());
		assertEquals("EventInterceptor already set.", e.getMessage());
		// Null clears the interceptor.
		new DispatchRunnable(14, service, null).run();
		assertNull(runtime.frontend.eventInterceptor);
	}

	@Test
	public void currentScreenReachesTheBoundServiceOrIsDropped() {
		var client = started().serviceClient;
		new DispatchRunnable(15, client, new ScreenInfo(5L, "home", "Home")).run();
		assertTrue(logged("FA", "Failed to send current screen to service"));
		client.service = new MeasurementServiceApi();
		// The same screen again, now that a service object is set on the client.
		new DispatchRunnable(15, client, new ScreenInfo(5L, "home", "Home")).run();
		assertEquals("home", client.service.screenName);
		// The package name comes from the application, not from ScreenInfo.
		assertEquals("com.elleria.blinder", client.service.packageName);
	}

	@Test
	public void disconnectClearsTheServiceAndReconnectsOnce() {
		var client = started().serviceClient;
		client.service = new MeasurementServiceApi();
		int attempts = client.connectAttempts;
		var handler = new ServiceConnectionHandler(client);
		new DispatchRunnable(16, handler, new ComponentName(app, "Service")).run();
		// A second disconnect for the same component, with the service already null, adds no
		// connect attempt: the count rises by exactly one.
		new DispatchRunnable(16, handler, new ComponentName(app, "Service")).run();
		assertNull(client.service);
		assertEquals(attempts + 1, client.connectAttempts);
	}

	@Test
	public void uploadControllerStartsAndDrainsQueuedRunnables() {
		var controller = new UploadController(started());
		// Cleared on the runtime's preferences before kind 18. Afterwards the test expects a
		// non-zero first-open time in the controller's servicePreferences.
		runtime.prefs.firstOpenTime.set(0L);
		new DispatchRunnable(18, controller, null).run();
		assertTrue(controller.initialized && controller.uploading && controller.database.initialized);
		assertEquals(5, controller.initializedComponents);
		assertFalse(logged("FA", "Not all upload components initialized"));
		long firstOpen = controller.servicePreferences.firstOpenTime.get();
		assertNotEquals(0L, firstOpen);

		var ran = new ArrayList<String>();
		// This constructor takes no kind and runs the given runnable for the controller.
		new DispatchRunnable(controller, () -> ran.add("task")).run();
		assertEquals(List.of("task"), ran);
		assertTrue(controller.pendingTasks.isEmpty());
	}

	@Test
	public void signInListenersReturnWhenEmptyAndThrowOtherwise() {
		var auth = new FirebaseAuth();
		new DispatchRunnable(20, null, auth).run();
		auth.b.add("listener");
		assertThrows(NullPointerException.class, () -> new DispatchRunnable(20, null, auth).run());
	}

	@Test
	public void pipelineStageAcceptsSignalsAndEvents() {
		var stage = new Stage();
		var signal = new Signal();
		var event = new Event();
		// Here the kind comes last, and kinds 21 and 22 take stage and payload in opposite orders.
		// The stage records both in call order.
		new DispatchRunnable(signal, stage, 21).run();
		new DispatchRunnable(stage, event, 22).run();
		assertEquals(List.of(signal, event), stage.accepted);
	}

	@Test
	public void workerRunsQueuedTasksAndHandsOverAfterSixteen() {
		var ran = new ArrayList<Integer>();
		var handedOver = new ArrayList<Runnable>();
		// Records each dispatched block instead of running it, so hand-overs can be counted and
		// replayed.
		var dispatcher = new BoundedDispatcher(new CoroutineDispatcher() {
			@Override
			public void dispatch(CoroutineContext context, Runnable block) {
				handedOver.add(block);
			}
		});
		for (int i = 1; i < 20; i++) {
			int task = i;
			dispatcher.queue.add(() -> ran.add(task));
		}
		var worker = new DispatchRunnable(99, dispatcher, (Runnable) () -> ran.add(0));
		worker.run();
		// First run: 16 of the 20 ran, and the worker handed itself over once.
		assertEquals(16, ran.size());
		assertEquals(List.of(worker), handedOver);
		worker.run();
		// Running the handed-over worker finishes the other 4, reaching 20, and with the queue
		// empty it doesn't hand over again.
		assertEquals(20, ran.size());
		assertEquals(1, handedOver.size());
	}

	@Test
	public void workerKeepsLoopingWithoutDispatchAndSurvivesAThrowingTask() {
		var failures = new ArrayList<Throwable>();
		var thread = Thread.currentThread();
		var previous = thread.getUncaughtExceptionHandler();
		// The exception reported to this thread's handler is collected instead. The previous
		// handler is restored in finally.
		thread.setUncaughtExceptionHandler((t, e) -> failures.add(e));
		try {
			var ran = new ArrayList<Integer>();
			// Dispatchers.Unconfined needs no dispatch, so the worker doesn't hand over and keeps
			// looping past 16: all 19 queued tasks run.
			var dispatcher = new BoundedDispatcher(Dispatchers.getUnconfined());
			for (int i = 1; i < 20; i++) {
				int task = i;
				dispatcher.queue.add(() -> ran.add(task));
			}
			var failure = new IllegalStateException("task failed");
			new DispatchRunnable(99, dispatcher, (Runnable) () -> { throw failure; }).run();
			assertEquals(19, ran.size());
			assertSame(failure, failures.get(0));
		} finally {
			thread.setUncaughtExceptionHandler(previous);
		}
	}
}

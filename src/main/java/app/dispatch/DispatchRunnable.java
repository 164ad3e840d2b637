/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind fixed at construction,
 * and casts target and argument to whatever types that branch expects. The branches cover opening
 * an overflow popup, stopping an activity for recreation through reflection, applying fragment
 * visibility and pending operations, the measurement runtime's worker-thread startup and its
 * consent, session, trigger and service-connection updates, upload-controller startup and task
 * queueing, completion of a trigger future, delivery to pipeline stages, and a bounded
 * task-draining loop. Two branches reschedule this same instance: kind 6 posts itself again when
 * called on the main thread, and the default branch hands itself back to its dispatcher after
 * draining tasks. The object holds no state beyond its three fields, and only the default branch
 * changes one of them.
 */
package app.dispatch;

import measurement.AnalyticsRuntime;
import measurement.AppIdentity;
import measurement.AppMetadata;
import measurement.BatchProcessor;
import measurement.ComponentOwner;
import measurement.ConditionalProperty;
import measurement.ConfigSource;
import measurement.ConnectivityChecker;
import measurement.ConsentSettings;
import measurement.ConsentStatus;
import measurement.ConsentTracker;
import measurement.ConsentType;
import measurement.ControllerProxy;
import measurement.DmaConsent;
import measurement.EngagementTracker;
import measurement.EnvironmentInfo;
import measurement.EventInterceptor;
import measurement.EventStore;
import measurement.Flags;
import measurement.Frontend;
import measurement.FrontendTask;
import measurement.FutureUtils;
import measurement.InitConfig;
import measurement.LogChannel;
import measurement.Logger;
import measurement.LongPreference;
import measurement.MeasurementConfig;
import measurement.MeasurementDatabase;
import measurement.MeasurementPreferences;
import measurement.MeasurementServiceApi;
import measurement.MeasurementUtils;
import measurement.NetworkClient;
import measurement.PreferenceCallback;
import measurement.ScheduledTask;
import measurement.Scheduler;
import measurement.ScopedComponent;
import measurement.ScreenInfo;
import measurement.ServiceClient;
import measurement.ServiceConnectionHandler;
import measurement.ServicePreferences;
import measurement.ServiceTask;
import measurement.SessionStore;
import measurement.StringPreference;
import measurement.TcfPreferenceListener;
import measurement.TriggerUri;
import measurement.UploadController;
import measurement.Uploader;

import menu.MenuCallback;
import menu.MenuModel;
import menu.PopupHelper;

import recreation.RecreationCallbacks;
import recreation.Recreator;

import fragments.OperationQueue;
import fragments.ViewVisibility;

import threading.ThreadChecks;

import support.TriggerReceiver;
import support.ValueEntry;

import compat.ContextHelper;

import wrappers.PackageWrappers;

import tasks.TaskRunnable;

import checks.Checks;

import scope.SessionScope;

import casts.CastHelper;

import pipeline.Signal;
import pipeline.Stage;

import events.Event;

import coroutines.EmptyContext;
import coroutines.ExceptionHandling;

import dispatchers.BoundedDispatcher;

import text.ToStringBuilder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zzdl;
import com.google.android.gms.internal.measurement.zznb;
import com.google.android.gms.internal.measurement.zzpd;
import com.google.android.gms.internal.measurement.zzpp;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One Runnable shape is shared by every deferred action here, so a caller must pair each kind with
 * the exact target and argument types its branch casts to; otherwise run throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run and toString. Any value outside 0 through 22 falls to the default
     * dispatcher loop, which expects target to be a BoundedDispatcher and argument a Runnable.
     */
    public final int kind;
    public final Object target;
    /**
     * Not final because the default branch stores each next task here before running it, so a
     * re-dispatched instance resumes with the task it last fetched.
     */
    public Object argument;

    /**
     * Takes kind first. The second constructor takes the same three values with kind last, so the
     * two overloads differ only in parameter order.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Assigns the same fields as the first constructor, for callers that pass the argument before
     * the target.
     */
    public DispatchRunnable(Object argument, Object target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Always builds a kind 17 action, for which run appends the runnable to the controller's
     * pending task list and then drains that list.
     */
    public DispatchRunnable(UploadController service, Runnable runnable) {
        this.kind = 17;
        this.argument = service;
        this.target = runnable;
    }

    /**
     * Reads kind once and runs exactly one branch. Every branch returns or throws, so no case
     * falls through into the next.
     */
    @Override
    public final void run() {
        // Held in a local because several branches test the analytics storage consent type.
        ConsentType analyticsType = ConsentType.ANALYTICS_STORAGE;
        switch (kind) {
            // Opens the presenter's overflow popup. The menu callback is told first, the popup is
            // shown only while the menu view is attached to a window, and the pending-open marker
            // is cleared on every path.
            case 0: {
                MenuModel menuModel = ((OverflowMenuPresenter) target).menu;
                if (menuModel != null) {
                    MenuCallback callback = menuModel.callback;
                    if (callback != null) {
                        callback.onModeChange(menuModel);
                    }
                }
                View view = (View) ((OverflowMenuPresenter) target).menuView;
                // A null window token means the view is not attached, so the popup is then neither
                // shown nor recorded.
                if (view != null && view.getWindowToken() != null) {
                    PopupHelper popup = (OverflowPopup) argument;
                    // A popup that is already showing is simply recorded. One that is not showing
                    // is recorded only after showPopup runs, which requires a non-null anchor
                    // view.
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false);
                            ((OverflowMenuPresenter) target).overflowPopup = (OverflowPopup) argument;
                        }
                    } else {
                        ((OverflowMenuPresenter) target).overflowPopup = (OverflowPopup) argument;
                    }
                }
                ((OverflowMenuPresenter) target).postedOpenRunnable = null;
                return;
            }
            // Stores target as the recreating token on the callbacks object passed as argument.
            case 1:
                ((RecreationCallbacks) argument).recreatingToken = target;
                return;
            // Removes the callbacks passed as target from the application passed as argument, so
            // they stop receiving lifecycle events.
            case 2:
                ((Application) argument).unregisterActivityLifecycleCallbacks((RecreationCallbacks) target);
                return;
            // Invokes a reflected stop method on argument with target and false. It prefers the
            // method that also takes a reason string and otherwise falls back to the two-argument
            // form.
            case 3:
                try {
                    Method method = Recreator.performStopWithReason;
                    if (method != null) {
                        method.invoke(argument, new Object[]{target, Boolean.FALSE, "AppCompat recreation"});
                    } else {
                        Recreator.performStop.invoke(argument, new Object[]{target, Boolean.FALSE});
                    }
                    return;
                } catch (RuntimeException e) {
                    // A plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Any other runtime exception, including subclasses, is swallowed
                    // without logging.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable th) {
                    // Every other throwable from the reflective call, such as a checked exception
                    // from invoke, ends here and is only logged, so the caller continues.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            case 4:
                ViewVisibility.apply(4, (ArrayList) argument);
                return;
            case 5:
                ((OperationQueue) argument).executePending();
                return;
            // Runs a ScheduledTask at most once per scheduling, and never on the main thread.
            case 6: {
                ((ComponentOwner) argument).zzd();
                // On the main thread the whole action is posted again through the owner's zzl()
                // and this call returns, so the check below only runs on another thread.
                if (ThreadChecks.isMainThread()) {
                    ((ComponentOwner) argument).zzl().post(this);
                    return;
                }
                // scheduledAt is cleared before execute, so a second delivery of this runnable
                // sees 0 and skips execute. For example, scheduledAt 1200 leads to one execute,
                // and the next run finds 0 and does nothing.
                boolean pending = ((ScheduledTask) target).scheduledAt != 0L;
                ((ScheduledTask) target).scheduledAt = 0L;
                if (pending) {
                    ((ScheduledTask) target).execute();
                }
                return;
            }
            // Performs the measurement runtime's startup. It creates and stores the environment,
            // identity, event store and service client components and initializes the utilities,
            // preferences and identity once each. It then applies default consent, DMA consent and
            // TCF listening, persists the first-open time, checks app ids and upload readiness,
            // and finally marks the preferences as started.
            case 7: {
                AnalyticsRuntime runtime = (AnalyticsRuntime) target;
                InitConfig initConfig = (InitConfig) argument;
                Scheduler scheduler = runtime.scheduler;
                // Startup must run on the scheduler's worker thread, and checkOnWorkerThread
                // enforces this before any component is created.
                AnalyticsRuntime.requireCreated(scheduler);
                scheduler.checkOnWorkerThread();
                EnvironmentInfo environmentInfo = new EnvironmentInfo(runtime);
                environmentInfo.initialize();
                runtime.environmentInfo = environmentInfo;
                long clientVersion = initConfig.clientVersion;
                AppIdentity appIdentity = new AppIdentity(runtime);
                // The new identity starts with no cached timestamp and no installation id, and
                // takes the client version from the init config before its own initialize.
                appIdentity.cachedTimestamp = 0L;
                appIdentity.installationId = null;
                appIdentity.clientVersion = clientVersion;
                appIdentity.initialize();
                runtime.appIdentity = appIdentity;
                EventStore eventStore = new EventStore(runtime);
                eventStore.initialize();
                runtime.eventStore = eventStore;
                ServiceClient serviceClient = new ServiceClient(runtime);
                serviceClient.initialize();
                runtime.serviceClient = serviceClient;
                MeasurementUtils utils = runtime.utils;
                // Each of the three components may be initialized only once. A second pass throws
                // IllegalStateException, and each successful pass adds one to the runtime's
                // initialized-component counter.
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.onInitialize();
                ((AnalyticsRuntime) utils.host).initializedComponents.incrementAndGet();
                utils.initialized = true;
                MeasurementPreferences prefs = runtime.prefs;
                if (prefs.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                prefs.onInitialize();
                ((AnalyticsRuntime) prefs.host).initializedComponents.incrementAndGet();
                prefs.initialized = true;
                AppIdentity identity = runtime.appIdentity;
                if (identity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                identity.onInitialize();
                ((AnalyticsRuntime) identity.host).initializedComponents.incrementAndGet();
                identity.initialized = true;
                Logger logger = runtime.logger;
                AnalyticsRuntime.requireCreated(logger);
                LogChannel info = logger.info;
                info.log("App measurement initialized, version", 95001L);
                AnalyticsRuntime.requireCreated(logger);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                // The debug hints are logged only when no explicit app id was given. Which hint
                // appears depends on whether the package matches the configured debug app.
                String packageName = appIdentity.packageName();
                if (TextUtils.isEmpty(runtime.explicitAppId)) {
                    if (utils.matchesDebugApp(packageName, runtime.config.debugApp)) {
                        AnalyticsRuntime.requireCreated(logger);
                        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        AnalyticsRuntime.requireCreated(logger);
                        info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + packageName);
                    }
                }
                AnalyticsRuntime.requireCreated(logger);
                logger.debug.log("Debug-level message logging enabled");
                // A count mismatch, such as 14 expected and 13 initialized, is only logged as an
                // error. Startup continues and the runtime is still marked initialized.
                int expected = runtime.expectedComponents;
                AtomicInteger initializedCount = runtime.initializedComponents;
                if (expected != initializedCount.get()) {
                    AnalyticsRuntime.requireCreated(logger);
                    logger.error.log("Not all components initialized", Integer.valueOf(runtime.expectedComponents), Integer.valueOf(initializedCount.get()));
                }
                runtime.initialized = true;
                zzdl initParams = initConfig.initParams;
                AnalyticsRuntime.requireCreated(scheduler);
                scheduler.checkOnWorkerThread();
                // The trigger receiver is registered only when the zzpd check and the TRIGGERS
                // flag both pass and the trigger API level reported by utils is exactly 1.
                boolean triggersSupported = zzpd.zza();
                MeasurementConfig config = runtime.config;
                if (triggersSupported && config.isEnabled(null, Flags.TRIGGERS)) {
                    AnalyticsRuntime.requireInitialized(utils);
                    utils.checkOnWorkerThread();
                    if (utils.triggerApiLevel() == 1L) {
                        utils.checkOnWorkerThread();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        AnalyticsRuntime owner = (AnalyticsRuntime) utils.host;
                        TriggerReceiver receiver = new TriggerReceiver(owner);
                        ContextHelper.registerReceiver(utils.zza(), receiver, filter, 2);
                        utils.zzj().debug.log("Registered app receiver");
                    }
                }
                // Default consent is chosen in order. First come manifest defaults at source -10,
                // if either is present and may override the stored source. Next, with a GMP app id
                // and a stored source of 0, 10, 30 or 40, an empty consent at -10 is set and
                // nothing else. Otherwise, without a GMP app id, consent is parsed at source 30
                // from the init parameters, used only when it may override and has something set.
                AnalyticsRuntime.requireInitialized(prefs);
                ConsentSettings storedConsent = prefs.consent();
                boolean consentMapSupported = zznb.zza();
                ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                long startTime = runtime.startTime;
                Frontend frontend = runtime.frontend;
                int storedSource = storedConsent.source;
                ConsentSettings defaultConsent;
                // With both the zznb check and the CONSENT_MAP_DEFAULTS flag, the defaults are
                // read as three-state ConsentStatus values. Otherwise they are read as nullable
                // Booleans, where null means the key is absent.
                if (consentMapSupported && config.isEnabled(null, Flags.CONSENT_MAP_DEFAULTS)) {
                    ConsentStatus adStorageDefault = config.consentDefault("google_analytics_default_allow_ad_storage");
                    ConsentStatus analyticsDefault = config.consentDefault("google_analytics_default_allow_analytics_storage");
                    // Applies when either manifest default is set, such as ad storage granted with
                    // analytics UNINITIALIZED, and only if source -10 may replace the stored
                    // consent.
                    if ((adStorageDefault != uninitialized || analyticsDefault != uninitialized) && prefs.canOverrideConsent(-10)) {
                        EnumMap<ConsentType, ConsentStatus> enumMap = new EnumMap<>(ConsentType.class);
                        enumMap.put(ConsentType.AD_STORAGE, adStorageDefault);
                        enumMap.put(analyticsType, analyticsDefault);
                        defaultConsent = new ConsentSettings(enumMap, -10);
                    } else if (!TextUtils.isEmpty(runtime.appIdentity().gmpAppId())
                            && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)) {
                        // This branch applies its empty consent immediately and leaves
                        // defaultConsent null, so the stored consent is what applyInitialConsent
                        // receives below.
                        AnalyticsRuntime.requireStarted(frontend);
                        frontend.setConsent(new ConsentSettings(null, null, -10), startTime, false);
                        defaultConsent = null;
                    } else if (!TextUtils.isEmpty(runtime.appIdentity().gmpAppId()) || initParams == null || initParams.zzg == null || !prefs.canOverrideConsent(30)
                            || !(defaultConsent = ConsentSettings.fromString(30, initParams.zzg)).isSet()) {
                        // The condition assigns defaultConsent from the parsed string as a side
                        // effect. The value survives only when every earlier disjunct is false and
                        // the parsed consent reports isSet; otherwise it is reset to null here.
                        defaultConsent = null;
                    }
                } else {
                    Boolean adStorageFlag = config.getBoolean("google_analytics_default_allow_ad_storage");
                    Boolean analyticsFlag = config.getBoolean("google_analytics_default_allow_analytics_storage");
                    // Uses the same precedence as the map path, but a single non-null Boolean,
                    // such as ad storage true with analytics null, is enough to build the -10
                    // default.
                    if ((adStorageFlag != null || analyticsFlag != null) && prefs.canOverrideConsent(-10)) {
                        defaultConsent = new ConsentSettings(adStorageFlag, analyticsFlag, -10);
                    } else if (!TextUtils.isEmpty(runtime.appIdentity().gmpAppId())
                            && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)) {
                        AnalyticsRuntime.requireStarted(frontend);
                        frontend.setConsent(new ConsentSettings(null, null, -10), startTime, false);
                        defaultConsent = null;
                    } else if (!TextUtils.isEmpty(runtime.appIdentity().gmpAppId()) || initParams == null || initParams.zzg == null || !prefs.canOverrideConsent(30)
                            || !(defaultConsent = ConsentSettings.fromString(30, initParams.zzg)).isSet()) {
                        defaultConsent = null;
                    }
                }
                // A chosen default is written through setConsent, with CONSENT_OVERRIDE deciding
                // the last flag. When none was chosen, the stored consent is used unchanged.
                if (defaultConsent != null) {
                    AnalyticsRuntime.requireStarted(frontend);
                    frontend.setConsent(defaultConsent, startTime, config.isEnabled(null, Flags.CONSENT_OVERRIDE));
                } else {
                    defaultConsent = storedConsent;
                }
                AnalyticsRuntime.requireStarted(frontend);
                frontend.applyInitialConsent(defaultConsent);
                prefs.checkOnWorkerThread();
                // Only the source of the stored DMA settings is needed, to decide whether each DMA
                // default below may replace it.
                int dmaSource = DmaConsent.parse(prefs.preferences().getString("dma_consent_settings", null)).source;
                // The labeled block lets an applied manifest ad-user-data default skip both the
                // empty-default path and the init-parameter path below.
                dmaDefaults: {
                    if (zznb.zza() && config.isEnabled(null, Flags.CONSENT_MAP_DEFAULTS)) {
                        ConsentStatus adUserData = config.consentDefault("google_analytics_default_allow_ad_user_data");
                        if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
                            AnalyticsRuntime.requireStarted(frontend);
                            EnumMap<ConsentType, ConsentStatus> enumMap = new EnumMap<>(ConsentType.class);
                            enumMap.put(ConsentType.AD_USER_DATA, adUserData);
                            frontend.setDmaConsent(new DmaConsent(enumMap, -10, null, null), config.isEnabled(null, Flags.CONSENT_OVERRIDE));
                            break dmaDefaults;
                        }
                    } else {
                        Boolean adUserData = config.getBoolean("google_analytics_default_allow_ad_user_data");
                        if (adUserData != null && ConsentSettings.canOverride(-10, dmaSource)) {
                            AnalyticsRuntime.requireStarted(frontend);
                            frontend.setDmaConsent(new DmaConsent(adUserData, -10, null, null), config.isEnabled(null, Flags.CONSENT_OVERRIDE));
                            break dmaDefaults;
                        }
                    }
                    // With a GMP app id and a stored DMA source of 0 or 30, an empty DMA consent
                    // at -10 is set. Otherwise the init parameters are tried, which also requires
                    // the GMP app id to be empty.
                    if (!TextUtils.isEmpty(runtime.appIdentity().gmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                        AnalyticsRuntime.requireStarted(frontend);
                        frontend.setDmaConsent(new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), config.isEnabled(null, Flags.CONSENT_OVERRIDE));
                    } else {
                        dmaFromParams: {
                            // The string is parsed only when source 30 may override the stored DMA
                            // source.
                            if (TextUtils.isEmpty(runtime.appIdentity().gmpAppId()) && initParams != null && initParams.zzg != null && ConsentSettings.canOverride(30, dmaSource)) {
                                DmaConsent paramsConsent = DmaConsent.fromString(30, initParams.zzg);
                                // The loop stops at the first status other than UNINITIALIZED. If
                                // the iterator runs out first, including on an empty map, the
                                // labeled break skips setDmaConsent.
                                Iterator iterator = paramsConsent.statuses.values().iterator();
                                // Only applied when at least one status is set.
                                do {
                                    if (!iterator.hasNext()) {
                                        break dmaFromParams;
                                    }
                                } while (iterator.next() == uninitialized);
                                AnalyticsRuntime.requireStarted(frontend);
                                frontend.setDmaConsent(paramsConsent, config.isEnabled(null, Flags.CONSENT_OVERRIDE));
                            }
                        }
                        // The personalized-ads user property is derived from the init parameters
                        // only while npaSetting holds no value, so an existing setting is not
                        // overwritten here. A null parse result sets nothing.
                        if (TextUtils.isEmpty(runtime.appIdentity().gmpAppId()) && initParams != null && initParams.zzg != null && prefs.npaSetting.get() == null) {
                            Boolean personalizedAds = DmaConsent.personalizedAds(initParams.zzg);
                            if (personalizedAds != null) {
                                AnalyticsRuntime.requireStarted(frontend);
                                frontend.setUserProperty(initParams.zze, "allow_personalized_ads", personalizedAds.toString(), false);
                            }
                        }
                    }
                }
                // TCF listening starts when the zzpp check and the TCF_CLIENT flag pass and the
                // manifest flag is absent or true. Only an explicit false turns it off.
                boolean tcfSupported = zzpp.zza();
                if (tcfSupported && config.isEnabled(null, Flags.TCF_CLIENT)) {
                    Boolean tcfEnabled = config.getBoolean("google_analytics_tcf_data_enabled");
                    if (tcfEnabled == null || tcfEnabled) {
                        AnalyticsRuntime.requireCreated(logger);
                        logger.debug.log("TCF client enabled.");
                        AnalyticsRuntime.requireStarted(frontend);
                        frontend.checkOnWorkerThread();
                        frontend.zzj().debug.log("Register tcfPrefChangeListener.");
                        // The callback and listener are created only while no listener exists and
                        // are reused afterwards. The listener keeps a reference back to the
                        // frontend.
                        if (frontend.preferenceListener == null) {
                            AnalyticsRuntime owner = (AnalyticsRuntime) frontend.host;
                            frontend.tcfCallback = new PreferenceCallback(frontend, owner, 1);
                            TcfPreferenceListener listener = new TcfPreferenceListener();
                            listener.frontend = frontend;
                            frontend.preferenceListener = listener;
                        }
                        frontend.prefs().defaultPreferences().registerOnSharedPreferenceChangeListener(frontend.preferenceListener);
                        AnalyticsRuntime.requireStarted(frontend);
                        frontend.refreshTcf();
                    }
                }
                // The first-open time is written only while it still reads 0, so later startups
                // keep the original value. A GMP app id change below resets it to this start time.
                LongPreference firstOpen = prefs.firstOpenTime;
                if (firstOpen.get() == 0L) {
                    AnalyticsRuntime.requireCreated(logger);
                    logger.verbose.log("Persisting first open", startTime);
                    firstOpen.set(startTime);
                }
                AnalyticsRuntime.requireStarted(frontend);
                ConsentTracker tracker = frontend.consentTracker;
                // The tracker's cached payload is cleared only when the tracker is both tracking
                // and ready.
                if (tracker.isTracking() && tracker.isReady()) {
                    MeasurementPreferences trackerPrefs = tracker.host.prefs;
                    AnalyticsRuntime.requireInitialized(trackerPrefs);
                    trackerPrefs.cachedPayload.set(null);
                }
                // The startup block either reports why uploading is impossible or records app ids
                // and starts collection. The labeled break leaves it early when neither a GMP app
                // id nor an admobAppId exists.
                startup: {
                    // When uploading is impossible, diagnostics are logged only if measurement is
                    // enabled. Missing permissions and components are each reported separately
                    // before the final error.
                    if (!runtime.canUpload()) {
                        if (runtime.isEnabled()) {
                            AnalyticsRuntime.requireInitialized(utils);
                            if (!utils.hasPermission("android.permission.INTERNET")) {
                                AnalyticsRuntime.requireCreated(logger);
                                logger.error.log("App is missing INTERNET permission");
                            }
                            if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                AnalyticsRuntime.requireCreated(logger);
                                logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context context = runtime.context;
                            // Receiver and service registration are checked only for non-instant
                            // apps whose config does not report a local service.
                            if (!PackageWrappers.of(context).isInstantApp() && !config.isServiceLocal()) {
                                if (!MeasurementUtils.isReceiverEnabled(context)) {
                                    AnalyticsRuntime.requireCreated(logger);
                                    logger.error.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!MeasurementUtils.isServiceEnabled(context)) {
                                    AnalyticsRuntime.requireCreated(logger);
                                    logger.error.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            AnalyticsRuntime.requireCreated(logger);
                            logger.error.log("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        boolean noGmpAppId = TextUtils.isEmpty(runtime.appIdentity().gmpAppId());
                        StringPreference instanceIdPref = prefs.cachedInstanceId;
                        // The stored ids are compared and rewritten unless both the GMP app id and
                        // the admobAppId are empty. With no GMP app id but an admobAppId present,
                        // the block still runs.
                        appIdCheck: {
                            if (noGmpAppId) {
                                AppIdentity admobSource = runtime.appIdentity();
                                admobSource.checkInitialized();
                                if (TextUtils.isEmpty(admobSource.admobAppId)) {
                                    break appIdCheck;
                                }
                            }
                            runtime.ensureReady();
                            String currentGmpAppId = runtime.appIdentity().gmpAppId();
                            prefs.checkOnWorkerThread();
                            String storedGmpAppId = prefs.preferences().getString("gmp_app_id", null);
                            AppIdentity admobIdentity = runtime.appIdentity();
                            admobIdentity.checkInitialized();
                            String currentAdmobAppId = admobIdentity.admobAppId;
                            prefs.checkOnWorkerThread();
                            // On a change, every stored preference is cleared except
                            // measurement_enabled, which is read before the clear and written back
                            // only if it existed. The event store is then reset, the service
                            // client reconnected, the first-open time reset to this start and the
                            // cached instance id dropped.
                            if (MeasurementUtils.appIdChanged(currentGmpAppId, storedGmpAppId, currentAdmobAppId, prefs.preferences().getString("admob_app_id", null))) {
                                AnalyticsRuntime.requireCreated(logger);
                                logger.info.log("Rechecking which service to use due to a GMP App Id change");
                                prefs.checkOnWorkerThread();
                                prefs.checkOnWorkerThread();
                                Boolean measurementEnabled;
                                if (prefs.preferences().contains("measurement_enabled")) {
                                    measurementEnabled = prefs.preferences().getBoolean("measurement_enabled", true);
                                } else {
                                    measurementEnabled = null;
                                }
                                SharedPreferences.Editor clearEditor = prefs.preferences().edit();
                                clearEditor.clear();
                                clearEditor.apply();
                                if (measurementEnabled != null) {
                                    prefs.checkOnWorkerThread();
                                    SharedPreferences.Editor restoreEditor = prefs.preferences().edit();
                                    restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                                    restoreEditor.apply();
                                }
                                AnalyticsRuntime.requireStarted(runtime.eventStore);
                                runtime.eventStore.reset();
                                runtime.serviceClient.disconnect();
                                runtime.serviceClient.connect();
                                firstOpen.set(startTime);
                                instanceIdPref.set(null);
                            }
                            // The current ids are stored on every pass through this block, so the
                            // next startup compares against them.
                            String gmpAppId = runtime.appIdentity().gmpAppId();
                            prefs.checkOnWorkerThread();
                            SharedPreferences.Editor appIdEditor = prefs.preferences().edit();
                            appIdEditor.putString("gmp_app_id", gmpAppId);
                            appIdEditor.apply();
                            AppIdentity storedIdentity = runtime.appIdentity();
                            storedIdentity.checkInitialized();
                            String admobAppId = storedIdentity.admobAppId;
                            prefs.checkOnWorkerThread();
                            SharedPreferences.Editor admobEditor = prefs.preferences().edit();
                            admobEditor.putString("admob_app_id", admobAppId);
                            admobEditor.apply();
                        }
                        // Without analytics storage consent the cached instance id is cleared
                        // first, so the frontend receives null.
                        if (!prefs.consent().isGranted(analyticsType)) {
                            instanceIdPref.set(null);
                        }
                        AnalyticsRuntime.requireStarted(frontend);
                        frontend.setInstanceId(instanceIdPref.get());
                        AnalyticsRuntime.requireInitialized(utils);
                        // The class lookup only probes whether remote config is on the classpath.
                        // When it is missing, any non-empty stored rollout list is logged and
                        // cleared.
                        try {
                            utils.zza().getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            StringPreference rollouts = prefs.activeRollouts;
                            if (!TextUtils.isEmpty(rollouts.get())) {
                                AnalyticsRuntime.requireCreated(logger);
                                logger.warning.log("Remote config removed with active feature rollouts");
                                rollouts.set(null);
                            }
                        }
                        if (TextUtils.isEmpty(runtime.appIdentity().gmpAppId())) {
                            AppIdentity adIdentity = runtime.appIdentity();
                            adIdentity.checkInitialized();
                            if (TextUtils.isEmpty(adIdentity.admobAppId)) {
                                break startup;
                            }
                        }
                        boolean enabled = runtime.isEnabled();
                        SharedPreferences sharedPreferences = prefs.sharedPreferences;
                        // The deferred-collection setting is written only when the preferences
                        // hold no value for it, and is skipped when collection is explicitly
                        // deactivated. It stores the inverse of enabled, so a disabled runtime
                        // defers collection.
                        if (sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = config.getBoolean("firebase_analytics_collection_deactivated");
                            if (deactivated == null || !deactivated) {
                                prefs.setDeferredCollection(!enabled);
                            }
                        }
                        if (enabled) {
                            AnalyticsRuntime.requireStarted(frontend);
                            frontend.onEnabled();
                        }
                        EngagementTracker engagement = runtime.engagementTracker;
                        AnalyticsRuntime.requireStarted(engagement);
                        engagement.timer.start();
                        // Finishes startup on the service side. The instance id fetch gets a fresh
                        // AtomicReference, and a TaskRunnable carrying the current metadata and
                        // default event parameters runs once the client is connected.
                        runtime.serviceClient().fetchInstanceId(new AtomicReference<>());
                        ServiceClient client = runtime.serviceClient();
                        Bundle defaultParams = prefs.defaultEventParams.toBundle();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        AppMetadata metadata = client.buildMetadata(false);
                        client.runWhenConnected(new TaskRunnable(client, metadata, defaultParams, 15));
                    }
                }
                // Trigger processing is started on a new thread under the same checks as the
                // receiver registration above, after consent and ids are settled.
                if (zzpd.zza() && config.isEnabled(null, Flags.TRIGGERS)) {
                    AnalyticsRuntime.requireInitialized(utils);
                    utils.checkOnWorkerThread();
                    if (utils.triggerApiLevel() == 1L) {
                        AnalyticsRuntime.requireStarted(frontend);
                        FrontendTask task = new FrontendTask(frontend, 0);
                        new Thread(task).start();
                    }
                }
                // The started flag is set on every path, including when the startup block exited
                // early or uploading is impossible.
                prefs.started.set(true);
                return;
            }
            // Sets or clears a conditional property through the upload controller. A null property
            // value means clear and anything else means set, and either is skipped when no app
            // metadata is stored for the property's app id.
            case 8:
                ((ControllerProxy) target).controller.ensureInitialized();
                if (((ConditionalProperty) argument).property.value() == null) {
                    UploadController controller = ((ControllerProxy) target).controller;
                    ConditionalProperty property = (ConditionalProperty) argument;
                    String appId = property.appId;
                    // A null app id fails here, before any metadata lookup.
                    Checks.checkNotNull(appId);
                    AppMetadata metadata = controller.loadAppMetadata(appId);
                    if (metadata != null) {
                        controller.clearConditionalProperty(property, metadata);
                    }
                } else {
                    UploadController controller = ((ControllerProxy) target).controller;
                    ConditionalProperty property = (ConditionalProperty) argument;
                    String appId = property.appId;
                    Checks.checkNotNull(appId);
                    AppMetadata metadata = controller.loadAppMetadata(appId);
                    if (metadata != null) {
                        controller.setConditionalProperty(property, metadata);
                    }
                }
                return;
            // Queues the trigger URIs from target on the frontend, but only on API level 30 or
            // higher; on older versions the list is dropped.
            case 9: {
                Frontend frontend = (Frontend) argument;
                List triggers = (List) target;
                frontend.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray timestamps = frontend.prefs().triggerTimestamps();
                    for (TriggerUri trigger : (List<TriggerUri>) triggers) {
                        // A trigger is skipped when its source already has a stored timestamp at
                        // or after its own. For example, a stored 500 for source 2 skips a trigger
                        // at 500 and queues one at 501.
                        if (timestamps.contains(trigger.source) && (Long) timestamps.get(trigger.source) >= trigger.timestamp) {
                            continue;
                        }
                        frontend.pendingTriggers().add(trigger);
                    }
                    // processTriggers runs even when nothing new was queued.
                    frontend.processTriggers();
                }
                return;
            }
            // Replaces the identity's installation id with target. Cached ids are cleared only
            // when a previous non-null id differs from the new one, so the first assignment and a
            // repeat of the same id keep them.
            case 10: {
                ScopedComponent component = (Frontend) argument;
                String newValue = (String) target;
                AppIdentity identity = component.appIdentity();
                String previous = identity.installationId;
                boolean changed = previous != null && !previous.equals(newValue);
                identity.installationId = newValue;
                if (changed) {
                    component.appIdentity().clearCachedIds();
                }
                return;
            }
            // Answers a session-id request through the zzdd argument. An id is sent only with
            // analytics storage consent, an unexpired session and a non-zero stored id; otherwise
            // null is delivered.
            case 11: {
                SessionScope sessionScope = ((Frontend) target).sessionScope();
                Long sessionId;
                if (!sessionScope.prefs().consent().isGranted(analyticsType)) {
                    sessionScope.zzj().notice.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    MeasurementPreferences scopePrefs = sessionScope.prefs();
                    // An expired session and a stored id of 0 both yield null, so 0 is never sent
                    // as a session id.
                    if (!scopePrefs.isSessionExpired(System.currentTimeMillis()) && sessionScope.prefs().sessionId.get() != 0L) {
                        sessionId = sessionScope.prefs().sessionId.get();
                    } else {
                        sessionId = null;
                    }
                }
                if (sessionId != null) {
                    MeasurementUtils utils = ((AnalyticsRuntime) ((Frontend) target).host).utils;
                    AnalyticsRuntime.requireInitialized(utils);
                    utils.sendResult((zzdd) argument, sessionId);
                } else {
                    // A RemoteException while delivering null is logged and not rethrown.
                    try {
                        ((zzdd) argument).zza(null);
                    } catch (RemoteException e) {
                        Logger logger = ((AnalyticsRuntime) ((Frontend) target).host).logger;
                        AnalyticsRuntime.requireCreated(logger);
                        logger.error.log("getSessionId failed with exception", e);
                    }
                }
                return;
            }
            case 12:
                ((Frontend) target).setMeasurementEnabled((Boolean) argument, true);
                return;
            // Stores a proposed DMA consent only when its source may replace the stored one, then
            // informs the service client of the new value.
            case 13: {
                MeasurementPreferences frontendPrefs = ((Frontend) target).prefs();
                DmaConsent proposed = (DmaConsent) argument;
                frontendPrefs.checkOnWorkerThread();
                frontendPrefs.checkOnWorkerThread();
                DmaConsent stored = DmaConsent.parse(frontendPrefs.preferences().getString("dma_consent_settings", null));
                if (ConsentSettings.canOverride(proposed.source, stored.source)) {
                    SharedPreferences.Editor editor = frontendPrefs.preferences().edit();
                    editor.putString("dma_consent_settings", proposed.serialized);
                    editor.apply();
                    Logger logger = ((Frontend) target).zzj();
                    logger.verbose.log("Setting DMA consent. consent", proposed);
                    // With DMA_CONSENT_UPDATE on, a local service or a remote service reporting
                    // version 241200 or higher gets a ServiceTask once connected, and the branch
                    // returns early. In every other case resendConsent(false) runs instead.
                    if (((Frontend) target).config().isEnabled(null, Flags.DMA_CONSENT_UPDATE)) {
                        ServiceClient client = ((Frontend) target).serviceClient();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        if (!client.usesRemoteService() || client.utils().serviceVersion() >= 241200) {
                            ServiceClient connectedClient = ((Frontend) target).serviceClient();
                            connectedClient.checkOnWorkerThread();
                            connectedClient.checkInitialized();
                            connectedClient.runWhenConnected(new ServiceTask(connectedClient, 1));
                            return;
                        }
                    }
                    ((Frontend) target).serviceClient().resendConsent(false);
                } else {
                    // A rejected proposal changes nothing and is only logged with its source.
                    Logger logger = ((Frontend) target).zzj();
                    logger.info.log("Lower precedence consent source ignored, proposed source", proposed.source);
                }
                return;
            }
            // Installs or clears the frontend's event interceptor on the worker thread.
            case 14: {
                Frontend frontend = ((AppMeasurementDynamiteService) target).a.frontend;
                AnalyticsRuntime.requireStarted(frontend);
                CallbackAdapter interceptor = (CallbackAdapter) argument;
                frontend.checkOnWorkerThread();
                frontend.checkInitialized();
                // A non-null interceptor may replace only itself or an empty slot, and a different
                // existing interceptor fails checkState. Passing null always clears the slot.
                if (interceptor != null) {
                    EventInterceptor current = frontend.eventInterceptor;
                    if (interceptor != current) {
                        Checks.checkState("EventInterceptor already set.", current == null);
                    }
                }
                frontend.eventInterceptor = interceptor;
                return;
            }
            // Sends the current screen to the bound measurement service. With no service bound, it
            // only logs and returns.
            case 15: {
                ServiceClient client = (ServiceClient) target;
                MeasurementServiceApi service = client.service;
                if (service == null) {
                    client.zzj().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screen = (ScreenInfo) argument;
                    // A null screen is sent as id 0 with a null name and class.
                    if (screen == null) {
                        service.setCurrentScreen(0L, null, null, client.zza().getPackageName());
                    } else {
                        service.setCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, client.zza().getPackageName());
                    }
                    // markActive runs only after a successful send; a RemoteException is logged
                    // instead.
                    client.markActive();
                    return;
                } catch (RemoteException e) {
                    client.zzj().error.log("Failed to send current screen to the service", e);
                    return;
                }
            }
            // Handles a service disconnect. The bound service is dropped and a new connection
            // started only when one was held, so a repeated disconnect does nothing.
            case 16: {
                ServiceClient client = ((ServiceConnectionHandler) target).client;
                ComponentName componentName = (ComponentName) argument;
                client.checkOnWorkerThread();
                if (client.service != null) {
                    client.service = null;
                    client.zzj().verbose.log("Disconnected from device MeasurementService", componentName);
                    client.checkOnWorkerThread();
                    client.connect();
                }
                return;
            }
            // Queues the runnable on the controller's pending list, creating the list on first
            // use, then drains the list on the worker thread.
            case 17: {
                ((UploadController) argument).ensureInitialized();
                UploadController controller = (UploadController) argument;
                Runnable runnable = (Runnable) target;
                controller.zzl().checkOnWorkerThread();
                if (controller.pendingTasks == null) {
                    controller.pendingTasks = new ArrayList<>();
                }
                controller.pendingTasks.add(runnable);
                controller.drainPendingTasks();
                return;
            }
            // Builds the upload controller's components in order on the worker thread:
            // connectivity checker, database, config source, service preferences, uploader,
            // session store, batch processor and network client. It then marks the controller
            // initialized even if the component counts differ.
            case 18: {
                UploadController controller = (UploadController) target;
                controller.zzl().checkOnWorkerThread();
                controller.connectivity = new ConnectivityChecker(controller);
                MeasurementDatabase database = new MeasurementDatabase(controller);
                database.initialize();
                controller.database = database;
                MeasurementConfig config = controller.config();
                ConfigSource configSource = controller.configSource;
                // Fails before the config is touched if no config source was supplied.
                Checks.checkNotNull(configSource);
                config.source = configSource;
                ServicePreferences servicePreferences = new ServicePreferences(controller);
                servicePreferences.initialize();
                controller.servicePreferences = servicePreferences;
                Uploader uploader = new Uploader(controller);
                uploader.initialize();
                controller.uploader = uploader;
                SessionStore sessionStore = new SessionStore(controller);
                sessionStore.initialize();
                controller.sessionStore = sessionStore;
                BatchProcessor batchProcessor = new BatchProcessor(controller);
                batchProcessor.initialize();
                controller.batchProcessor = batchProcessor;
                controller.networkClient = new NetworkClient(controller);
                if (controller.createdComponents != controller.initializedComponents) {
                    controller.zzj().error.log("Not all upload components initialized", Integer.valueOf(controller.createdComponents), Integer.valueOf(controller.initializedComponents));
                }
                controller.initialized = true;
                controller.zzl().checkOnWorkerThread();
                // Expired database rows are purged before uploads start, and the first-open time
                // is set to the wall clock only while it still reads 0.
                MeasurementDatabase activeDatabase = controller.database;
                UploadController.requireInitialized(activeDatabase);
                activeDatabase.purgeExpired();
                if (controller.servicePreferences.firstOpenTime.get() == 0L) {
                    LongPreference firstOpen = controller.servicePreferences.firstOpenTime;
                    firstOpen.set(System.currentTimeMillis());
                }
                controller.startUploads();
                return;
            }
            // Completes a trigger registration future. Failures go to the callback's onFailure,
            // unwrapped from ExecutionException where needed, and success updates the stored
            // trigger timestamps before processing continues.
            case 19: {
                try {
                    // Only whether getDone throws matters here; its result is discarded.
                    FutureUtils.getDone((Future) argument);
                } catch (ExecutionException e) {
                    ((CallbackAdapter) target).onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    ((CallbackAdapter) target).onFailure(e);
                    return;
                }
                CallbackAdapter callback = (CallbackAdapter) target;
                ((Frontend) callback.owner).checkOnWorkerThread();
                // With TRIGGER_TIMESTAMPS on, the trigger's timestamp is stored under its source
                // and the retry count is reset to 1. Case 9 later uses these timestamps to skip
                // older or equal triggers.
                if (((Frontend) callback.owner).config().isEnabled(null, Flags.TRIGGER_TIMESTAMPS)) {
                    SparseArray timestamps = ((Frontend) callback.owner).prefs().triggerTimestamps();
                    TriggerUri trigger = (TriggerUri) callback.payload;
                    timestamps.put(trigger.source, trigger.timestamp);
                    ((Frontend) callback.owner).prefs().setTriggerTimestamps(timestamps);
                    Frontend frontend = (Frontend) callback.owner;
                    frontend.registeringTrigger = false;
                    frontend.retryCount = 1;
                    Logger logger = frontend.zzj();
                    String uri = ((TriggerUri) callback.payload).uri;
                    logger.debug.log("Successfully registered trigger URI", uri);
                    ((Frontend) callback.owner).processTriggers();
                } else {
                    // Without the flag no timestamp is stored, but the in-progress flag is still
                    // cleared and processing continues.
                    Frontend frontend = (Frontend) callback.owner;
                    frontend.registeringTrigger = false;
                    frontend.processTriggers();
                    Logger logger = ((Frontend) callback.owner).zzj();
                    String uri = ((TriggerUri) callback.payload).uri;
                    logger.debug.log("registerTriggerAsync ran. uri", uri);
                }
                return;
            }
            case 20: {
                Iterator iterator = ((FirebaseAuth) argument).c.iterator();
                if (iterator.hasNext()) {
                    CastHelper.castItem(iterator.next());
                    throw null;
                }
                Iterator listenerIterator = ((FirebaseAuth) argument).b.iterator();
                if (listenerIterator.hasNext()) {
                    CastHelper.castItem(listenerIterator.next());
                    throw null;
                }
                return;
            }
            // Passes the Signal argument into the target stage.
            case 21:
                ((Stage) target).accept((Signal) argument);
                return;
            // Works like kind 21 with the roles swapped: the stage is argument and the Event is
            // target.
            case 22:
                ((Stage) argument).accept((Event) target);
                return;
            // Drains tasks from a BoundedDispatcher on the current worker, starting with the
            // argument task.
            default: {
                // Counts finished tasks for the loop condition. For example, with 20 queued tasks
                // and isDispatchNeeded returning true, tasks 1 to 16 run, then the loop exits
                // holding task 17 and this instance is re-dispatched.
                int iterations = 0;
                // Runs queued tasks; after 16 it hands the worker back when the dispatcher needs a dispatch.
                do {
                    // A throwing task is passed to the exception handler with an empty context, so
                    // one failure does not stop the remaining tasks.
                    try {
                        ((Runnable) argument).run();
                    } catch (Throwable th) {
                        ExceptionHandling.handleException(EmptyContext.INSTANCE, th);
                    }
                    BoundedDispatcher dispatcher = (BoundedDispatcher) target;
                    Runnable next = dispatcher.nextTask();
                    // An empty queue ends the loop without re-dispatching.
                    if (next == null) {
                        return;
                    }
                    this.argument = next;
                } while (++iterations < 16 || !((BoundedDispatcher) target).delegate.isDispatchNeeded());
                // Re-dispatching this same instance keeps the fetched task in argument, so the
                // next run starts with it.
                BoundedDispatcher dispatcher = (BoundedDispatcher) target;
                dispatcher.delegate.dispatch(dispatcher, this);
                return;
            }
        }
    }

    /**
     * Only kind 19 gets a custom description, naming this class and the callback held in target;
     * other kinds use Object's default.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 19: {
                ToStringBuilder builder = new ToStringBuilder(DispatchRunnable.class.getSimpleName());
                CallbackAdapter callback = (CallbackAdapter) target;
                // The entry is appended by linking it after the builder's current tail and making
                // it the new tail, then it is given the callback as its value.
                ValueEntry entry = new ValueEntry();
                builder.tail.next = entry;
                builder.tail = entry;
                entry.value = callback;
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }
}

/*
 * Packs many unrelated callbacks into one Runnable type. The integer kind picks the branch in
 * run(), and two untyped slots, firstArg and secondArg, carry the objects that branch casts and
 * uses. The branches include a serial executor hand-off, a queue-draining worker loop, work and
 * foreground-work futures, constraint tracking, live-data mapping, trigger and consent
 * bookkeeping, and a long measurement start-up that builds stores, resolves default consent and
 * saves app ids. Each kind must be built with the slot types its branch casts, because a mismatch
 * shows up only as a ClassCastException when run() executes. toString gives extra detail only for
 * kinds 0 and 13.
 */
package app.runner;

import app.tasks.BundleTask;

import app.work.ForegroundInfo;
import app.work.ForegroundUpdater;
import app.work.WorkerResult;
import app.work.WorkLogger;

import app.workrunner.WorkerWrapper;
import app.workrunner.WorkRunnerState;

import app.constraints.ConstraintJobFactory;

import app.receiver.SpanSize;

import app.foreground.ConstraintCommandHandler;

import app.workutils.ForegroundWorkRunnable;
import app.workutils.MappedLiveData;
import app.workutils.SerialExecutor;
import app.workutils.NotificationTask;
import app.workutils.WorkForegroundUpdater;

import app.futures.CancelledState;
import app.futures.SettableFuture;

import app.pager.PagerContent;

import app.pagerui.PagerBinder;

import app.common.ConfigStore;
import app.common.StringConcat;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.m0;
import androidx.work.Worker;

import app.executor.TaskQueue;

import com.google.android.gms.internal.measurement.J1_2;
import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.X3_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.callbacks.CallbackHolder;

import app.threads.ThreadUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;

import app.consent.SessionInfo;
import app.consent.PackageStore;
import app.consent.FirstStore;
import app.consent.FeatureFlag;
import app.consent.MeasurementService;
import app.consent.AppInfoStore;
import app.consent.TcfListener;
import app.consent.UploadStore;
import app.consent.TcfChangeListener;
import app.consent.ConsoleLogger;
import app.consent.PagerLayoutState;
import app.consent.ScreenRecord;
import app.consent.ConsentRunnable;
import app.consent.ClientStore;
import app.consent.PrefStore;
import app.consent.ThirdStore;
import app.consent.DmaHelper;
import app.consent.ReferrerRequest;
import app.consent.ConnectionWrapper;
import app.consent.PagerItemState;
import app.consent.Releasable;
import app.consent.ServiceHolder;
import app.consent.AnimationHost;
import app.consent.DeferredRunnable;
import app.consent.ConsentSettings;
import app.consent.EventTaskHandler;
import app.consent.TriggerRegistration;
import app.consent.PageMeasurer;
import app.consent.AppRecord;
import app.consent.MeasurementClient;
import app.consent.ConsentType;
import app.consent.EventTracker;
import app.consent.SpanMeasurer;
import app.consent.ConsentStatus;
import app.consent.PermissionState;
import app.consent.UploadJob;
import app.consent.EventParcel;

import app.common.AppHelpers;

import app.delegate.EventInterceptor;
import app.delegate.TypedArrayWrapper;
import app.delegate.WorkSpec;

import app.text.ToStringHelper;

import app.compat.ReceiverApi26;
import app.compat.ReceiverApi33;

import app.functions.ValueConsumer;

import app.fonts.TypefaceCallback;

import app.taskexec.ConfigHolder;

import app.scheduling.GreedyScheduler;

import app.analytics.AnalyticsHelper;

import app.checks.Checks;

import app.packages.PackageChecker;

import app.jobs.TaskException;
import app.jobs.TaskRequest;
import app.jobs.TaskState;
import app.jobs.TaskWorker;

import app.ui.lambdas.ListUtils;

/**
 * Runnable whose work is chosen by {@link #kind}; the two argument slots hold the state each kind needs.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Set once at construction and never changed; it selects the run() branch. Kinds 0 through 28
     * each have their own case, and any other value falls to the default task-request branch.
     */
    public final int kind;

    /**
     * Untyped slots that each branch casts to what it expects. Kind 13 also reuses firstArg to
     * hold the task currently running, which toString reads.
     */
    public Object firstArg;
    public Object secondArg;

    /**
     * Leaves both slots null, so the caller must fill firstArg and secondArg before run() is
     * called.
     */
    public MultiTaskRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * Used by kind 10. It runs the task in secondArg and then, in a finally block, asks the
     * SerialExecutor in firstArg for its next task. The hand-off therefore happens whether or not
     * the task throws, and any exception still propagates after it.
     */
    private void runAndRelease() {
        try {
            ((Runnable) this.secondArg).run();
        } finally {
            // scheduleNext is called while holding the executor's own lock, so it does not
            // interleave with other code that synchronizes on that lock.
            synchronized (((SerialExecutor) this.firstArg).lock) {
                ((SerialExecutor) this.firstArg).scheduleNext();
            }
        }
    }

    /**
     * Kind 18 start-up for the ServiceHolder in secondArg. It builds and starts the stores and
     * resolves default consent from settings or from the SessionInfo's init bundle. It then saves
     * app ids and the first-open time, starts the client, and finally sets the preference store's
     * initialized flag. The started flags make a second run throw IllegalStateException before any
     * store is set up again.
     */
    private void initializeMeasurement() {
        ServiceHolder serviceHolder = (ServiceHolder) this.secondArg;
        Releasable releasable = serviceHolder.worker;
        ServiceHolder.ensureInitialized(releasable);
        releasable.checkOnWorkerThread();
        PageMeasurer pageMeasurer = new PageMeasurer(serviceHolder);
        pageMeasurer.setUp();
        serviceHolder.pageMeasurer = pageMeasurer;
        SessionInfo sessionInfo = (SessionInfo) this.firstArg;
        long version = sessionInfo.version;
        AppInfoStore appInfoStore = new AppInfoStore(serviceHolder);
        // The sequence, tracked id and config version are set before initialize() so that the call
        // sees them; the version comes from the SessionInfo in firstArg.
        appInfoStore.sequence = 0L;
        appInfoStore.trackedId = null;
        appInfoStore.configVersion = version;
        appInfoStore.initialize();
        serviceHolder.appInfoStore = appInfoStore;
        UploadStore uploadStore = new UploadStore(serviceHolder);
        uploadStore.initialize();
        serviceHolder.uploadStore = uploadStore;
        ClientStore clientStore = new ClientStore(serviceHolder);
        clientStore.initialize();
        serviceHolder.clientStore = clientStore;
        PackageStore packageStore = serviceHolder.packageStore;
        // The next three stores follow the same pattern: refuse a second start, run setup, bump
        // the shared initializedComponents counter, then set started. The counter is compared with
        // expectedComponents further down.
        if (packageStore.started) {
            throw new IllegalStateException("Can't initialize twice");
        }
        packageStore.onInitialize();
        ((ServiceHolder) packageStore.owner).initializedComponents.incrementAndGet();
        packageStore.started = true;
        PrefStore prefStore = serviceHolder.prefStore;
        if (prefStore.started) {
            throw new IllegalStateException("Can't initialize twice");
        }
        prefStore.openPreferences();
        ((ServiceHolder) prefStore.owner).initializedComponents.incrementAndGet();
        prefStore.started = true;
        AppInfoStore appInfoStore2 = serviceHolder.appInfoStore;
        if (appInfoStore2.started) {
            throw new IllegalStateException("Can't initialize twice");
        }
        appInfoStore2.loadAppInfo();
        ((ServiceHolder) appInfoStore2.owner).initializedComponents.incrementAndGet();
        appInfoStore2.started = true;
        ConsoleLogger consoleLogger = serviceHolder.logger;
        ServiceHolder.ensureInitialized(consoleLogger);
        Long measurementVersion = 95001L;
        PagerLayoutState infoLog = consoleLogger.info;
        infoLog.logValue(measurementVersion, "App measurement initialized, version");
        ServiceHolder.ensureInitialized(consoleLogger);
        infoLog.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        String appPackage = appInfoStore.getAppPackage();
        // The two debug-mode hints are logged only when appIdOverride is empty, and
        // matchesDebugApp picks which hint applies to this package.
        boolean noAppIdOverride = TextUtils.isEmpty(serviceHolder.appIdOverride);
        PagerItemState pagerItemState = serviceHolder.config;
        if (noAppIdOverride) {
            if (packageStore.matchesDebugApp(appPackage, pagerItemState.debugApp)) {
                ServiceHolder.ensureInitialized(consoleLogger);
                infoLog.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
            } else {
                ServiceHolder.ensureInitialized(consoleLogger);
                infoLog.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + appPackage);
            }
        }
        ServiceHolder.ensureInitialized(consoleLogger);
        consoleLogger.debug.log("Debug-level message logging enabled");
        // A mismatch is only logged, and initialized becomes true either way. For example, 3
        // expected and 2 counted logs both numbers with the error, and start-up continues.
        int expectedComponents = serviceHolder.expectedComponents;
        AtomicInteger atomicInteger = serviceHolder.initializedComponents;
        if (expectedComponents != atomicInteger.get()) {
            ServiceHolder.ensureInitialized(consoleLogger);
            Integer expectedCount = Integer.valueOf(serviceHolder.expectedComponents);
            Integer actualCount = Integer.valueOf(atomicInteger.get());
            consoleLogger.error.logValues(expectedCount, actualCount, "Not all components initialized");
        }
        serviceHolder.initialized = true;
        // eventPayload may be null, and every later read of its bundle checks for that first.
        c0_2 eventPayload = sessionInfo.initParams;
        Releasable releasable2 = serviceHolder.worker;
        ServiceHolder.ensureInitialized(releasable2);
        releasable2.checkOnWorkerThread();
        X3_2.a();
        // With the trigger-URI flag on and trigger mode 1, a receiver for the triggers-available
        // action is registered. It uses the API 33 or API 26 helper when the platform level
        // allows, and the plain registerReceiver otherwise.
        if (pagerItemState.isEnabled(null, SpanMeasurer.TRIGGER_URIS)) {
            ServiceHolder.ensureCreated(packageStore);
            packageStore.checkOnWorkerThread();
            if (packageStore.getTriggerMode() == 1L) {
                packageStore.checkOnWorkerThread();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                ServiceHolder serviceHolder2 = (ServiceHolder) packageStore.owner;
                SpanSize spanSize = new SpanSize(serviceHolder2);
                Context context = serviceHolder2.context;
                int sdkInt = Build.VERSION.SDK_INT;
                // Both helper paths get the same trailing flag value; the pre-26 registerReceiver
                // overload takes no flags argument.
                if (sdkInt >= 33) {
                    ReceiverApi33.register(context, spanSize, intentFilter, null, null, 2);
                } else if (sdkInt >= 26) {
                    ReceiverApi26.register(context, spanSize, intentFilter, null, null, 2);
                } else {
                    context.registerReceiver(spanSize, intentFilter, null, null);
                }
                packageStore.getLogger().debug.log("Registered app receiver");
            }
        }
        ServiceHolder.ensureCreated(prefStore);
        // The stored consent is the starting value, and it is replaced below only when a default
        // source may override it.
        ConsentStatus consentStatus = prefStore.getConsentStatus();
        V2_2.a();
        FeatureFlag consentFlag = SpanMeasurer.CONSENT_SETTINGS_V2;
        boolean consentV2Enabled = pagerItemState.isEnabled(null, consentFlag);
        ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
        PermissionState permissionState = PermissionState.UNINITIALIZED;
        long startTime = serviceHolder.startTime;
        FirstStore firstStore = serviceHolder.firstStore;
        int source = consentStatus.source;
        ConsentStatus defaultStatus;
        // The two branches read the same two default settings: as tri-state PermissionState values
        // when the v2 flag is on, and as nullable Booleans otherwise. In both branches a default
        // with source -10 is built only if at least one setting is present and the stored source
        // accepts -10.
        if (consentV2Enabled) {
            PermissionState adStorage = pagerItemState.getPermissionSetting("google_analytics_default_allow_ad_storage");
            PermissionState analyticsStorage = pagerItemState.getPermissionSetting("google_analytics_default_allow_analytics_storage");
            // Example: ad storage set and analytics storage UNINITIALIZED still builds a map with
            // both entries, with source -10.
            if ((adStorage != permissionState || analyticsStorage != permissionState) && prefStore.acceptsSource(-10)) {
                EnumMap enumMap = new EnumMap<>(ConsentType.class);
                enumMap.put(ConsentType.AD_STORAGE, adStorage);
                enumMap.put(consentType, analyticsStorage);
                defaultStatus = new ConsentStatus(enumMap, -10);
            } else if (TextUtils.isEmpty(serviceHolder.getAppInfoStore().getGmpAppId())
                    || source != 0 && source != 30 && source != 10 && source != 30 && source != 30 && source != 40) {
                // Reached when the GMP app id is empty, or when the stored source is none of 0,
                // 10, 30 or 40. The init bundle then supplies a source 30 default only if the GMP
                // app id is empty, the payload and its bundle are non-null, the stored source
                // accepts 30, and the parsed status reports isSet().
                Bundle params;
                if (!TextUtils.isEmpty(serviceHolder.getAppInfoStore().getGmpAppId()) || eventPayload == null
                        || (params = eventPayload.y) == null || !prefStore.acceptsSource(30)
                        || !(defaultStatus = ConsentStatus.fromBundle(30, params)).isSet()) {
                    defaultStatus = null;
                }
            } else {
                // Reached with a GMP app id present and a stored source of 0, 10, 30 or 40. An
                // all-null status with source -10 is written to firstStore, and the stored status
                // is not replaced.
                ServiceHolder.ensureReady(firstStore);
                ConsentStatus resetStatus = new ConsentStatus(null, null, -10);
                firstStore.setConsentStatus(resetStatus, startTime, false);
                defaultStatus = null;
            }
        } else {
            // Same decision as the v2 branch, using Boolean settings where null means not
            // configured.
            Boolean adStorage = pagerItemState.getBooleanSetting("google_analytics_default_allow_ad_storage");
            Boolean analyticsStorage = pagerItemState.getBooleanSetting("google_analytics_default_allow_analytics_storage");
            // Example: ad storage true and analytics storage null gives a status with source -10
            // and the analytics value left null.
            if ((adStorage != null || analyticsStorage != null) && prefStore.acceptsSource(-10)) {
                defaultStatus = new ConsentStatus(adStorage, analyticsStorage, -10);
            } else if (TextUtils.isEmpty(serviceHolder.getAppInfoStore().getGmpAppId())
                    || source != 0 && source != 30 && source != 10 && source != 30 && source != 30 && source != 40) {
                Bundle params;
                if (!TextUtils.isEmpty(serviceHolder.getAppInfoStore().getGmpAppId()) || eventPayload == null
                        || (params = eventPayload.y) == null || !prefStore.acceptsSource(30)
                        || !(defaultStatus = ConsentStatus.fromBundle(30, params)).isSet()) {
                    defaultStatus = null;
                }
            } else {
                ServiceHolder.ensureReady(firstStore);
                ConsentStatus resetStatus = new ConsentStatus(null, null, -10);
                firstStore.setConsentStatus(resetStatus, startTime, false);
                defaultStatus = null;
            }
        }
        // Applying a default also overwrites the local consentStatus, so applyConsentStatus below
        // receives the default rather than the stored value.
        if (defaultStatus != null) {
            ServiceHolder.ensureReady(firstStore);
            firstStore.setConsentStatus(defaultStatus, startTime, pagerItemState.isEnabled(null, SpanMeasurer.CONSENT_DEFAULTS));
            consentStatus = defaultStatus;
        }
        ServiceHolder.ensureReady(firstStore);
        firstStore.applyConsentStatus(consentStatus);
        prefStore.checkOnWorkerThread();
        // Source of the stored DMA settings, parsed from the same dma_consent_settings key that
        // kind 24 writes.
        int dmaSource = ConsentSettings.parse(prefStore.getPreferences().getString("dma_consent_settings", null)).source;
        V2_2.a();
        // Breaking out after an ad-user-data default skips both the bundle fallback and the
        // personalization fallback below.
        dmaDefaults: {
            if (pagerItemState.isEnabled(null, consentFlag)) {
                PermissionState adUserData = pagerItemState.getPermissionSetting("google_analytics_default_allow_ad_user_data");
                // The setting is applied only when it is present and source -10 may replace the
                // stored DMA source.
                if (adUserData != permissionState && ConsentStatus.canReplace(-10, dmaSource)) {
                    ServiceHolder.ensureReady(firstStore);
                    EnumMap enumMap = new EnumMap<>(ConsentType.class);
                    enumMap.put(ConsentType.AD_USER_DATA, adUserData);
                    // Each write of consent settings in this method passes the CONSENT_DEFAULTS
                    // flag state as its second argument.
                    firstStore.setConsentSettings(new ConsentSettings(enumMap, -10, null, null), pagerItemState.isEnabled(null, SpanMeasurer.CONSENT_DEFAULTS));
                    break dmaDefaults;
                }
            } else {
                Boolean adUserData = pagerItemState.getBooleanSetting("google_analytics_default_allow_ad_user_data");
                if (adUserData != null && ConsentStatus.canReplace(-10, dmaSource)) {
                    ServiceHolder.ensureReady(firstStore);
                    ConsentSettings userDataSettings = new ConsentSettings(adUserData, -10, null, null);
                    firstStore.setConsentSettings(userDataSettings, pagerItemState.isEnabled(null, SpanMeasurer.CONSENT_DEFAULTS));
                    break dmaDefaults;
                }
            }
            // The fallbacks run when the GMP app id is empty or when the stored DMA source is
            // neither 0 nor 30. Otherwise the DMA settings are reset to all-null values with
            // source -10.
            if (TextUtils.isEmpty(serviceHolder.getAppInfoStore().getGmpAppId()) || dmaSource != 0 && dmaSource != 30) {
                bundleDefaults: {
                    if (TextUtils.isEmpty(serviceHolder.getAppInfoStore().getGmpAppId()) && eventPayload != null) {
                        Bundle params = eventPayload.y;
                        if (params != null && ConsentStatus.canReplace(30, dmaSource)) {
                            ConsentSettings bundleSettings = ConsentSettings.fromBundle(30, params);
                            // The do-while leaves bundleDefaults once the values run out, and
                            // falls through to the write only on reaching a value other than
                            // UNINITIALIZED. Example: a map holding only UNINITIALIZED entries
                            // writes nothing, while a single other value writes the whole parsed
                            // settings.
                            Iterator iterator = bundleSettings.statusMap.values().iterator();
                            // Only apply the bundle settings when at least one value is set.
                            do {
                                if (!iterator.hasNext()) {
                                    break bundleDefaults;
                                }
                            } while ((PermissionState) iterator.next() == permissionState);
                            ServiceHolder.ensureReady(firstStore);
                            firstStore.setConsentSettings(bundleSettings, pagerItemState.isEnabled(null, SpanMeasurer.CONSENT_DEFAULTS));
                        }
                    }
                }
                if (TextUtils.isEmpty(serviceHolder.getAppInfoStore().getGmpAppId()) && eventPayload != null) {
                    Bundle params = eventPayload.y;
                    // Personalization from the init bundle becomes a user property only when no
                    // personalized-ads preference has been saved yet.
                    if (params != null && prefStore.personalizedAdsPref.get() == null) {
                        Boolean personalization = ConsentSettings.getAdPersonalization(params);
                        if (personalization != null) {
                            ServiceHolder.ensureReady(firstStore);
                            String value = personalization.toString();
                            firstStore.setUserProperty(eventPayload.w, "allow_personalized_ads", value, false);
                        }
                    }
                }
            } else {
                ServiceHolder.ensureReady(firstStore);
                ConsentSettings resetSettings = new ConsentSettings((Boolean) null, -10, (Boolean) null, (String) null);
                firstStore.setConsentSettings(resetSettings, pagerItemState.isEnabled(null, SpanMeasurer.CONSENT_DEFAULTS));
            }
        }
        ((m4_2) j4_2.t.get()).getClass();
        // The TCF task and listener are created once and then reused. Registration with the
        // default shared preferences and an immediate updateTcfData happen each time this branch
        // runs.
        if (pagerItemState.isEnabled(null, SpanMeasurer.TCF_CLIENT)) {
            Boolean boolX = pagerItemState.getBooleanSetting("google_analytics_tcf_data_enabled");
            // A missing setting counts as enabled; only an explicit false keeps the TCF client
            // off.
            if (boolX == null || boolX.booleanValue()) {
                ServiceHolder.ensureInitialized(consoleLogger);
                consoleLogger.debug.log("TCF client enabled.");
                ServiceHolder.ensureReady(firstStore);
                firstStore.checkOnWorkerThread();
                firstStore.getLogger().debug.log("Register tcfPrefChangeListener.");
                if (firstStore.tcfListener == null) {
                    ServiceHolder serviceHolder3 = (ServiceHolder) firstStore.owner;
                    firstStore.tcfTask = new TcfChangeListener(firstStore, serviceHolder3, 1);
                    TcfListener tcfListener = new TcfListener();
                    tcfListener.store = firstStore;
                    firstStore.tcfListener = tcfListener;
                }
                firstStore.getPrefStore().getDefaultSharedPreferences().registerOnSharedPreferenceChangeListener(firstStore.tcfListener);
                ServiceHolder.ensureReady(firstStore);
                firstStore.updateTcfData();
            }
        }
        ThirdStore firstOpenTime = prefStore.firstOpenTime;
        // Zero means no first-open time has been stored, so the start time is saved only on that
        // first start-up. The app-id reset below also sets it directly.
        if (firstOpenTime.get() == 0L) {
            ServiceHolder.ensureInitialized(consoleLogger);
            consoleLogger.verbose.logValue(Long.valueOf(startTime), "Persisting first open");
            firstOpenTime.set(startTime);
        }
        ServiceHolder.ensureReady(firstStore);
        DmaHelper dmaHelper = firstStore.dmaHelper;
        // The stored referrer preference is cleared only when the DMA helper is available and asks
        // for a reset.
        if (dmaHelper.isAvailable() && dmaHelper.shouldReset()) {
            PrefStore prefStore2 = dmaHelper.holder.prefStore;
            ServiceHolder.ensureCreated(prefStore2);
            prefStore2.referrerPref.set(null);
        }
        setup: {
            // When upload is not possible, only diagnostics run, and only while measurement is
            // enabled. Id storage and client start-up in the else branch are skipped entirely.
            if (!serviceHolder.isUploadPossible()) {
                if (serviceHolder.isEnabled()) {
                    ServiceHolder.ensureCreated(packageStore);
                    if (!packageStore.hasPermission("android.permission.INTERNET")) {
                        ServiceHolder.ensureInitialized(consoleLogger);
                        consoleLogger.error.log("App is missing INTERNET permission");
                    }
                    if (!packageStore.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                        ServiceHolder.ensureInitialized(consoleLogger);
                        consoleLogger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                    }
                    Context context2 = serviceHolder.context;
                    // The receiver and service checks are skipped for instant apps and in service
                    // mode.
                    if (!PackageChecker.of(context2).isInstantApp() && !pagerItemState.isServiceMode()) {
                        if (!PackageStore.isReceiverEnabled(context2)) {
                            ServiceHolder.ensureInitialized(consoleLogger);
                            consoleLogger.error.log("AppMeasurementReceiver not registered/enabled");
                        }
                        if (!PackageStore.isServiceEnabled(context2)) {
                            ServiceHolder.ensureInitialized(consoleLogger);
                            consoleLogger.error.log("AppMeasurementService not registered/enabled");
                        }
                    }
                    ServiceHolder.ensureInitialized(consoleLogger);
                    consoleLogger.error.log("Uploading is not possible. App measurement disabled");
                }
            } else {
                // Ids are stored when a GMP app id exists or, without one, when admobAppId is
                // non-empty; with neither id, storeAppIds is left early.
                boolean noGmpAppId = TextUtils.isEmpty(serviceHolder.getAppInfoStore().getGmpAppId());
                ConfigStore appInstanceIdPref = prefStore.appInstanceIdPref;
                storeAppIds: {
                    if (noGmpAppId) {
                        AppInfoStore appInfoStore3 = serviceHolder.getAppInfoStore();
                        appInfoStore3.checkStarted();
                        if (TextUtils.isEmpty(appInfoStore3.admobAppId)) {
                            break storeAppIds;
                        }
                    }
                    serviceHolder.checkComponentsReady();
                    String gmpAppId = serviceHolder.getAppInfoStore().getGmpAppId();
                    prefStore.checkOnWorkerThread();
                    String string = prefStore.getPreferences().getString("gmp_app_id", null);
                    AppInfoStore appInfoStore4 = serviceHolder.getAppInfoStore();
                    appInfoStore4.checkStarted();
                    String admobAppId = appInfoStore4.admobAppId;
                    prefStore.checkOnWorkerThread();
                    // appIdChanged compares the current ids with the saved gmp_app_id and
                    // admob_app_id. On a change the preferences are wiped, keeping only an
                    // explicit measurement_enabled value, and upload data is cleared. The client
                    // is then reset and reconnected, first-open restarts at startTime, and the app
                    // instance id is dropped.
                    if (PackageStore.appIdChanged(gmpAppId, string, admobAppId, prefStore.getPreferences().getString("admob_app_id", null))) {
                        ServiceHolder.ensureInitialized(consoleLogger);
                        consoleLogger.info.log("Rechecking which service to use due to a GMP App Id change");
                        prefStore.checkOnWorkerThread();
                        prefStore.checkOnWorkerThread();
                        Boolean measurementEnabled;
                        // contains() is checked first, so a missing key stays null and is not
                        // rewritten with getBoolean's default of true.
                        if (prefStore.getPreferences().contains("measurement_enabled")) {
                            measurementEnabled = Boolean.valueOf(prefStore.getPreferences().getBoolean("measurement_enabled", true));
                        } else {
                            measurementEnabled = null;
                        }
                        // The wipe and the restore are two separate apply() calls, and the second
                        // edit puts back only measurement_enabled.
                        SharedPreferences.Editor editorEdit = prefStore.getPreferences().edit();
                        editorEdit.clear();
                        editorEdit.apply();
                        if (measurementEnabled != null) {
                            prefStore.checkOnWorkerThread();
                            SharedPreferences.Editor editorEdit2 = prefStore.getPreferences().edit();
                            editorEdit2.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                            editorEdit2.apply();
                        }
                        serviceHolder.getUploadStore().clearData();
                        serviceHolder.clientStore.resetState();
                        serviceHolder.clientStore.connectIfNeeded();
                        firstOpenTime.set(startTime);
                        appInstanceIdPref.set(null);
                    }
                    // The current ids are saved after any reset, so the next start-up compares
                    // against them.
                    String gmpAppId2 = serviceHolder.getAppInfoStore().getGmpAppId();
                    prefStore.checkOnWorkerThread();
                    SharedPreferences.Editor editorEdit3 = prefStore.getPreferences().edit();
                    editorEdit3.putString("gmp_app_id", gmpAppId2);
                    editorEdit3.apply();
                    AppInfoStore appInfoStore5 = serviceHolder.getAppInfoStore();
                    appInfoStore5.checkStarted();
                    String admobAppId2 = appInfoStore5.admobAppId;
                    prefStore.checkOnWorkerThread();
                    SharedPreferences.Editor editorEdit4 = prefStore.getPreferences().edit();
                    editorEdit4.putString("admob_app_id", admobAppId2);
                    editorEdit4.apply();
                }
                // Without analytics-storage consent, the saved app instance id is set to null
                // before firstStore restores it.
                if (!prefStore.getConsentStatus().isGranted(consentType)) {
                    appInstanceIdPref.set(null);
                }
                ServiceHolder.ensureReady(firstStore);
                firstStore.restoreAppInstanceId(appInstanceIdPref.get());
                ServiceHolder.ensureCreated(packageStore);
                boolean hasRemoteConfig = false;
                // The class is looked up by name to tell whether the remote-config library is
                // present. A ClassNotFoundException only leaves hasRemoteConfig false.
                try {
                    ((ServiceHolder) packageStore.owner).context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    hasRemoteConfig = true;
                } catch (ClassNotFoundException e) {
                }
                if (!hasRemoteConfig) {
                    ConfigStore rolloutsPref = prefStore.rolloutsPref;
                    // A saved rollouts value without that library is logged as a warning and then
                    // cleared.
                    if (!TextUtils.isEmpty(rolloutsPref.get())) {
                        ServiceHolder.ensureInitialized(consoleLogger);
                        consoleLogger.warning.log("Remote config removed with active feature rollouts");
                        rolloutsPref.set(null);
                    }
                }
                // Same id check as storeAppIds: without either id, the rest of setup is skipped.
                if (TextUtils.isEmpty(serviceHolder.getAppInfoStore().getGmpAppId())) {
                    AppInfoStore appInfoStore6 = serviceHolder.getAppInfoStore();
                    appInfoStore6.checkStarted();
                    if (TextUtils.isEmpty(appInfoStore6.admobAppId)) {
                        break setup;
                    }
                }
                boolean enabled = serviceHolder.isEnabled();
                SharedPreferences sharedPreferences = prefStore.preferences;
                // The deferred-collection flag is written only when it has never been stored (a
                // null preferences object counts as never stored) and collection is not explicitly
                // deactivated. Its value is the opposite of isEnabled().
                if (sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) {
                    Boolean deactivated = pagerItemState.getBooleanSetting("firebase_analytics_collection_deactivated");
                    if (deactivated == null || !deactivated.booleanValue()) {
                        prefStore.setDeferredCollection(!enabled);
                    }
                }
                if (enabled) {
                    ServiceHolder.ensureReady(firstStore);
                    firstStore.onEnabled();
                }
                AnimationHost animationHost = serviceHolder.animationHost;
                ServiceHolder.ensureReady(animationHost);
                animationHost.timer.start();
                // Client start-up: fetch the app instance id into a fresh reference, then enqueue
                // a BundleTask that carries an AppRecord and the saved default event parameters.
                serviceHolder.getClientStore().fetchAppInstanceId(new AtomicReference<>());
                ClientStore clientStoreR = serviceHolder.getClientStore();
                Bundle defaultParams = prefStore.defaultParams.getBundle();
                clientStoreR.checkOnWorkerThread();
                clientStoreR.checkStarted();
                AppRecord appRecord = clientStoreR.buildAppRecord(false);
                clientStoreR.enqueue(new BundleTask(clientStoreR, appRecord, defaultParams, 14, false));
            }
        }
        X3_2.a();
        // The same trigger check as above. With mode 1, the trigger work on firstStore runs on a
        // newly started Thread instead of this one.
        if (pagerItemState.isEnabled(null, SpanMeasurer.TRIGGER_URIS)) {
            ServiceHolder.ensureCreated(packageStore);
            packageStore.checkOnWorkerThread();
            if (packageStore.getTriggerMode() == 1L) {
                ServiceHolder.ensureReady(firstStore);
                DeferredRunnable deferredRunnable = new DeferredRunnable(0);
                deferredRunnable.target = firstStore;
                new Thread(deferredRunnable).start();
            }
        }
        // Set last, so the flag becomes true only after every earlier step has run without
        // throwing.
        prefStore.initializedFlag.set(true);
    }

    /**
     * Kind 13 worker loop. It claims the TaskQueue in secondArg by setting state 4, then polls and
     * runs one task at a time until the queue is empty, when state goes back to 1. The queue lock
     * is held while polling but not while a task runs, so other threads can enqueue in the
     * meantime.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((TaskQueue) this.secondArg).queue) {
                    // The claim happens once per call. If state is already 4, another worker is
                    // draining and this call returns without running anything. runCount counts
                    // only successful claims.
                    if (!started) {
                        TaskQueue taskQueue = (TaskQueue) this.secondArg;
                        // State 4 marks the queue as being drained.
                        if (taskQueue.state == 4) {
                            return;
                        }
                        taskQueue.runCount += 1L;
                        taskQueue.state = 4;
                        started = true;
                    }
                    // firstArg holds the running task so toString can report it; the finally
                    // clears it after each task.
                    this.firstArg = (Runnable) ((TaskQueue) this.secondArg).queue.poll();
                    // State returns to 1 inside the same lock that saw the empty queue, so a
                    // producer that enqueues afterwards finds state 1 rather than 4.
                    if (this.firstArg == null) {
                        ((TaskQueue) this.secondArg).state = 1;
                        return;
                    }
                }
                // The interrupt flag is read and cleared before each task, so one task's interrupt
                // does not carry into the next. The finally restores it once when the loop ends.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.firstArg).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop continues with the next task. An
                    // Error propagates out to run(), where case 13 resets the state.
                    TaskQueue.logger.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.firstArg), e);
                } finally {
                    this.firstArg = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Dispatches on kind and casts the slots for that case. Cases 3, 4, 5, 11 and the default
     * catch failures and pass them into their continuation, future or task state instead of
     * letting them propagate.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // getDone reads the future in firstArg. An ExecutionException passes its cause to
            // resultSink.l, and a runtime exception or Error passes itself; in those cases the
            // branch returns without touching the store.
            case 0: {
                J1_2 resultSink = (J1_2) this.secondArg;
                Future future = (Future) this.firstArg;
                try {
                    ListUtils.getDone(future);
                } catch (ExecutionException e) {
                    resultSink.l(e.getCause());
                    return;
                } catch (RuntimeException e2) {
                    resultSink.l(e2);
                    return;
                } catch (Error e3) {
                    resultSink.l(e3);
                    return;
                }
                FirstStore firstStore = (FirstStore) resultSink.u;
                firstStore.checkOnWorkerThread();
                boolean registryEnabled = ((ServiceHolder) firstStore.owner).config.isEnabled(null, SpanMeasurer.TRIGGER_REGISTRY);
                TriggerRegistration triggerRegistration = (TriggerRegistration) resultSink.t;
                // With the registry flag on, the trigger type is saved with its timestamp, which
                // kind 20 later uses to skip older registrations. Either way registrationPending
                // is cleared and registerNextTrigger continues the chain.
                if (registryEnabled) {
                    SparseArray sparseArray = firstStore.getPrefStore().getRegisteredTriggers();
                    sparseArray.put(triggerRegistration.type, Long.valueOf(triggerRegistration.timestamp));
                    firstStore.getPrefStore().setRegisteredTriggers(sparseArray);
                    firstStore.registrationPending = false;
                    firstStore.registrationStatus = 1;
                    firstStore.getLogger().debug.logValue(triggerRegistration.uri, "Successfully registered trigger URI");
                    firstStore.registerNextTrigger();
                } else {
                    firstStore.registrationPending = false;
                    firstStore.registerNextTrigger();
                    firstStore.getLogger().debug.logValue(triggerRegistration.uri, "registerTriggerAsync ran. uri");
                }
                return;
            }
            case 1: {
                // Hands the Typeface in secondArg to the holder's callback, and does nothing when
                // the callback has been cleared to null.
                TypefaceCallback typefaceCallback = (TypefaceCallback) ((CallbackHolder) this.firstArg).callback;
                if (typefaceCallback != null) {
                    typefaceCallback.onTypefaceLoaded((Typeface) this.secondArg);
                }
                return;
            }
            // Passes secondArg, whatever its type, to the consumer in firstArg.
            case 2:
                ((ValueConsumer) this.firstArg).accept(this.secondArg);
                return;
            case 3: {
                // Resumes the continuation with the value from the future in secondArg. On failure
                // the cause is used when there is one, otherwise the thrown object itself. A
                // CancellationException cancels the continuation, and anything else resumes it
                // with a failure result. Example: an ExecutionException wrapping an IOException
                // resumes with the IOException.
                CancellableContinuation cancellableContinuation = (CancellableContinuation) this.firstArg;
                try {
                    cancellableContinuation.resumeWith(((RunnerFuture) this.secondArg).get());
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        cause = th;
                    }
                    if (th instanceof CancellationException) {
                        cancellableContinuation.cancel(cause);
                    } else {
                        cancellableContinuation.resumeWith(ResultKt.createFailure(cause));
                    }
                }
                return;
            }
            case 4:
                // Always fails the future in firstArg with IllegalStateException. If secondArg is
                // null, getClass throws a NullPointerException first, and that becomes the
                // future's exception instead.
                try {
                    ((Worker) this.secondArg).getClass();
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable th2) {
                    ((SettableFuture) this.firstArg).setException(th2);
                    return;
                }
            case 5:
                // Skipped when the wrapper's resultFuture is already cancelled. Otherwise it waits
                // on the future in firstArg, starts the worker, and links the worker's future into
                // resultFuture. Any throwable, including one from get(), fails resultFuture.
                if (((WorkerWrapper) this.secondArg).resultFuture.value instanceof CancelledState) {
                    return;
                }
                try {
                    ((RunnerFuture) this.firstArg).get();
                    WorkLogger.get().debug(WorkerWrapper.TAG, "Starting work for " + ((WorkerWrapper) this.secondArg).workSpec.workerClassName);
                    WorkerWrapper workerWrapper = (WorkerWrapper) this.secondArg;
                    workerWrapper.resultFuture.setFuture(workerWrapper.worker.startWork());
                } catch (Throwable th3) {
                    ((WorkerWrapper) this.secondArg).resultFuture.setException(th3);
                }
                return;
            case 6: {
                // Reads the finished resultFuture. A null result is logged as a failure and leaves
                // workerWrapper2.result unchanged, while a non-null result is stored.
                // onWorkFinished runs through the outer finally on every path, including the early
                // returns.
                String workDescription = (String) this.firstArg;
                WorkerWrapper workerWrapper2 = (WorkerWrapper) this.secondArg;
                try {
                    try {
                        WorkerResult workerResult = (WorkerResult) workerWrapper2.resultFuture.get();
                        if (workerResult == null) {
                            WorkLogger.get().error(WorkerWrapper.TAG, workerWrapper2.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            WorkLogger.get().debug(WorkerWrapper.TAG, workerWrapper2.workSpec.workerClassName + " returned a " + workerResult + ".");
                            workerWrapper2.result = workerResult;
                        }
                        return;
                    } catch (CancellationException e4) {
                        WorkLogger workLogger = WorkLogger.get();
                        // The cancellation message is logged only when minimumLevel is at most 4,
                        // the value of Log.INFO.
                        if (workLogger.minimumLevel <= 4) {
                            Log.i(WorkerWrapper.TAG, workDescription + " was cancelled", e4);
                        }
                        return;
                    }
                } catch (InterruptedException | ExecutionException e5) {
                    WorkLogger.get().errorWithCause(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", e5);
                    return;
                } finally {
                    workerWrapper2.onWorkFinished();
                }
            }
            case 7: {
                // Logs the id of the WorkSpec in firstArg, then passes the spec to the scheduler's
                // delegate.
                WorkSpec workSpec = (WorkSpec) this.firstArg;
                WorkLogger.get().debug(GreedyScheduler.TAG, "Scheduling work " + workSpec.id);
                ((GreedyScheduler) this.secondArg).delegate.schedule(workSpec);
                return;
            }
            case 8: {
                // Finds the running worker for the id in firstArg under the processor lock, and
                // releases that lock before taking the handler's lock, so the two are never held
                // together. Specs without constraints are ignored. Otherwise the spec and a new
                // constraint-listening job are both stored under its generational id.
                WorkRunnerState processor = ((ConstraintCommandHandler) this.secondArg).workManager.processor;
                String workSpecId = (String) this.firstArg;
                Object lock = processor.lock;
                WorkSpec workSpec;
                synchronized (lock) {
                    WorkerWrapper runningWorker = processor.getRunningWorker(workSpecId);
                    workSpec = runningWorker != null ? runningWorker.workSpec : null;
                }
                if (workSpec == null || !workSpec.hasConstraints()) {
                    return;
                }
                synchronized (((ConstraintCommandHandler) this.secondArg).lock) {
                    ((ConstraintCommandHandler) this.secondArg).trackedSpecs.put(AppHelpers.generationalId(workSpec), workSpec);
                    ConstraintCommandHandler constraintCommandHandler = (ConstraintCommandHandler) this.secondArg;
                    CompletableJob job = ConstraintJobFactory.listen(constraintCommandHandler.constraintsTracker, workSpec, ((ConfigHolder) constraintCommandHandler.taskExecutor).dispatcher, constraintCommandHandler);
                    ((ConstraintCommandHandler) this.secondArg).jobs.put(AppHelpers.generationalId(workSpec), job);
                }
                return;
            }
            case 9:
                // Maps firstArg and posts the result under the mapper's lock, and only when it
                // differs from the cached value.
                synchronized (((MappedLiveData) this.secondArg).lock) {
                    Object mapped = ((MappedLiveData) this.secondArg).mapper.apply(this.firstArg);
                    MappedLiveData mappedLiveData = (MappedLiveData) this.secondArg;
                    Object previous = mappedLiveData.value;
                    // Examples: cached null and mapped null posts nothing; cached "a" and mapped
                    // null posts null; cached "a" and mapped "a" posts nothing.
                    if (previous == null && mapped != null) {
                        mappedLiveData.value = mapped;
                        mappedLiveData.liveData.postValue(mapped);
                    } else if (previous != null && !previous.equals(mapped)) {
                        MappedLiveData mappedLiveData2 = (MappedLiveData) this.secondArg;
                        mappedLiveData2.value = mapped;
                        mappedLiveData2.liveData.postValue(mapped);
                    }
                }
                return;
            case 10:
                runAndRelease();
                return;
            case 11:
                // Skipped when the outer future is already cancelled. Otherwise the ForegroundInfo
                // from firstArg becomes a NotificationTask on the updater's executor, and the
                // outer future follows that task's future. A null info or any throwable fails the
                // outer future.
                if (((ForegroundWorkRunnable) this.secondArg).future.value instanceof CancelledState) {
                    return;
                }
                try {
                    ForegroundInfo foregroundInfo = (ForegroundInfo) ((SettableFuture) this.firstArg).get();
                    if (foregroundInfo == null) {
                        throw new IllegalStateException("Worker was marked important (" + ((ForegroundWorkRunnable) this.secondArg).workSpec.workerClassName + ") but did not provide ForegroundInfo");
                    }
                    WorkLogger.get().debug(ForegroundWorkRunnable.TAG, "Updating notification for " + ((ForegroundWorkRunnable) this.secondArg).workSpec.workerClassName);
                    ForegroundWorkRunnable foregroundWorkRunnable = (ForegroundWorkRunnable) this.secondArg;
                    SettableFuture settableFuture = foregroundWorkRunnable.future;
                    ForegroundUpdater foregroundUpdater = foregroundWorkRunnable.foregroundUpdater;
                    Context context = foregroundWorkRunnable.context;
                    UUID id = foregroundWorkRunnable.worker.getId();
                    WorkForegroundUpdater workForegroundUpdater = (WorkForegroundUpdater) foregroundUpdater;
                    workForegroundUpdater.getClass();
                    SettableFuture settableFuture2 = new SettableFuture();
                    NotificationTask notificationTask = new NotificationTask(workForegroundUpdater, settableFuture2, id, foregroundInfo, context, 0);
                    // The notification update runs later on the updater's task executor; this
                    // branch only submits the task and links the futures.
                    workForegroundUpdater.taskExecutor.execute(notificationTask);
                    settableFuture.setFuture(settableFuture2);
                } catch (Throwable th4) {
                    ((ForegroundWorkRunnable) this.secondArg).future.setException(th4);
                }
                return;
            // Calls d() on firstArg, then logs completion at Log.VERBOSE (2) when the
            // FragmentManager tag is loggable at that level.
            case 12:
                ((androidx.fragment.app.h_2) this.firstArg).d();
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Transition for operation " + ((m0) this.secondArg) + "has completed");
                }
                return;
            // If the drain loop throws an Error, state is reset to 1 under the queue lock before
            // rethrowing. Without the reset, state would stay 4 and every later drainQueue call
            // would return at the claim check.
            case 13:
                try {
                    drainQueue();
                    return;
                } catch (Error e6) {
                    synchronized (((TaskQueue) this.secondArg).queue) {
                        ((TaskQueue) this.secondArg).state = 1;
                    }
                    throw e6;
                }
            case 14:
                // Resumes the intercepted form of the continuation in firstArg with the exception
                // in secondArg as a failure result.
                IntrinsicsKt.intercepted((Continuation) this.firstArg).resumeWith(ResultKt.createFailure((Exception) this.secondArg));
                return;
            case 15:
                PagerBinder.applyContent((PagerBinder) this.secondArg, (PagerContent) this.firstArg);
                return;
            // prepare() runs on every pass. On the main thread the whole runnable is posted to the
            // client's scheduler, and it runs again from there. Off the main thread, scheduledAt
            // is read and zeroed, and execute() runs only if it was non-zero, so a job whose
            // scheduledAt is already 0 is not executed.
            case 16: {
                ((MeasurementClient) this.firstArg).prepare();
                if (ThreadUtils.isMainThread()) {
                    ((MeasurementClient) this.firstArg).getScheduler().post(this);
                    return;
                }
                boolean wasScheduled = ((UploadJob) this.secondArg).scheduledAt != 0L;
                ((UploadJob) this.secondArg).scheduledAt = 0L;
                if (wasScheduled) {
                    ((UploadJob) this.secondArg).execute();
                }
                return;
            }
            case 17: {
                // Sends the service in firstArg a bundle holding the request's package name
                // through a raw binder transaction. A null reply or any exception is logged as an
                // error, and a null service logs a warning instead.
                ReferrerRequest referrerRequest = (ReferrerRequest) this.secondArg;
                DmaHelper dmaHelper = referrerRequest.helper;
                ServiceHolder holder = dmaHelper.holder;
                Releasable releasable = holder.worker;
                ServiceHolder.ensureInitialized(releasable);
                releasable.checkOnWorkerThread();
                K_2 referrerService = (K_2) this.firstArg;
                ConsoleLogger consoleLogger = holder.logger;
                if (referrerService != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", referrerRequest.packageName);
                    try {
                        com.google.android.gms.internal.measurement.F_2 binder = (com.google.android.gms.internal.measurement.M_2) referrerService;
                        Parcel request = binder.x();
                        com.google.android.gms.internal.measurement.H_2.c(request, bundle);
                        Parcel reply = binder.A(request, 1);
                        Bundle response = (Bundle) com.google.android.gms.internal.measurement.H_2.a(reply, Bundle.CREATOR);
                        reply.recycle();
                        if (response == null) {
                            ServiceHolder.ensureInitialized(consoleLogger);
                            consoleLogger.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e7) {
                        ServiceHolder.ensureInitialized(consoleLogger);
                        consoleLogger.error.logValue(e7.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                } else {
                    ServiceHolder.ensureInitialized(consoleLogger);
                    consoleLogger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
                }
                Releasable releasable2 = dmaHelper.holder.worker;
                ServiceHolder.ensureInitialized(releasable2);
                releasable2.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 18:
                initializeMeasurement();
                return;
            case 19: {
                // A null property value clears the property for the event's app id and any other
                // value sets it. Nothing happens when no AppRecord exists for that app id.
                EventTaskHandler eventTaskHandler = (EventTaskHandler) this.secondArg;
                eventTaskHandler.tracker.checkReady();
                EventParcel eventParcel = (EventParcel) this.firstArg;
                Object value = eventParcel.property.getValue();
                EventTracker eventTracker = eventTaskHandler.tracker;
                eventTracker.getClass();
                if (value == null) {
                    String appId = eventParcel.appId;
                    Checks.checkNotEmpty(appId);
                    AppRecord appRecord = eventTracker.findAppRecord(appId);
                    if (appRecord != null) {
                        eventTracker.clearProperty(eventParcel, appRecord);
                    }
                } else {
                    String appId = eventParcel.appId;
                    Checks.checkNotEmpty(appId);
                    AppRecord appRecord = eventTracker.findAppRecord(appId);
                    if (appRecord != null) {
                        eventTracker.setProperty(eventParcel, appRecord);
                    }
                }
                return;
            }
            case 20: {
                // Below API 30 nothing is queued. Otherwise a trigger is queued when its type was
                // never registered or was registered with an older timestamp, and then
                // registerNextTrigger starts working through the pending list. Example: saved 100
                // and incoming 100 is skipped; incoming 150 is queued.
                FirstStore firstStore2 = (FirstStore) this.firstArg;
                firstStore2.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray sparseArray2 = firstStore2.getPrefStore().getRegisteredTriggers();
                    Iterator it = ((List) this.secondArg).iterator();
                    while (it.hasNext()) {
                        TriggerRegistration triggerRegistration2 = (TriggerRegistration) it.next();
                        // Skip triggers already registered at this or a later time.
                        if (!sparseArray2.contains(triggerRegistration2.type) || ((Long) sparseArray2.get(triggerRegistration2.type)).longValue() < triggerRegistration2.timestamp) {
                            firstStore2.getPendingTriggers().add(triggerRegistration2);
                        }
                    }
                    firstStore2.registerNextTrigger();
                }
                return;
            }
            case 21: {
                // The new id is always stored, but onTrackedIdChanged fires only when a non-null
                // previous id differs from it. Examples: null to "x" fires nothing; "x" to "y"
                // fires; "x" to null also fires.
                ServiceHolder owner = (ServiceHolder) ((FirstStore) this.firstArg).owner;
                AppInfoStore appInfoStore = owner.getAppInfoStore();
                String previousId = appInfoStore.trackedId;
                String newId = (String) this.secondArg;
                boolean changed = previousId != null && !previousId.equals(newId);
                appInfoStore.trackedId = newId;
                if (changed) {
                    owner.getAppInfoStore().onTrackedIdChanged();
                }
                return;
            }
            case 22: {
                // A session id is returned only with analytics-storage consent, a session not
                // expired at the current time, and a stored id other than 0. Otherwise the
                // callback gets null, and a RemoteException from that call is logged.
                FirstStore firstStore3 = (FirstStore) this.secondArg;
                AnalyticsHelper analyticsHelper = firstStore3.getAnalyticsHelper();
                Long sessionId;
                if (!analyticsHelper.getPrefStore().getConsentStatus().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    analyticsHelper.getLogger().notice.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    PrefStore prefStoreL = analyticsHelper.getPrefStore();
                    ((ServiceHolder) analyticsHelper.owner).clock.getClass();
                    if (!prefStoreL.isSessionExpired(System.currentTimeMillis()) && analyticsHelper.getPrefStore().sessionIdPref.get() != 0L) {
                        sessionId = analyticsHelper.getPrefStore().sessionIdPref.get();
                    } else {
                        sessionId = null;
                    }
                }
                ServiceHolder serviceHolder = (ServiceHolder) firstStore3.owner;
                W_2 sessionIdCallback = (W_2) this.firstArg;
                if (sessionId != null) {
                    PackageStore packageStore = serviceHolder.packageStore;
                    ServiceHolder.ensureCreated(packageStore);
                    packageStore.deliverSessionId(sessionIdCallback, sessionId);
                    return;
                }
                try {
                    sessionIdCallback.c(null);
                } catch (RemoteException e8) {
                    ConsoleLogger consoleLogger2 = serviceHolder.logger;
                    ServiceHolder.ensureInitialized(consoleLogger2);
                    consoleLogger2.error.logValue(e8, "getSessionId failed with exception");
                }
                return;
            }
            // Sets measurement enabled from the Boolean in firstArg, passing true as the second
            // argument.
            case 23:
                ((FirstStore) this.secondArg).setMeasurementEnabled((Boolean) this.firstArg, true);
                return;
            case 24: {
                // Saves new DMA settings only when their source may replace the stored source.
                // After saving, it notifies the client with a queued ConsentRunnable when the sync
                // flag is on and either no remote service is used or its version is at least
                // 241200; otherwise it calls refreshConsent(false).
                FirstStore firstStore4 = (FirstStore) this.secondArg;
                PrefStore prefStoreL2 = firstStore4.getPrefStore();
                prefStoreL2.checkOnWorkerThread();
                prefStoreL2.checkOnWorkerThread();
                ConsentSettings storedSettings = ConsentSettings.parse(prefStoreL2.getPreferences().getString("dma_consent_settings", null));
                ConsentSettings consentSettings = (ConsentSettings) this.firstArg;
                // Example: when canReplace rejects the proposed source against the stored one, the
                // proposed source number is logged and the stored settings stay as they are.
                if (!ConsentStatus.canReplace(consentSettings.source, storedSettings.source)) {
                    ConsoleLogger consoleLogger3 = firstStore4.getLogger();
                    Integer proposedSource = consentSettings.source;
                    consoleLogger3.info.logValue(proposedSource, "Lower precedence consent source ignored, proposed source");
                    return;
                }
                SharedPreferences.Editor editorEdit = prefStoreL2.getPreferences().edit();
                editorEdit.putString("dma_consent_settings", consentSettings.serialized);
                editorEdit.apply();
                firstStore4.getLogger().verbose.logValue(consentSettings, "Setting DMA consent. consent");
                ServiceHolder serviceHolder2 = (ServiceHolder) firstStore4.owner;
                if (serviceHolder2.config.isEnabled(null, SpanMeasurer.DMA_CONSENT_SYNC)) {
                    ClientStore clientStoreR2 = serviceHolder2.getClientStore();
                    clientStoreR2.checkOnWorkerThread();
                    clientStoreR2.checkStarted();
                    if (!clientStoreR2.usesRemoteService() || clientStoreR2.getPackageStore().getServiceVersion() >= 241200) {
                        ClientStore clientStoreR3 = serviceHolder2.getClientStore();
                        clientStoreR3.checkOnWorkerThread();
                        clientStoreR3.checkStarted();
                        ConsentRunnable consentRunnable = new ConsentRunnable(1);
                        consentRunnable.target = clientStoreR3;
                        clientStoreR3.enqueue(consentRunnable);
                        return;
                    }
                }
                serviceHolder2.getClientStore().refreshConsent(false);
                return;
            }
            case 25: {
                // Installs the interceptor from firstArg, and null clears it. A non-null
                // interceptor is accepted when it is the one already installed or when none is
                // installed; if a different one is present, checkState receives false.
                FirstStore firstStore5 = ((AppMeasurementDynamiteService) this.secondArg).b.firstStore;
                ServiceHolder.ensureReady(firstStore5);
                firstStore5.checkOnWorkerThread();
                firstStore5.checkStarted();
                EventInterceptor eventInterceptor = (EventInterceptor) this.firstArg;
                if (eventInterceptor != null) {
                    EventInterceptor eventInterceptor2 = firstStore5.eventInterceptor;
                    if (eventInterceptor != eventInterceptor2) {
                        Checks.checkState("EventInterceptor already set.", eventInterceptor2 == null);
                    }
                }
                firstStore5.eventInterceptor = eventInterceptor;
                return;
            }
            case 26: {
                // Sends the current screen to the bound service, using id 0 with null name and
                // class when the record is null. onServiceUsed runs only after a successful call,
                // and a RemoteException is logged instead.
                ClientStore clientStore = (ClientStore) this.secondArg;
                MeasurementService measurementService = clientStore.service;
                if (measurementService == null) {
                    clientStore.getLogger().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenRecord screenRecord = (ScreenRecord) this.firstArg;
                    if (screenRecord == null) {
                        measurementService.setCurrentScreen(0L, null, null, ((ServiceHolder) clientStore.owner).context.getPackageName());
                    } else {
                        measurementService.setCurrentScreen(screenRecord.screenInstanceId, screenRecord.screenName, screenRecord.screenClass, ((ServiceHolder) clientStore.owner).context.getPackageName());
                    }
                    clientStore.onServiceUsed();
                } catch (RemoteException e9) {
                    clientStore.getLogger().error.logValue(e9, "Failed to send current screen to the service");
                }
                return;
            }
            case 27: {
                // On disconnect, a service reference that is still set is dropped and
                // connectIfNeeded is called. When the reference is already null nothing happens,
                // so a repeated callback does not reconnect a second time.
                ClientStore clientStore2 = ((ConnectionWrapper) this.secondArg).clientStore;
                clientStore2.checkOnWorkerThread();
                if (clientStore2.service != null) {
                    clientStore2.service = null;
                    clientStore2.getLogger().verbose.logValue((ComponentName) this.firstArg, "Disconnected from device MeasurementService");
                    clientStore2.checkOnWorkerThread();
                    clientStore2.connectIfNeeded();
                }
                return;
            }
            case 28: {
                // The pending list is created on first use; the task in secondArg is then appended
                // and processPending is called.
                EventTracker eventTracker2 = (EventTracker) this.firstArg;
                eventTracker2.checkReady();
                eventTracker2.getScheduler().checkOnWorkerThread();
                if (eventTracker2.pendingTasks == null) {
                    eventTracker2.pendingTasks = new ArrayList<>();
                }
                eventTracker2.pendingTasks.add((Runnable) this.secondArg);
                eventTracker2.processPending();
                return;
            }
            // A cancelled TaskState cancels the worker's state; otherwise the handler's result
            // completes it. A TaskException whose cause is an Exception fails the state with that
            // cause, and any other exception fails it directly. Errors are not caught here.
            default:
                if (((TaskState) this.firstArg).cancelled) {
                    ((TaskWorker) this.secondArg).state.cancel();
                } else {
                    Object result;
                    try {
                        result = ((TaskWorker) this.secondArg).handler.handle((TaskRequest) this.firstArg);
                    } catch (TaskException taskException) {
                        if (taskException.getCause() instanceof Exception) {
                            ((TaskWorker) this.secondArg).state.fail((Exception) taskException.getCause());
                        } else {
                            ((TaskWorker) this.secondArg).state.fail(taskException);
                        }
                        return;
                    } catch (Exception e11) {
                        ((TaskWorker) this.secondArg).state.fail(e11);
                        return;
                    }
                    ((TaskWorker) this.secondArg).state.complete(result);
                }
                return;
        }
    }

    /**
     * Kind 0 describes itself with its result sink. Kind 13 shows the running task when there is
     * one and the queue state's name otherwise. Every other kind uses Object.toString.
     */
    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 0:
                TypedArrayWrapper typedArrayWrapper = new TypedArrayWrapper(MultiTaskRunnable.class.getSimpleName());
                // The new helper is linked after the current tail and becomes the new tail, with
                // the result sink as its value.
                ToStringHelper toStringHelper = new ToStringHelper(5, false);
                ((ToStringHelper) typedArrayWrapper.tail).next = toStringHelper;
                typedArrayWrapper.tail = toStringHelper;
                toStringHelper.value = (J1_2) this.secondArg;
                return typedArrayWrapper.toString();
            case 13:
                Runnable runnable = (Runnable) this.firstArg;
                return runnable != null ? "SequentialExecutorWorker{running=" + runnable + "}" : "SequentialExecutorWorker{state=" + StringConcat.stateName(((TaskQueue) this.secondArg).state) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Stores the objects in argument order: obj in firstArg and obj2 in secondArg.
     */
    public MultiTaskRunnable(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    /**
     * Stores the objects in reverse order: obj in secondArg and obj2 in firstArg. The boolean
     * parameter tells this overload apart from the three-argument one.
     */
    public MultiTaskRunnable(int kind, Object obj, Object obj2, boolean z) {
        this.kind = kind;
        this.secondArg = obj;
        this.firstArg = obj2;
    }

    /**
     * Builds the kind 13 drain worker for the queue; firstArg starts null and later holds each
     * running task.
     */
    public MultiTaskRunnable(TaskQueue taskQueue) {
        this.kind = 13;
        this.secondArg = taskQueue;
    }

    /**
     * Builds a kind 17 runnable with the referrer service in firstArg and the request in
     * secondArg.
     */
    public MultiTaskRunnable(ReferrerRequest referrerRequest, K_2 referrerService, ServiceConnection connection) {
        this.kind = 17;
        this.firstArg = referrerService;
        this.secondArg = referrerRequest;
    }
}

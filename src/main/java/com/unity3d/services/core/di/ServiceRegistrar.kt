/*
 * Fills a ServicesRegistry with the SDK's object graph. invoke creates one UnityAdsModule and
 * registers a block for each ServiceKey, which pairs a name string with a class; the block calls
 * one module provider. Dependencies are never passed in at registration. Each block fetches them
 * with get(ServiceKey(...)) when it runs, so the graph is wired through the registry, and a
 * dependency only needs its own key registered, not an earlier place in this list. Names tell
 * apart keys that share a class, such as the dispatchers, the coroutine scopes and the c40 and
 * ByteStringDataSource pairs named after .pb files. A get must match its registration in both the
 * name and the class, or it addresses a different key.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource
import com.unity3d.ads.core.data.datasource.TcfDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.AndroidGetAdPlayerContext
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.BoldExperimentHandler
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAdObject
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetCacheDirectory
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.HandleOpenUrl
import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.core.domain.RemoveUrlQuery
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SetInitializationState
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.core.domain.om.AndroidOmInteraction
import com.unity3d.ads.core.domain.om.GetOmData
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.core.domain.om.IsOMActivated
import com.unity3d.ads.core.domain.om.OmFinishSession
import com.unity3d.ads.core.domain.om.OmImpressionOccurred
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.ads.core.domain.work.BackgroundWorker
import com.unity3d.ads.core.domain.work.DiagnosticEventRequestWorkModifier
import com.unity3d.ads.core.utils.CoroutineTimer
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.ads.measurements.MeasurementsService
import com.unity3d.services.ads.token.AsyncTokenStorage
import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.ads.topics.TopicsService
import com.unity3d.services.core.configuration.ConfigurationReader
import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeMonitor
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.domain.task.InitializeStateReset
import com.unity3d.services.core.misc.JsonStorage
import com.unity3d.services.core.network.core.CronetEngineBuilderFactory
import com.unity3d.services.core.network.core.HttpClient
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory
import com.unity3d.services.store.core.StoreExceptionHandler

import gatewayprotocol.v1.NativeConfigurationOuterClass

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import unnamed.c40
import unnamed.g30
import unnamed.xz

/**
 * Registers every SDK service with the given registry, keyed by name and type.
 * Services registered through [lazy] are singletons; those registered through
 * [factoryOf] are created anew on each lookup.
 */
internal object ServiceRegistrar : (ServicesRegistry) -> Unit {

    /**
     * Runs the whole registration in one pass against the given registry. The lazy and factoryOf
     * blocks only capture the module and call get later, so no service object is built during this
     * call. Objects come into being only when the registry resolves their keys.
     */
    override fun invoke(registry: ServicesRegistry) {
        // with makes the registry the receiver, so the bare updateService and get calls below are
        // the registry's own. A get inside a block therefore reads from the same registry the
        // block was stored in, and any key registered anywhere in this function is visible to it.
        with(registry) {
            // One module instance serves the whole registration. Every block captures this same
            // object, so any state the module keeps is shared by all the providers it serves; a
            // fresh module is made only when invoke runs again.
            val module = UnityAdsModule()
            // The Context under the empty name is the root that many entries reach, directly or
            // through a chain. It comes from the module itself, not from the registry, so
            // resolving it pulls in nothing else.
            updateService(
                ServiceKey("", Context::class),
                lazy {
                    module.provideApplicationContext()
                }
            )
            // Three CoroutineDispatcher keys differ only by name, so main_dispatcher,
            // default_dispatcher and io_dispatcher must be spelled exactly. main_dispatcher is
            // later handed to DiagnosticEventObserver and StoreMonitor, in parameters named scope
            // and storeSDKScopeProvider rather than dispatcher.
            updateService(
                ServiceKey("main_dispatcher", CoroutineDispatcher::class),
                lazy {
                    module.provideMainDispatcher()
                }
            )
            // default_dispatcher is the dispatcher that AsyncTokenStorage and CacheRepository
            // receive. Most other use cases here take the combined ISDKDispatchers key instead of
            // a single named dispatcher.
            updateService(
                ServiceKey("default_dispatcher", CoroutineDispatcher::class),
                lazy {
                    module.provideDefaultDispatcher()
                }
            )
            // io_dispatcher has its own key beside the bundle below. Entries that need
            // dispatchers, such as MeasurementsService and TopicsService, take ISDKDispatchers and
            // not this key, even where the parameter is named ioDispatchers.
            updateService(
                ServiceKey("io_dispatcher", CoroutineDispatcher::class),
                lazy {
                    module.provideIODispatcher()
                }
            )
            // ISDKDispatchers is the only registry input of all six named CoroutineScope entries
            // and of many use cases. Its block therefore runs at the first resolution of any of
            // them, for example the first time init_scope is fetched.
            updateService(
                ServiceKey("", ISDKDispatchers::class),
                lazy {
                    module.provideSDKDispatchers()
                }
            )
            // SDKMetricsSender reaches many consumers through this one key, under the names
            // metricsSender or sdkMetricsSender. They range from HttpClientProvider and HttpClient
            // to CacheFile, the store classes and most initialization states.
            updateService(
                ServiceKey("", SDKMetricsSender::class),
                lazy {
                    module.provideSDKMetricSender()
                }
            )
            // The six CoroutineScope keys go through factoryOf, not lazy. Each is built from
            // ISDKDispatchers by its own provider, so the name alone picks the provider:
            // init_scope reaches provideInitScope, while show_scope reaches provideShowScope.
            // init_scope is fetched by InitializeBoldSDK and InitializeOMSDK, each inside its own
            // block.
            updateService(
                ServiceKey("init_scope", CoroutineScope::class),
                factoryOf({
                    module.provideInitScope(get(ServiceKey("", ISDKDispatchers::class)))
                })
            )
            // load_scope follows the same pattern with provideLoadScope. Its name string is the
            // only thing that separates it from the other scope keys, so renaming it means
            // renaming every get that asks for it.
            updateService(
                ServiceKey("load_scope", CoroutineScope::class),
                factoryOf({
                    module.provideLoadScope(get(ServiceKey("", ISDKDispatchers::class)))
                })
            )
            // show_scope is what ExecuteAdViewerRequest and HandleOpenUrl receive as their scope
            // parameter. Each of them fetches it through its own get call.
            updateService(
                ServiceKey("show_scope", CoroutineScope::class),
                factoryOf({
                    module.provideShowScope(get(ServiceKey("", ISDKDispatchers::class)))
                })
            )
            // transaction_scope feeds OperativeEventObserver. TransactionEventObserver, despite
            // the similar name, takes the public_job Job as its scope instead.
            updateService(
                ServiceKey("transaction_scope", CoroutineScope::class),
                factoryOf({
                    module.provideTransactionScope(get(ServiceKey("", ISDKDispatchers::class)))
                })
            )
            // get_token_scope is built by provideGetTokenScope from the same ISDKDispatchers as
            // the other scopes.
            updateService(
                ServiceKey("get_token_scope", CoroutineScope::class),
                factoryOf({
                    module.provideGetTokenScope(get(ServiceKey("", ISDKDispatchers::class)))
                })
            )
            // omid_scope is the scope that OmImpressionOccurred runs with. InitializeOMSDK is
            // given init_scope instead, so the two om entries do not share a scope key.
            updateService(
                ServiceKey("omid_scope", CoroutineScope::class),
                factoryOf({
                    module.provideOMIDScope(get(ServiceKey("", ISDKDispatchers::class)))
                })
            )
            // public_job is registered as a Job, not a scope, yet several blocks pass it into
            // scope-like slots. AlternativeFlowReader, TransactionEventObserver and the network
            // status notifier get it as scope, HandleGatewayAdResponse gets it as externalScope,
            // and GetAdAssetLoader gets it as externalContext.
            updateService(
                ServiceKey("public_job", Job::class),
                factoryOf({
                    module.providePublicJob()
                })
            )
            // Each .pb name registers a c40 built from the Context. For six of the eight names, a
            // ByteStringDataSource is also built from that c40 under the same name.
            // gateway_cache.pb's c40 is also passed raw to AdPlayerScope as gatewayCacheScope, and
            // its ByteStringDataSource is registered further down.
            updateService(
                ServiceKey("gateway_cache.pb", c40::class),
                lazy {
                    module.provideCacheListProto(get(ServiceKey("", Context::class)))
                }
            )
            // The privacy.pb c40 is built from the Context by providePrivacyProtoDataStore. It is
            // read in this file only through the ByteStringDataSource registered next.
            updateService(
                ServiceKey("privacy.pb", c40::class),
                lazy {
                    module.providePrivacyProtoDataStore(get(ServiceKey("", Context::class)))
                }
            )
            // Resolving this entry pulls in the privacy.pb c40 and, through it, the Context. The
            // two keys share the name and differ by class, so DeveloperConsentDataSource has to
            // ask for ByteStringDataSource; asking for c40 with the same name would return the raw
            // c40.
            updateService(
                ServiceKey("privacy.pb", ByteStringDataSource::class),
                lazy {
                    module.providePrivacyDataSource(get(ServiceKey("privacy.pb", c40::class)))
                }
            )
            // Besides being wrapped just below, the privacy_fsm.pb c40 is handed directly to
            // AdPlayerScope as privacyFsmScope.
            updateService(
                ServiceKey("privacy_fsm.pb", c40::class),
                lazy {
                    module.providePrivacyFsmDataStore(get(ServiceKey("", Context::class)))
                }
            )
            // Built by providePrivacyFsmDataSource from the privacy_fsm.pb c40 registered just
            // above.
            updateService(
                ServiceKey("privacy_fsm.pb", ByteStringDataSource::class),
                lazy {
                    module.providePrivacyFsmDataSource(get(ServiceKey("privacy_fsm.pb", c40::class)))
                }
            )
            // The native_configuration.pb c40 is built from the Context like the other stores. Its
            // ByteStringDataSource below is what WebviewConfigurationDataSource reads as
            // nativeConfigurationDataSource.
            updateService(
                ServiceKey("native_configuration.pb", c40::class),
                lazy {
                    module.provideNativeConfigurationDataStore(get(ServiceKey("", Context::class)))
                }
            )
            // This entry depends on the c40 just above with the same name. Renaming one of the
            // pair means renaming both, along with every get that names them.
            updateService(
                ServiceKey("native_configuration.pb", ByteStringDataSource::class),
                lazy {
                    module.provideNativeConfigurationDataSource(get(ServiceKey("native_configuration.pb", c40::class)))
                }
            )
            // The glinfo.pb c40 is wrapped below and is also passed raw to AdPlayerScope as
            // glInfoScope.
            updateService(
                ServiceKey("glinfo.pb", c40::class),
                lazy {
                    module.provideOpenGLProtoDataStore(get(ServiceKey("", Context::class)))
                }
            )
            // This ByteStringDataSource is the sole input of the g30 registered under the name
            // glinfo. OpenMeasurementRepository, CacheFile and GetOpenGLRendererInfo resolve that
            // g30, so their first resolution reaches this entry and the glinfo.pb c40.
            updateService(
                ServiceKey("glinfo.pb", ByteStringDataSource::class),
                lazy {
                    module.provideOpenGlRendererInfoDataSource(get(ServiceKey("glinfo.pb", c40::class)))
                }
            )
            // universal_request.pb has no ByteStringDataSource entry. UniversalRequestDataSource
            // and GetAdDataRefreshRequest take this c40 directly as universalRequestStore.
            updateService(
                ServiceKey("universal_request.pb", c40::class),
                lazy {
                    module.provideUniversalProtoDataStore(get(ServiceKey("", Context::class)))
                }
            )
            // The iap_transaction.pb c40 feeds the ByteStringDataSource below, which
            // TransactionEventManager receives as cache.
            updateService(
                ServiceKey("iap_transaction.pb", c40::class),
                lazy {
                    module.provideGooglePlayTransactionProtoDataStore(get(ServiceKey("", Context::class)))
                }
            )
            // Built by provideGooglePlayTransactionDataSource from the iap_transaction.pb c40
            // registered just above.
            updateService(
                ServiceKey("iap_transaction.pb", ByteStringDataSource::class),
                lazy {
                    module.provideGooglePlayTransactionDataSource(get(ServiceKey("iap_transaction.pb", c40::class)))
                }
            )
            // Like universal_request.pb, webview_config.pb is registered only as a c40.
            // WebviewConfigurationDataSource is given it as webviewConfigurationStore.
            updateService(
                ServiceKey("webview_config.pb", c40::class),
                lazy {
                    module.provideWebviewConfigurationProtoDataStore(get(ServiceKey("", Context::class)))
                }
            )
            // AsyncTokenStorage takes default_dispatcher, GameServerIdReader under the name
            // configurationLoader, and the Context. GetLimitedSessionToken and
            // GetAsyncHeaderBiddingToken later receive it next to the plain TokenStorage key.
            updateService(
                ServiceKey("", AsyncTokenStorage::class),
                lazy {
                    module.provideAsyncTokenStorage(
                        defaultDispatcher = get(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
                        configurationLoader = get(ServiceKey("", GameServerIdReader::class)),
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // VolumeChangeMonitor is built from the Context alone. The separate VolumeChange key
            // further down has its own provider with no arguments, so the two are not wired
            // together here.
            updateService(
                ServiceKey("", VolumeChangeMonitor::class),
                lazy {
                    module.provideVolume(get(ServiceKey("", Context::class)))
                }
            )
            // The two JsonStorage keys differ only by PUBLIC and PRIVATE.
            // LegacyUserConsentDataSource takes PUBLIC as gdprDataStore, so swapping the name
            // strings would swap which store fills which slot.
            updateService(
                ServiceKey("PUBLIC", JsonStorage::class),
                lazy {
                    module.providePublicTokenStorage()
                }
            )
            // PRIVATE goes to LegacyUserConsentDataSource as personalDataStore.
            // providePrivateTokenStorage itself takes nothing from the registry.
            updateService(
                ServiceKey("PRIVATE", JsonStorage::class),
                lazy {
                    module.providePrivateTokenStorage()
                }
            )
            // The NativeConfiguration protocol-buffer message is built by the module with no
            // registry input. It is keyed by that message class under the empty name.
            updateService(
                ServiceKey("", NativeConfigurationOuterClass.NativeConfiguration::class),
                lazy {
                    module.provideNativeConfiguration()
                }
            )
            // gateway_cache.pb's ByteStringDataSource sits far from its c40 at the top, but all
            // its readers name it by the same key. Those readers are the local and remote
            // CacheDataSource, MediationDataSource, CampaignRepository and
            // HandleGatewayAdResponse, where it arrives as bundledResources.
            updateService(
                ServiceKey("gateway_cache.pb", ByteStringDataSource::class),
                lazy {
                    module.provideCacheDataSource(get(ServiceKey("gateway_cache.pb", c40::class)))
                }
            )
            // MeasurementsService receives the ISDKDispatchers bundle under the parameter name
            // ioDispatchers, together with the Context.
            updateService(
                ServiceKey("", MeasurementsService::class),
                lazy {
                    module.provideMeasurementsService(
                        ioDispatchers = get(ServiceKey("", ISDKDispatchers::class)),
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // TopicsService is wired exactly like MeasurementsService, but through its own block.
            // A change to one entry's arguments does not carry over to the other.
            updateService(
                ServiceKey("", TopicsService::class),
                lazy {
                    module.provideTopicsService(
                        ioDispatchers = get(ServiceKey("", ISDKDispatchers::class)),
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // The Cronet engine builder factory takes no dependencies. It has its own key so that
            // HttpClientProvider can fetch it.
            updateService(
                ServiceKey("", CronetEngineBuilderFactory::class),
                lazy {
                    module.provideCronetEngineBuilderFactory()
                }
            )
            // HttpClientProvider combines the Cronet builder factory, the metrics sender and the
            // Context. HttpClient below is built from it, so any change to how clients are chosen
            // starts here.
            updateService(
                ServiceKey("", HttpClientProvider::class),
                lazy {
                    module.provideHttpClientProvider(
                        cronetEngineBuilderFactory = get(ServiceKey("", CronetEngineBuilderFactory::class)),
                        sdkMetricsSender = get(ServiceKey("", SDKMetricsSender::class)),
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // Kotlin evaluates named arguments in the order written. A first resolution therefore
            // fetches the Context, then HttpClientProvider (which pulls in
            // CronetEngineBuilderFactory and SDKMetricsSender), then SDKMetricsSender again by its
            // existing key. All four request policies, CacheFile, SendPrivacyUpdateRequest and
            // GetAdPlayer take this client, as urlRequester, httpClient, urlRequest or
            // udpRequester.
            updateService(
                ServiceKey("", HttpClient::class),
                lazy {
                    module.provideHttpClient(
                        context = get(ServiceKey("", Context::class)),
                        provider = get(ServiceKey("", HttpClientProvider::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // AlternativeFlowReader gets GameServerIdReader and the public_job Job. The init,
            // op_event and other request policies, GetAdPlayerConfigRequest, the load-cache and
            // load-web initialization states and GetAdPlayer read it, often under the parameter
            // name configurationLoader.
            updateService(
                ServiceKey("", AlternativeFlowReader::class),
                lazy {
                    module.provideAlternativeFlowReader(
                        gameServerReader = get(ServiceKey("", GameServerIdReader::class)),
                        scope = get(ServiceKey("public_job", Job::class))
                    )
                }
            )
            // TcfDataSource is built without registry input. In this file it is read by
            // TcfRepository.
            updateService(
                ServiceKey("", TcfDataSource::class),
                lazy {
                    module.provideTcfDataSource()
                }
            )
            // TcfRepository pairs that data source with ISDKDispatchers. It is passed to
            // GetAdPlayerConfigRequest, GetInitializationRequest and GetPrivacyUpdateRequest.
            updateService(
                ServiceKey("", TcfRepository::class),
                lazy {
                    module.provideTcfRepository(
                        dataSource = get(ServiceKey("", TcfDataSource::class)),
                        dispatchers = get(ServiceKey("", ISDKDispatchers::class))
                    )
                }
            )
            // The GameServerIdReader key is served by provideConfigurationLoader and receives
            // AlternativeFlowReader. Many later blocks pass it as configurationLoader,
            // gameServerIdReader or gameServerConfigReader, so search by the key class rather than
            // by the provider or parameter name.
            updateService(
                ServiceKey("", GameServerIdReader::class),
                lazy {
                    module.provideConfigurationLoader(alternativeFlowReader = get(ServiceKey("", AlternativeFlowReader::class)))
                }
            )
            // StoreDataSource needs only the Context. StoreMonitor consumes it.
            updateService(
                ServiceKey("", StoreDataSource::class),
                lazy {
                    module.provideStoreDataSource(context = get(ServiceKey("", Context::class)))
                }
            )
            // AnalyticsDataSource is created with no registry arguments.
            updateService(
                ServiceKey("", AnalyticsDataSource::class),
                lazy {
                    module.provideAnalyticsDataSource()
                }
            )
            // DeveloperConsentDataSource reads the privacy.pb ByteStringDataSource, not the c40 of
            // the same name. A get with the wrong class would address a different key.
            updateService(
                ServiceKey("", DeveloperConsentDataSource::class),
                lazy {
                    module.provideDeveloperConsentDataSource(get(ServiceKey("privacy.pb", ByteStringDataSource::class)))
                }
            )
            // DynamicDeviceInfoDataSource needs only the Context. Two entries use it:
            // DeviceInfoRepository, and GetAdObject directly as getDynamicDeviceInfo.
            updateService(
                ServiceKey("", DynamicDeviceInfoDataSource::class),
                lazy {
                    module.provideDynamicDeviceInfoDataSource(
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // The named arguments keep the PRIVATE store in personalDataStore and the PUBLIC store
            // in gdprDataStore. Reordering these lines does not change the wiring, but editing
            // either name string does.
            updateService(
                ServiceKey("", LegacyUserConsentDataSource::class),
                lazy {
                    module.provideLegacyUserConsentDataSource(
                        personalDataStore = get(
                            ServiceKey("PRIVATE", JsonStorage::class)
                        ),
                        gdprDataStore = get(
                            ServiceKey("PUBLIC", JsonStorage::class)
                        )
                    )
                }
            )
            // LifecycleDataSource has no registry dependencies.
            updateService(
                ServiceKey("", LifecycleDataSource::class),
                lazy {
                    module.provideLifecycleDataSource()
                }
            )
            // The local and remote CacheDataSource are built over the same gateway_cache.pb
            // ByteStringDataSource by different providers, and only the names local and remote
            // tell them apart. CacheRepository takes both, CampaignRepository takes remote, and
            // HandleGatewayAdResponse takes local.
            updateService(
                ServiceKey("local", CacheDataSource::class),
                lazy {
                    module.provideLocalCacheDataSource(get(ServiceKey("gateway_cache.pb", ByteStringDataSource::class)))
                }
            )
            // CreateFile takes no registry input.
            updateService(
                ServiceKey("", CreateFile::class),
                lazy {
                    module.provideCreateFile()
                }
            )
            // GetFileExtensionFromUrl fetches RemoveUrlQuery, which is registered in the next
            // entry. This works because the get runs inside the block when the key is resolved,
            // not while updateService is called.
            updateService(
                ServiceKey("", GetFileExtensionFromUrl::class),
                lazy {
                    module.provideGetFileExtensionFromUrl(removeUrlQuery = get(ServiceKey("", RemoveUrlQuery::class)))
                }
            )
            // RemoveUrlQuery is built with no arguments and is read here by
            // GetFileExtensionFromUrl.
            updateService(
                ServiceKey("", RemoveUrlQuery::class),
                lazy {
                    module.provideRemoveUrlQuery()
                }
            )
            // MediationDataSource also reads the gateway_cache.pb bytes. MediationRepository wraps
            // it for HandleGatewayInitializationResponse.
            updateService(
                ServiceKey("", MediationDataSource::class),
                lazy {
                    module.provideMediationDataSource(get(ServiceKey("gateway_cache.pb", ByteStringDataSource::class)))
                }
            )
            // PrivacyDeviceInfoDataSource, like the static and dynamic sources, takes only the
            // Context and is combined in DeviceInfoRepository.
            updateService(
                ServiceKey("", PrivacyDeviceInfoDataSource::class),
                lazy {
                    module.providePrivacyDeviceInfoDataSource(
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // The remote CacheDataSource uses provideRemoteCacheDataSource over the same
            // ByteStringDataSource as the local one. Both CacheDataSource keys therefore resolve
            // that one gateway_cache.pb key.
            updateService(
                ServiceKey("remote", CacheDataSource::class),
                lazy {
                    module.provideRemoteCacheDataSource(get(ServiceKey("gateway_cache.pb", ByteStringDataSource::class)))
                }
            )
            // StaticDeviceInfoDataSource is the third device-info source gathered in
            // DeviceInfoRepository.
            updateService(
                ServiceKey("", StaticDeviceInfoDataSource::class),
                lazy {
                    module.provideStaticDeviceInfoDataSource(
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // The g30 key is named glinfo, while its input is named glinfo.pb. Both strings must
            // be kept exactly as written, because a get with one of them does not find a key
            // registered under the other.
            updateService(
                ServiceKey("glinfo", g30::class),
                lazy {
                    module.provideOpenGlRendererInfoRepository(get(ServiceKey("glinfo.pb", ByteStringDataSource::class)))
                }
            )
            // UniversalRequestDataSource combines GetCacheDirectory, the universal_request.pb c40
            // and the metrics sender. GetCacheDirectory is registered later, which is fine because
            // the gets are deferred. GetUniversalRequestForPayLoad, HandleGatewayUniversalResponse
            // and SendPrivacyUpdateRequest are built on this entry.
            updateService(
                ServiceKey("", UniversalRequestDataSource::class),
                lazy {
                    module.provideUniversalRequestDataSource(
                        getCacheDirectory = get(ServiceKey("", GetCacheDirectory::class)),
                        universalRequestStore = get(ServiceKey("universal_request.pb", c40::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // WebviewConfigurationDataSource reads two stores of different kinds: the
            // webview_config.pb c40 and the native_configuration.pb ByteStringDataSource.
            // GetLatestWebViewConfiguration is built on it.
            updateService(
                ServiceKey("", WebviewConfigurationDataSource::class),
                lazy {
                    module.provideWebviewConfigurationDataSource(
                        webviewConfigurationStore = get(ServiceKey("webview_config.pb", c40::class)),
                        nativeConfigurationDataSource = get(ServiceKey("native_configuration.pb", ByteStringDataSource::class))
                    )
                }
            )
            // OmidManager has no registry inputs. OpenMeasurementRepository, InitializeBoldSDK and
            // the om use cases other than GetOmData fetch it.
            updateService(
                ServiceKey("", OmidManager::class),
                lazy {
                    module.provideOMIDManager()
                }
            )
            // SDKPropertiesManager takes no arguments. SessionRepository, BoldExperimentHandler,
            // HandleOpenUrl, BuildHeaderBiddingToken, InitializeBoldSDK and the config and
            // network-error initialization states read it.
            updateService(
                ServiceKey("", SDKPropertiesManager::class),
                lazy {
                    module.provideSDKPropertiesManager()
                }
            )
            // StorageManager is shared by SessionRepository, GetClientInfo,
            // HandleGatewayInitializationResponse, InitializeBoldSDK and GetOperativeEventApi.
            updateService(
                ServiceKey("", StorageManager::class),
                lazy {
                    module.provideStorageManager()
                }
            )
            // The TransactionEventManager key is served by provideGooglePlayTransactionManager
            // over the iap_transaction.pb ByteStringDataSource. GetTransactionData receives it as
            // googlePlayTransactionManager.
            updateService(
                ServiceKey("", TransactionEventManager::class),
                lazy {
                    module.provideGooglePlayTransactionManager(cache = get(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)))
                }
            )
            // AdRepository is created with no registry arguments.
            updateService(
                ServiceKey("", AdRepository::class),
                lazy {
                    module.provideAdRepository()
                }
            )
            // CacheRepository gathers the local data source, default_dispatcher, GetCacheDirectory
            // and the remote data source. Refresh, Show, Load, ClearCache, GetAdObject,
            // BuildHeaderBiddingToken, GetCachedAsset and HandleGatewayInitializationResponse
            // fetch it.
            updateService(
                ServiceKey("", CacheRepository::class),
                lazy {
                    module.provideCacheRepository(
                        cacheDataSource = get(ServiceKey("local", CacheDataSource::class)),
                        dispatcher = get(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
                        getCacheDirectory = get(ServiceKey("", GetCacheDirectory::class)),
                        remoteCacheDataSource = get(ServiceKey("remote", CacheDataSource::class))
                    )
                }
            )
            // GetCacheDirectory takes nothing from the registry. UniversalRequestDataSource,
            // CacheRepository, CampaignRepository, CacheFile and GetWebViewCacheAssetLoader fetch
            // it, several of them from entries registered earlier in this list.
            updateService(
                ServiceKey("", GetCacheDirectory::class),
                lazy {
                    module.provideGetCacheDirectory()
                }
            )
            // CampaignRepository receives the gateway_cache.pb ByteStringDataSource, the remote
            // CacheDataSource built on those same bytes, and GetCacheDirectory.
            updateService(
                ServiceKey("", CampaignRepository::class),
                lazy {
                    module.provideCampaignRepository(
                        byteStringDatasource = get(ServiceKey("gateway_cache.pb", ByteStringDataSource::class)),
                        dataSource = get(ServiceKey("remote", CacheDataSource::class)),
                        getCacheDirectory = get(ServiceKey("", GetCacheDirectory::class))
                    )
                }
            )
            // DeveloperConsentRepository wraps DeveloperConsentDataSource. GetClientInfo,
            // HandleGatewayInitializationResponse and GetOperativeEventApi read it.
            updateService(
                ServiceKey("", DeveloperConsentRepository::class),
                lazy {
                    module.provideDeveloperConsentRepository(dataSource = get(ServiceKey("", DeveloperConsentDataSource::class)))
                }
            )
            // DeviceInfoRepository is where the privacy, static and dynamic device-info sources
            // meet. GetClientInfo, GetAdRequest, GetPrivacyUpdateRequest,
            // AndroidGetAdPlayerContext and BuildHeaderBiddingToken take this repository.
            updateService(
                ServiceKey("", DeviceInfoRepository::class),
                lazy {
                    module.provideDeviceInfoRepository(
                        privacyDeviceInfoDataSource = get(ServiceKey("", PrivacyDeviceInfoDataSource::class)),
                        staticDeviceInfoDataSource = get(ServiceKey("", StaticDeviceInfoDataSource::class)),
                        dynamicDeviceInfoDataSource = get(ServiceKey("", DynamicDeviceInfoDataSource::class))
                    )
                }
            )
            // DiagnosticEventRepository has no registry inputs. DiagnosticEventObserver and
            // DiagnosticEventRequestWorkModifier share it through this key.
            updateService(
                ServiceKey("", DiagnosticEventRepository::class),
                lazy {
                    module.provideDiagnosticEventRepository()
                }
            )
            // LegacyUserConsentRepository wraps the data source built from the two JsonStorage
            // keys, and GetClientInfo reads it.
            updateService(
                ServiceKey("", LegacyUserConsentRepository::class),
                lazy {
                    module.provideLegacyUserConsentRepository(dataSource = get(ServiceKey("", LegacyUserConsentDataSource::class)))
                }
            )
            // MediationRepository sits on MediationDataSource and is handed to
            // HandleGatewayInitializationResponse.
            updateService(
                ServiceKey("", MediationRepository::class),
                lazy {
                    module.provideMediationRepository(dataSource = get(ServiceKey("", MediationDataSource::class)))
                }
            )
            // OpenMeasurementRepository combines OmidManager, the glinfo g30 and the metrics
            // sender. GetClientInfo, BuildHeaderBiddingToken and HandleGatewayAdResponse take it.
            updateService(
                ServiceKey("", OpenMeasurementRepository::class),
                lazy {
                    module.provideOpenMeasurementRepository(
                        omidManager = get(ServiceKey("", OmidManager::class)),
                        getOpenGlRendererInfoRepository = get(ServiceKey("glinfo", g30::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // SessionRepository takes SDKPropertiesManager, StorageManager and the Context. Many
            // entries read it, from GetClientInfo and GetLimitedSessionToken to
            // TriggerInitializeListener, AndroidAttribution and AwaitInitialization.
            updateService(
                ServiceKey("", SessionRepository::class),
                lazy {
                    module.provideSessionRepository(
                        sdkPropertiesManager = get(ServiceKey("", SDKPropertiesManager::class)),
                        storageManager = get(ServiceKey("", StorageManager::class)),
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // The TransactionEventRepository key is served by
            // provideGooglePlayTransactionEventRepository with no arguments. Load,
            // GetTransactionData and TransactionEventObserver take it.
            updateService(
                ServiceKey("", TransactionEventRepository::class),
                lazy {
                    module.provideGooglePlayTransactionEventRepository()
                }
            )
            // OperativeEventRepository has no arguments. BuildHeaderBiddingToken,
            // GetOperativeEventApi, OperativeEventObserver and StoreWebViewEventSender share it.
            updateService(
                ServiceKey("", OperativeEventRepository::class),
                lazy {
                    module.provideOperativeEventRepository()
                }
            )
            // BoldExperimentHandler depends on SDKPropertiesManager. It is fed into Refresh, Show,
            // Load and GetUniversalRequestSharedData.
            updateService(
                ServiceKey("", BoldExperimentHandler::class),
                lazy {
                    module.provideBoldExperimentHandler(sdkPropertiesManager = get(ServiceKey("", SDKPropertiesManager::class)))
                }
            )
            // ExecuteAdViewerRequest takes show_scope, GetByteStringId and HandleOpenUrl, and
            // HandleOpenUrl itself fetches show_scope in its own block. The scope therefore
            // reaches this use case through two separate get calls.
            updateService(
                ServiceKey("", ExecuteAdViewerRequest::class),
                lazy {
                    module.provideExecuteAdViewerRequest(
                        byteStringId = get(ServiceKey("", GetByteStringId::class)),
                        handleOpenUrl = get(ServiceKey("", HandleOpenUrl::class)),
                        scope = get(ServiceKey("show_scope", CoroutineScope::class))
                    )
                }
            )
            // GetByteStringId has no inputs. ExecuteAdViewerRequest, BuildHeaderBiddingToken and
            // GetUniversalRequestSharedData use it.
            updateService(
                ServiceKey("", GetByteStringId::class),
                lazy {
                    module.provideGetByteStringId()
                }
            )
            // HandleOpenUrl reads SDKPropertiesManager and show_scope.
            updateService(
                ServiceKey("", HandleOpenUrl::class),
                lazy {
                    module.provideHandleOpenUrl(
                        sdkPropertiesManager = get(ServiceKey("", SDKPropertiesManager::class)),
                        scope = get(ServiceKey("show_scope", CoroutineScope::class))
                    )
                }
            )
            // In this file, Refresh and GatewayClient are the two entries that fetch the ad_req
            // request policy. Refresh also takes BoldExperimentHandler, GameServerIdReader,
            // CacheRepository, GetClientInfo and ISDKDispatchers, and LegacyShowUseCase receives
            // it.
            updateService(
                ServiceKey("", Refresh::class),
                lazy {
                    module.provideRefreshUseCase(
                        boldExperimentHandler = get(ServiceKey("", BoldExperimentHandler::class)),
                        gameServerIdReader = get(ServiceKey("", GameServerIdReader::class)),
                        getRequestPolicy = get(ServiceKey("ad_req", GetRequestPolicy::class)),
                        repository = get(ServiceKey("", CacheRepository::class)),
                        getClientInfo = get(ServiceKey("", GetClientInfo::class)),
                        dispatchers = get(ServiceKey("", ISDKDispatchers::class))
                    )
                }
            )
            // SendDiagnosticEvent is built on GetDiagnosticEventRequest, which in turn takes
            // GetDiagnosticEventBatchRequest and GetAsyncHeaderBiddingToken. Sending a diagnostic
            // thus reaches the factory-built token entry.
            updateService(
                ServiceKey("", SendDiagnosticEvent::class),
                lazy {
                    module.provideSendDiagnosticEvent(getDiagnosticEventRequest = get(ServiceKey("", GetDiagnosticEventRequest::class)))
                }
            )
            // SendWebViewClientErrorDiagnostics is layered on SendDiagnosticEvent, and
            // AndroidWebViewClient receives both.
            updateService(
                ServiceKey("", SendWebViewClientErrorDiagnostics::class),
                lazy {
                    module.provideSendWebViewClientErrorDiagnostics(sendDiagnosticEvent = get(ServiceKey("", SendDiagnosticEvent::class)))
                }
            )
            // Show takes the same six dependencies as Load further down; Load adds
            // TransactionEventRepository. Show is registered with lazy while Load goes through
            // factoryOf, so a change to one entry's wiring needs a matching look at the other.
            updateService(
                ServiceKey("", Show::class),
                lazy {
                    module.provideShowUseCase(
                        boldExperimentHandler = get(ServiceKey("", BoldExperimentHandler::class)),
                        caching = get(ServiceKey("", CacheRepository::class)),
                        cacheFile = get(ServiceKey("", CacheFile::class)),
                        dispatcher = get(ServiceKey("", ISDKDispatchers::class)),
                        adObjectProvider = get(ServiceKey("", GetAdObject::class)),
                        gameServerIdReader = get(ServiceKey("", GameServerIdReader::class))
                    )
                }
            )
            // CacheFile pulls in eight dependencies, including HttpClient, CampaignRepository,
            // GetIsFileCache, the glinfo g30 and GetCacheDirectory. Show, Load and
            // AndroidGetAdPlayerContext receive it.
            updateService(
                ServiceKey("", CacheFile::class),
                lazy {
                    module.provideCacheFile(
                        getIsFileCache = get(ServiceKey("", GetIsFileCache::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class)),
                        httpClient = get(ServiceKey("", HttpClient::class)),
                        gameServerIdReader = get(ServiceKey("", GameServerIdReader::class)),
                        campaignRepository = get(ServiceKey("", CampaignRepository::class)),
                        dispatchers = get(ServiceKey("", ISDKDispatchers::class)),
                        openGlRendererInfoRepository = get(ServiceKey("glinfo", g30::class)),
                        getCacheDirectory = get(ServiceKey("", GetCacheDirectory::class))
                    )
                }
            )
            // ClearCache reaches both the campaign and the cache repositories, along with
            // ISDKDispatchers.
            updateService(
                ServiceKey("", ClearCache::class),
                lazy {
                    module.provideClearCache(
                        campaignRepository = get(ServiceKey("", CampaignRepository::class)),
                        dispatchers = get(ServiceKey("", ISDKDispatchers::class)),
                        cacheRepository = get(ServiceKey("", CacheRepository::class))
                    )
                }
            )
            // GetAdObject reads DynamicDeviceInfoDataSource directly, not through
            // DeviceInfoRepository, together with CacheRepository and GetClientInfo. Show and Load
            // take it as adObjectProvider.
            updateService(
                ServiceKey("", GetAdObject::class),
                lazy {
                    module.provideGetAdObject(
                        cacheRepository = get(ServiceKey("", CacheRepository::class)),
                        getDynamicDeviceInfo = get(ServiceKey("", DynamicDeviceInfoDataSource::class)),
                        getClientInfoUseCase = get(ServiceKey("", GetClientInfo::class))
                    )
                }
            )
            // GetHeaderBiddingToken and its sole input BuildHeaderBiddingToken are both registered
            // through factoryOf rather than lazy.
            updateService(
                ServiceKey("", GetHeaderBiddingToken::class),
                factoryOf({
                    module.provideGetHeaderBiddingToken(getBuildHeaderBiddingToken = get(ServiceKey("", BuildHeaderBiddingToken::class)))
                })
            )
            // BuildHeaderBiddingToken gathers eight inputs: SDK properties, cache, open
            // measurement, byte-string id, device info, operative events, shared universal-request
            // data and GL renderer info. GetWebViewBridgeUseCase and GetAsyncHeaderBiddingToken
            // also take it.
            updateService(
                ServiceKey("", BuildHeaderBiddingToken::class),
                factoryOf({
                    module.provideBuildHeaderBiddingToken(
                        sdkProperties = get(ServiceKey("", SDKPropertiesManager::class)),
                        cacheRepository = get(ServiceKey("", CacheRepository::class)),
                        openMeasurementRepository = get(ServiceKey("", OpenMeasurementRepository::class)),
                        byteStringId = get(ServiceKey("", GetByteStringId::class)),
                        deviceInfoRepository = get(ServiceKey("", DeviceInfoRepository::class)),
                        operativeEventRepository = get(ServiceKey("", OperativeEventRepository::class)),
                        universalRequestSharedDataProvider = get(ServiceKey("", GetUniversalRequestSharedData::class)),
                        glinfoDataSource = get(ServiceKey("", GetOpenGLRendererInfo::class))
                    )
                })
            )
            // GetInitializationData needs only GameServerIdReader.
            updateService(
                ServiceKey("", GetInitializationData::class),
                lazy {
                    module.provideGetInitializationData(getGameServerIdReader = get(ServiceKey("", GameServerIdReader::class)))
                }
            )
            // GetInitializationRequestPayload joins GetInitializationData with
            // GetInitializationRequest. The init_req policy fetches this payload builder.
            updateService(
                ServiceKey("", GetInitializationRequestPayload::class),
                lazy {
                    module.provideGetInitializationRequestPayload(
                        initializationData = get(ServiceKey("", GetInitializationData::class)),
                        initializationRequestProvider = get(ServiceKey("", GetInitializationRequest::class))
                    )
                }
            )
            // GetInitializationState and SetInitializationState below both sit on
            // CampaignRepository. GetTransactionData reads the getter as campaignStateReader.
            updateService(
                ServiceKey("", GetInitializationState::class),
                lazy {
                    module.provideGetInitializationState(campaignRepository = get(ServiceKey("", CampaignRepository::class)))
                }
            )
            // GetIsFileCache combines CampaignRepository and ISDKDispatchers, and CacheFile takes
            // it.
            updateService(
                ServiceKey("", GetIsFileCache::class),
                lazy {
                    module.provideGetIsFileCache(
                        campaignRepository = get(ServiceKey("", CampaignRepository::class)),
                        dispatchers = get(ServiceKey("", ISDKDispatchers::class))
                    )
                }
            )
            // SetInitializationState receives CampaignRepository under the parameter name
            // repository.
            updateService(
                ServiceKey("", SetInitializationState::class),
                lazy {
                    module.provideSetInitializationState(repository = get(ServiceKey("", CampaignRepository::class)))
                }
            )
            // The ad_req policy comes from providesAdRequestPolicy, note the provides prefix, and
            // builds on GetAdRequest, GetClientInfo and HttpClient.
            updateService(
                ServiceKey("ad_req", GetRequestPolicy::class),
                lazy {
                    module.providesAdRequestPolicy(
                        getAdRequest = get(ServiceKey("", GetAdRequest::class)),
                        getClientInfo = get(ServiceKey("", GetClientInfo::class)),
                        urlRequester = get(ServiceKey("", HttpClient::class))
                    )
                }
            )
            // GetAdDataRefreshRequest reads the universal_request.pb c40 directly and combines it
            // with GetSharedDataTimestamps, GetAdPlayerConfigRequest and
            // GetUniversalRequestForPayLoad. GetAdPlayer takes it.
            updateService(
                ServiceKey("", GetAdDataRefreshRequest::class),
                lazy {
                    module.provideGetAdDataRefreshRequest(
                        universalRequestStore = get(ServiceKey("universal_request.pb", c40::class)),
                        sharedDataTimestamps = get(ServiceKey("", GetSharedDataTimestamps::class)),
                        getAdPlayerConfigRequest = get(ServiceKey("", GetAdPlayerConfigRequest::class)),
                        getUniversalRequestForPayLoad = get(ServiceKey("", GetUniversalRequestForPayLoad::class))
                    )
                }
            )
            // GetAdPlayerConfigRequest draws on seven inputs, among them AlternativeFlowReader,
            // GetLimitedSessionToken under the name getClientSessionToken, and TcfRepository.
            // GetAdDataRefreshRequest, GetInitializationRequest and GetAdPlayer use it.
            updateService(
                ServiceKey("", GetAdPlayerConfigRequest::class),
                lazy {
                    module.provideGetAdPlayerConfigRequest(
                        alternativeFlowReader = get(ServiceKey("", AlternativeFlowReader::class)),
                        gameServerIdReader = get(ServiceKey("", GameServerIdReader::class)),
                        getClientSessionToken = get(ServiceKey("", GetLimitedSessionToken::class)),
                        getClientInfo = get(ServiceKey("", GetClientInfo::class)),
                        getOpenGLRendererInfo = get(ServiceKey("", GetOpenGLRendererInfo::class)),
                        tcfRepository = get(ServiceKey("", TcfRepository::class)),
                        getUniversalRequestSharedData = get(ServiceKey("", GetUniversalRequestSharedData::class))
                    )
                }
            )
            // The AndroidGetAdPlayerContext key is served by provideGetAdPlayerContext over
            // CacheFile, DeviceInfoRepository and the shared request data. GetAdPlayer takes it,
            // and so does LegacyShowUseCase, as adPlayerFactory.
            updateService(
                ServiceKey("", AndroidGetAdPlayerContext::class),
                lazy {
                    module.provideGetAdPlayerContext(
                        cacheFileUseCase = get(ServiceKey("", CacheFile::class)),
                        deviceInfoRepository = get(ServiceKey("", DeviceInfoRepository::class)),
                        getUniversalRequestSharedData = get(ServiceKey("", GetUniversalRequestSharedData::class))
                    )
                }
            )
            // GetAdRequest takes GetAsyncHeaderBiddingToken under the name getRequestToken. That
            // key is a factoryOf entry registered near the end of this list.
            updateService(
                ServiceKey("", GetAdRequest::class),
                lazy {
                    module.provideGetAdRequest(
                        deviceInfoRepository = get(ServiceKey("", DeviceInfoRepository::class)),
                        getUniversalRequestForPayLoad = get(ServiceKey("", GetUniversalRequestForPayLoad::class)),
                        getRequestToken = get(ServiceKey("", GetAsyncHeaderBiddingToken::class))
                    )
                }
            )
            // GetClientInfo has ten dependencies, so its first resolution fans out widely. Named
            // arguments are evaluated in the order written, so it fetches StorageManager,
            // TokenStorage, LegacyUserConsentRepository, the Context, DeviceInfoRepository and
            // DeveloperConsentRepository, then SessionRepository, GameServerIdReader,
            // OpenMeasurementRepository, and GetOpenGLRendererInfo as androidInformationProvider.
            updateService(
                ServiceKey("", GetClientInfo::class),
                lazy {
                    module.provideGetClientInfo(
                        storageManager = get(ServiceKey("", StorageManager::class)),
                        tokenStorage = get(ServiceKey("", TokenStorage::class)),
                        legacyUserConsentRepository = get(ServiceKey("", LegacyUserConsentRepository::class)),
                        appContext = get(ServiceKey("", Context::class)),
                        deviceInfoRepository = get(ServiceKey("", DeviceInfoRepository::class)),
                        developerConsentRepository = get(ServiceKey("", DeveloperConsentRepository::class)),
                        sessionRepository = get(ServiceKey("", SessionRepository::class)),
                        configurationLoader = get(ServiceKey("", GameServerIdReader::class)),
                        openMeasurementRepository = get(ServiceKey("", OpenMeasurementRepository::class)),
                        androidInformationProvider = get(ServiceKey("", GetOpenGLRendererInfo::class))
                    )
                }
            )
            // GetInitializationCompletedRequest reads GameServerIdReader under the name
            // gameServerConfigReader.
            updateService(
                ServiceKey("", GetInitializationCompletedRequest::class),
                lazy {
                    module.provideGetInitializationCompletedRequest(gameServerConfigReader = get(ServiceKey("", GameServerIdReader::class)))
                }
            )
            // GetInitializationRequest builds on GetClientInfo, the limited session token, GL
            // renderer info, the ad-player config request, TcfRepository and the shared request
            // data.
            updateService(
                ServiceKey("", GetInitializationRequest::class),
                lazy {
                    module.provideGetInitializationRequest(
                        getClientInfo = get(ServiceKey("", GetClientInfo::class)),
                        getLimitedSessionToken = get(ServiceKey("", GetLimitedSessionToken::class)),
                        getOpenGLRendererInfo = get(ServiceKey("", GetOpenGLRendererInfo::class)),
                        getAdPlayerConfigRequest = get(ServiceKey("", GetAdPlayerConfigRequest::class)),
                        tcfRepository = get(ServiceKey("", TcfRepository::class)),
                        getUniversalRequestSharedData = get(ServiceKey("", GetUniversalRequestSharedData::class))
                    )
                }
            )
            // GetLimitedSessionToken reads SessionRepository and both token storages. Other
            // entries receive it under the names getGatewayJwt and getClientSessionToken.
            updateService(
                ServiceKey("", GetLimitedSessionToken::class),
                lazy {
                    module.provideGetLimitedSessionToken(
                        sessionRepository = get(ServiceKey("", SessionRepository::class)),
                        tokenStorage = get(ServiceKey("", TokenStorage::class)),
                        asyncTokenStorage = get(ServiceKey("", AsyncTokenStorage::class))
                    )
                }
            )
            // GetOpenGLRendererInfo wraps the glinfo g30, passed as repository.
            updateService(
                ServiceKey("", GetOpenGLRendererInfo::class),
                lazy {
                    module.provideGetOpenGLRendererInfo(repository = get(ServiceKey("glinfo", g30::class)))
                }
            )
            // GetSharedDataTimestamps has no inputs. GetUniversalRequestForPayLoad receives it as
            // getUniversalRequestSecondaryTimestamps, and GetAdDataRefreshRequest as
            // sharedDataTimestamps.
            updateService(
                ServiceKey("", GetSharedDataTimestamps::class),
                lazy {
                    module.provideGetSharedDataTimestamps()
                }
            )
            // The key class is spelled PayLoad, while the provider is spelled Payload, so a text
            // search for one spelling misses the other.
            updateService(
                ServiceKey("", GetUniversalRequestForPayLoad::class),
                lazy {
                    module.provideGetUniversalRequestForPayload(
                        getUniversalRequestSecondaryTimestamps = get(ServiceKey("", GetSharedDataTimestamps::class)),
                        getUniversalRequestSharedData = get(ServiceKey("", GetUniversalRequestSharedData::class)),
                        universalRequestDataSource = get(ServiceKey("", UniversalRequestDataSource::class))
                    )
                }
            )
            // GetUniversalRequestSharedData draws on GetClientInfo, GetByteStringId and
            // BoldExperimentHandler. Many request builders are fed from it, including
            // BuildHeaderBiddingToken, GetAdPlayerConfigRequest and GetPrivacyUpdateRequest.
            updateService(
                ServiceKey("", GetUniversalRequestSharedData::class),
                lazy {
                    module.provideGetUniversalRequestSharedData(
                        clientInfo = get(ServiceKey("", GetClientInfo::class)),
                        byteStringId = get(ServiceKey("", GetByteStringId::class)),
                        boldExperimentHandler = get(ServiceKey("", BoldExperimentHandler::class))
                    )
                }
            )
            // GetCachedAsset combines GetOperativeEventApi with the campaign and cache
            // repositories. GetAdAssetLoader takes it.
            updateService(
                ServiceKey("", GetCachedAsset::class),
                lazy {
                    module.provideGetCachedAsset(
                        getOperativeEventApi = get(ServiceKey("", GetOperativeEventApi::class)),
                        campaignRepository = get(ServiceKey("", CampaignRepository::class)),
                        cacheRepository = get(ServiceKey("", CacheRepository::class))
                    )
                }
            )
            // GetWebViewBridgeUseCase is a lazy entry whose sole input is BuildHeaderBiddingToken,
            // which is registered through factoryOf. InitializeStateLoadWeb receives it.
            updateService(
                ServiceKey("", GetWebViewBridgeUseCase::class),
                lazy {
                    module.provideGetWebViewBridgeUseCase(buildHeaderBiddingToken = get(ServiceKey("", BuildHeaderBiddingToken::class)))
                }
            )
            // The init_req policy, from provideInitRequestPolicy, takes AlternativeFlowReader as
            // configurationLoader, plus the initialization payload, GetClientInfo and HttpClient.
            // GatewayClient receives it as getInitializationRequestPolicy.
            updateService(
                ServiceKey("init_req", GetRequestPolicy::class),
                lazy {
                    module.provideInitRequestPolicy(
                        configurationLoader = get(ServiceKey("", AlternativeFlowReader::class)),
                        getInitializationRequestPayload = get(ServiceKey("", GetInitializationRequestPayload::class)),
                        getClientInfo = get(ServiceKey("", GetClientInfo::class)),
                        urlRequester = get(ServiceKey("", HttpClient::class))
                    )
                }
            )
            // GetLatestWebViewConfiguration reads through WebviewConfigurationDataSource.
            // AndroidWebViewClient takes it as getWebViewConfiguration.
            updateService(
                ServiceKey("", GetLatestWebViewConfiguration::class),
                lazy {
                    module.provideGetLatestWebViewConfiguration(webViewConfigurationStorageDataSource = get(ServiceKey("", WebviewConfigurationDataSource::class)))
                }
            )
            // The op_event_req policy pairs AlternativeFlowReader with GetLimitedSessionToken, as
            // getGatewayJwt, and HttpClient.
            updateService(
                ServiceKey("op_event_req", GetRequestPolicy::class),
                lazy {
                    module.provideOpEventRequestPolicy(
                        configurationLoader = get(ServiceKey("", AlternativeFlowReader::class)),
                        getGatewayJwt = get(ServiceKey("", GetLimitedSessionToken::class)),
                        urlRequester = get(ServiceKey("", HttpClient::class))
                    )
                }
            )
            // The other_req policy needs only AlternativeFlowReader and HttpClient. The four
            // GetRequestPolicy keys are told apart solely by the names ad_req, init_req,
            // op_event_req and other_req.
            updateService(
                ServiceKey("other_req", GetRequestPolicy::class),
                lazy {
                    module.provideOtherRequestPolicy(
                        configurationLoader = get(ServiceKey("", AlternativeFlowReader::class)),
                        urlRequester = get(ServiceKey("", HttpClient::class))
                    )
                }
            )
            // GetPrivacyUpdateRequest collects seven inputs: device info, TcfRepository, shared
            // request data, client info, the limited session token, GL renderer info and
            // GameServerIdReader.
            updateService(
                ServiceKey("", GetPrivacyUpdateRequest::class),
                lazy {
                    module.provideGetPrivacyUpdateRequest(
                        deviceInfoRepository = get(ServiceKey("", DeviceInfoRepository::class)),
                        tcfRepository = get(ServiceKey("", TcfRepository::class)),
                        getUniversalRequestSharedData = get(ServiceKey("", GetUniversalRequestSharedData::class)),
                        getClientInfo = get(ServiceKey("", GetClientInfo::class)),
                        getLimitedSessionToken = get(ServiceKey("", GetLimitedSessionToken::class)),
                        getOpenGLRendererInfo = get(ServiceKey("", GetOpenGLRendererInfo::class)),
                        gameServerIdReader = get(ServiceKey("", GameServerIdReader::class))
                    )
                }
            )
            // HandleGatewayInitializationResponse touches seven keys: the session, cache,
            // developer-consent and mediation repositories, both trigger use cases and
            // StorageManager.
            updateService(
                ServiceKey("", HandleGatewayInitializationResponse::class),
                lazy {
                    module.provideHandleGatewayInitializationResponse(
                        sessionRepository = get(ServiceKey("", SessionRepository::class)),
                        cacheRepository = get(ServiceKey("", CacheRepository::class)),
                        developerConsentRepository = get(ServiceKey("", DeveloperConsentRepository::class)),
                        triggerInitializationCompletedRequest = get(ServiceKey("", TriggerInitializationCompletedRequest::class)),
                        triggerInitializeListener = get(ServiceKey("", TriggerInitializeListener::class)),
                        storageManager = get(ServiceKey("", StorageManager::class)),
                        mediationRepository = get(ServiceKey("", MediationRepository::class))
                    )
                }
            )
            // The HandleGatewayUniversalResponse key is served by provideHandleGatewayResponse,
            // with EventObservers and UniversalRequestDataSource as inputs.
            updateService(
                ServiceKey("", HandleGatewayUniversalResponse::class),
                lazy {
                    module.provideHandleGatewayResponse(
                        eventObservers = get(ServiceKey("", EventObservers::class)),
                        universalRequestDataSource = get(ServiceKey("", UniversalRequestDataSource::class))
                    )
                }
            )
            // InitializeBoldSDK runs on init_scope and receives InitializeStateComplete, together
            // with the session, storage, SDK-properties and OMID managers.
            updateService(
                ServiceKey("", InitializeBoldSDK::class),
                lazy {
                    module.provideInitializeBoldSDK(
                        sessionRepository = get(ServiceKey("", SessionRepository::class)),
                        storageManager = get(ServiceKey("", StorageManager::class)),
                        sdkPropertiesManager = get(ServiceKey("", SDKPropertiesManager::class)),
                        omidManager = get(ServiceKey("", OmidManager::class)),
                        scope = get(ServiceKey("init_scope", CoroutineScope::class)),
                        initializeStateComplete = get(ServiceKey("", InitializeStateComplete::class))
                    )
                }
            )
            // LegacyShowUseCase is a factoryOf entry over Show, AndroidGetAdPlayerContext,
            // AndroidGetWebViewContainerUseCase, Refresh, SendDiagnosticEvent and
            // AndroidAttribution.
            updateService(
                ServiceKey("", LegacyShowUseCase::class),
                factoryOf({
                    module.providesLegacyShowUseCase(
                        showUseCase = get(ServiceKey("", Show::class)),
                        adPlayerFactory = get(ServiceKey("", AndroidGetAdPlayerContext::class)),
                        getWebViewContainerUseCase = get(ServiceKey("", AndroidGetWebViewContainerUseCase::class)),
                        refresh = get(ServiceKey("", Refresh::class)),
                        sendDiagnosticEvent = get(ServiceKey("", SendDiagnosticEvent::class)),
                        androidAttribution = get(ServiceKey("", AndroidAttribution::class))
                    )
                })
            )
            // SendPrivacyUpdateRequest uses UniversalRequestDataSource and HttpClient.
            // InitializeStateConfig and InitializeStateConfigWithLoader receive it as
            // briefSdkReport.
            updateService(
                ServiceKey("", SendPrivacyUpdateRequest::class),
                lazy {
                    module.provideSendPrivacyUpdateRequest(
                        universalRequestDataSource = get(ServiceKey("", UniversalRequestDataSource::class)),
                        urlRequest = get(ServiceKey("", HttpClient::class))
                    )
                }
            )
            // TriggerInitializationCompletedRequest reads GameServerIdReader and is given to
            // HandleGatewayInitializationResponse.
            updateService(
                ServiceKey("", TriggerInitializationCompletedRequest::class),
                lazy {
                    module.provideTriggerInitializationCompletedRequest(configurationLoader = get(ServiceKey("", GameServerIdReader::class)))
                }
            )
            // TriggerInitializeListener reads SessionRepository.
            // HandleGatewayInitializationResponse and the complete, create, error and
            // network-error states take it.
            updateService(
                ServiceKey("", TriggerInitializeListener::class),
                lazy {
                    module.provideTriggerInitializeListener(sessionRepository = get(ServiceKey("", SessionRepository::class)))
                }
            )
            // DiagnosticEventObserver receives the main_dispatcher CoroutineDispatcher in its
            // scope parameter, not one of the CoroutineScope keys. Its other inputs are the
            // diagnostic repository, SendDiagnosticEvent and the metrics sender.
            updateService(
                ServiceKey("", DiagnosticEventObserver::class),
                lazy {
                    module.provideDiagnosticEventObserver(
                        diagnosticEventRepository = get(ServiceKey("", DiagnosticEventRepository::class)),
                        sendDiagnosticEvent = get(ServiceKey("", SendDiagnosticEvent::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class)),
                        scope = get(ServiceKey("main_dispatcher", CoroutineDispatcher::class))
                    )
                }
            )
            // EventObservers bundles the diagnostic, operative and transaction observers with
            // HandleGatewayEventResponse and the Context. HandleGatewayUniversalResponse and
            // UniversalRequestEventSender are built on it.
            updateService(
                ServiceKey("", EventObservers::class),
                lazy {
                    module.provideEventObservers(
                        diagnosticEventObserver = get(ServiceKey("", DiagnosticEventObserver::class)),
                        operativeEventObserver = get(ServiceKey("", OperativeEventObserver::class)),
                        transactionEventObserver = get(ServiceKey("", TransactionEventObserver::class)),
                        handleGatewayEventResponse = get(ServiceKey("", HandleGatewayEventResponse::class)),
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // GetTransactionData combines SessionRepository, the transaction repository and
            // manager, and GetInitializationState.
            updateService(
                ServiceKey("", GetTransactionData::class),
                lazy {
                    module.provideGetGatewayTransactionData(
                        sessionRepository = get(ServiceKey("", SessionRepository::class)),
                        googlePlayTransactionRepository = get(ServiceKey("", TransactionEventRepository::class)),
                        googlePlayTransactionManager = get(ServiceKey("", TransactionEventManager::class)),
                        campaignStateReader = get(ServiceKey("", GetInitializationState::class))
                    )
                }
            )
            // GetTransactionRequest joins the limited session token, GetTransactionData and
            // GetClientInfo. TransactionEventObserver takes it as getTransaction.
            updateService(
                ServiceKey("", GetTransactionRequest::class),
                lazy {
                    module.provideGetGatewayTransactionRequest(
                        getGatewayJwt = get(ServiceKey("", GetLimitedSessionToken::class)),
                        googlePlayTransactionData = get(ServiceKey("", GetTransactionData::class)),
                        gatewayClientData = get(ServiceKey("", GetClientInfo::class))
                    )
                }
            )
            // GetDiagnosticEventBatchRequest has no registry inputs.
            updateService(
                ServiceKey("", GetDiagnosticEventBatchRequest::class),
                lazy {
                    module.provideGetDiagnosticEventBatchRequest()
                }
            )
            // GetDiagnosticEventRequest pairs the batch builder with GetAsyncHeaderBiddingToken,
            // given as requestToken.
            updateService(
                ServiceKey("", GetDiagnosticEventRequest::class),
                lazy {
                    module.provideGetDiagnosticEventRequest(
                        diagnosticEventBatchRequestProvider = get(ServiceKey("", GetDiagnosticEventBatchRequest::class)),
                        requestToken = get(ServiceKey("", GetAsyncHeaderBiddingToken::class))
                    )
                }
            )
            // GetOperativeEventApi reads five keys. OperativeEventObserver and GetCachedAsset
            // share it.
            updateService(
                ServiceKey("", GetOperativeEventApi::class),
                lazy {
                    module.provideGetOperativeEventApi(
                        sessionRepository = get(ServiceKey("", SessionRepository::class)),
                        operativeEventRepository = get(ServiceKey("", OperativeEventRepository::class)),
                        developerConsentRepository = get(ServiceKey("", DeveloperConsentRepository::class)),
                        storageManager = get(ServiceKey("", StorageManager::class)),
                        getGatewayJwt = get(ServiceKey("", GetLimitedSessionToken::class))
                    )
                }
            )
            // GetOperativeEventRequest needs only GetClientInfo and the limited session token.
            updateService(
                ServiceKey("", GetOperativeEventRequest::class),
                lazy {
                    module.provideGetOperativeEventRequest(
                        gatewayClientData = get(ServiceKey("", GetClientInfo::class)),
                        getGatewayJwt = get(ServiceKey("", GetLimitedSessionToken::class))
                    )
                }
            )
            // HandleGatewayEventResponse has no inputs. It goes to both EventObservers and
            // TransactionEventObserver, the latter as handleGatewayResponse.
            updateService(
                ServiceKey("", HandleGatewayEventResponse::class),
                lazy {
                    module.provideHandleGatewayEventResponse()
                }
            )
            // OperativeEventObserver runs on transaction_scope with OperativeEventRepository and
            // GetOperativeEventApi.
            updateService(
                ServiceKey("", OperativeEventObserver::class),
                lazy {
                    module.provideOperativeEventObserver(
                        operativeEventRepository = get(ServiceKey("", OperativeEventRepository::class)),
                        scope = get(ServiceKey("transaction_scope", CoroutineScope::class)),
                        getOperativeEventApi = get(ServiceKey("", GetOperativeEventApi::class))
                    )
                }
            )
            // The TransactionEventObserver key is served by
            // provideGooglePlayTransactionEventObserver. It gets the public_job Job as its scope,
            // together with the transaction request, the repository and the gateway event handler.
            updateService(
                ServiceKey("", TransactionEventObserver::class),
                lazy {
                    module.provideGooglePlayTransactionEventObserver(
                        getTransaction = get(ServiceKey("", GetTransactionRequest::class)),
                        transactionRepository = get(ServiceKey("", TransactionEventRepository::class)),
                        scope = get(ServiceKey("public_job", Job::class)),
                        handleGatewayResponse = get(ServiceKey("", HandleGatewayEventResponse::class))
                    )
                }
            )
            // UniversalRequestEventSender takes only EventObservers.
            updateService(
                ServiceKey("", UniversalRequestEventSender::class),
                lazy {
                    module.provideUniversalRequestEventSender(eventObservers = get(ServiceKey("", EventObservers::class)))
                }
            )
            // OmFinishSession needs only OmidManager.
            updateService(
                ServiceKey("", OmFinishSession::class),
                lazy {
                    module.provideOmFinishSession(omidManager = get(ServiceKey("", OmidManager::class)))
                }
            )
            // OmImpressionOccurred is the om entry that fetches omid_scope, alongside OmidManager.
            updateService(
                ServiceKey("", OmImpressionOccurred::class),
                lazy {
                    module.provideOmImpressionOccurred(
                        omidManager = get(ServiceKey("", OmidManager::class)),
                        scope = get(ServiceKey("omid_scope", CoroutineScope::class))
                    )
                }
            )
            // The AndroidOmInteraction key comes from provideOmInteractionUseCase over
            // OmidManager.
            updateService(
                ServiceKey("", AndroidOmInteraction::class),
                lazy {
                    module.provideOmInteractionUseCase(omidManager = get(ServiceKey("", OmidManager::class)))
                }
            )
            // GetOmData takes no registry inputs, unlike the om entries around it.
            updateService(
                ServiceKey("", GetOmData::class),
                lazy {
                    module.provideGetOmData()
                }
            )
            // IsOMActivated reads OmidManager.
            updateService(
                ServiceKey("", IsOMActivated::class),
                lazy {
                    module.provideIsOmActivated(omidManager = get(ServiceKey("", OmidManager::class)))
                }
            )
            // The InitializeOMSDK key is served by provideInitOmSdkIfNeeded. It runs on
            // init_scope, the same scope key InitializeBoldSDK uses.
            updateService(
                ServiceKey("", InitializeOMSDK::class),
                lazy {
                    module.provideInitOmSdkIfNeeded(
                        omidManager = get(ServiceKey("", OmidManager::class)),
                        omInitializeScope = get(ServiceKey("init_scope", CoroutineScope::class))
                    )
                }
            )
            // The two FlattenerRulesUseCase keys are told apart only by dev_consent_privacy_rules
            // and legacy_privacy_rules. Neither provider takes registry input.
            updateService(
                ServiceKey("dev_consent_privacy_rules", FlattenerRulesUseCase::class),
                lazy {
                    module.provideGetDeveloperConsentPrivacyRules()
                }
            )
            updateService(
                ServiceKey("legacy_privacy_rules", FlattenerRulesUseCase::class),
                lazy {
                    module.providesLegacyPrivacyRules()
                }
            )
            // BackgroundWorker needs only the Context. GatewayClient and both config states
            // receive it.
            updateService(
                ServiceKey("", BackgroundWorker::class),
                lazy {
                    module.provideBackgroundWorker(
                        context = get(ServiceKey("", Context::class))
                    )
                }
            )
            // DiagnosticEventRequestWorkModifier sits on DiagnosticEventRepository. GatewayClient,
            // InitializeSDK and the create, load-cache and load-web states take it.
            updateService(
                ServiceKey("", DiagnosticEventRequestWorkModifier::class),
                lazy {
                    module.provideDiagnosticEventRequestWorkModifier(
                        diagnosticEventRepository = get(ServiceKey("", DiagnosticEventRepository::class))
                    )
                }
            )
            // GatewayClient is served by provideRequestPolicyGatewayClient and gets two of the
            // four policies: ad_req as getRequestPolicy and init_req as
            // getInitializationRequestPolicy.
            updateService(
                ServiceKey("", GatewayClient::class),
                lazy {
                    module.provideRequestPolicyGatewayClient(
                        backgroundWorker = get(ServiceKey("", BackgroundWorker::class)),
                        backgroundWorkerRequestModifier = get(ServiceKey("", DiagnosticEventRequestWorkModifier::class)),
                        getRequestPolicy = get(ServiceKey("ad_req", GetRequestPolicy::class)),
                        getInitializationRequestPolicy = get(ServiceKey("init_req", GetRequestPolicy::class))
                    )
                }
            )
            // The xz registered under the name sdk comes from provideNetworkStatusNotifier, given
            // the Context and the public_job Job.
            updateService(
                ServiceKey("sdk", xz::class),
                lazy {
                    module.provideNetworkStatusNotifier(
                        applicationContext = get(ServiceKey("", Context::class)),
                        scope = get(ServiceKey("public_job", Job::class))
                    )
                }
            )
            // TokenStorage is registered after GetClientInfo, GetLimitedSessionToken and
            // GetAsyncHeaderBiddingToken, which all fetch it. The deferred gets mean this position
            // causes no problem.
            updateService(
                ServiceKey("", TokenStorage::class),
                lazy {
                    module.provideTokenStorage()
                }
            )
            // VolumeChange has no registry inputs.
            updateService(
                ServiceKey("", VolumeChange::class),
                lazy {
                    module.provideVolumeChange()
                }
            )
            // The ConfigFileFromLocalStorage key is served by provideLoadLocalConfigJson from the
            // Context. InitializeStateConfigWithLoader, InitializeStateLoadCache and
            // InitializeStateLoadWeb take it.
            updateService(
                ServiceKey("", ConfigFileFromLocalStorage::class),
                lazy {
                    module.provideLoadLocalConfigJson(context = get(ServiceKey("", Context::class)))
                }
            )
            // InitializeSDK takes InitializeStateConfig, InitializeStateError and the diagnostic
            // work modifier. Its first resolution therefore reaches InitializeStateConfig and,
            // through it, InitializeStateCreate.
            updateService(
                ServiceKey("", InitializeSDK::class),
                lazy {
                    module.provideInitializeSDK(
                        initializeStateConfig = get(ServiceKey("", InitializeStateConfig::class)),
                        initializeStateError = get(ServiceKey("", InitializeStateError::class)),
                        diagnosticEventRequestWorkModifier = get(ServiceKey("", DiagnosticEventRequestWorkModifier::class))
                    )
                }
            )
            // InitializeStateComplete needs TriggerInitializeListener and is given to
            // InitializeBoldSDK.
            updateService(
                ServiceKey("", InitializeStateComplete::class),
                lazy {
                    module.provideInitializeStateComplete(triggerInitializeListener = get(ServiceKey("", TriggerInitializeListener::class)))
                }
            )
            // InitializeStateConfig and InitializeStateConfigWithLoader share five inputs:
            // briefSdkReport, SDK properties, InitializeStateCreate, BackgroundWorker and metrics.
            // The loader variant adds ConfigFileFromLocalStorage.
            updateService(
                ServiceKey("", InitializeStateConfig::class),
                lazy {
                    module.provideInitializeStateConfig(
                        briefSdkReport = get(ServiceKey("", SendPrivacyUpdateRequest::class)),
                        sdkPropertiesManager = get(ServiceKey("", SDKPropertiesManager::class)),
                        initializeStateCreate = get(ServiceKey("", InitializeStateCreate::class)),
                        backgroundWorker = get(ServiceKey("", BackgroundWorker::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // InitializeStateLoadCache fetches this variant.
            updateService(
                ServiceKey("", InitializeStateConfigWithLoader::class),
                lazy {
                    module.provideInitializeStateConfigWithLoader(
                        briefSdkReport = get(ServiceKey("", SendPrivacyUpdateRequest::class)),
                        sdkPropertiesManager = get(ServiceKey("", SDKPropertiesManager::class)),
                        initializeStateCreate = get(ServiceKey("", InitializeStateCreate::class)),
                        backgroundWorker = get(ServiceKey("", BackgroundWorker::class)),
                        configFileLoader = get(ServiceKey("", ConfigFileFromLocalStorage::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // InitializeStateCreate fans out to the load-cache, load-web and network-error states,
            // plus the listener trigger, the work modifier and the metrics sender.
            updateService(
                ServiceKey("", InitializeStateCreate::class),
                lazy {
                    module.provideInitializeStateCreate(
                        initializeStateLoadCache = get(ServiceKey("", InitializeStateLoadCache::class)),
                        initializeStateLoadWeb = get(ServiceKey("", InitializeStateLoadWeb::class)),
                        initializeStateNetworkError = get(ServiceKey("", InitializeStateNetworkError::class)),
                        triggerInitializeListener = get(ServiceKey("", TriggerInitializeListener::class)),
                        diagnosticEventRequestWorkModifier = get(ServiceKey("", DiagnosticEventRequestWorkModifier::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // InitializeStateError is fetched by InitializeSDK, InitializeStateLoadCache and
            // InitializeStateLoadWeb.
            updateService(
                ServiceKey("", InitializeStateError::class),
                lazy {
                    module.provideInitializeStateError(
                        triggerInitializeListener = get(ServiceKey("", TriggerInitializeListener::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // The InitializeStateLoadCache key comes from providesInitializeStateLoadCache, with
            // the provides prefix. Its inputs include AlternativeFlowReader, the
            // config-with-loader and error states, and the local config file.
            updateService(
                ServiceKey("", InitializeStateLoadCache::class),
                lazy {
                    module.providesInitializeStateLoadCache(
                        alternativeFlowReader = get(ServiceKey("", AlternativeFlowReader::class)),
                        initializeStateConfigWithLoader = get(ServiceKey("", InitializeStateConfigWithLoader::class)),
                        initializeStateError = get(ServiceKey("", InitializeStateError::class)),
                        configFileFromLocalStorage = get(ServiceKey("", ConfigFileFromLocalStorage::class)),
                        diagnosticEventRequestWorkModifier = get(ServiceKey("", DiagnosticEventRequestWorkModifier::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // InitializeStateLoadWeb takes the web-view bridge, AlternativeFlowReader,
            // InitializeStateConfig, the error state, work modifier and metrics. The local config
            // file arrives under the name configFileFromJsonStorage.
            updateService(
                ServiceKey("", InitializeStateLoadWeb::class),
                lazy {
                    module.provideInitializeStateLoadWeb(
                        getWebViewBridgeUseCase = get(ServiceKey("", GetWebViewBridgeUseCase::class)),
                        alternativeFlowReader = get(ServiceKey("", AlternativeFlowReader::class)),
                        initializeStateConfig = get(ServiceKey("", InitializeStateConfig::class)),
                        initializeStateError = get(ServiceKey("", InitializeStateError::class)),
                        configFileFromJsonStorage = get(ServiceKey("", ConfigFileFromLocalStorage::class)),
                        diagnosticEventRequestWorkModifier = get(ServiceKey("", DiagnosticEventRequestWorkModifier::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // InitializeStateReset takes nothing from the registry.
            updateService(
                ServiceKey("", InitializeStateReset::class),
                lazy {
                    module.provideInitializeStateReset()
                }
            )
            // StoreMonitor takes main_dispatcher as storeSDKScopeProvider. The
            // StoreExceptionHandler it fetches is registered further down.
            updateService(
                ServiceKey("", StoreMonitor::class),
                lazy {
                    module.provideStoreMonitor(
                        storeDataSource = get(ServiceKey("", StoreDataSource::class)),
                        storeExceptionHandler = get(ServiceKey("", StoreExceptionHandler::class)),
                        storeSDKScopeProvider = get(ServiceKey("main_dispatcher", CoroutineDispatcher::class))
                    )
                }
            )
            // StoreWebViewEventSender links StoreEventListenerFactory, StoreMonitor,
            // OperativeEventRepository and the metrics sender.
            updateService(
                ServiceKey("", StoreWebViewEventSender::class),
                lazy {
                    module.provideStoreWebViewEventSender(
                        storeEventListenerFactory = get(ServiceKey("", StoreEventListenerFactory::class)),
                        storeMonitor = get(ServiceKey("", StoreMonitor::class)),
                        operativeEventRepository = get(ServiceKey("", OperativeEventRepository::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                }
            )
            // The StoreExceptionHandler key is served by provideExceptionHandler with no inputs.
            updateService(
                ServiceKey("", StoreExceptionHandler::class),
                lazy {
                    module.provideExceptionHandler()
                }
            )
            // StoreEventListenerFactory needs only the metrics sender.
            updateService(
                ServiceKey("", StoreEventListenerFactory::class),
                lazy {
                    module.provideStoreEventListenerFactory(metricsSender = get(ServiceKey("", SDKMetricsSender::class)))
                }
            )
            // ConfigurationReader has no registry inputs.
            updateService(
                ServiceKey("", ConfigurationReader::class),
                lazy {
                    module.provideConfigurationReader()
                }
            )
            // AndroidAttribution reads SessionRepository. LegacyShowUseCase and LegacyLoadUseCase
            // take it.
            updateService(
                ServiceKey("", AndroidAttribution::class),
                lazy {
                    module.provideAttribution(sessionRepository = get(ServiceKey("", SessionRepository::class)))
                }
            )
            // AdPlayerScope is a factoryOf entry that receives three c40 keys directly, in
            // parameters named privacyFsmScope, glInfoScope and gatewayCacheScope.
            updateService(
                ServiceKey("", AdPlayerScope::class),
                factoryOf({
                    module.provideAdPlayerScope(
                        privacyFsmScope = get(ServiceKey("privacy_fsm.pb", c40::class)),
                        glInfoScope = get(ServiceKey("glinfo.pb", c40::class)),
                        gatewayCacheScope = get(ServiceKey("gateway_cache.pb", c40::class))
                    )
                })
            )
            // AndroidWebViewClient is a factoryOf entry over the Context,
            // GetLatestWebViewConfiguration, the metrics sender and both diagnostic senders.
            updateService(
                ServiceKey("", AndroidWebViewClient::class),
                factoryOf({
                    module.provideWebViewClient(
                        appContext = get(ServiceKey("", Context::class)),
                        getWebViewConfiguration = get(ServiceKey("", GetLatestWebViewConfiguration::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class)),
                        sendDiagnosticEvent = get(ServiceKey("", SendDiagnosticEvent::class)),
                        sendErrorDiagnosticsUseCase = get(ServiceKey("", SendWebViewClientErrorDiagnostics::class))
                    )
                })
            )
            // The AndroidGetWebViewContainerUseCase key is served by providesGetWebViewContainer
            // from the Context. LegacyShowUseCase takes it.
            updateService(
                ServiceKey("", AndroidGetWebViewContainerUseCase::class),
                factoryOf({
                    module.providesGetWebViewContainer(
                        context = get(ServiceKey("", Context::class))
                    )
                })
            )
            // Load mirrors Show's inputs plus TransactionEventRepository. LegacyLoadUseCase wraps
            // it.
            updateService(
                ServiceKey("", Load::class),
                factoryOf({
                    module.provideLoadUseCase(
                        boldExperimentHandler = get(ServiceKey("", BoldExperimentHandler::class)),
                        caching = get(ServiceKey("", CacheRepository::class)),
                        cacheFile = get(ServiceKey("", CacheFile::class)),
                        dispatcher = get(ServiceKey("", ISDKDispatchers::class)),
                        adObjectProvider = get(ServiceKey("", GetAdObject::class)),
                        gameServerIdReader = get(ServiceKey("", GameServerIdReader::class)),
                        transactionEventRepository = get(ServiceKey("", TransactionEventRepository::class))
                    )
                })
            )
            // AwaitInitialization is a factoryOf entry over SessionRepository.
            updateService(
                ServiceKey("", AwaitInitialization::class),
                factoryOf({
                    module.providesAwaitInitialization(sessionRepository = get(ServiceKey("", SessionRepository::class)))
                })
            )
            // The GetAsyncHeaderBiddingToken key is served by provideGetRequestToken, over
            // CampaignRepository, BuildHeaderBiddingToken and both token storages. GetAdRequest
            // and GetDiagnosticEventRequest take it.
            updateService(
                ServiceKey("", GetAsyncHeaderBiddingToken::class),
                factoryOf({
                    module.provideGetRequestToken(
                        campaignRepository = get(ServiceKey("", CampaignRepository::class)),
                        buildHeaderBiddingToken = get(ServiceKey("", BuildHeaderBiddingToken::class)),
                        sessionTokenStorage = get(ServiceKey("", TokenStorage::class)),
                        asyncTokenStorage = get(ServiceKey("", AsyncTokenStorage::class))
                    )
                })
            )
            // GetAdPlayer draws on seven keys. HttpClient arrives as udpRequester and
            // AlternativeFlowReader as configurationLoader.
            updateService(
                ServiceKey("", GetAdPlayer::class),
                factoryOf({
                    module.provideGetAdPlayer(
                        getClientInfo = get(ServiceKey("", GetClientInfo::class)),
                        getAdRequest = get(ServiceKey("", GetAdRequest::class)),
                        getAdPlayerContext = get(ServiceKey("", AndroidGetAdPlayerContext::class)),
                        getAdPlayerConfigRequest = get(ServiceKey("", GetAdPlayerConfigRequest::class)),
                        getAdDataRefreshRequest = get(ServiceKey("", GetAdDataRefreshRequest::class)),
                        configurationLoader = get(ServiceKey("", AlternativeFlowReader::class)),
                        udpRequester = get(ServiceKey("", HttpClient::class))
                    )
                })
            )
            // HandleGatewayAdResponse reads the local CacheDataSource, CampaignRepository,
            // OpenMeasurementRepository and the gateway_cache.pb bytes as bundledResources, with
            // public_job as externalScope.
            updateService(
                ServiceKey("", HandleGatewayAdResponse::class),
                factoryOf({
                    module.provideHandleGatewayAdResponse(
                        campaignRepository = get(ServiceKey("", CampaignRepository::class)),
                        externalScope = get(ServiceKey("public_job", Job::class)),
                        localCacheDataSource = get(ServiceKey("local", CacheDataSource::class)),
                        openMeasurementRepository = get(ServiceKey("", OpenMeasurementRepository::class)),
                        bundledResources = get(ServiceKey("gateway_cache.pb", ByteStringDataSource::class))
                    )
                })
            )
            // HandleInvocationsFromAdViewer takes no registry inputs.
            updateService(
                ServiceKey("", HandleInvocationsFromAdViewer::class),
                factoryOf({
                    module.provideHandleInvocationsFromAdViewer()
                })
            )
            // LegacyLoadUseCase wraps Load with SendDiagnosticEvent and AndroidAttribution.
            updateService(
                ServiceKey("", LegacyLoadUseCase::class),
                factoryOf({
                    module.providesLegacyLoadUseCase(
                        sendDiagnosticEvent = get(ServiceKey("", SendDiagnosticEvent::class)),
                        loadUseCase = get(ServiceKey("", Load::class)),
                        androidAttribution = get(ServiceKey("", AndroidAttribution::class))
                    )
                })
            )
            // InitializeStateNetworkError goes through factoryOf, while the other initialization
            // states use lazy. InitializeStateCreate fetches it.
            updateService(
                ServiceKey("", InitializeStateNetworkError::class),
                factoryOf({
                    module.provideInitializeStateNetworkError(
                        sdkPropertiesManager = get(ServiceKey("", SDKPropertiesManager::class)),
                        triggerInitializeListener = get(ServiceKey("", TriggerInitializeListener::class)),
                        metricsSender = get(ServiceKey("", SDKMetricsSender::class))
                    )
                })
            )
            // GetAdAssetLoader combines the Context, the public_job Job as externalContext, and
            // GetCachedAsset.
            updateService(
                ServiceKey("", GetAdAssetLoader::class),
                lazy {
                    module.provideGetAdAssetLoader(
                        appContext = get(ServiceKey("", Context::class)),
                        externalContext = get(ServiceKey("public_job", Job::class)),
                        getCachedAsset = get(ServiceKey("", GetCachedAsset::class))
                    )
                }
            )
            // GetWebViewCacheAssetLoader needs the Context and GetCacheDirectory.
            updateService(
                ServiceKey("", GetWebViewCacheAssetLoader::class),
                lazy {
                    module.provideGetWebViewCacheAssetLoader(
                        appContext = get(ServiceKey("", Context::class)),
                        getCacheDirectory = get(ServiceKey("", GetCacheDirectory::class))
                    )
                }
            )
            // CoroutineTimer is a factoryOf entry from provideTimeoutTimer with no registry
            // inputs.
            updateService(
                ServiceKey("", CoroutineTimer::class),
                factoryOf({
                    module.provideTimeoutTimer()
                })
            )
            // IEventSender is the last key registered and takes no inputs. Its block, like the
            // others, runs only when the registry resolves the key.
            updateService(
                ServiceKey("", IEventSender::class),
                lazy {
                    module.provideEventSender()
                }
            )
        }
    }
}

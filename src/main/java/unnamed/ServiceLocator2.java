/*
 * Builds a fixed graph of factories from an Android Context in one constructor, handing each
 * factory the ones it depends on. Some factories are stored behind DoubleCheckProvider.of as
 * Provider2 fields. The statement order matters because each factory must exist before a later one
 * receives it.
 */
package unnamed;

import android.content.Context;

public final class ServiceLocator2 extends ServiceLocator {

    public final ContextProvider context;
    public final Provider2 lazyStore;
    public final Provider2 lazyCache;
    public final Provider2 lazyConfig;
    /**
     * The field initializer runs before the constructor body, so lazyDefault is already set when
     * the component factories receive it.
     */
    public final Provider2 lazyDefault = DoubleCheckProvider.of(DefaultValueFactory.Holder.INSTANCE);
    public final Provider2 lazyService;
    public final SecondaryComponentFactory secondaryComponent;
    public final PrimaryComponentFactory primaryComponent;
    public final SettingsFactory settings;
    public final ContextConfigFactory contextConfig;

    private ServiceLocator2(Context context) {
        this.context = ContextProvider.of(context);
        PrimarySourceFactory primarySource = PrimarySourceFactory.Holder.INSTANCE;
        SecondarySourceFactory secondarySource = SecondarySourceFactory.Holder.INSTANCE;
        // The combined source takes both source holders, and the store provider is built over it.
        CombinedSourceFactory combinedSource = new CombinedSourceFactory(this.context, primarySource, secondarySource);
        this.lazyStore = DoubleCheckProvider.of(new StoreFactory(this.context, combinedSource));
        FirstSettingFactory firstSetting = FirstSettingFactory.Holder.INSTANCE;
        SecondSettingFactory secondSetting = SecondSettingFactory.Holder.INSTANCE;
        settings = new SettingsFactory(this.context, firstSetting, secondSetting);
        lazyCache = DoubleCheckProvider.of(new CacheFactory(this.context));
        ThirdSettingFactory thirdSetting = ThirdSettingFactory.Holder.INSTANCE;
        // The config factory needs the settings factory and the cache provider, so both are built
        // above it; lazyConfig then goes to every later component.
        lazyConfig = DoubleCheckProvider.of(new ConfigFactory(primarySource, secondarySource, thirdSetting, settings, lazyCache));
        HelperFactory helper = new HelperFactory(primarySource);
        contextConfig = new ContextConfigFactory(this.context, lazyConfig, helper, secondarySource);
        primaryComponent = new PrimaryComponentFactory(lazyDefault, lazyStore, contextConfig, lazyConfig, lazyConfig);

        // lazyConfig fills three different argument positions here, so keep the argument order
        // when changing this constructor.
        secondaryComponent = new SecondaryComponentFactory(this.context, lazyStore, lazyConfig, contextConfig, lazyDefault, lazyConfig, primarySource, secondarySource, lazyConfig);
        TertiaryComponentFactory tertiaryComponent = new TertiaryComponentFactory(lazyDefault, lazyConfig, contextConfig, lazyConfig);
        // Built last because it takes all three components; the tertiary component is held only
        // here.
        lazyService = DoubleCheckProvider.of(new ServiceFactory(primarySource, secondarySource, primaryComponent, secondaryComponent, tertiaryComponent));
    }

    @Override
    public final AppConfig getConfig() {
        // Casts whatever lazyConfig supplies, so any other type throws ClassCastException here.
        return (AppConfig) lazyConfig.get();
    }

    public ServiceLocator2(Context context, ServiceLocatorAccessTag tag) {
        this(context);
    }

    public static final class Builder {
        public Context context;

        private Builder() {}

        public Builder(ServiceLocatorAccessTag tag) {
            this();
        }
    }
}

/*
 * Dependency graph for the application: builder() collects the application and base URL, build()
 * creates absent modules, and the constructor wires every provider once in initialize(). The
 * network objects, preferences store, application context and coins repository are wrapped in
 * DoubleCheck, so each is made once and reused for this component's life. PreferencesHelperImp,
 * MyCoinsUseCase and MyCoinsActivityViewModel are built anew on each request. inject(app) gives
 * the application an activity injector whose one entry maps MyCoinActivity to a subcomponent
 * builder, and that subcomponent, like inject(MyCoinActivity), sets the activity's ViewModel
 * factory and a new MyCoinsActivityViewModel.
 */
package com.lanribex.mvvm.di.components;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.lanribex.ApplicationInjector;
import com.lanribex.LanriBexApplication;
import com.lanribex.mvvm.core.datasource.PreferencesHelperImp_Factory;
import com.lanribex.mvvm.core.view.BaseViewModelFactory;
import com.lanribex.mvvm.core.view.BaseViewModelFactory_Factory;
import com.lanribex.mvvm.di.module.ActivityModule_ContributeMyCoinActivity;
import com.lanribex.mvvm.di.module.ApplicationModule;
import com.lanribex.mvvm.di.module.ApplicationModule_ProvideApplicationContextFactory;
import com.lanribex.mvvm.di.module.NetworkModule;
import com.lanribex.mvvm.di.module.NetworkModule_ProvideMyCoinsRepositoryFactory;
import com.lanribex.mvvm.di.module.NetworkModule_ProvideRxJava2CallAdapterFactoryFactory;
import com.lanribex.mvvm.di.module.NetworkModule_ProvidesApiInterfaceFactory;
import com.lanribex.mvvm.di.module.NetworkModule_ProvidesGsonFactory;
import com.lanribex.mvvm.di.module.NetworkModule_ProvidesHttpLoggingInterceptorFactory;
import com.lanribex.mvvm.di.module.NetworkModule_ProvidesOkHttpClientFactory;
import com.lanribex.mvvm.di.module.NetworkModule_ProvidesRetrofitFactory;
import com.lanribex.mvvm.di.module.SharedPreferenceModule;
import com.lanribex.mvvm.di.module.SharedPreferenceModule_ProvidesSharedPreferencFactory;
import com.lanribex.mvvm.features.mycoins.domain.MyCoinsRepository;
import com.lanribex.mvvm.features.mycoins.domain.MyCoinsUseCase;
import com.lanribex.mvvm.features.mycoins.domain.MyCoinsUseCase_Factory;
import com.lanribex.mvvm.features.mycoins.domain.MyCoinsUseCase_MembersInjector;
import com.lanribex.mvvm.features.mycoins.presentation.view.MyCoinActivity;
import com.lanribex.mvvm.features.mycoins.presentation.view.MyCoinActivity_MembersInjector;
import com.lanribex.mvvm.features.mycoins.presentation.viewmodel.MyCoinsActivityViewModel;
import com.lanribex.mvvm.features.mycoins.presentation.viewmodel.MyCoinsActivityViewModel_Factory;
import com.lanribex.mvvm.features.mycoins.presentation.viewmodel.MyCoinsActivityViewModel_MembersInjector;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.utils.AppPreferences;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("all")
public final class DaggerApplicationComponents implements ApplicationComponents {

    /**
     * Hands out a fresh subcomponent builder on every get(); it is the sole value in the activity
     * injector map.
     */
    private Provider<ActivityModule_ContributeMyCoinActivity.MyCoinActivitySubcomponent.Builder>
            myCoinActivitySubcomponentBuilderProvider;

    /**
     * Returns the builder's base URL string as is and feeds it to the Retrofit provider.
     */
    private Provider<String> networkModuleProvider;

    /**
     * The network providers form a chain: the logging interceptor goes into OkHttpClient, then
     * client, Gson converter, Rx call adapter and base URL go into Retrofit, and Retrofit goes
     * into the API interface.
     */
    private Provider<HttpLoggingInterceptor> providesHttpLoggingInterceptorProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<GsonConverterFactory> providesGsonProvider;

    private Provider<RxJava2CallAdapterFactory> provideRxJava2CallAdapterFactoryProvider;

    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<RetrofitApiInterface> providesApiInterfaceProvider;

    /**
     * Scoped, so one AppPreferences instance serves the whole component.
     */
    private Provider<AppPreferences> providesSharedPreferencProvider;

    /**
     * Always returns the application instance that was given to the builder.
     */
    private Provider<LanriBexApplication> setApplicationModuleProvider;

    private Provider<Context> provideApplicationContextProvider;

    /**
     * Unscoped: each get() builds a new PreferencesHelperImp over the shared AppPreferences and
     * Context.
     */
    private PreferencesHelperImp_Factory preferencesHelperImpProvider;

    /**
     * Scoped repository built from the API interface and a PreferencesHelperImp; it keeps the
     * helper made when the repository was first requested.
     */
    private Provider<MyCoinsRepository> provideMyCoinsRepositoryProvider;

    /**
     * Unscoped factory for the use case, taking the repository and context providers; it feeds the
     * ViewModel provider.
     */
    private MyCoinsUseCase_Factory myCoinsUseCaseProvider;

    /**
     * Unscoped: each get() makes a new MyCoinsActivityViewModel; it is the only entry in the
     * ViewModel map.
     */
    private MyCoinsActivityViewModel_Factory myCoinsActivityViewModelProvider;

    /**
     * Map from ViewModel class to its provider, with one entry, which BaseViewModelFactory
     * consumes.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
            mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * First holds a DelegateFactory so the ViewModel provider can reference it before it is
     * complete, then at the end of initialize() it is reassigned to the DoubleCheck-scoped factory
     * provider.
     */
    private Provider<BaseViewModelFactory> baseViewModelFactoryProvider;

    /**
     * Both setApplicationModule and networkModule must be called on the returned builder before
     * build(), or build() throws.
     */
    public static ApplicationComponents.Builder builder() {
        return new Builder();
    }

    /**
     * Built fresh on each call from a one-entry class map and an empty second map; inject(app)
     * hands it to the application.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * Constructs the use case with the scoped repository, then sets its context through member
     * injection, so the context is in place only once injectMyCoinsUseCase returns.
     */
    private MyCoinsUseCase getMyCoinsUseCase() {
        return injectMyCoinsUseCase(MyCoinsUseCase_Factory.newMyCoinsUseCase(provideMyCoinsRepositoryProvider.get()));
    }

    /**
     * Each call gives a new view model with a freshly built use case, and its ViewModel factory
     * member is set from the scoped provider.
     */
    private MyCoinsActivityViewModel getMyCoinsActivityViewModel() {
        return injectMyCoinsActivityViewModel(
                MyCoinsActivityViewModel_Factory.newMyCoinsActivityViewModel(getMyCoinsUseCase()));
    }

    /**
     * The raw Provider cast lets the subcomponent builder provider stand in for the
     * AndroidInjector.Factory type that the map declares.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
        return Collections.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
                singletonMap(MyCoinActivity.class, (Provider) myCoinActivitySubcomponentBuilderProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // No caching here, so every activity injection gets its own builder and seed.
        this.myCoinActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeMyCoinActivity.MyCoinActivitySubcomponent.Builder>() {
            @Override
            public ActivityModule_ContributeMyCoinActivity.MyCoinActivitySubcomponent.Builder get() {
                return new MyCoinActivitySubcomponentBuilder();
            }
        };
        this.networkModuleProvider = InstanceFactory.create(builder.networkBaseUrl);
        // DoubleCheck keeps the first result, so repeated get() calls return one interceptor.
        this.providesHttpLoggingInterceptorProvider = DoubleCheck.provider(
                NetworkModule_ProvidesHttpLoggingInterceptorFactory.create(builder.networkModule));
        this.providesOkHttpClientProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvidesOkHttpClientFactory.create(
                                builder.networkModule, providesHttpLoggingInterceptorProvider));
        this.providesGsonProvider =
                DoubleCheck.provider(NetworkModule_ProvidesGsonFactory.create(builder.networkModule));
        this.provideRxJava2CallAdapterFactoryProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideRxJava2CallAdapterFactoryFactory.create(
                                builder.networkModule));
        // Takes the URL, client, converter and call adapter providers, all of which are assigned
        // above.
        this.providesRetrofitProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvidesRetrofitFactory.create(
                                builder.networkModule,
                                networkModuleProvider,
                                providesOkHttpClientProvider,
                                providesGsonProvider,
                                provideRxJava2CallAdapterFactoryProvider));
        this.providesApiInterfaceProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvidesApiInterfaceFactory.create(
                                builder.networkModule, providesRetrofitProvider));
        this.providesSharedPreferencProvider =
                DoubleCheck.provider(
                        SharedPreferenceModule_ProvidesSharedPreferencFactory.create(
                                builder.sharedPreferenceModule));
        this.setApplicationModuleProvider = InstanceFactory.create(builder.setApplicationModule);
        // Derives the context from the application module and the application instance; the
        // preferences helper and the use case share it.
        this.provideApplicationContextProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideApplicationContextFactory.create(
                                builder.applicationModule, setApplicationModuleProvider));
        // Not wrapped in DoubleCheck, so a new helper is built whenever a consumer asks for one.
        this.preferencesHelperImpProvider =
                PreferencesHelperImp_Factory.create(
                        providesSharedPreferencProvider, provideApplicationContextProvider);
        // Scoped, so the repository is built once even though its helper dependency is unscoped.
        this.provideMyCoinsRepositoryProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideMyCoinsRepositoryFactory.create(
                                builder.networkModule,
                                providesApiInterfaceProvider,
                                preferencesHelperImpProvider));
        this.myCoinsUseCaseProvider =
                MyCoinsUseCase_Factory.create(
                        provideMyCoinsRepositoryProvider, provideApplicationContextProvider);
        // Placeholder that breaks a cycle: the ViewModel provider needs the ViewModel factory,
        // which needs the map that contains the ViewModel provider. It has no delegate until
        // setDelegatedProvider runs below, so it must not be resolved before then.
        this.baseViewModelFactoryProvider = new DelegateFactory<>();
        // Receives the delegate, not the final scoped provider, so it keeps resolving through the
        // delegate after the field is reassigned and still reaches the same shared factory.
        this.myCoinsActivityViewModelProvider =
                MyCoinsActivityViewModel_Factory.create(
                        myCoinsUseCaseProvider, (DelegateFactory) baseViewModelFactoryProvider);
        // Capacity 1 matches the single MyCoinsActivityViewModel entry.
        this.mapOfClassOfAndProviderOfViewModelProvider =
                MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                        .put(
                                MyCoinsActivityViewModel.class,
                                (Provider) myCoinsActivityViewModelProvider)
                        .build();
        // The delegate is wired to the scoped factory, which then replaces it as the field's provider.
        ((DelegateFactory) baseViewModelFactoryProvider)
                .setDelegatedProvider(
                        this.baseViewModelFactoryProvider = DoubleCheck.provider(
                                BaseViewModelFactory_Factory.create(
                                        (Provider)
                                                mapOfClassOfAndProviderOfViewModelProvider)));
    }

    /**
     * Sets the application's activity injector, which is built fresh on each injection.
     */
    private LanriBexApplication injectLanriBexApplication(LanriBexApplication instance) {
        ApplicationInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
        return instance;
    }

    /**
     * Injects the factory first, then a new view model created here directly rather than one
     * obtained through the injected factory.
     */
    private MyCoinActivity injectMyCoinActivity(MyCoinActivity instance) {
        MyCoinActivity_MembersInjector.injectFactory(instance, baseViewModelFactoryProvider.get());
        MyCoinActivity_MembersInjector.injectMyCoinviewModel(instance, getMyCoinsActivityViewModel());
        return instance;
    }

    private MyCoinsUseCase injectMyCoinsUseCase(MyCoinsUseCase instance) {
        MyCoinsUseCase_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        return instance;
    }

    /**
     * Any injection runs only after initialize() has replaced the delegate, so this gets the
     * shared scoped BaseViewModelFactory.
     */
    private MyCoinsActivityViewModel injectMyCoinsActivityViewModel(MyCoinsActivityViewModel instance) {
        MyCoinsActivityViewModel_MembersInjector.injectViewModelFactory(
                instance, baseViewModelFactoryProvider.get());
        return instance;
    }

    /**
     * Private: instances come only from Builder.build(), which has already checked the required
     * values.
     */
    private DaggerApplicationComponents(Builder builder) {
        initialize(builder);
    }

    @Override
    public void inject(LanriBexApplication app) {
        injectLanriBexApplication(app);
    }

    @Override
    public void inject(MyCoinActivity activity) {
        injectMyCoinActivity(activity);
    }

    /**
     * Preconditions.checkNotNull rejects a null activity at seeding time, and build() rejects a
     * builder that was never seeded by throwing IllegalStateException.
     */
    private final class MyCoinActivitySubcomponentBuilder
            extends ActivityModule_ContributeMyCoinActivity.MyCoinActivitySubcomponent.Builder {
        private MyCoinActivity seedInstance;

        @Override
        public void seedInstance(MyCoinActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public ActivityModule_ContributeMyCoinActivity.MyCoinActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MyCoinActivity.class.getCanonicalName() + " must be set");
            }
            return new MyCoinActivitySubcomponentImpl(this);
        }
    }

    /**
     * Performs the same member injection as the outer inject(MyCoinActivity), reading the outer
     * component's providers.
     */
    private final class MyCoinActivitySubcomponentImpl
            implements ActivityModule_ContributeMyCoinActivity.MyCoinActivitySubcomponent {
      @Override
      public void inject(MyCoinActivity activity) {
        injectMyCoinActivity(activity);
      }

        private MyCoinActivitySubcomponentImpl(MyCoinActivitySubcomponentBuilder builder) {}

        private MyCoinActivity injectMyCoinActivity(MyCoinActivity instance) {
            MyCoinActivity_MembersInjector.injectFactory(instance, baseViewModelFactoryProvider.get());
            MyCoinActivity_MembersInjector.injectMyCoinviewModel(
                    instance,getMyCoinsActivityViewModel());
            return instance;
        }
    }

    /**
     * Collects the application instance and base URL, both mandatory, for the component
     * constructor.
     */
    private static final class Builder implements ApplicationComponents.Builder {


        private NetworkModule networkModule;

        private SharedPreferenceModule sharedPreferenceModule;

        private ApplicationModule applicationModule;

        private String networkBaseUrl;

        private LanriBexApplication setApplicationModule;

        @Override
        public ApplicationComponents build() {
            // Any module field with no instance is created through its no-argument constructor;
            // only the application and base URL are required, and each missing one fails with
            // IllegalStateException naming its type.
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (sharedPreferenceModule == null) {
                this.sharedPreferenceModule = new SharedPreferenceModule();
            }
            if (applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }
            if (setApplicationModule == null) {
                throw new IllegalStateException(
                        LanriBexApplication.class.getCanonicalName() + " must be set");
            }
            if (networkBaseUrl == null) {
                throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponents(this);
        }

        @Override
        public Builder networkModule(String baseUrl) {
            // Rejects a null URL at once; build() separately checks that this method was called.
            this.networkBaseUrl = Preconditions.checkNotNull(baseUrl);
            return this;
        }

        @Override
        public Builder setApplicationModule(LanriBexApplication app) {
            this.setApplicationModule = Preconditions.checkNotNull(app);
            return this;
        }
    }
}

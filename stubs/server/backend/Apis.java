package backend;

/** Registers the handlers of every part of the backend stand-in. */
final class Apis {
    private Apis() {
    }

    static void register() {
        HomeApi.register();
        SignInApi.register();
        PayApi.register();
        MeasurementApi.register();
        HeApi.register();
        CompanyNamingApi.register();
        MasterNameApi.register();
        CompanyMeasureApi.register();
        NamingApi.register();
        MasterCompanyApi.register();
        OrderApi.register();
    }
}

/*
 * Maps an AdRequest2 to an AdAdapter. The nested Companion is reached through the interface
 * constant and builds a provider. That provider ignores the request given to createFactory and
 * wraps whichever request createAdapter receives in a NoFillAdAdapter.
 */
package ads;

/**
 * Makes the adapter for a request's network.
 */
public interface AdapterFactoryProvider {
    AdAdapter createAdapter(AdRequest2 adRequest);

    Companion Companion = new Companion();

    final class Companion {
        /**
         * Private, so the Companion constant is the only instance.
         */
        private Companion() {
        }

        /**
         * The ad networks are outside services: every network gets the stand-in adapter.
         */
        public final AdapterFactoryProvider createFactory(AdRequest2 adRequest) {
            return new AdapterFactoryProvider() {
                @Override
                public AdAdapter createAdapter(AdRequest2 request) {
                    return new NoFillAdAdapter(request);
                }
            };
        }
    }
}

package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * RA reply naming the identity (KYC) and SIM-possession service providers.
 */
public class RAServiceProvidersRes {
    private ServiceProvider kycServiceProvider;
    private ServiceProvider simPossessionServiceProvider;

    public ServiceProvider getKycServiceProvider() {
        return kycServiceProvider;
    }

    public ServiceProvider getSimPossessionServiceProvider() {
        return simPossessionServiceProvider;
    }

    /**
     * One service provider: its display name and whether a missing profile can be resolved there.
     */
    public static class ServiceProvider {
        private String name;
        private boolean canBeResolved;

        public String getName() {
            return name;
        }

        public boolean isCanBeResolved() {
            return canBeResolved;
        }
    }
}

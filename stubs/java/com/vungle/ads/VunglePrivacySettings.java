// Stand-in for the Vungle (Liftoff) mediation SDK's privacy settings: keeps the GDPR consent it is
// given. Only the members that the project calls.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static Boolean sOptIn = null;
    private static String sMessageVersion = null;

    public static synchronized void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        sOptIn = optIn;
        sMessageVersion = consentMessageVersion;
    }

    public static synchronized String getGDPRStatus() {
        return sOptIn == null ? "unknown" : sOptIn ? "opted_in" : "opted_out";
    }
}

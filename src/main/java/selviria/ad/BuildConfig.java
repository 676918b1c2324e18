package selviria.ad;

public final class BuildConfig {
    /** True when the ad package is downloaded at run time (DomainCache) instead of built in. */
    public static final boolean DYNC = false;
}

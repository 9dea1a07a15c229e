package solrano.sjdq;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package braralor.member42880.all_data;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

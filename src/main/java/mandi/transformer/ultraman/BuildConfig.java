package mandi.transformer.ultraman;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "mandi.transformer.ultraman";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "qq";
    public static final int VERSION_CODE = 21;
    public static final String VERSION_NAME = "1.7.1";
}

package online.belsazo.kop_android;

public final class BuildConfig {
    public static final String APPLICATION_ID = "online.belsazo.moonlight";
    public static final String BUILD_TYPE = "publish";
    public static final String CLIENT_NAME = "ML";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "moonlight";
    public static final int VERSION_CODE = 631;
    public static final String VERSION_NAME = "1.1.1.131";
}

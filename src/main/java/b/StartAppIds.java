package b;

/** StartApp app id. */
public class StartAppIds {
    public static final String appId = "000000000";
}

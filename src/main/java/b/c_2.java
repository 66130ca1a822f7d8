package b;

/** StartApp app id. */
public class c_2 {
    public static final String a = "000000000";
}

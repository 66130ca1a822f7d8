package b;

/** Audience Network banner placement id. */
public class b_2 {
    public static final String a = "YOUR_PLACEMENT_ID";
}

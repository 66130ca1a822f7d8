package b;

/** Audience Network banner placement id. */
public class FbAds {
    public static final String bannerId = "YOUR_PLACEMENT_ID";
}

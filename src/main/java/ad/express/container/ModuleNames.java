package ad.express.container;

/**
 * Module name strings; changing a value changes the key every user passes.
 */
public class ModuleNames {
    public static final String PERMISSION_MODULE = "permission_module";
    public static final String LIMIT_PERSONAL_ADS_MODULE = "limitpersonalads_module";
}

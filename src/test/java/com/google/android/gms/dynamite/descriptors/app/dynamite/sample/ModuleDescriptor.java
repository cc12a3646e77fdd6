package com.google.android.gms.dynamite.descriptors.app.dynamite.sample;

// The local copy of a dynamite module, as an app ships it: DynamiteModule finds it by this name.
public class ModuleDescriptor {
    public static final String MODULE_ID = "app.dynamite.sample";
    public static final int MODULE_VERSION = 3;
}

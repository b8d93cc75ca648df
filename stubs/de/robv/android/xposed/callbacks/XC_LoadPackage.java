// Stand-in for the Xposed framework API (no registry serves it): only what this module calls.
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {
    // What the framework hands a module when a package loads.
    public static final class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}

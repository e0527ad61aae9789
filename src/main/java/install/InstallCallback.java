package install;

/**
 * Receives the result of a package install.
 */
public interface InstallCallback {
   void onFailed();

   void onSuccess(String pkgName);
}

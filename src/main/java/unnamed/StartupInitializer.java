/*
 * Contract for a startup step: startInit begins the work and reports through the given
 * InitCallback.
 */
package unnamed;

public interface StartupInitializer {
    void startInit(InitCallback callback2);
}

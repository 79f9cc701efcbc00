/*
 * Stand-in for Play services' default GoogleApi settings.
 */
package unnamed;

public class DefaultSettings extends ApiSettings {
}

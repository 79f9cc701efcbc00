/*
 * Stand-in for Play services' settings of a GoogleApi.
 */
package unnamed;

public abstract class ApiSettings {
}

/*
 * Stand-in for Play services' holder of an API's clients.
 */
package unnamed;

public interface ClientHolder {
}

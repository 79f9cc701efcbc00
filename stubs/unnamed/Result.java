/*
 * Stand-in for Play services' Result: what an API call hands back.
 */
package unnamed;

public interface Result {
}

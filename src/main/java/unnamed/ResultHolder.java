/*
 * Empty abstract type parameterised by a Result type, with no members.
 */
package unnamed;

public abstract class ResultHolder<R extends Result> {
}

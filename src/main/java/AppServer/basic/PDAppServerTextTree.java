/*
 * Declares an empty public class with no fields or methods.
 */
package AppServer.basic;

public class PDAppServerTextTree {
}

/*
 * Empty subclass of PDBasicObject that adds no members of its own.
 */
package AppServer.basic;

public class PDAppServerObject extends PDBasicObject {

}

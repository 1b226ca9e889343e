package pdthinclient.basic;

import AppServer.basic.PDBasicObject;

/**
 * The helper family of PDBasicObject for the thin client parts (drivers, PDF writer).
 */
public class BasicObject extends PDBasicObject
{
    /** Logs a message when level is at or below the configured "log.level". */
    public static void logging(String className, String function, int level, String message) {
        // Always passes 0 as the first argument of PDBasicObject.log.
        log(0, className, function, level, message);
    }
}

package rac.laf.plaf;

import wow.laf.plaf.WOWUtils;

/**
 * The same painting helpers as WOWUtils, under the name this look-and-feel uses.
 */
public class RACUtils extends WOWUtils {
}

/*
 * Abstract base adding nothing to ListRowConverterInterface; concrete subclasses supply both
 * methods.
 */
package wow.mobile.ui.basic;

public abstract class ListRowConverter implements ListRowConverterInterface
{
}

package wow.mobile.ui.basic;

/**
 * Abstract base class for tree node converters
 *
 */
public abstract class TreeNodeConverter implements TreeNodeConverterInterface {
    
}

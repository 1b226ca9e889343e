package wow.mobile.ui.basic;

/**
 * Contains the constant values to represent GUI data
 *
 */
public interface UiConsts {

    // Categories
    int CATEGORY_UNKNOWN = 0;
    /**
     * Category values are ordered from a single item up to a top-level container.
     */
    int CATEGORY_ITEM = 1;
    int CATEGORY_CONTROL = 2;
    int CATEGORY_CONTAINER = 3;
    int CATEGORY_TOPCONTAINER = 4;
    
    // component status
    int STATUS_HIDDEN = 1;
    int STATUS_DISABLED = 2;
    int STATUS_ENABLED = 3;
    
    // Align
    int ALIGN_NONE = 0;
    int ALIGN_LEFT = 1;
    int ALIGN_CENTER = 2;
    int ALIGN_RIGHT = 3;

    // Different borders to surround a component
    int BORDER_NONE = 0;
    int BORDER_HALF_ETCHED = 1;
    int BORDER_SPECIAL_ETCHED = 2;
    int BORDER_ICON = 3;
    int BORDER_INVERSE = 4;

    // Text will be displayed as given, converted to uppercase
    // or converted to lowercase
    int CASETYPE_NONE = 0;
    int CASETYPE_UPPER = 1;
    int CASETYPE_LOWER = 2;
    
    // Tab positions
    int TABPOS_LEFT = 1;
    int TABPOS_RIGHT = 2;
    int TABPOS_TOP = 3;
    int TABPOS_BOTTOM = 4;
}

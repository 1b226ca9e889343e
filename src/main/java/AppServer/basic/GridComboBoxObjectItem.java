package AppServer.basic;

import java.io.Serializable;

/**
 * An entry of a GridComboBoxObject; sent to the client serialised.
 */
public class GridComboBoxObjectItem implements Serializable
{
}

/*
 * Five adjustment kinds, None plus four numbered types, with no extra data.
 */
package AppServer.interface_logic.enums;

public enum AdjustmentType 
{
    None,
    Type0,
    Type1,
    Type2,
    Type3
}

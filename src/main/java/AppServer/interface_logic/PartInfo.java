package AppServer.interface_logic;

import java.io.Serializable;

/**
 * The part information passed from an InternalPartInfoSenderInterface module to the
 * InternalPartInfoReceiverInterface modules (see Application.setPartInformation); the modules that
 * fill it are not part of this code.
 */
public class PartInfo implements Serializable
{
	/**
	 * Fixed so serialised instances stay readable while the class is unchanged.
	 */
	private static final long serialVersionUID = 1L;
}

/*
 * Declares writing an object to an OutputStream and reading one back from an InputStream; the read
 * returns Object, so callers must cast the result.
 */
package AppServer.interface_logic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface InternalObjectSerializationInterface {

    public void serializeToStream(Object obj, OutputStream out) throws IOException;

    public Object deSerializeFromStream(InputStream in) throws IOException, ClassNotFoundException;

} // End of InternalObjectSerializationInterface

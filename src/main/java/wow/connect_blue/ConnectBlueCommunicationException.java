/*
 * Exception for connectBlue I/O failures that defaults to ERR_IO unless a code is given, and can
 * keep the underlying IOException.
 */
package wow.connect_blue;

import java.io.IOException;

public class ConnectBlueCommunicationException extends ConnectBlueException {
   private static final long serialVersionUID = 1L;
   /**
    * Public; set only by the constructors that take an IOException, and null otherwise.
    */
   public IOException reason = null;

   public ConnectBlueCommunicationException(String text) {
      super(ConnectBlueException.ERR_IO, text);
      this.reason = null;
   }

   public ConnectBlueCommunicationException(int errCode, String text) {
      super(errCode, text);
      this.reason = null;
   }

   public ConnectBlueCommunicationException(IOException ex) {
      super(ConnectBlueException.ERR_IO, "IOException occured");
      this.reason = ex;
   }

   public ConnectBlueCommunicationException(IOException ex, String text) {
      super(ConnectBlueException.ERR_IO, text);
      this.reason = ex;
   }
}

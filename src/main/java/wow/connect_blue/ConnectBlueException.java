/*
 * Base exception for connectBlue errors, carrying a numeric category taken from the constants
 * below, which subclasses reuse.
 */
package wow.connect_blue;

public class ConnectBlueException extends Exception {
   private static final long serialVersionUID = 1L;

   /**
    * Categories are plain ints 0 to 7, and the constructors do no range check, so any int can be
    * stored.
    */
   public static final int ERR_UncategorizedException = 0;

   public static final int ERR_InvalidParameter = 1;

   public static final int ERR_InvalidAnswerValue = 2;

   public static final int ERR_InvalidAnswerStructure = 3;

   public static final int ERR_ErrorAnswer = 4;

   public static final int ERR_Timeout = 5;

   public static final int ERR_WeasyInvalidAnswerValue = 6;

   public static final int ERR_IO = 7;

   /**
    * Public and not final, so it can change after construction; the text-only constructor sets
    * ERR_UncategorizedException.
    */
   public int errCode;

   public ConnectBlueException(String text) {
      super(text);
      this.errCode = ERR_UncategorizedException;
   }

   public ConnectBlueException(int errCode, String text) {
      super(text);
      this.errCode = errCode;
   }
}

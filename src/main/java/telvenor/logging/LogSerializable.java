package telvenor.logging;

/**
 * Contract for objects that append their own log form to a shared StringBuilder at a given log
 * level, along with a version number for that format.
 */
public interface LogSerializable {
  
  public void serializeTo(LogLevel log_level, StringBuilder sb);
  public int getSerializerVersion();
  
}

/*
 * Writes a long code, XORed with a fixed constant, to a new file as a gzip-compressed serialized
 * Long. It returns 0 on success, -122 without writing when the target already exists, and -372 on
 * any exception.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPOutputStream;

class ImageWatcher {
  public static int writeSecurityCode(long securityCode, String target) {
    // simple encrypt of long code
    long encryptedCode = securityCode ^ 0x7019D10128L;
    File file = new File(target);
    if(file.exists()) {
      return -122;
    }

    try {
      FileOutputStream fos = new FileOutputStream(file);
      GZIPOutputStream gos = new GZIPOutputStream(fos);
      ObjectOutputStream oos = new ObjectOutputStream(gos);
      oos.writeObject(new Long(encryptedCode));
      if(oos != null) { oos.flush(); oos.close();}
      if(gos != null) {gos.close();}
      if(fos != null) {fos.close();}
    }catch (Exception ex) {
      return -372;
    }

    return 0;
  }
}

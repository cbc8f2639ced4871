/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters,
 * lowercased on request by the two-argument encrypt. Both encrypt methods convert the digest
 * through bytesToHex, which maps each byte with byteToHex.
 */
package io.rong.imlib;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	
  private static final String HEX_DIGITS[] = {"0", "1", "2", "3", "4", "5",
      "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

  private static String byteToHex(byte b) {
    int n = b;
    // Maps the signed byte to 0..255, so -1 becomes 255, which splits into digits 15 and 15 and
    // gives "FF".
    if (n < 0)
      n = 256 + n;
    int d1 = n / 16;
    int d2 = n % 16;
    return HEX_DIGITS[d1] + HEX_DIGITS[d2];
  }

  private static String bytesToHex(byte[] b) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < b.length; i++) {
      sb.append(byteToHex(b[i]));
    }
    return sb.toString();
  }

  public static String encrypt(String key) {
    // Starts as the key, so the input comes back unchanged if MD5 is unavailable.
    String result = key;
    try {
      MessageDigest digester = MessageDigest.getInstance("MD5");
      byte[] bytes = digester.digest(key.getBytes());
      result = bytesToHex(bytes);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return result;
  }
  
  
  public static String encrypt(String key, boolean isLowerCase) {
	    String result = key;
	    try {
	      MessageDigest digester = MessageDigest.getInstance("MD5");
	      byte[] bytes = digester.digest(key.getBytes());
	      result = bytesToHex(bytes);
	      if(isLowerCase)
	    	  result = result.toLowerCase();
      } catch (NoSuchAlgorithmException e) {
	      e.printStackTrace();
	    }
	    return result;
	  }
  
}

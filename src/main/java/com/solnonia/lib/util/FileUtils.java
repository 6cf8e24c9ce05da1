/*
 * Reads a whole text file into one String through getFileContents, decoding with the platform
 * default charset and rebuilding line endings as \n.
 */
package com.solnonia.lib.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

  /* Reads the whole file as text, ending each line with a newline */
  public static String getFileContents(File file) throws IOException {
    InputStream fis = new FileInputStream(file);
    BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
    StringBuilder sb = new StringBuilder();
    boolean doneReading = false;
    while (!doneReading) {
      String line = reader.readLine();
      // readLine returns null at the end of the stream, which ends the loop; an empty file returns
      // an empty string.
      doneReading = line == null;
      if (line != null) {
        sb.append(line).append("\n");
      }
    }
    reader.close();
    fis.close();
    return sb.toString();
  }
}

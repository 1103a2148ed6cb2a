/*
 * Keeps typed settings in a map and persists them as a text file of key=(type)value lines. The
 * two-argument constructor loads the file once, and saveSettingsFile rewrites it in full. Values
 * may be short, int, long, boolean or String; any other type stays in the map but is left out of
 * the file. Arrays are flattened into the same map as a name.length int entry plus name[0],
 * name[1] and so on, so they save and load through the same line format.
 */
package org.brivotix.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersistentSettingsManager {

  protected HashMap<String, Object> fileContents;

  private String filename;

  /**
   * Leaves fileContents and filename null, so the get, set and save methods need the two-argument
   * constructor.
   */
  public PersistentSettingsManager() {
  }

  public PersistentSettingsManager(String fileName, int size) {

    this.fileContents = new HashMap<String, Object>(size);
    this.filename = fileName;

    File settingsFile = new File(filename);
    // A missing file means starting with an empty map; the file is created on the first save.
    if (!settingsFile.exists()) {
      return;
    }
    try {
      loadSettingsFile();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  private void loadSettingsFile() throws IOException {

    String inputLine;
    FileReader fileReader = new FileReader(filename);
    BufferedReader bufin = new BufferedReader(fileReader);
    // The key has no '=' or whitespace, and the value is the rest of the line. "volume = (int) 7"
    // gives volume, int and 7. An empty value reads as "", a malformed number for a number type.
    Pattern fileLinePattern = Pattern.compile("^\\s*([^=\\s]+)\\s*=\\s*\\(([^\\)]+)\\)\\s*(.*)$");

    try {
      while ((inputLine = bufin.readLine()) != null) {
        Matcher fileLineMatcher = fileLinePattern.matcher(inputLine);
        // Lines that do not match, such as blank lines, are reported and skipped.
        if (!fileLineMatcher.matches()) {
          System.out.println(String.format("Warning: Invalid line in settings file: %s\n", inputLine));
          continue;
        }

        String settingKey = fileLineMatcher.group(1);
        String settingType = fileLineMatcher.group(2);
        String settingValue = fileLineMatcher.group(3);

        // Type names must match exactly, case included, so a line typed (Int) or (double) goes to
        // the unknown-type branch and is dropped.
        if (settingType.equals("short")) {
          setValue(settingKey, Short.parseShort(settingValue));
        } else if (settingType.equals("int")) {
          setValue(settingKey, Integer.parseInt(settingValue));
        } else if (settingType.equals("long")) {
          setValue(settingKey, Long.parseLong(settingValue));
        } else if (settingType.equals("boolean")) {
          setValue(settingKey, Boolean.parseBoolean(settingValue));
        } else if (settingType.equals("String")) {
          setValue(settingKey, settingValue);
        } else {
          System.out.println("Unknown type in settings file:" + settingType);
        }
      }
    } finally {
      // Closing the wrapped FileReader in finally releases the file even when a parse throws.
      fileReader.close();
    }
  }

  public void saveSettingsFile() throws IOException {

    // HashMap order is unspecified, so lines come out in no fixed order; loading does not depend
    // on order.
    Iterator settingIterator = fileContents.keySet().iterator();

    File settingsFile = new File(filename);
    if (!settingsFile.exists()) {
      settingsFile.createNewFile();
    }

    // Opening the stream truncates any existing file, so each save replaces the whole file with
    // the current map.
    OutputStream fout = new FileOutputStream(filename);
    DataOutputStream out = new DataOutputStream(fout);

    try {
      while (settingIterator.hasNext()) {

        String key = settingIterator.next().toString();
        Object value = fileContents.get(key);

        // Matches the exact class and writes no spaces, e.g. speed=(long)42, which the load
        // pattern reads back as speed, long and 42.
        if (value.getClass().equals(Short.class)) {
          out.writeBytes(String.format("%s=(short)%s\n", key, value.toString()));
        } else if (value.getClass().equals(Integer.class)) {
          out.writeBytes(String.format("%s=(int)%s\n", key, value.toString()));
        } else if (value.getClass().equals(Boolean.class)) {
          out.writeBytes(String.format("%s=(boolean)%s\n", key, value.toString()));
        } else if (value.getClass().equals(Long.class)) {
          out.writeBytes(String.format("%s=(long)%s\n", key, value.toString()));
        } else if (value.getClass().equals(String.class)) {
          out.writeBytes(String.format("%s=(String)%s\n", key, value.toString()));
        } else {
          System.out.println("PersistentSettingsManager doesn't support type: " + value.getClass());
        }
      }
      fout.flush();
    } finally {
      fout.close();
    }
  }

  public Object getValue(String name) {
    return fileContents.get(name);
  }

  public void setValue(String name, Object value) {
    fileContents.put(name, value);
  }

  public int getArrayLength(String name) {
    int length;
    // An absent length reads as 0, so an array that was never stored counts as empty.
    if (!fileContents.containsKey(name + ".length")) {
      length = 0;
    } else {
      length = (Integer) getValue(name + ".length");
    }
    return length;
  }

  public short[] getShortArrayValue(String name) {
    int length;
    short[] returnArray;

    // Reads the length entry directly, so the array must have been stored; a missing length or
    // element fails when unboxed. Elements must be Short objects, as setShortArrayValue and
    // (short) lines produce.
    length = (Integer) getValue(name + ".length");
    returnArray = new short[length];
    for (int i = 0; i < length; i++) {
      returnArray[i] = (Short) getValue(name + "[" + Integer.toString(i) + "]");
    }
    return returnArray;
  }

  public void setShortArrayValue(String name, short[] array) {
    // For name "v" and {4, 9} this stores v.length=2, v[0]=4 and v[1]=9. Entries left from an
    // earlier, longer array, such as v[2], stay in the map and the file, but reads stop at the
    // length.
    setValue(name + ".length", array.length);
    for (int i = 0; i < array.length; i++) {
      setValue(name + "[" + Integer.toString(i) + "]", array[i]);
    }
  }

  public int[] getIntArrayValue(String name) {
    int length;
    int[] returnArray;

    length = (Integer) getValue(name + ".length");
    returnArray = new int[length];
    for (int i = 0; i < length; i++) {
      returnArray[i] = (Integer) getValue(name + "[" + Integer.toString(i) + "]");
    }
    return returnArray;
  }

  public void setIntArrayValue(String name, int[] intArray) {
    setValue(name + ".length", intArray.length);
    for (int i = 0; i < intArray.length; i++) {
      setValue(name + "[" + Integer.toString(i) + "]", intArray[i]);
    }
  }

  public long[] getLongArrayValue(String name) {
    int length;
    long[] returnArray;

    length = (Integer) getValue(name + ".length");
    returnArray = new long[length];
    for (int i = 0; i < length; i++) {
      // Long.toString(i) gives the same digits as Integer.toString(i), so these keys match the
      // ones the setters build.
      returnArray[i] = (Long) getValue(name + "[" + Long.toString(i) + "]");
    }
    return returnArray;
  }

  public void setLongArrayValue(String name, long[] array) {
    setValue(name + ".length", array.length);
    for (int i = 0; i < array.length; i++) {
      setValue(name + "[" + Long.toString(i) + "]", array[i]);
    }
  }

  /**
   * Stores only the first upperLimit elements and records upperLimit as the length, so upperLimit
   * 3 keeps array[0] to array[2]. upperLimit must not exceed array.length.
   */
  public void setLongArraySubsetValue(String name, long[] array, int upperLimit) {
    setValue(name + ".length", upperLimit);
    for (int i = 0; i < upperLimit; i++) {
      setValue(name + "[" + Long.toString(i) + "]", array[i]);
    }
  }

  public String[] getStringArrayValue(String name) {
    int length;
    String[] returnArray;

    // Unlike the other array getters, this one goes through getArrayLength, so a missing array
    // yields an empty String array and a missing element yields null.
    length = getArrayLength(name);
    returnArray = new String[length];
    for (int i = 0; i < length; i++) {
      returnArray[i] = (String) getValue(name + "[" + Long.toString(i) + "]");
    }
    return returnArray;
  }

  public void setStringArrayValue(String name, String[] array) {
    setValue(name + ".length", array.length);
    for (int i = 0; i < array.length; i++) {
      setValue(name + "[" + Long.toString(i) + "]", array[i]);
    }
  }

}

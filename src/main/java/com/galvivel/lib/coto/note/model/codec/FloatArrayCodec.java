package com.galvivel.lib.coto.note.model.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Utility for serializing and deserializing float[] objects.
 */
public final class FloatArrayCodec {

  /**
   * Serializes a float array into a byte array.
   *
   * @param array float array
   * @return serialized bytes
   * @throws IOException when serialization fails
   */
  public static byte[] serialize(float[] array) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ObjectOutputStream os = new ObjectOutputStream(bos);
    os.writeObject(array);
    // Closing the object stream flushes its buffered data into bos, so the bytes must be read
    // after this; closing a ByteArrayOutputStream does not stop toByteArray from working.
    os.close();
    bos.close();
    return bos.toByteArray();
  }

  /**
   * Deserializes a float array from a byte array.
   *
   * @param binary serialized data
   * @return float array
   * @throws IOException            when deserialization fails
   * @throws ClassNotFoundException when the serialized class is missing
   */
  public static float[] deserialize(byte[] binary)
      throws IOException, ClassNotFoundException {
    try (ObjectInputStream is =
             new ObjectInputStream(new ByteArrayInputStream(binary))) {
      // The cast throws ClassCastException if the bytes hold an object other than a float array.
      return (float[]) is.readObject();
    }
  }
}

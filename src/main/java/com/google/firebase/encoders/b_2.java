package com.google.firebase.encoders;

import java.io.IOException;

import com.google.firebase.encoders.FieldDescriptor;

/**
 * An interface for encoding primitive types and complex objects to a format.
 */
public interface b_2 {

  /**
   * Each method returns an encoder, so field writes can be chained one after another.
   */
  b_2 a(FieldDescriptor description, long value) throws IOException;

  b_2 b(FieldDescriptor description, int value) throws IOException;

  b_2 c(FieldDescriptor description, boolean value)
      throws IOException;

  b_2 f(FieldDescriptor description, Object obj)
      throws IOException;
}

/*
 * Reads and writes an 8-byte struct of two floats, with x at offset 0 and y at offset 4.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Struct;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class Vector2 extends Struct {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Vector2 __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public float x() { return bb.getFloat(bb_pos + 0); }
  public float y() { return bb.getFloat(bb_pos + 4); }

  public static int createVector2(FlatBufferBuilder builder, float x, float y) {
    // Aligns to 4 and reserves 8 bytes. The builder fills from the end, so y is put first and x
    // last, leaving x at offset 0 and y at 4.
    builder.prep(4, 8);
    builder.putFloat(y);
    builder.putFloat(x);
    return builder.offset();
  }
}

/*
 * Reads and writes an 8-byte struct of two ints, with width at offset 0 and height at offset 4.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Struct;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class Dimension extends Struct {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Dimension __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int width() { return bb.getInt(bb_pos + 0); }
  public int height() { return bb.getInt(bb_pos + 4); }

  public static int createDimension(FlatBufferBuilder builder, int width, int height) {
    // prep aligns to 4 and reserves 8 bytes. The builder fills from the end, so height is put
    // first to land at offset 4 and width last to land at 0.
    builder.prep(4, 8);
    builder.putInt(height);
    builder.putInt(width);
    return builder.offset();
  }
}

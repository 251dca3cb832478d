/*
 * Reads a fixed 16-byte struct of four floats stored inline at bb_pos: r at offset 0, g at 4, b at
 * 8 and a at 12. It has no vtable, so there is no absent case.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Struct;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class Color extends Struct {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Color __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public float r() { return bb.getFloat(bb_pos + 0); }
  public float g() { return bb.getFloat(bb_pos + 4); }
  public float b() { return bb.getFloat(bb_pos + 8); }
  public float a() { return bb.getFloat(bb_pos + 12); }
}

/*
 * Reads an animation set table with three int scalars (type, typeIndex, stride) and three vectors
 * (nodes, frames, data). Each vector element is 4 bytes wide, and every absent field or vector
 * reads as 0.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class AnimationSet extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AnimationSet __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int type() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int typeIndex() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int stride() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Element j is read at vector start + j * 4, so j = 2 reads bytes 8 to 11 of the vector body. An
   * absent vector returns 0 without failing, so a 0 result does not tell absence from a stored
   * zero.
   */
  public int nodes(int j) { int o = __offset(10); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int nodesLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public int frames(int j) { int o = __offset(12); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int framesLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public float data(int j) { int o = __offset(14); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0; }
  public int dataLength() { int o = __offset(14); return o != 0 ? __vector_len(o) : 0; }
}

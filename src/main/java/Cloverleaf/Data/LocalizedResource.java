/*
 * Reads a table holding one byte vector. value(j) masks with 0xFF, so bytes come back as 0 to 255;
 * a stored byte of -1 reads as 255. valueAsByteBuffer gives a view of the whole vector in place,
 * and it is null when the vector is absent.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class LocalizedResource extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public LocalizedResource __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int value(int j) { int o = __offset(4); return o != 0 ? bb.get(__vector(o) + j * 1) & 0xFF : 0; }
  public int valueLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public ByteBuffer valueAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
}

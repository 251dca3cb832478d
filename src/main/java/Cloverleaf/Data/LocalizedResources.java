/*
 * Reads a table with four single-byte fields, Lang0, Lang1, Country0 and Country1, plus a vector
 * of LocalizedResource tables. Each byte field reads as 0 when absent. values(j) binds a holder to
 * the j-th table through its offset entry, as the other table vectors do.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class LocalizedResources extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public LocalizedResources __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Returned as a signed byte without masking, so a stored value above 127 comes back negative.
   */
  public byte Lang0() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte Lang1() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte Country0() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte Country1() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public Cloverleaf.Data.LocalizedResource values(int j) { return values(new Cloverleaf.Data.LocalizedResource(), j); }
  public Cloverleaf.Data.LocalizedResource values(Cloverleaf.Data.LocalizedResource obj, int j) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int valuesLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
}

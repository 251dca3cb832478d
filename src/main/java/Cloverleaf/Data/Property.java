/*
 * Reads a property table: a key string plus three value slots, a string, a float and an int.
 * Absent fields read as null, 0.0f and 0, so a reader cannot tell a stored zero from a missing
 * field.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class Property extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Property __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String key() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String strValue() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public float fValue() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public int intValue() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}

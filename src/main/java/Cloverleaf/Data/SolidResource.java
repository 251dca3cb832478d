/*
 * Reads a solid resource table holding a name string, an inline Color struct and an unsigned byte
 * isNull. The color is bound at the field position without following an offset, and isNull reads
 * as 0 to 255. An absent color returns null, and an absent isNull reads as 0.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class SolidResource extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SolidResource __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public Cloverleaf.Data.Color color() { return color(new Cloverleaf.Data.Color()); }
  public Cloverleaf.Data.Color color(Cloverleaf.Data.Color obj) { int o = __offset(6); return o != 0 ? obj.__assign(o + bb_pos, bb) : null; }
  public int isNull() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }
}

/*
 * Reads a marker table holding a name string and start and duration floats. A field missing from
 * the vtable reads as null for the name and 0.0f for the floats.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class AnimationMarker extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AnimationMarker __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public float start() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float duration() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
}

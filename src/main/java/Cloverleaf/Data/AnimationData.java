/*
 * Reads an animation table from a FlatBuffers buffer that holds three vectors of tables:
 * initialData and animatedData of AnimationSet, and markers of AnimationMarker. Each element
 * getter finds its field slot in the vtable and reads the element's 4-byte offset entry. It then
 * binds the holder object to that element table. The one-argument forms allocate a new holder on
 * every call, while the two-argument forms let a loop reuse one holder.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class AnimationData extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AnimationData __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public Cloverleaf.Data.AnimationSet initialData(int j) { return initialData(new Cloverleaf.Data.AnimationSet(), j); }
  /**
   * Element j's entry sits at vector start + j * 4, and __indirect turns that relative offset into
   * an absolute position. The result is null when the field is absent. j is not range-checked
   * here, so callers keep it below initialDataLength().
   */
  public Cloverleaf.Data.AnimationSet initialData(Cloverleaf.Data.AnimationSet obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * An absent vector reads as length 0, so a loop from 0 to length - 1 does nothing.
   */
  public int initialDataLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public Cloverleaf.Data.AnimationSet animatedData(int j) { return animatedData(new Cloverleaf.Data.AnimationSet(), j); }
  public Cloverleaf.Data.AnimationSet animatedData(Cloverleaf.Data.AnimationSet obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int animatedDataLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public Cloverleaf.Data.AnimationMarker markers(int j) { return markers(new Cloverleaf.Data.AnimationMarker(), j); }
  public Cloverleaf.Data.AnimationMarker markers(Cloverleaf.Data.AnimationMarker obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int markersLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
}

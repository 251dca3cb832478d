/*
 * Reads a scene table holding name and source strings, an unsigned byte subScene, a float
 * framerate, and vectors of SceneNode and Effect tables. It also holds one nested AnimationData
 * table. The vector getters follow one offset entry per element, while animations follows a single
 * offset stored in the table itself. Absent strings and tables read as null, and absent numbers
 * read as 0.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class Scene extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Scene __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String source() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Masked with 0xFF, so the byte reads as 0 to 255; an absent field reads as 0.
   */
  public int subScene() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }
  public float framerate() { int o = __offset(10); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public Cloverleaf.Data.SceneNode nodes(int j) { return nodes(new Cloverleaf.Data.SceneNode(), j); }
  public Cloverleaf.Data.SceneNode nodes(Cloverleaf.Data.SceneNode obj, int j) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int nodesLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public Cloverleaf.Data.Effect effects(int j) { return effects(new Cloverleaf.Data.Effect(), j); }
  public Cloverleaf.Data.Effect effects(Cloverleaf.Data.Effect obj, int j) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int effectsLength() { int o = __offset(14); return o != 0 ? __vector_len(o) : 0; }
  public Cloverleaf.Data.AnimationData animations() { return animations(new Cloverleaf.Data.AnimationData()); }
  /**
   * A single table reference: __indirect follows the offset stored at the field position o +
   * bb_pos. The result is null when the field is absent.
   */
  public Cloverleaf.Data.AnimationData animations(Cloverleaf.Data.AnimationData obj) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
